/*
 * Works like ToastUtil.showToast: the Context is unused and the text goes to the zzc ToastUtil.
 */
package com.example.cn.sharing.commonUtils;

import android.content.Context;

/**
 * 吐司, handed on to zzc.util.ToastUtil.
 */
public class ToastUtils {

    public static void show(String msg, Context context) {
        com.example.cn.sharing.zzc.util.ToastUtil.show(msg);
    }
}
