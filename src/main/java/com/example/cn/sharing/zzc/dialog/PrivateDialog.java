/*
 * Shows a centred dialog that a back press or an outside touch cannot close, and whose two bottom
 * buttons both just dismiss it; tapping its tv_user text opens UserWebviewActivity. newInstance
 * creates the dialog, shows it and stores it in a static field. setCustomView inflates the layout
 * and finds the views. build attaches the button handlers, which need those views, and then
 * returns the stored instance.
 */
package com.example.cn.sharing.zzc.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseDialog.BaseDialog;
import com.example.cn.sharing.zzc.activity.UserWebviewActivity;

public class PrivateDialog extends BaseDialog {
    private View mTvDialogBottomCancel;
    private View mTvDialogBottomSubmit;


    /**
     * Each newInstance call replaces this field, and build returns it.
     */
    private static PrivateDialog mUtilsDialog;

    private PrivateDialog(Context context) {
        super(context);
        getWindow().setGravity(Gravity.CENTER);
    }

    private PrivateDialog(Context context, int themeResId) {
        super(context, themeResId);
        getWindow().setGravity(Gravity.CENTER);
    }

    public static PrivateDialog newInstance(Context context) {
        return newInstance(context, R.style.DialogStyle);
    }

    public static PrivateDialog newInstance(Context context, int themeResId) {
        mUtilsDialog = new PrivateDialog(context, themeResId);
        mUtilsDialog.setCancelable(false);
        mUtilsDialog.show();
        return mUtilsDialog;
    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_private);
        mTvDialogBottomCancel = findViewById(R.id.tv_dialog_bottom_cancel);
        mTvDialogBottomSubmit = findViewById(R.id.tv_dialog_bottom_submit);
        // The activity is started from the dialog's context, and the dialog is not dismissed here.
        TextView tv_user = findViewById(R.id.tv_user);
        tv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(),UserWebviewActivity.class));
            }
        });
    }


    public PrivateDialog build() {
        mTvDialogBottomCancel.setOnClickListener(mCancelClickListener);
        mTvDialogBottomSubmit.setOnClickListener(mSubmitClickListener);
        show();
        return mUtilsDialog;
    }


    /**
     * Both handlers are public fields that behave the same way: the cancel and submit buttons only
     * close the dialog and report no result.
     */
    public View.OnClickListener mCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
    public View.OnClickListener mSubmitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };




}
