/*
 * Neither method uses its Context: the text goes straight to the zzc ToastUtil, which decides how
 * it shows.
 */
package com.example.cn.sharing.commonUtils;

import android.content.Context;

import com.example.cn.sharing.commonHttp.okhttp.exce.OkhttpException;

/**
 * 吐司, handed on to zzc.util.ToastUtil.
 */
public class ToastUtil {

    public static void showToast(String msg, Context context) {
        com.example.cn.sharing.zzc.util.ToastUtil.show(msg);
    }

    /** Shows the failure's message. */
    public static void show(OkhttpException e, Context context) {
        // Passes the exception field of the failure as it is.
        com.example.cn.sharing.zzc.util.ToastUtil.show(e.exception);
    }
}
