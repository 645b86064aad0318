/*
 * Shows the same loading popup as the shared-instance utility, but getInstance returns a new
 * object on each call while the popup stays in a static field, so every instance sees and closes
 * the same window. The loading view is an instance field, so an instance that did not open the
 * popup has no view of its own to reset in closeFunction, though the dismiss listener still
 * reaches the view of the instance that created it. showLoading skips when a popup is tracked,
 * both showLoading2 overloads replace it, and the second overload inflates from the given Activity
 * instead of the anchor's context.
 */
package com.example.cn.sharing.commonUtils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.cn.sharing.R;

// 每次getInstance都返回新的实例，但弹出窗是静态的，所有实例共用同一个加载中界面


public class CommonLoadingUtils2 {

    private CommonLoadingUtils2() {
    }

    public static CommonLoadingUtils2 getInstance() {
        return new CommonLoadingUtils2();
    }

    //弹出窗
    private static PopupWindow mPopupWindow;

    //加载动画view
    private DurianLoading mCustomShareLoadingView;


    /**
     * Does nothing when anchorView is null or a popup opened by any instance is still tracked.
     */
    public void showLoading(View anchorView) {

        if (mPopupWindow == null && anchorView != null) {
            //loading动画界面
            View loadingView = View.inflate(anchorView.getContext(), R.layout.pop_progress_loading,null);
            mPopupWindow = new PopupWindow(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mCustomShareLoadingView = loadingView.findViewById(R.id.cslv_loading);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));//透明
            mPopupWindow.setAnimationStyle(R.style.popwin_from_center_anim_style);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mCustomShareLoadingView != null) {
                        mCustomShareLoadingView.showLoadUi(true,0);
                    }
                }

            });
            //显示加载中dialog
            mPopupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
            mCustomShareLoadingView.showLoadUi(false,0);
        }

    }


    /*
    关掉的时候再调用closeFunction()
     */

    public void showLoading2(View anchorView) {
        if (anchorView == null) {
            return;
        }

        // Closes through this instance, so the loading view reset here is this instance's, which
        // may not be the one that opened the window.
        if (mPopupWindow != null) {
            closeFunction();
        }
        View loadingView = View.inflate(anchorView.getContext(), R.layout.pop_progress_loading,null);
        mPopupWindow = new PopupWindow(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mCustomShareLoadingView = loadingView.findViewById(R.id.cslv_loading);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));//透明
        mPopupWindow.setAnimationStyle(R.style.popwin_from_center_anim_style);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mCustomShareLoadingView != null) {
                    mCustomShareLoadingView.showLoadUi(true,0);
                }
            }

        });
        //显示加载中dialog
        mPopupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        mCustomShareLoadingView.showLoadUi(false,0);
    }





    /**
     * The layout is inflated with the activity's theme and resources, while the window still
     * attaches to the anchor's window; only anchorView is checked for null, not activity.
     */
    public void showLoading2(View anchorView,Activity activity) {
        if (anchorView == null) {
            return;
        }

        if (mPopupWindow != null) {
            closeFunction();
        }
        View loadingView = View.inflate(activity, R.layout.pop_progress_loading,null);
        mPopupWindow = new PopupWindow(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mCustomShareLoadingView = loadingView.findViewById(R.id.cslv_loading);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));//透明
        mPopupWindow.setAnimationStyle(R.style.popwin_from_center_anim_style);
        // The listener holds this instance, so a dismissal started from another instance still
        // resets this instance's loading view.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mCustomShareLoadingView != null) {
                    mCustomShareLoadingView.showLoadUi(true,0);
                }
            }

        });
        //显示加载中dialog
        mPopupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        mCustomShareLoadingView.showLoadUi(false,0);
    }



    /**
     * Dismisses whichever popup is shared; clearing the field lets the next show call in any
     * instance build a new window.
     */
    public void closeFunction() {
        if (mPopupWindow != null) {
            if (mCustomShareLoadingView != null) {
                mCustomShareLoadingView.showLoadUi(true,0);
            }
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    private static class SingleCommonLoadingUtils {
        private static CommonLoadingUtils2 sCommonLoadingUtils = new CommonLoadingUtils2();
    }
}
