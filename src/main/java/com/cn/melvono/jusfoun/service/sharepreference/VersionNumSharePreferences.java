/*
 * Stores an UpdateTableModel as one JSON string under a single key in a private preferences file,
 * with save, load and delete methods shaped like the search-history store. Saving commits
 * synchronously and overwrites the previous value.
 */
package com.cn.melvono.jusfoun.service.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.cn.melvono.jusfoun.service.model.UpdateTableModel;
import com.google.gson.Gson;

import java.util.Map;

/***
 * 功    能：获取分支版本号数据
 */
public class VersionNumSharePreferences {

    private static final String VERSION_SHAREDPREFERENCES = "version_num";

    private static final String VERSION_INFO = "version_info";


    /**
     * 功        能：保存分支版本号到本地
     */
    public static void saveVerInfo(UpdateTableModel verModel, Context context) {
        String value = new Gson().toJson(verModel);
        Log.d("TAG", "userInfo:" + value);
        SharedPreferences verInfoPreferences = context.getSharedPreferences(VERSION_SHAREDPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = verInfoPreferences.edit();
        editor.putString(VERSION_INFO, value);
        editor.commit();

    }

    /**
     * 功        能：获取本地保存的分支版本号数据
     */
    public static UpdateTableModel getVerInfo(Context context) {
        SharedPreferences verInfoPreferences = context.getSharedPreferences(VERSION_SHAREDPREFERENCES, Context.MODE_PRIVATE);
        String value = verInfoPreferences.getString(VERSION_INFO, "");
        try {
            UpdateTableModel updateTableModel = new Gson().fromJson(value, UpdateTableModel.class);
            // Unlike the search-history reader, a null result from empty stored text falls through
            // to a new UpdateTableModel, so this method never returns null.
            if (updateTableModel != null)
                return updateTableModel;
        } catch (Exception e) {
            // A stored string that Gson cannot parse shows a short toast and also ends in a fresh
            // empty model.
            Toast.makeText(context, "维护中", Toast.LENGTH_SHORT).show();
        }

        return new UpdateTableModel();
    }


    /**
     * 功        能：删除分支版本号数据
     */
    public static void deleteVerInfo(Context context) {

        SharedPreferences verInfoPreferences = context.getSharedPreferences(VERSION_SHAREDPREFERENCES, Context.MODE_PRIVATE);

        Map<String, ?> data = verInfoPreferences.getAll();

        // Clearing is skipped when the file already holds no keys. Otherwise clear removes every
        // key in this file, not only VERSION_INFO.
        if (!data.isEmpty()) {
            verInfoPreferences.edit().clear().commit();

        }

    }


}
