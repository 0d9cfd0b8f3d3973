/*
 * Shows a Baidu map of company markers and centres it on the region chosen in the filter arrays
 * passed to getInstance. refreshData reads entries 7, 8 and 9 of filterValue. When all three are
 * empty the map is only zoomed out. Otherwise getAreaName builds a province and address, picks a
 * zoom and sends a geocode request, while a delayed Handler message acts as a ten-second timeout
 * that the geocode listener cancels. Companies arrive through a ListDataToMapEvent and become
 * markers that carry their data model, and tapping a marker opens an info window leading to the
 * company detail page.
 */
package com.cn.melvono.jusfoun.ui.fragmen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.XListDataModel;
import com.cn.melvono.jusfoun.service.utils.ResourceCache;
import com.cn.melvono.jusfoun.ui.activity.WebContentActivity;
import com.cn.melvono.jusfoun.ui.event.IEvent;
import com.cn.melvono.jusfoun.ui.event.ListDataToMapEvent;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;

import java.util.List;

import netlib.util.PhoneUtil;

/**
 * 列表页地图展示
 */
public class ListMapFragment extends BaseViewPagerFragment {
	private MapView mapView;
	private InfoWindow mInfoWindow;
	// 缩放大小
	private float level = 5.5f;
	/**
	 * Zoom applied when a geocode result arrives; getAreaName raises it from 3 to 7.5, 9.5 or 12.5
	 * as the region gets narrower, and it keeps its last value across refreshes.
	 */
	private float zoom = 3f;
	public BaiduMap mBaiduMap;
	private BackAndRightTitleView titleView;
	// 定位的ID集合key
	private String[] filterKey;
	// 定位的ID集合value
	private String[] filterValue;
	//百度地图的地址搜索
	private GeoCoder mGeocoder;
	//省份的匹配
	private String province = "";
	//地址
	private String address = "";
	private ResourceCache mCache;
	/**
	 * What code of the timeout message posted by refreshData; the geocode listener removes pending
	 * messages with this code as soon as any result arrives.
	 */
	private static final int HAND_WHAT =1001;

	@SuppressLint("HandlerLeak")
	private Handler hanlder=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case HAND_WHAT:

					hideLoadDialog();
					Toast.makeText(context,"\u672a\u80fd\u68c0\u7d22\u5230\u60a8\u6240\u67e5\u627e\u7684\u5730\u533a",Toast.LENGTH_SHORT).show();

					break;
			}
		}
	};
	
	/**
	 * Stores both arrays in the arguments bundle; initViews reads them back under the same keys,
	 * so the keys here and there must match.
	 */
	public static ListMapFragment getInstance(String[] filterKeys,
			String[] filtervalue) {
		ListMapFragment fragment = new ListMapFragment();
		Bundle bundle = new Bundle();
		bundle.putStringArray("filterkey", filterKeys);
		bundle.putStringArray("filtervalue", filtervalue);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initData() {
		super.initData();
		mCache = ResourceCache.getInstance();
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list_map, container,
				false);
		titleView = (BackAndRightTitleView) view.findViewById(R.id.titleView);
		titleView.setLeftImage(R.drawable.selector_close_image);
		titleView.setTitle("\u5730\u56fe");
		// refreshData and getAreaName index filterValue at 7, 8 and 9, so the array given to
		// getInstance needs at least ten entries.
		filterKey = getArguments().getStringArray("filterkey");
		filterValue = getArguments().getStringArray("filtervalue");
		mapView = (MapView) view.findViewById(R.id.bmapView);
		mBaiduMap = mapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		return view;
	}

	@Override
	protected void initWidgetActions() {
		super.initWidgetActions();
		 // Start at the coarse zoom level 5.5 before any region is known.
		 MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(level); 
		 mBaiduMap.setMapStatus(msu);
		 
		 mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			public boolean onMarkerClick(Marker marker) {
				markClickEvent(marker);
				// Returning true consumes the tap, so only the info window from markClickEvent
				// reacts to it.
				return true;
			}
		});

		// Created here and destroyed in onDestroy; getAreaName calls geocode on it, so it must run
		// after this method.
		mGeocoder = GeoCoder.newInstance();
		mGeocoder.setOnGetGeoCodeResultListener(listener);

	}
	
	//匹配省份
	private void getAreaName(){
		// Without a province in entry 7 nothing is geocoded, even when entries 8 and 9 are set.
		if(!TextUtils.isEmpty(filterValue[7])){
			province = getProvince(filterValue[7]);
			// A normalized province gives zoom 7.5; if it equals one of the eight names listed
			// below, the zoom becomes 9.5 instead.
			zoom = 7.5f;
			if(  province.equals("\u5317\u4eac\u5e02")||
					province.equals("\u4e0a\u6d77\u5e02")||
					province.equals("\u91cd\u5e86\u5e02")||
					province.equals("\u5929\u6d25\u5e02")||
					province.equals("\u5317\u4eac")||
					province.equals("\u4e0a\u6d77")||
					province.equals("\u91cd\u5e86")||
					province.equals("\u5929\u6d25")
				)
				zoom = 9.5f;
		}else {
			return;
		}
		// Each finer level overrides the zoom: entry 8 alone gives address = entry 8 and zoom 9.5,
		// while entries 8 and 9 together give their concatenation and zoom 12.5.
		if(!TextUtils.isEmpty(filterValue[8])){
			address = filterValue[8];
			zoom = 9.5f;
			if(!TextUtils.isEmpty(filterValue[9])){
				address += filterValue[9];
				zoom = 12.5f;
			}
		}
		// With no finer address, the province name doubles as the address, so the geocoder still
		// gets a query.
		if(TextUtils.isEmpty(address)){
			address = province;
		}
		Log.d("TAG","############province ="+province+",address="+address);
		// geocode only reports whether the request was sent; the position comes later through
		// listener. A false return falls back to the wide zoom.
		boolean flag = mGeocoder.geocode(new GeoCodeOption().city(province).address(address));
		if(flag){
			hideLoadDialog();
			Log.d("TAG","\u6210\u529f\u4e86");
		}else{
			Log.d("TAG","\u5931\u8d25\u4e86");
			hideLoadDialog();
			locationOption();
		}

	}
	
	/**
	 * Turns certain short region names into longer forms by appending a fixed suffix; every other
	 * input is returned unchanged.
	 */
	private String getProvince(String province) {

		if(province.equals("\u4e0a\u6d77")){
			province += "\u5e02";
		}else if(province.equals("\u5317\u4eac")){
			province += "\u5e02";
		}else if(province.equals("\u5929\u6d25")){
			province += "\u5e02";
		}else if(province.equals("\u91cd\u5e86")){
			province += "\u5e02";
		}else if(province.equals("\u5185\u8499\u53e4")){
			province += "\u81ea\u6cbb\u533a";
		}else if(province.equals("\u65b0\u7586")){
			province += "\u7ef4\u543e\u5c14\u81ea\u6cbb\u533a";
		}else if(province.equals("\u897f\u85cf")){
			province += "\u81ea\u6cbb\u533a";
		}else if(province.equals("\u5b81\u590f")){
			province += "\u56de\u65cf\u81ea\u6cbb\u533a";
		}else if(province.equals("\u5e7f\u897f")){
			province += "\u58ee\u65cf\u81ea\u6cbb\u533a";
		}else if(province.equals("\u9999\u6e2f")){

		}else if(province.equals("\u6fb3\u95e8")){

		}else{

		}
		return province;
	}


	/**
	 * Any result, success or failure, hides the loading dialog and cancels the pending timeout, so
	 * the failure toast does not appear later.
	 */
	OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

		public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
			hideLoadDialog();
			hanlder.removeMessages(HAND_WHAT);
			if (geoCodeResult == null
					|| geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {

				Log.d("TAG", "\u6ca1\u6709\u68c0\u7d22\u5230\u7ed3\u679c");
				locationOption();
			} else {
				Log.d("TAG", "\u68c0\u7d22\u5230\u7684\u7ed3\u679c\uff1a\uff1a"+geoCodeResult.getLocation().latitude+","+geoCodeResult.getLocation().longitude);
				// Centre on the found location at the zoom that getAreaName chose.
				MapStatus mMapStatus = new MapStatus.Builder().target(new LatLng(geoCodeResult.getLocation().latitude,geoCodeResult.getLocation().longitude)).zoom(zoom).build();
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
				mBaiduMap.animateMapStatus(mMapStatusUpdate);

			}
		}

		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {}
	};
	
	
	/**
	 * Changes only the zoom, to level 5.5, and keeps the current centre.
	 */
	private void locationOption() {
		MapStatus mMapStatus = new MapStatus.Builder().zoom(level).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.animateMapStatus(mMapStatusUpdate);

	}

	/**
	 * Renders a Button as the info-window bitmap; the marker must carry the model under key
	 * item_map, as addPoiOverlay sets it, or getExtraInfo and the cast fail.
	 */
	private void markClickEvent(Marker marker) {
		Button button = new Button(getActivity());
		button.setBackgroundResource(R.drawable.infowindow);
		button.setTextColor(Color.WHITE);
		LatLng ll = marker.getPosition();
		final XListDataModel sm = (XListDataModel) marker.getExtraInfo()
				.getSerializable("item_map");
		button.setText(sm.getEntname());
		button.setGravity(Gravity.CENTER_HORIZONTAL);
		button.setPadding(PhoneUtil.dip2px(context, 5),
				PhoneUtil.dip2px(context, 5), PhoneUtil.dip2px(context, 5),
				PhoneUtil.dip2px(context, 10));
		InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {

			public void onInfoWindowClick() {
				startDetail(sm.getEntname(), sm.getEnt_id());
				mBaiduMap.hideInfoWindow();
			}
		};
		// The negative offset lifts the window 15 dp above the marker point.
		mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button),
				ll, -PhoneUtil.dip2px(context, 15), listener);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	private void startDetail(String entName, String entId) {
		Intent intent = new Intent(context, WebContentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("ent_id", entId);
		bundle.putString("entname", entName);
		intent.putExtra("SelectModel", bundle);
		startActivity(intent);
	}

	private void addPoiOverlay(List<XListDataModel> datas) {
		// A null or empty list returns early and leaves the existing markers in place; otherwise
		// all overlays are cleared first.
		if(datas==null||datas.size()==0){
			return;
		}
		removeAllMarker();
		Marker marker = null;
		int i=0;
		// 构建Marker图标
		BitmapDescriptor bdA = BitmapDescriptorFactory
				.fromResource(R.drawable.one_company);
		for (XListDataModel item : datas) {
			// Items without coordinates are skipped; non-numeric strings would make parseDouble
			// throw.
			if(TextUtils.isEmpty(item.getMap_lat())||TextUtils.isEmpty(item.getMap_lng())){
				continue;
			}
			double lat = Double.parseDouble(item.getMap_lat());
			double lng = Double.parseDouble(item.getMap_lng());
			// 定义Maker坐标点
			final LatLng p = new LatLng(lat, lng);
			// 构建MarkerOption，用于在地图上添加Marker
			i++;
			// A latitude or longitude of exactly 0 is treated as having no position.
			if (lat != 0 && lng != 0) {
				marker = (Marker) mBaiduMap.addOverlay(new MarkerOptions()
						.position(p).icon(bdA).zIndex(i));
				Bundle bundle = new Bundle();
				bundle.putSerializable("item_map", item);
				marker.setExtraInfo(bundle);
			}
		}
		// The shared icon is released only after all markers have been added.
		bdA.recycle();
	}

	public void removeAllMarker() {
		mBaiduMap.clear();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onDestroy() {
		// Release the geocoder and the map view; mapView is nulled afterwards, so no later
		// lifecycle call may touch it.
		mGeocoder.destroy();
		mBaiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	protected void refreshData() {
		// All three region entries empty: just zoom out. Otherwise the loading dialog and the
		// ten-second timeout start right after the geocode request is sent.
		if(TextUtils.isEmpty(filterValue[7])
				&& TextUtils.isEmpty(filterValue[8])
				&& TextUtils.isEmpty(filterValue[9]) ){
			locationOption();
		}else{
			getAreaName();
			showLoadDialog();
			hanlder.sendEmptyMessageDelayed(HAND_WHAT,10000);
		}

	}
	@Override
	public void onEvent(IEvent event) {
		super.onEvent(event);
		if(event instanceof ListDataToMapEvent){
			ListDataToMapEvent dataEvent = (ListDataToMapEvent) event;
			// Only non-empty lists replace the markers; an empty one leaves the map as it is.
			if(dataEvent.getList()!=null&&dataEvent.getList().size()>0){
				addPoiOverlay(dataEvent.getList());
			}
		}
	}
}
