// Stand-in for the outside Baidu map SDK: own code, written from the app's calls; not the vendor's code.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Not a real geocoder: looks the names up in a small table of Chinese cities and provinces
 * (a province answers with its capital) and answers through the listener on the main thread.
 * The address is tried before the city, each against the cities first.
 */
public class GeoCoder {

	private static final String[] PLACES = {
			"北京 39.9042 116.4074", "上海 31.2304 121.4737", "天津 39.3434 117.3616",
			"重庆 29.5630 106.5516", "广州 23.1291 113.2644", "深圳 22.5431 114.0579",
			"杭州 30.2741 120.1551", "南京 32.0603 118.7969", "苏州 31.2990 120.5853",
			"成都 30.5728 104.0668", "武汉 30.5928 114.3055", "济南 36.6512 117.1201",
			"青岛 36.0671 120.3826", "郑州 34.7466 113.6254", "石家庄 38.0428 114.5149",
			"长沙 28.2282 112.9388", "福州 26.0745 119.2965", "厦门 24.4798 118.0894",
			"合肥 31.8206 117.2272", "南昌 28.6820 115.8579", "西安 34.3416 108.9398",
			"太原 37.8706 112.5489", "沈阳 41.8057 123.4315", "大连 38.9140 121.6147",
			"长春 43.8171 125.3235", "哈尔滨 45.8038 126.5350", "昆明 24.8801 102.8329",
			"贵阳 26.6470 106.6302", "南宁 22.8170 108.3665", "海口 20.0440 110.1999",
			"兰州 36.0611 103.8343", "西宁 36.6171 101.7782", "银川 38.4872 106.2309",
			"乌鲁木齐 43.8256 87.6168", "拉萨 29.6520 91.1721", "呼和浩特 40.8424 111.7500",
			"香港 22.3193 114.1694", "澳门 22.1987 113.5439", "台北 25.0330 121.5654",
			"广东 23.1291 113.2644", "浙江 30.2741 120.1551", "江苏 32.0603 118.7969",
			"四川 30.5728 104.0668", "湖北 30.5928 114.3055", "山东 36.6512 117.1201",
			"河南 34.7466 113.6254", "河北 38.0428 114.5149", "湖南 28.2282 112.9388",
			"福建 26.0745 119.2965", "安徽 31.8206 117.2272", "江西 28.6820 115.8579",
			"陕西 34.3416 108.9398", "山西 37.8706 112.5489", "辽宁 41.8057 123.4315",
			"吉林 43.8171 125.3235", "黑龙江 45.8038 126.5350", "云南 24.8801 102.8329",
			"贵州 26.6470 106.6302", "广西 22.8170 108.3665", "海南 20.0440 110.1999",
			"甘肃 36.0611 103.8343", "青海 36.6171 101.7782", "宁夏 38.4872 106.2309",
			"新疆 43.8256 87.6168", "西藏 29.6520 91.1721", "内蒙古 40.8424 111.7500",
			"台湾 25.0330 121.5654" };

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Always sends the request: returns true and answers later. */
	public boolean geocode(GeoCodeOption option) {
		final GeoCodeResult result = new GeoCodeResult();
		result.location = find(option.address);
		if (result.location == null) {
			result.location = find(option.city);
		}
		result.error = result.location == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND
				: SearchResult.ERRORNO.NO_ERROR;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	/** Releases the geocoder: answers still pending reach no listener. */
	public void destroy() {
		listener = null;
	}

	private static LatLng find(String name) {
		if (name == null) {
			return null;
		}
		// The first table entry found in the name wins, so "广东省深圳市南山区" gives the centre of 深圳
		// (listed before 广东), not a point in that district as Baidu's geocoder would.
		for (String place : PLACES) {
			String[] parts = place.split(" ");
			if (name.contains(parts[0])) {
				return new LatLng(Double.parseDouble(parts[1]), Double.parseDouble(parts[2]));
			}
		}
		return null;
	}
}
