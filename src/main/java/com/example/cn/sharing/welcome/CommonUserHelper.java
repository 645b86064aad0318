/*
 * Keeps the logged-in RegisterBean in a static field backed by JSON in shared preferences under
 * USER. getUserModel loads it lazily on first use, saveUserData writes both copies, and exitUser
 * clears both. Every method goes through App.getInstance, so none may be called before the
 * application's onCreate.
 */
package com.example.cn.sharing.welcome;

import android.content.Intent;
import android.text.TextUtils;

import com.example.cn.sharing.commonHttp.okhttp.utils.FastJsonUtil;
import com.example.cn.sharing.commonModel.RegisterBean;
import com.example.cn.sharing.commonUtils.LogUtils;
import com.example.cn.sharing.commonUtils.SharedPreferencesUtil;
import com.example.cn.sharing.welcome.activity.RegistActivity;

/**
 * 类描述：currentUserModel 物理缓存 user_che => userModel
 * @Description currentUserModel 物理缓存 user_che => userModel
 */

public class CommonUserHelper {
    private static final String USER = "user_che";
    private static final String USER_DATA_CACHE_KEY = "wisdom_user_data";

    private static RegisterBean sUserModel;

    public static void clearUserData() {
        sUserModel = null;
        SharedPreferencesUtil.getInstance(App.getInstance()).removeData(USER_DATA_CACHE_KEY);
    }

    public static RegisterBean getUserModel() {
        // While nothing is cached, each call rereads preferences, so a missing or unparsable entry
        // makes every call return null.
        if (sUserModel == null) {
            getUserData();
        }

        return sUserModel;
    }

    /**
     * 取本地用户数据
     */
    private static void getUserData() {
        String json = SharedPreferencesUtil.getInstance(App.getInstance()).getData(USER);
        // An empty or absent entry leaves sUserModel null; a parse failure is logged and also
        // leaves it null.
        if (!TextUtils.isEmpty(json)) {
            try {
                sUserModel = FastJsonUtil.toBean(json, RegisterBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("格式化数据异常 " + e.getMessage());
            }
        }
    }

    /**
     * 存储用户数据
     *
     * @param userModel 用户model
     */
    public static void saveUserData(RegisterBean userModel) {
        // A null argument is ignored and the current user stays unchanged.
        if (userModel != null) {
            try {
                // The memory copy is set first, so if serialising or saving throws, getUserModel
                // still returns the new user for the rest of the process.
                sUserModel = userModel;
                SharedPreferencesUtil.getInstance(App.getInstance()).saveData(USER, FastJsonUtil.toJSONString(userModel));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 退出用户
     */
    public static void exitUser() {
        sUserModel = null;
        // Removes the USER entry, so the next getUserModel returns null.
        SharedPreferencesUtil.getInstance(App.getInstance()).removeData(USER);
    }

    /**
     * 跳转到登录页面
     */
    public static void toLoginPage() {
        Intent intent = new Intent(App.getInstance(), RegistActivity.class);
        // Needed because the application context, not an activity, starts RegistActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
    }
}
