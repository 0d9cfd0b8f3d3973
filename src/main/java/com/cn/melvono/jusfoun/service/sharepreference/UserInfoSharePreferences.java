/*
 * Stores the signed-in user as one JSON string under a single key in a private preferences file,
 * reads it back, and clears it on logout. All three methods open the file by the same name, so the
 * file name and the key must stay paired.
 */
package com.cn.melvono.jusfoun.service.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.cn.melvono.jusfoun.service.model.UserLoginModel;
import com.google.gson.Gson;

/***
 * 功    能：保存登录用户信息
 */
public class UserInfoSharePreferences {

    private static final String USERINFO_SHAREDPREFERENCES = "user_info";

    private static final String USER_INFO = "user_info_value";

    /**
     * 功        能：保存用户信息到本地
     */
    public static void saveUserInfo(UserLoginModel userInfo, Context context) {
        // Gson serializes the whole model, and the result overwrites any earlier value; commit
        // writes synchronously before returning.
        String value = new Gson().toJson(userInfo);
        SharedPreferences preferences = context.getSharedPreferences(USERINFO_SHAREDPREFERENCES, Context.MODE_PRIVATE);
        preferences.edit().putString(USER_INFO, value).commit();
    }

    /**
     * 功        能：获取本地保存的用户信息, 没有时返回空的用户信息
     */
    public static UserLoginModel getUserInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USERINFO_SHAREDPREFERENCES, Context.MODE_PRIVATE);
        // Defaults to an empty string when nothing is stored; Gson returns null for empty input,
        // which falls through to the fresh model returned below.
        String value = preferences.getString(USER_INFO, "");
        try {
            UserLoginModel userInfo = new Gson().fromJson(value, UserLoginModel.class);
            if (userInfo != null)
                return userInfo;
        } catch (Exception e) {
            // Malformed JSON ends up here and is only logged, so callers never see an exception
            // and never receive null.
            e.printStackTrace();
        }
        return new UserLoginModel();
    }

    /**
     * 功        能：删除用户信息(退出登录)
     */
    public static void deleteUserInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USERINFO_SHAREDPREFERENCES, Context.MODE_PRIVATE);
        // clear removes every entry in the user_info file, not only the user key.
        preferences.edit().clear().commit();
    }
}
