package com.cn.melvono.jusfoun.service.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import netlib.db.DataDBUtil;

public class DataVersionSharedPreference {
    private static final String DATA_VERSION_NAME="data_version_name";
    private static final String DATA_VERSION_VALUE="data_version_value";
    private static final String DATA_VERSION_CHANGE_NAME="data_version_change_name";
    private static final String DATA_VERSION_CHANGE_VALUE="data_version_change_value";

    public static void saveDataVersion(Context context,String version){
        // commit writes synchronously on the calling thread.
        SharedPreferences preferences=context.getSharedPreferences(DATA_VERSION_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putString(DATA_VERSION_VALUE,version);
        editor.commit();
    }

    public static String getDataVersion(Context context){
        SharedPreferences preferences=context.getSharedPreferences(DATA_VERSION_NAME, Context.MODE_PRIVATE);
       // Returns "" when no version has been saved yet.
       return preferences.getString(DATA_VERSION_VALUE,"");
    }

    /***
     *  名    称：刷新数据原始版本号(清除数据库数据，保存版本号)
     * */
    public static void refreshDataVersion(Context context,String version){
        // The first run only stores the version; a null version stores nothing, so the next call
        // stores its own. Later, the database is cleared only when the incoming version is
        // numerically higher. For example, stored "3" with incoming "4" clears and saves "4", while
        // "3" or "2" change nothing. Both strings must parse as integers or NumberFormatException
        // is thrown.
        String currentVersion=getDataVersion(context);
         if(TextUtils.isEmpty(currentVersion)){
             saveDataVersion(context,version);
         }else {
             if(version!=null&&currentVersion!=null){
                 Log.d("TAG","version*******"+version+",currentVersion***********"+currentVersion);
                 if(Integer.parseInt(version)>Integer.parseInt(currentVersion)){
                     //删除数据库里面的相关数据
                     Log.d("TAG","清空统计分析title");
                     // Clearing comes before saving, so if clearing throws, the old version
                     // remains and the next call tries again.
                     refreshDataBase(context);
                     saveDataVersion(context,version);
                 }
             }

         }

    }

    public static void refreshDataBase(Context context){
        DataDBUtil dataDBUtil=DataDBUtil.getInstance(context);
        dataDBUtil.cleanList();
    }
}
