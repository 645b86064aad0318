/*
 * Writes error-level log lines, all under the single tag sharing.
 */
package com.example.cn.sharing.commonUtils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
    private static final String TAG = "sharing";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
