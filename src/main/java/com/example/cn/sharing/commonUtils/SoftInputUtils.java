/*
 * Hides the soft keyboard of the window that holds the given EditText, using the activity's input
 * method service.
 */
package com.example.cn.sharing.commonUtils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class SoftInputUtils {

    public static void hideSoftInputFromWindow(EditText editText, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 puts no condition on the hide, so the keyboard closes whether it was opened
        // explicitly or implicitly.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
