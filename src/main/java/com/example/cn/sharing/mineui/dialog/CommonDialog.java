/*
 * Shows a centred, full-width confirmation dialog whose message and two button labels come from
 * the constructor. The window is shaped in the constructor and the layout is inflated in onCreate,
 * and only then does init fill the views, so the texts appear on first show. Taps on the two
 * buttons go to an OnCommonClickListener. onClick never dismisses the dialog itself, so the
 * listener decides whether it closes.
 */
package com.example.cn.sharing.mineui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.cn.sharing.R;

public class CommonDialog extends Dialog implements View.OnClickListener {

    private Context context = null;
    private String messageStr;
    private String cancelStr;
    private String doneStr = null;
    private OnCommonClickListener listener = null;

    public CommonDialog(Context context, String messageStr, String cancelStr, String donStr, OnCommonClickListener listener) {
        super(context);
        this.context = context;
        this.messageStr = messageStr;
        this.cancelStr = cancelStr;
        this.doneStr = donStr;
        this.listener = listener;
        Window win = getWindow();
        // 100 px of padding on the left and right, with a transparent decor background, keeps the
        // full-width window inset from the screen edges.
        win.getDecorView().setPadding(100, 0, 100, 0);
        win.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        win.setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_popup_common);
        init();
    }

    private void init() {
        ((TextView) findViewById(R.id.tv_message)).setText(messageStr);

        TextView tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setText(cancelStr);
        tv_cancel.setOnClickListener(this);

        TextView tv_done = findViewById(R.id.tv_done);
        tv_done.setText(doneStr);
        tv_done.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // With a null listener, both buttons do nothing.
                if (listener != null) listener.onCancel();
                break;
            case R.id.tv_done:
                if (listener != null) listener.onDone();
                break;
        }
    }

    public interface OnCommonClickListener {
        void onCancel();

        void onDone();
    }
}
