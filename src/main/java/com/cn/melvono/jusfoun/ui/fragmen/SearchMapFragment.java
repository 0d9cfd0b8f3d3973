/*
 * Shows search results as markers on a map view and opens a company's detail page from a marker's
 * info window. initViews sets up the map, initWidgetActions sets the zoom and the marker-click
 * handler, and the lifecycle overrides forward resume, pause and destroy to the MapView. Results
 * arrive only through onEvent, as a SearchListDataEvent like the one SearchListFragment posts.
 * addPoiOverlay then clears the map and adds a marker for each item with usable coordinates, and
 * each marker carries its item in an extra-info bundle. A marker click reads that item back and
 * shows a button-styled info window; clicking the window starts WebContentActivity.
 */
package com.cn.melvono.jusfoun.ui.fragmen;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.SearchListDataModel;
import com.cn.melvono.jusfoun.service.utils.ResourceCache;
import com.cn.melvono.jusfoun.ui.activity.WebContentActivity;
import com.cn.melvono.jusfoun.ui.event.IEvent;
import com.cn.melvono.jusfoun.ui.event.SearchListDataEvent;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;

import java.util.List;

import netlib.util.PhoneUtil;

public class SearchMapFragment extends BaseJusfounFragment {
    private MapView mapView;
    private BackAndRightTitleView titleView;
    private ResourceCache mCache;
    private InfoWindow mInfoWindow;
    /**
     * Zoom level used both for the first map status and for the animated status in locationOption.
     */
    private float level = 5.5f;
    public BaiduMap mBaiduMap;

    @Override
    protected void initData() {
        super.initData();
        mCache = ResourceCache.getInstance();
    }

    public static SearchMapFragment getInstance(String searchKey) {
        SearchMapFragment searchMapFragment = new SearchMapFragment();
        Bundle bundle = new Bundle();
        Log.d("TAG", "searchkey" + searchKey);
        bundle.putString("searchkey", searchKey);
        searchMapFragment.setArguments(bundle);
        return searchMapFragment;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searchmap, container, false);
        titleView = (BackAndRightTitleView) view.findViewById(R.id.titleView);
        titleView.setLeftImage(R.drawable.selector_close_image);
        titleView.setTitle(getArguments().getString("searchkey"));
        mapView = (MapView) view.findViewById(R.id.bmapView);
        // mBaiduMap is taken from the view here, so every later map call needs initViews to have
        // run.
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        super.initWidgetActions();
        // Sets the zoom at once; locationOption then animates to a status with the same zoom.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(level);
        mBaiduMap.setMapStatus(msu);
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            public boolean onMarkerClick(Marker marker) {

                markClickEvent(marker);
                return true;
            }
        });
        locationOption();

    }

    private void locationOption() {
        MapStatus mMapStatus;
        MapStatusUpdate mMapStatusUpdate;
        // Builds a status that sets only the zoom level and animates the map to it.
        mMapStatus = new MapStatus.Builder().zoom(level).build();
        mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.animateMapStatus(mMapStatusUpdate);

    }

    private void markClickEvent(Marker marker) {
        Button button = new Button(getActivity());
        button.setBackgroundResource(R.drawable.infowindow);
        button.setTextColor(Color.WHITE);
        LatLng ll = marker.getPosition();
        // Every marker added by addPoiOverlay carries its item under "item_map", which is read
        // back here for the label and the detail page.
        final SearchListDataModel item = (SearchListDataModel) marker
                .getExtraInfo().getSerializable("item_map");
        button.setText(item.getEntoriginalname());
        button.setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding is 5 dp on the left, top and right and 10 dp at the bottom, each converted to
        // pixels.
        button.setPadding(PhoneUtil.dip2px(context, 5), PhoneUtil.dip2px(
                context, 5), PhoneUtil.dip2px(context, 5), PhoneUtil.dip2px(
                context, 10));

        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {

            public void onInfoWindowClick() {
                startDetail(item.getEntoriginalname(), item.getEnt_id());
                // The window is hidden after the detail screen is started.
                mBaiduMap.hideInfoWindow();

            }
        };
        // The button is drawn to a bitmap and anchored at the marker's point, with a y offset of
        // minus 15 dp converted to pixels.
        mInfoWindow = new InfoWindow(
                BitmapDescriptorFactory.fromView(button), ll,
                -PhoneUtil.dip2px(context, 15), listener);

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

    private void addPoiOverlay(List<SearchListDataModel> poiList) {
        // Null or empty lists return before the map is cleared, so the old markers stay.
        if (poiList == null)
            return;
        if (poiList.size() == 0)
            return;
        // Clears the map, so each event replaces the previous markers instead of adding to them.
        removeAllMarker();
        Marker marker = null;
        // The z-index counter grows for every item with both coordinate strings present, even when
        // the item is then skipped as zero, so z-values can have gaps.
        int zInt = 0;
        BitmapDescriptor bdA = BitmapDescriptorFactory
                .fromResource(R.drawable.one_company);
        for (SearchListDataModel item : poiList) {
            if (!TextUtils.isEmpty(item.getMap_lat()) && !TextUtils.isEmpty(item.getMap_lng())) {
                double lat = Double.parseDouble(item.getMap_lat());
                double lng = Double.parseDouble(item.getMap_lng());
                LatLng p = new LatLng(lat, lng);
                zInt++;
                // A point is drawn only when neither coordinate is exactly zero; for example, lat
                // 39.9 with lng 0 gets no marker.
                if(lat!=0.0&&lng!=0.0){
                    marker = (Marker) mBaiduMap.addOverlay(new MarkerOptions()
                            .position(p).icon(bdA).zIndex(zInt));

                    // Bundle对象用于marker传递信息到onMarkerClick
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item_map", item);
                    marker.setExtraInfo(bundle);
                }
            }
        }
        // The one descriptor is shared by all markers from this loop and released after it.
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
        // Turns off the map's location layer, then destroys the MapView and drops the reference
        // before the base teardown.
        mBaiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    @Override
    public void onEvent(IEvent event) {
        super.onEvent(event);
        if (event instanceof SearchListDataEvent) {
            SearchListDataEvent dataEvent = (SearchListDataEvent) event;
            // Null or empty lists are ignored, so the last markers stay on the map.
            if (dataEvent.getList() != null && dataEvent.getList().size() > 0) {
                addPoiOverlay(dataEvent.getList());
            }
        }
    }
}
