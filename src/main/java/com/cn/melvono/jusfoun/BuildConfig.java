package com.cn.melvono.jusfoun;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.cn.melvono.jusfoun";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "Jusfoun";
    public static final int VERSION_CODE = 52;
    public static final String VERSION_NAME = "";
}
