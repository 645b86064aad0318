/*
 * Shows a full-screen message popup with a title, a content text and one confirm button, inflated
 * against the anchor's context and placed over its window. Each call builds a new window and
 * stores it in the static field, replacing the earlier reference without dismissing it, so several
 * popups can be on screen at once.
 */
package com.example.cn.sharing.commonUtils;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.cn.sharing.R;

// 单例模式的提示弹窗，显示错误标题和内容


public class CommonPopupUtils {

    private CommonPopupUtils() {
    }

    public static CommonPopupUtils getInstance() {
        return SingleCommonPopupUtils.sCommonPopupUtils;
    }

    //弹出窗
    private static PopupWindow mPopupWindow;

    /**
     * anchorView must be non-null, because its context is read before anything else.
     */
    public void showPopup(View anchorView, String title, String content) {


        //提示弹窗界面
        View popupView = View.inflate(anchorView.getContext(), R.layout.longin_faile_pop, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The field records only the latest window; the setup below works on it, and it is the
        // same object as the local.
        mPopupWindow = popupWindow;
        Button btn_ok = popupView.findViewById(R.id.btn_sure);
        TextView tv_err = popupView.findViewById(R.id.tvErro);
        TextView tv_con = popupView.findViewById(R.id.tv_content);
        tv_err.setText(title);
        tv_con.setText(content);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button's own window, even when a later call has replaced the field.
                popupWindow.dismiss();

            }
        });
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));//透明
        mPopupWindow.setAnimationStyle(R.style.popwin_from_center_anim_style);
        //显示提示弹窗
        mPopupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);

    }


    private static class SingleCommonPopupUtils {
        private static CommonPopupUtils sCommonPopupUtils = new CommonPopupUtils();
    }
}
