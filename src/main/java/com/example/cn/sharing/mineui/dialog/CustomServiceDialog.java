/*
 * Shows one phone number with two buttons and sends each button press to a listener set from
 * outside. The constructor shapes the window (side padding, transparent background, full width,
 * centred) before the dialog is created, and onCreate inflates the layout and fills in the number.
 * The dialog does not dismiss itself on either button, so with no listener set the buttons do
 * nothing and it stays open.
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

/**
 * 联系客服: shows the service number with call and cancel; the listener does both and closes it.
 */
public class CustomServiceDialog extends Dialog implements View.OnClickListener {

    /**
     * Read only in onCreate, so the number must be given to the constructor; it is shown as
     * passed, without formatting.
     */
    private String phone;
    private OnCustomServiceListener listener;

    public CustomServiceDialog(Context context, String phone) {
        super(context);
        this.phone = phone;
        Window win = getWindow();
        // Padding of 100 raw pixels on each side, together with the full width set below, leaves
        // margins at the screen edges; the transparent background lets the layout's own shape
        // show.
        win.getDecorView().setPadding(100, 0, 100, 0);
        win.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // The attributes object is edited and then set back with setAttributes so the width and
        // gravity take effect on the window.
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        win.setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_service);
        ((TextView) findViewById(R.id.tv_phone)).setText(phone);
        findViewById(R.id.tv_done).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only tv_done and tv_cancel have this as listener; any other id falls through the switch
        // and nothing happens.
        switch (v.getId()) {
            case R.id.tv_done:
                if (listener != null) listener.onCustomServiceCall();
                break;
            case R.id.tv_cancel:
                if (listener != null) listener.onCustomServiceCancel();
                break;
        }
    }

    /**
     * May be set or replaced at any time before a click; passing null turns both buttons into
     * no-ops.
     */
    public void setOnCustomServiceListener(OnCustomServiceListener listener) {
        this.listener = listener;
    }

    public interface OnCustomServiceListener {
        void onCustomServiceCall();

        void onCustomServiceCancel();
    }
}
