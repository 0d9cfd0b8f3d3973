/*
 * Appends an app tag and the version name from AppUtil to a WebView's user agent, sets the result
 * on the settings and returns it.
 */
package com.cn.melvono.jusfoun.service.utils;

import android.content.Context;
import android.webkit.WebSettings;

import netlib.util.AppUtil;

/**
 * WebView 设置
 */
public class WebUtil {

    /**
     * 在 WebView 的 UserAgent 后加上客户端标识和版本号
     */
    public static String getUserAgentString(WebSettings settings, Context context) {
        // Each call appends to whatever agent is already set, so call it once per WebSettings.
        String userAgent = settings.getUserAgentString() + " BigDataApp/" + AppUtil.getVersionName(context);
        settings.setUserAgentString(userAgent);
        return userAgent;
    }
}
