package com.example.cn.sharing.commonUtils;

import android.text.TextUtils;

/**
 * 常量与校验
 */
public class ConstUtils {

    /** 手机号: 11 digits starting with 1 and then 3 to 9. */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("^1[3-9]\\d{9}$");
    }
}
