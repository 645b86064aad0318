package com.example.cn.sharing.commonUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharedPreference工具类: one preferences file for the whole app, strings only.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "sharing_sp";
    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Android keeps one SharedPreferences per file, so each wrapper reads the same data. */
    public static SharedPreferencesUtil getInstance(Context context) {
        return new SharedPreferencesUtil(context);
    }

    /** 保存数据; an empty value is not stored (saveDataCouldEmpty stores it). */
    public void saveData(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        saveDataCouldEmpty(key, value);
    }

    public void saveDataCouldEmpty(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public String getData(String key) {
        return sp.getString(key, null);
    }

    public void removeData(String key) {
        sp.edit().remove(key).commit();
    }
}
