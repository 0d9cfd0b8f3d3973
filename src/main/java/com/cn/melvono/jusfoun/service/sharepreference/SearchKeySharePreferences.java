/*
 * Keeps the search history as one JSON string under a single key in its own private preferences
 * file. saveSearchKeys serializes a HistorySearchModel with Gson and commits it synchronously.
 * getSearchKeys reads the string back and deserializes it, and deleteHistorySearch wipes the file.
 */
package com.cn.melvono.jusfoun.service.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.cn.melvono.jusfoun.service.model.HistorySearchModel;
import com.google.gson.Gson;

import java.util.Map;

/***
 * 功    能：获取历史搜索数据
 */
public class SearchKeySharePreferences {

    private static final String SEARCHKEY_SHAREDPREFERENCES = "history_search";

    private static final String SEARCH_KEY = "search_key";


    /**
     * 功        能：保存搜索数据到本地
     */
    public static void saveSearchKeys(HistorySearchModel searchKeys, Context context) {
        // Each save writes the whole model, so it replaces the previous history rather than
        // appending to it.
        String value = new Gson().toJson(searchKeys);
        Log.d("TAG", "userInfo:" + value);
        SharedPreferences searchShareProference = context.getSharedPreferences(SEARCHKEY_SHAREDPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = searchShareProference.edit();
        editor.putString(SEARCH_KEY, value);
        editor.commit();

    }

    /**
     * 功        能：获取本地保存的搜索数据
     */
    public static HistorySearchModel getSearchKeys(Context context) {
        SharedPreferences searchShareProference = context.getSharedPreferences(SEARCHKEY_SHAREDPREFERENCES, Context.MODE_PRIVATE);
        // When nothing is stored, the default is empty text. Gson returns null for that, so this
        // method returns null, not a new model, on first use.
        String value = searchShareProference.getString(SEARCH_KEY, "");
        try {

            return new Gson().fromJson(value, HistorySearchModel.class);
        } catch (Exception e) {
            // Only stored text that Gson cannot parse reaches here. The user sees a short toast
            // and gets an empty model.
            Toast.makeText(context, "服务器维护中", Toast.LENGTH_SHORT).show();
        }

        return new HistorySearchModel();
    }


    /**
     * 功        能：删除历史搜索数据
     */
    public static void deleteHistorySearch(Context context) {

        SharedPreferences searchShareProference = context.getSharedPreferences(SEARCHKEY_SHAREDPREFERENCES, Context.MODE_PRIVATE);

        Map<String, ?> data = searchShareProference.getAll();

        // Clearing is skipped when the file holds no keys. Otherwise clear removes every key in
        // this file.
        if (!data.isEmpty()) {
            SharedPreferences.Editor e = searchShareProference.edit();
            e.clear();
            e.commit();
        }

    }


}
