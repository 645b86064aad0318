package com.example.cn.sharing.commonModel;

import android.text.TextUtils;

/**
 * 登录用户 model (Register/telLogin, Mine/getInformation), kept locally as JSON.
 * membership is the VIP expiry as a timestamp (10-digit seconds or 13-digit milliseconds);
 * num is the number of parking spaces; level "2" is 高级用户.
 */
public class RegisterBean {
    public String id;
    public String token;
    public String nickname;
    public String avatar;
    public String telphone;
    public String email;
    public String amount;
    public String integration;
    public String level;
    public String membership;
    public String num;

    public String getEmail() {
        return email;
    }

    public String getNum() {
        return num;
    }

    /**
     * true while the membership expiry lies in the future.
     */
    public boolean isValidDate() {
        if (TextUtils.isEmpty(membership)) {
            return false;
        }
        try {
            long time = Long.parseLong(membership);
            if (membership.length() < 13) {
                time *= 1000L;
            }
            return time > System.currentTimeMillis();
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
