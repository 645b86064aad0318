/*
 * Shows a centred email-entry dialog that a back press or an outside touch cannot close, and
 * reports which button was tapped to listeners the caller supplies. newInstance creates the
 * dialog, shows it and stores it in a static field. setCustomView inflates the layout and finds
 * the two buttons and the email field. build attaches the click handlers and returns the stored
 * instance. The listeners are set through chainable setters, and a button whose listener is absent
 * just dismisses the dialog.
 */
package com.example.cn.sharing.zzc.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseDialog.BaseDialog;

public class EditEmailDialig extends BaseDialog {
    private View mTvDialogBottomCancel;
    private View mTvDialogBottomSubmit;


    /**
     * Each newInstance call overwrites this field. build and both click handlers hand out this
     * field rather than this, so they refer to the latest instance created.
     */
    private static EditEmailDialig mUtilsDialog;
    private EditText mEtEmail;

    private EditEmailDialig(Context context) {
        super(context);
        getWindow().setGravity(Gravity.CENTER);
    }

    private EditEmailDialig(Context context, int themeResId) {
        super(context, themeResId);
        getWindow().setGravity(Gravity.CENTER);
    }

    public static EditEmailDialig newInstance(Context context) {
        return newInstance(context, R.style.DialogStyle);
    }

    public static EditEmailDialig newInstance(Context context, int themeResId) {
        mUtilsDialog = new EditEmailDialig(context, themeResId);
        // Back presses and outside touches cannot close the dialog, so the two buttons are the
        // only way out.
        mUtilsDialog.setCancelable(false);
        mUtilsDialog.show();
        return mUtilsDialog;
    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_edit_email);
        mTvDialogBottomCancel = findViewById(R.id.tv_dialog_bottom_cancel);
        mTvDialogBottomSubmit = findViewById(R.id.tv_dialog_bottom_submit);
        mEtEmail = findViewById(R.id.et_email);
    }

    /**
     * The buttons used here are found in setCustomView, so that hook must have run before build is
     * called.
     */
    public EditEmailDialig build() {
        mTvDialogBottomCancel.setOnClickListener(mCancelClickListener);
        mTvDialogBottomSubmit.setOnClickListener(mSubmitClickListener);
        show();
        return mUtilsDialog;
    }


    OnSubmitClickListener mOnSubmitClickListener;
    OnCannelClickListener mOnCannelClickListener;

    /**
     * When a cancel listener is set, closing the dialog is left to that listener; without one, the
     * tap just dismisses.
     */
    private View.OnClickListener mCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnCannelClickListener != null) {
                mOnCannelClickListener.onCancelClick(mUtilsDialog);
            } else {
                dismiss();
            }
        }
    };
    /**
     * The field text is passed on unchecked, so an empty field gives an empty string. When a
     * listener is set, the dialog stays open until the listener dismisses it.
     */
    private View.OnClickListener mSubmitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnSubmitClickListener != null) {
                mOnSubmitClickListener.onSubmitClick(mUtilsDialog, mEtEmail.getText().toString());
            } else {
                dismiss();
            }
        }
    };

    public interface OnSubmitClickListener {
        void onSubmitClick(EditEmailDialig dialog, String email);

    }

    public EditEmailDialig setOnSubmitClickListener(OnSubmitClickListener mOnSubmitClickListener) {
        this.mOnSubmitClickListener = mOnSubmitClickListener;
        return this;
    }

    public interface OnCannelClickListener {
        void onCancelClick(EditEmailDialig dialog);

    }

    public EditEmailDialig setOnCannelClickListener(OnCannelClickListener mOnCannelClickListener) {
        this.mOnCannelClickListener = mOnCannelClickListener;
        return this;
    }
}
