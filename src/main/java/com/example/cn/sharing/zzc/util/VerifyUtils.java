package com.example.cn.sharing.zzc.util;

import android.text.TextUtils;

/**
 * 校验: plate numbers and e-mail addresses.
 */
public class VerifyUtils {

    /** 车牌号: province, letter, then 5 letters or digits (6 for new-energy plates). */
    public static boolean isCarnumberNO(String number) {
        return !TextUtils.isEmpty(number) && number.trim().matches(
                "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]$");
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }
}
