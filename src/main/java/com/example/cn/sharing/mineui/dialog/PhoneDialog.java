/*
 * Shows a full-width sheet at the bottom of the screen with three choices (take a photo, pick from
 * the album, or cancel) and forwards each tap to an OnCustomServiceListener. The window is shaped
 * in the constructor, and the layout is inflated and wired in onCreate.
 */
package com.example.cn.sharing.mineui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.cn.sharing.R;

public class PhoneDialog extends Dialog implements View.OnClickListener {

    private OnCustomServiceListener onCustomServiceListener;
    private Context context = null;

    public PhoneDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        Window win = getWindow();
        // Zero padding and a transparent decor background let the layout's own background reach
        // the screen edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        win.setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_popup_phone);
        init();
    }

    private void init() {
        TextView tv_take_phone = findViewById(R.id.tv_take_phone);
        tv_take_phone.setOnClickListener(this);

        TextView tv_album = findViewById(R.id.tv_album);
        tv_album.setOnClickListener(this);

        TextView tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is called without a check, so setOnCustomServiceListener must be called
        // before any button can be tapped. The dialog does not dismiss itself; each callback
        // decides that, including cancel.
        switch (v.getId()) {
            case R.id.tv_take_phone:
               onCustomServiceListener.onCustomTakePhone();
                break;
            case R.id.tv_album:
                onCustomServiceListener.onCustomAlbum();
                break;
            case R.id.tv_cancel:
                onCustomServiceListener.onCustomCancel();
                break;
        }
    }

    public void setOnCustomServiceListener(OnCustomServiceListener listener){
        onCustomServiceListener =listener;
    }

    public interface OnCustomServiceListener{
        void onCustomTakePhone();
        void onCustomAlbum();
        void onCustomCancel();
    }
}
