package com.cn.melvono.jusfoun.service.utils;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlString {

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
		String encodeStr = "";
		try {
			if (str != null && !str.equals("")) {
				encodeStr = URLEncoder.encode(str, "utf-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encodeStr;
	}

	final static String getService(Context ct) {
		String host = SharedPreferencesManager.getServiceHost(ct);
		return host;
	}
	
	public static String getCompanyListUrlString() {
		String url = service + companylist_host;
		return url;
	}
	
	public static String getCompanymapUrlString() {
		String url = service + companymap_host;
		return url;
	}


	public static String getCompanyDetailUrlString(String ent_id) {
		String url = service + companydetail_host+"&ent_id="+ent_id;
		return url;
	}
	public static String getUserLoginUrlString(String loginName,String loginpwd,String did) {
		String url = service + login_host+"&uname="+encodeUTF8(loginName)+"&did="+encodeUTF8(did)+"&pwd="+encodeUTF8(loginpwd);
		return url;
	}
	
	public static String getchangepwdUrlString(String userid,String changepwd,String oldpwd) {
		String url = service + changepwd_host+"&userid="+userid+"&pwd="+encodeUTF8(changepwd)+"&oldpwd="+encodeUTF8(oldpwd);
		return url;
	}

	public static String getUpdateUrlString(String userid){
		String url = service + update_host + "&userid=" + userid;
		return url;
	}
	
	public static String getUserFavoriteListUrlString(String userid) {
		String url = service + FavoriteList_host+"&userid="+userid;
		return url;
	}
	
	public static String getDelrFavoriteUrlString(String userid,String favid) {
		String url = service + delFavorite_host+"&userid="+userid+"&favoriteId="+favid;
		return url;
	}
	
	public static String getAddrFavoriteUrlString(String userid,String entid) {
		String url = service + addlFavorite_host+"&userid="+userid+"&entid="+entid;
		return url;
	}
	public static String getCityUrlString(String parentid) {
		String url = service + city_host+"&parentid="+parentid;
		return url;
	}
	
	/**
	 * 获取版本更新地址
	 */
	public static String getVersionUrlString() {
		String url = "http://m3.bigdata.example/"+version_host+"&apptype=2";
		return url;
	}
	/**
	 * 获取免责条款地址
	 */
	public static String getdisclaimerUrlString() {
		String url = service + disclaimer_host;
		return url;
	}
	/**
	 * 获取启动页对应图片地址
	 */
	public static String getLoadingimgUrlString() {
		String url = service + loadingimg_host;
		return url;
	}
}
