/*
 * Shows a full-width share sheet at the bottom of the screen and reports which share target was
 * tapped, as a numeric code, through OnShareListener. The decor background is left as the theme
 * sets it, and only 10 px of side padding is applied.
 */
package com.example.cn.sharing.mineui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.cn.sharing.R;

public class ShareDialog extends Dialog implements View.OnClickListener{

    private OnShareListener onShareListener;

    public ShareDialog(@NonNull Context context) {
        super(context);
        Window win = getWindow();
        win.getDecorView().setPadding(10, 0, 10, 0);
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        win.setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_popup_share);
        init();
    }

    private void init() {
        ImageView img_cancel = findViewById(R.id.img_share_cancel);
        img_cancel.setOnClickListener(this);
        LinearLayout lin_wechat = findViewById(R.id.lin_share_wechat);
        lin_wechat.setOnClickListener(this);
        LinearLayout lin_pengyouquan = findViewById(R.id.lin_share_pengyouquan);
        lin_pengyouquan.setOnClickListener(this);
        LinearLayout lin_sina = findViewById(R.id.lin_share_sina);
        lin_sina.setOnClickListener(this);
        LinearLayout lin_qq = findViewById(R.id.lin_share_qq);
        lin_qq.setOnClickListener(this);
        LinearLayout lin_qzone = findViewById(R.id.lin_share_qzone);
        lin_qzone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Codes passed to onShare are lin_share_wechat 1, lin_share_pengyouquan 2, lin_share_sina
        // 3, lin_share_qq 4 and lin_share_qzone 5, and receivers must use the same numbering.
        // img_share_cancel calls onShareCancel instead. The listener must be set through
        // setOnShareListener before the sheet is tapped, and the dialog never dismisses itself.
        switch (v.getId()){
            case R.id.img_share_cancel:
                onShareListener.onShareCancel();
                break;
            case R.id.lin_share_wechat:
                onShareListener.onShare(1);
                break;
            case R.id.lin_share_pengyouquan:
                onShareListener.onShare(2);
                break;
            case R.id.lin_share_sina:
                onShareListener.onShare(3);
                break;
            case R.id.lin_share_qq:
                onShareListener.onShare(4);
                break;
            case R.id.lin_share_qzone:
                onShareListener.onShare(5);
                break;
        }
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }
    public interface OnShareListener{
        void onShareCancel();
        /**
         * type is one of the codes 1 to 5 set in onClick.
         */
        void onShare(int type);
    }
}
