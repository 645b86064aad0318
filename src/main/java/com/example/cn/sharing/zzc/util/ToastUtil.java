package com.example.cn.sharing.zzc.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司: init once with the application context (App.onCreate), then show from anywhere.
 */
public class ToastUtil {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void show(String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }
}
