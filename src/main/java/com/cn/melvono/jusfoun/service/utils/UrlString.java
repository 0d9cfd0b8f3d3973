/*
 * Builds the request URLs the app sends to its backend. Each getter joins the base address in
 * service with one endpoint path that ends in "?", then appends query parameters as "&name=value"
 * pairs. Login and password values pass through encodeUTF8 first, while ids are appended as given.
 * The version URL uses a fixed host of its own instead of service, and getService reads a host
 * from SharedPreferencesManager apart from the service field.
 */
package com.cn.melvono.jusfoun.service.utils;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlString {

	/**
	 * Public and not final, so any caller may replace the base address; every getter except
	 * getVersionUrlString reads it at call time, so a change affects only URLs built afterwards.
	 */
	static public String service = "http://192.168.1.9:8020/";
	
	final static String version_host="api/Common/GetAppVersion?";//版本接口
	final static String login_host="api/MobileUser/login?";//登录接口
	final static String FavoriteList_host="api/MobileUser/GetMyFavoriteList?";//我的收藏列表接口
	final static String delFavorite_host="api/MobileUser/DeleteMyFavorite?";//删除我的收藏接口
	final static String addlFavorite_host="api/MobileUser/AddMyFavorite?";//添加我的收藏接口
	final static String changepwd_host="api/MobileUser/updatePassWord?";//修改密码
	final static String companylist_host="api/MobileEnt_All/GetEnt_AllList?";//公司列表接口
	final static String companymap_host="api/MobileEnt_All/GetMapEnt_AllList?";//公司地图列表接口
	final static String companydetail_host="api/MobileEnt_All/GetEnt_AllInfo?";//公司详情接口
	final static String city_host="api/MobileQuery/getQueryDicByParentid?";// 公司列表参数接口
	final static String update_host="api/MobileUser/update?";//更新接口
	final static String disclaimer_host="api/Common/GetDisclaimer?";//免责条款
	final static String loadingimg_host="api/Common/GetLogoUrl?";//启动页对应图片

	/**
	 * 对字符串进行编码UTF-8，空值返回空串
	 */
	public static String encodeUTF8(String str) {
		// Starts empty so that null, "" and a failed encoding all return "" rather than null,
		// which keeps the text "null" out of the joined URLs.
		String encodeStr = "";
		try {
			if (str != null && !str.equals("")) {
				// URLEncoder turns spaces into "+" and escapes reserved characters, e.g. "a b&c"
				// becomes "a+b%26c", so the value cannot split into extra query parameters.
				encodeStr = URLEncoder.encode(str, "utf-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encodeStr;
	}

	final static String getService(Context ct) {
		return SharedPreferencesManager.getServiceHost(ct);
	}
	
	public static String getCompanyListUrlString() {
		return service + companylist_host;
	}
	
	public static String getCompanymapUrlString() {
		return service + companymap_host;
	}


	public static String getCompanyDetailUrlString(String ent_id) {
		return service + companydetail_host+"&ent_id="+ent_id;
	}
	public static String getUserLoginUrlString(String loginName,String loginpwd,String did) {
		// Parameters appear in the order uname, did, pwd, which is not the order of the method's
		// arguments.
		return service + login_host+"&uname="+encodeUTF8(loginName)+"&did="+encodeUTF8(did)+"&pwd="+encodeUTF8(loginpwd);
	}
	
	public static String getchangepwdUrlString(String userid,String changepwd,String oldpwd) {
		// userid is appended as it is, while both password values are encoded.
		return service + changepwd_host+"&userid="+userid+"&pwd="+encodeUTF8(changepwd)+"&oldpwd="+encodeUTF8(oldpwd);
	}

	public static String getUpdateUrlString(String userid){
		return service + update_host + "&userid=" + userid;
	}
	
	public static String getUserFavoriteListUrlString(String userid) {
		return service + FavoriteList_host+"&userid="+userid;
	}
	
	public static String getDelrFavoriteUrlString(String userid,String favid) {
		return service + delFavorite_host+"&userid="+userid+"&favoriteId="+favid;
	}
	
	public static String getAddrFavoriteUrlString(String userid,String entid) {
		return service + addlFavorite_host+"&userid="+userid+"&entid="+entid;
	}
	public static String getCityUrlString(String parentid) {
		return service + city_host+"&parentid="+parentid;
	}
	
	/**
	 * 获取版本更新地址
	 */
	public static String getVersionUrlString() {
		// Does not read service, so changing the base address does not move the version check;
		// apptype is always 2.
		return "http://m3.bigdata.example/"+version_host+"&apptype=2";
	}
	/**
	 * 获取免责条款地址
	 */
	public static String getdisclaimerUrlString() {
		return service + disclaimer_host;
	}
	/**
	 * 获取启动页对应图片地址
	 */
	public static String getLoadingimgUrlString() {
		return service + loadingimg_host;
	}
}
