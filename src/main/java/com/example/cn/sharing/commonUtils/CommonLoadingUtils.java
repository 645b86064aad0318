/*
 * Shows a full-screen, focusable, transparent loading popup over an anchor view's window and
 * closes it again, through one shared instance held by a lazy holder class. The popup is kept in a
 * static field, so only one is tracked at a time; showLoading leaves a tracked one alone, while
 * showLoading2 closes it first and builds a new one. Each show ends with showLoadUi(false,0) on
 * the loading view, and both closeFunction and the dismiss listener call showLoadUi(true,0) on it.
 */
package com.example.cn.sharing.commonUtils;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.cn.sharing.R;

// 目前用单例模式，只做了一个view的应用  , 如果需求发生改变（在多个view上显示隐藏等），这需要对该类稍作修改
// 如: 有三个地方用到了加载中，可以设置一个boolean状态在每个button点击事件点击后更改状态，然后在onDismiss方法里面总体判断是否要隐藏加载中界面


public class CommonLoadingUtils {

    private CommonLoadingUtils() {
    }

    /**
     * The holder class is only initialised on the first call, so the instance is created once,
     * lazily, under the JVM's class-initialisation locking.
     */
    public static CommonLoadingUtils getInstance() {
        return SingleCommonLoadingUtils.sCommonLoadingUtils;
    }

    //弹出窗
    private static PopupWindow mPopupWindow;

    //加载动画view
    private DurianLoading mCustomShareLoadingView;

    /**
     * Does nothing when anchorView is null or a popup is still tracked; a popup dismissed by touch
     * or back stays in the field, so only closeFunction lets this method show again.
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
            // Runs on every dismissal, including outside touches and back, so the loading view is
            // reset even when closeFunction was not the caller.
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

        // Closing first keeps the earlier window from staying on screen once the field is
        // overwritten.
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
     * With nothing tracked this does nothing; clearing the field lets the next show call build a
     * fresh popup.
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
        private static CommonLoadingUtils sCommonLoadingUtils = new CommonLoadingUtils();
    }
}
