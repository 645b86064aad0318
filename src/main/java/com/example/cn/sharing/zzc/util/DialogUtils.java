/*
 * Shows a confirm/cancel dialog built from the pop_cancel layout. The message and the optional
 * button texts are filled in, then an AlertDialog is created and shown at 90% of the screen width.
 * Each button is wired to the caller's listener or to a default that closes the dialog.
 */
package com.example.cn.sharing.zzc.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.cn.sharing.R;

public class DialogUtils {

    /**
     * Receives the dialog together with the clicked view, so a supplied listener must close the
     * dialog itself if it should go away.
     */
    public interface OnClickListener {
        void onClick(AlertDialog dialog, View v);
    }

    //自定义dialog
    public static void showDialog(final Activity activity, String msg, String confirmStr, String cancelStr,
                                  final OnClickListener confirmOnClickListener, final OnClickListener cancelOnClickListener) {


        final View popView = LayoutInflater.from(activity).inflate(R.layout.pop_cancel, null);

        final TextView pop_cancel = popView.findViewById(R.id.pop_cancel);
        final TextView pop_confirm = popView.findViewById(R.id.pop_confirm);
        TextView pop_content = popView.findViewById(R.id.pop_content);

        pop_content.setText(msg);

        // Null or empty texts leave the button labels that the layout defines.
        if (confirmStr != null && confirmStr.length() > 0) {
            pop_confirm.setText(confirmStr);
        }
        if (cancelStr != null && cancelStr.length() > 0) {
            pop_cancel.setText(cancelStr);
        }
        //对话框的属性设置
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialog);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        double width = dm.widthPixels;
        int length = dm.heightPixels;
        builder.setView(popView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Width is 90% of the screen width, e.g. 1080 px becomes 972 px; the height wraps the
        // content.
        dialog.getWindow().setLayout((int) (width * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);


        //自定义按钮点击事件
        if (confirmOnClickListener != null) {
            pop_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmOnClickListener.onClick(dialog, v);
                }
            });
        } else {
            // Without a confirm listener the button only dismisses the dialog.
            pop_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        if (cancelOnClickListener != null) {
            pop_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOnClickListener.onClick(dialog, v);
                }
            });
        } else {
            // Without a cancel listener, cancel() is used, which also notifies any cancel listener
            // set on the dialog before dismissing it.
            pop_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }
    }
}
