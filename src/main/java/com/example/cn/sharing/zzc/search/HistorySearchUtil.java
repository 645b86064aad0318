package com.example.cn.sharing.zzc.search;

import android.content.Context;
import android.text.TextUtils;

import com.example.cn.sharing.commonUtils.SharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The search history of SearchActivity: a list kept newest first without repeats, stored as a
 * JSON array under its own preferences key (apart from the keys SPSearchUtil is given).
 */
public class HistorySearchUtil {
    private static final String KEY = "history_search_list";
    private final SharedPreferencesUtil sp;

    private HistorySearchUtil(Context context) {
        sp = SharedPreferencesUtil.getInstance(context);
    }

    /** A light wrapper over the app's one preferences file, so a new one each call is fine. */
    public static HistorySearchUtil getInstance(Context context) {
        return new HistorySearchUtil(context);
    }

    public ArrayList<String> queryHistorySearchList() {
        ArrayList<String> list = new ArrayList<>();
        String data = sp.getData(KEY);
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray array = new JSONArray(data);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /** An empty search is not kept; a repeated one moves to the front. */
    public void putNewSearch(String search) {
        if (TextUtils.isEmpty(search)) {
            return;
        }
        ArrayList<String> list = queryHistorySearchList();
        list.remove(search);
        list.add(0, search);
        save(list);
    }

    public void deleteHistorySearch(String search) {
        ArrayList<String> list = queryHistorySearchList();
        list.remove(search);
        save(list);
    }

    public void deleteAllHistorySearch() {
        sp.removeData(KEY);
    }

    private void save(ArrayList<String> list) {
        sp.saveDataCouldEmpty(KEY, new JSONArray(list).toString());
    }
}
