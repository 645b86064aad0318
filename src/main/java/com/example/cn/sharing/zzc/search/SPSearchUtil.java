/*
 * Keeps a search history as one ";"-joined string, newest entry first, stored under a
 * caller-chosen key through SharedPreferencesUtil. A single shared instance holds both the
 * preferences wrapper and the current key. So setSaveKey must come before getAllHistory,
 * setHistory or deleteHistory, and a key set by one caller stays in force for every later caller.
 * Writers read the stored string, split it into a list, edit the list and join it back with
 * listToString.
 */
package com.example.cn.sharing.zzc.search;

import android.content.Context;
import android.text.TextUtils;

import com.example.cn.sharing.commonUtils.SharedPreferencesUtil;

import java.util.ArrayList;

/**
 * 单例的SharedPreference工具类，单独为搜索使用
 */
public class SPSearchUtil {
    /**
     * Holds the only instance; the Context from the first getInstance call is the one kept, and
     * later contexts are ignored.
     */
    private static SPSearchUtil spSearchUtil;
    private final SharedPreferencesUtil sp;
    /**
     * Key under which the whole history string is stored; null until setSaveKey, and while null
     * the read and write methods throw.
     */
    private String mKey;

    private SPSearchUtil(Context context) {
        sp = SharedPreferencesUtil.getInstance(context);
    }

    public static SPSearchUtil getInstance(Context context) {
        synchronized (SPSearchUtil.class) {
            if (spSearchUtil == null) {
                synchronized (SPSearchUtil.class) {
                    spSearchUtil = new SPSearchUtil(context);
                }
            }
        }
        return spSearchUtil;
    }

    /**
     * 查询全部的search历史数据
     */
    public ArrayList<String> getAllHistory() {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(mKey)) {
            throw new IllegalArgumentException("请先设置键名");
        } else {
            String data = sp.getData(mKey);
            if (!TextUtils.isEmpty(data)) {
                // Entries come back in stored order, newest first; an empty stored value leaves
                // the list empty instead of throwing.
                String[] split = data.split(";");
                for (String aSplit : split) {
                    list.add(aSplit);
                }
            }
        }

        return list;
    }

    /**
     * 清空现有的全部历史记录信息
     */
    public SPSearchUtil clearAllHistory() {
        sp.removeData(mKey);
        return this;
    }

    /**
     * 设置对应的键名
     */
    public SPSearchUtil setSaveKey(String key) {
        this.mKey = key;
        return this;
    }

    /**
     * 保存历史搜索信息，存进对应的sp文件里面
     */
    public SPSearchUtil setHistory(String searchContentStr) {
        if (TextUtils.isEmpty(mKey)) {
            throw new IllegalArgumentException("请先设置键名");
        }

        // Empty or null searches are ignored, so no blank entry is ever stored.
        if (TextUtils.isEmpty(searchContentStr)) {
            return this;
        }

        // 存之前 先查找一下之前该key存的值
        // 如果查不到的话，就直接存，如果能查到，判断是否有重复的，如果没有重复的话就加；如果有重复的，就先把重复的删掉在相加
        String data = sp.getData(mKey);
        if (TextUtils.isEmpty(data)) {
            sp.saveData(mKey, searchContentStr);
        } else {
            String[] split = data.split(";");
            ArrayList<String> histotyList = new ArrayList<>();
            for (String aSplit : split) {
                histotyList.add(aSplit);
            }

            // Example with stored "b;a": saving "c" prepends it to give "c;b;a"; saving "a" takes
            // the other branch, which removes "a" to leave [b] and saves "a;b", so a repeat moves
            // to the front without being duplicated.
            if (!histotyList.contains(searchContentStr)) {
                String saveStr = searchContentStr + ";" + data;
                sp.saveData(mKey, saveStr);
            } else {
                // remove(Object) drops only the first match, which is enough because this method
                // never stores a duplicate.
                histotyList.remove(searchContentStr);
                // 这样删掉这个旧的有重复的唯一后的剩余list
                String dataS = listToString(histotyList);
                String saveStr = searchContentStr + ";" + dataS;
                sp.saveData(mKey, saveStr);
            }

        }

        return this;
    }

    /**
     * 删除某一个历史搜索记录
     */
    public SPSearchUtil deleteHistory(String searchContentStr) {
        if (TextUtils.isEmpty(mKey)) {
            throw new IllegalArgumentException("请先设置键名");
        }

        String data = sp.getData(mKey);
        if (!TextUtils.isEmpty(data)) {
            String[] split = data.split(";");
            ArrayList<String> histotyList = new ArrayList<>();
            for (String aSplit : split) {
                histotyList.add(aSplit);
            }

            if (histotyList.contains(searchContentStr)) {
                histotyList.remove(searchContentStr);
                // 删掉该记录后剩余的list
                String dataS = listToString(histotyList);
                // Written through saveDataCouldEmpty because deleting the only entry leaves an
                // empty string, for example "a" minus "a" gives "".
                sp.saveDataCouldEmpty(mKey, dataS);
            }

        }

        return this;
    }

    // 把list用;拼接成一个字符串
    private String listToString(ArrayList<String> splitList) {
        // Joins with no trailing separator: [] gives "", [x] gives "x", and [x, y] gives "x;y".
        String str = "";
        for (int i = 0; i < splitList.size(); i++) {
            String eachStr = splitList.get(i);
            str += eachStr;
            if (splitList.size() - 1 != i) {
                str += ";";
            }
        }

        return str;
    }
}
