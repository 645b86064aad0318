/*
 * Colouring the status bar needs API 21 and the dark-icon flag needs API 23, so older devices skip
 * those steps and nothing changes below 21.
 */
package com.example.cn.sharing.commonUtils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;

/**
 * 状态栏: colours the status bar and picks dark or light icons for it.
 */
public class StatusBarUtil {

    public static void setStatusBarMode(Activity activity, boolean isTextDark, int colorId) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
        }
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            // Reads the current flags and changes only the light-status-bar bit, so the other
            // system UI flags set on the window are kept.
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(isTextDark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
