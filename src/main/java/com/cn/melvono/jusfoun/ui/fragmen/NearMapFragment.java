/*
 * Shows companies around the user's position both as map markers and as a paged list, filtered by
 * a search key, income ranges, extra criteria and a sort order chosen in a TypeChoiceView panel.
 * Loading starts on the first InitBaiduEvent: a one-shot location fix centers the map, then
 * reloadData sends a map request and a first-page list request. Both requests are built from
 * getParams and told apart in updateView by their mode. Every filter change funnels into
 * reloadData, while pull-to-refresh and load-more go through getListData only. Back-key presses
 * from HomeActivity close the filter panel first, then the list.
 */
package com.cn.melvono.jusfoun.ui.fragmen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.cn.melvono.jusfoun.JusfounBigDataApplication;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.BaseTypeModel;
import com.cn.melvono.jusfoun.service.model.NearMapModel;
import com.cn.melvono.jusfoun.service.model.TypeMoreModel;
import com.cn.melvono.jusfoun.service.model.XListDataModel;
import com.cn.melvono.jusfoun.service.model.XListModel;
import com.cn.melvono.jusfoun.service.net.MapCompanyListHelper;
import com.cn.melvono.jusfoun.service.net.NearMapHelper;
import com.cn.melvono.jusfoun.service.utils.ResourceCache;
import com.cn.melvono.jusfoun.ui.activity.ChoiceIndustryActivity;
import com.cn.melvono.jusfoun.ui.activity.HomeActivity;
import com.cn.melvono.jusfoun.ui.activity.WebContentActivity;
import com.cn.melvono.jusfoun.ui.adapter.XListAdapter;
import com.cn.melvono.jusfoun.ui.event.IEvent;
import com.cn.melvono.jusfoun.ui.event.InitBaiduEvent;
import com.cn.melvono.jusfoun.ui.view.TypeChoiceView;
import com.cn.melvono.jusfoun.ui.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import netlib.model.ErrorModel;
import netlib.net.DataJsonAsyncTask;
import netlib.util.PhoneUtil;

/**
 * 首页"附近": 用户位置周围的企业, 地图标注 + 分页列表, 顶部四个筛选按钮
 */
public class NearMapFragment extends BaseJusfounFragment implements
        HomeActivity.OnKeyBackHideListener, XListView.IXListViewListener {

    /**
     * Request modes passed to dataPool.execute and returned to updateView: MODE_MAP fills the
     * markers, MODE_LIST replaces the list with page 1, and MODE_MORE appends the next page.
     */
    private static final int MODE_MAP = 0;
    private static final int MODE_LIST = 1;
    private static final int MODE_MORE = 2;
    /**
     * Page size assumed when the server's total is turned into a page count at the end of
     * updateView.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Request code for the industry picker, matched in onActivityResult.
     */
    private static final int CHOICE_INDUSTRY = 1;
    /**
     * The zoom that initMap sets on the user's point, and the threshold that typeClick compares
     * the current zoom against.
     */
    private static final float NEAR_ZOOM = 15f;
    /**
     * TypeChoiceView 只在 mapType 为 4 时允许选排序的最后一项(按距离)
     */
    private static final int MAP_TYPE_NEAR = 4;

    private MapView mapView;
    private BaiduMap mBaiduMap;
    private XListView nearListView;
    private TypeChoiceView typeChoiceView;
    private TextView allCompanyText;
    private TextView packUpText;
    private XListAdapter adapter;
    private NearMapHelper mapHelper;
    private MapCompanyListHelper listHelper;
    private LocationClient locationClient;

    /**
     * Set when an InitBaiduEvent is acted on and cleared when the map request fails, so only the
     * first event after start, or the first after a failure, triggers a load.
     */
    private boolean isInitMap;
    /**
     * Center point sent as lat and lng. It is set by initMap, so getParams must not run before
     * initMap has.
     */
    private LatLng myPoint;
    /**
     * Last list page loaded successfully. Only updateView advances it, so a failed load-more
     * retries the same page.
     */
    private int pageNum = 1;
    private int currentTab;

    private List<BaseTypeModel> incomeList;
    private List<BaseTypeModel> sortList;
    /**
     * Criteria that getParams reads for asset value, founder, financing, merger, listing and the
     * four industry levels.
     */
    private TypeMoreModel moreModel = new TypeMoreModel();
    /**
     * These filter strings start empty and go into the request as they stand until a panel sets
     * them; sortChoiceId only remembers the highlighted sort row and is never sent.
     */
    private String searchKey = "";
    private String incomeValue = "";
    private String sortValue = "";
    private String sortChoiceId = "";

    /**
     * Registers this fragment as HomeActivity's back-key listener; the cast means it can only be
     * attached to a HomeActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((HomeActivity) activity).setKeyBackHideListener(this);
    }

    @Override
    protected void initData() {
        // Runs first so that dataPool and dataServiceHelper exist before any request is made.
        super.initData();
        mapHelper = new NearMapHelper(context);
        listHelper = new MapCompanyListHelper(context);
        incomeList = getTypeList(R.array.income_tag, R.array.income_value);
        sortList = getTypeList(R.array.sort_tag, R.array.sort_value);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearmap, container, false);
        mapView = (MapView) view.findViewById(R.id.bmapView);
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        nearListView = (XListView) view.findViewById(R.id.near_listView);
        typeChoiceView = (TypeChoiceView) view.findViewById(R.id.typeChoiceView);
        allCompanyText = (TextView) view.findViewById(R.id.currentAll_Company);
        packUpText = (TextView) view.findViewById(R.id.packUp_ListView);
        view.findViewById(R.id.typeBut1).setOnClickListener(typeClick);
        view.findViewById(R.id.typeBut2).setOnClickListener(typeClick);
        view.findViewById(R.id.typeBut3).setOnClickListener(typeClick);
        view.findViewById(R.id.typeBut4).setOnClickListener(typeClick);
        view.findViewById(R.id.all_company_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListView(nearListView.getVisibility() != View.VISIBLE);
            }
        });
        return view;
    }

    @Override
    protected void initWidgetActions() {
        super.initWidgetActions();
        adapter = new XListAdapter(context);
        nearListView.setAdapter(adapter);
        // Load-more stays off until updateView finds more pages than pageNum.
        nearListView.setPullLoadEnable(false);
        nearListView.setXListViewListener(this);
        nearListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only rows tagged with an XListAdapter.ViewHolder open a detail page; all other
                // rows are ignored.
                if (view.getTag() instanceof XListAdapter.ViewHolder) {
                    XListDataModel model = ((XListAdapter.ViewHolder) view.getTag()).xmodel;
                    startDetail(model.getEntname(), model.getEnt_id());
                }
            }
        });
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(Marker marker) {
                markClickEvent(marker);
                return true;
            }
        });
        typeChoiceView.setOnItemClickListener(new TypeChoiceView.OnItemClickListener() {
            @Override
            public void choice(TypeMoreModel typemoremodel, String key, String value,
                               String sort, String choiceId) {
                // The branches depend on currentTab. Income rows are only toggled here and are
                // committed later through choiceParams, while any other tab that sends a choiceId
                // is treated as a sort pick.
                if (choiceId == null) {
                    // 关键字确定
                    searchKey = key;
                    reloadData();
                } else if (currentTab == 1) {
                    // 多选: 再次 refresh 切换这一项的选中状态, 点确定才提交
                    typeChoiceView.refresh(incomeList, choiceId,
                            TypeChoiceView.LIST_MORE_SELECT_TYPE, 1);
                } else {
                    // sortChoiceId is kept so that the next time the sort panel opens, it
                    // highlights this row.
                    sortValue = sort;
                    sortChoiceId = choiceId;
                    typeChoiceView.setGone();
                    reloadData();
                }
            }

            @Override
            public void choiceParams(String value) {
                // Collapses repeated separators and trims one separator at each end: "1;;2;"
                // becomes "1;2;" and then "1;2", and ";3" becomes "3".
                incomeValue = value.replaceAll(";+", ";").replaceAll("^;|;$", "");
                reloadData();
            }

            @Override
            public void cancel() {
                typeChoiceView.setGone();
            }

            @Override
            public void choiceIndustry() {
                // The picked industries come back in onActivityResult and are handed to the panel,
                // not straight into the filters.
                startActivityForResult(new Intent(context, ChoiceIndustryActivity.class),
                        CHOICE_INDUSTRY);
            }

            @Override
            public void moreChoice(TypeMoreModel model, String currentkey,
                                   String currentIncomeValue, String currentSortValue) {
                // The model from the panel becomes the committed one, and getParams reads it
                // during the reload below.
                moreModel = model;
                typeChoiceView.setGone();
                reloadData();
            }

            @Override
            public void reset(boolean isReset) {
                // A fresh TypeMoreModel drops every extra criterion; the isReset flag is not
                // consulted.
                moreModel = new TypeMoreModel();
                reloadData();
            }
        });
    }

    /**
     * Pairs the i-th label with the i-th value and uses i as the id. For example, labels {A, B}
     * and values {x, y} give ("0", A, x) and ("1", B, y). The value array must be at least as long
     * as the label array.
     */
    private List<BaseTypeModel> getTypeList(int tagRes, int valueRes) {
        String[] tags = getResources().getStringArray(tagRes);
        String[] values = getResources().getStringArray(valueRes);
        List<BaseTypeModel> list = new ArrayList<BaseTypeModel>();
        for (int i = 0; i < tags.length; i++) {
            list.add(new BaseTypeModel(String.valueOf(i), tags[i], values[i]));
        }
        return list;
    }

    private View.OnClickListener typeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any id other than the first three buttons maps to 3, the sort tab.
            int index = v.getId() == R.id.typeBut1 ? 0 : v.getId() == R.id.typeBut2 ? 1
                    : v.getId() == R.id.typeBut3 ? 2 : 3;
            // 再点一次同一个按钮收起筛选框
            if (!typeChoiceView.isGone() && currentTab == index) {
                typeChoiceView.setGone();
                return;
            }
            currentTab = index;
            if (index == 0) {
                typeChoiceView.refresh(null, null, TypeChoiceView.SEARCH_TYPE, 0);
            } else if (index == 1) {
                typeChoiceView.refresh(incomeList, "", TypeChoiceView.LIST_MORE_SELECT_TYPE, 1);
            } else if (index == 2) {
                // 面板改的是副本, 点确定后才换成 moreModel
                typeChoiceView.refresh(moreModel.copy(), TypeChoiceView.OTHER_TYPE, 2);
            } else {
                // Right after initMap the zoom is 15, so MAP_TYPE_NEAR (4) is passed; after the
                // user zooms out to 12, 0 is passed.
                typeChoiceView.setMapType(mBaiduMap.getMapStatus().zoom >= NEAR_ZOOM
                        ? MAP_TYPE_NEAR : 0);
                typeChoiceView.refresh(sortList, sortChoiceId,
                        TypeChoiceView.LIST_SINGLE_SELECT_TYPE, 3);
            }
        }
    };

    /**
     * 定位一次: 取到的位置存入 ResourceCache, 然后按位置加载
     */
    private void startLocation() {
        // Coordinates are requested in bd09ll, the system the Baidu map itself uses, so the fix
        // can be placed on the map unchanged.
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        locationClient = new LocationClient(context);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping inside the callback makes this a single fix.
                locationClient.stop();
                // Only GPS and network fixes replace the cached location. Any other result leaves
                // the cache as it was, and initMap then uses an older cached location or the map's
                // center.
                if (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    ResourceCache.getInstance().setLocationData(location);
                }
                // The map is centered before reloadData so that getParams reads the new myPoint.
                initMap();
                reloadData();
            }
        });
        locationClient.start();
    }

    /**
     * 地图移到用户位置(没有定位时用地图当前中心)
     */
    private void initMap() {
        // Reads the cache rather than a fix passed in, so a retry from onEvent reuses the last
        // good location.
        BDLocation location = ResourceCache.getInstance().getLocationData();
        if (location != null) {
            myPoint = new LatLng(location.getLatitude(), location.getLongitude());
        } else {
            myPoint = mBaiduMap.getMapStatus().target;
        }
        MapStatus status = new MapStatus.Builder().target(myPoint).zoom(NEAR_ZOOM).build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
    }

    private HashMap<String, String> getParams() {
        // The map and list requests share these parameters, so both always reflect the same
        // filters and point.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", JusfounBigDataApplication.getUserInfo().getUserid());
        map.put("lat", String.valueOf(myPoint.latitude));
        map.put("lng", String.valueOf(myPoint.longitude));
        map.put("searchkey", searchKey);
        map.put("incomemoney", incomeValue);
        map.put("totalmoney", moreModel.getAssetValue());
        map.put("legalname", moreModel.getFounder());
        map.put("financing", String.valueOf(moreModel.getFinancing()));
        map.put("merger", String.valueOf(moreModel.getMerger()));
        map.put("onthemarket", String.valueOf(moreModel.getOnTheMarket()));
        map.put("industryone", moreModel.getOneindustry());
        map.put("industrytwo", moreModel.getTwoindustry());
        map.put("industrythree", moreModel.getThreeindustry());
        map.put("industryfour", moreModel.getFourindustry());
        map.put("sort", sortValue);
        return map;
    }

    /**
     * 按当前条件重新加载地图标注和列表第一页
     */
    private void reloadData() {
        // Both helpers are updated before their tasks are created, and each task carries its mode
        // so that updateView can route the answer.
        mapHelper.update(getParams());
        asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, mapHelper);
        dataPool.execute(asyncTask, MODE_MAP);
        // The list reload always starts at page 1 in MODE_LIST, which replaces the rows rather
        // than appending to them.
        getListData(1, MODE_LIST);
        // Whichever of the two responses arrives first closes this dialog through the base
        // updateView.
        showLoadDialog();
    }

    private void getListData(int page, int mode) {
        // The page number goes to the helper along with the same parameters as the map; only the
        // mode decides whether rows are replaced or appended.
        listHelper.update(getParams(), page);
        asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, listHelper);
        dataPool.execute(asyncTask, mode);
    }

    @Override
    protected void updateView(Object object, int mode) {
        super.updateView(object, mode);
        if (mode == MODE_MAP) {
            // ErrorModel is tested first, so the cast runs only on a real NearMapModel; a non-zero
            // result also counts as failure.
            if (object instanceof ErrorModel || ((NearMapModel) object).getResult() != 0) {
                // 下次切到本页时重试
                isInitMap = false;
                allCompanyText.setText(R.string.register_login_neterror);
                return;
            }
            NearMapModel model = (NearMapModel) object;
            allCompanyText.setText(getString(R.string.find_for_you, String.valueOf(model.getTotal())));
            addPoiOverlay(model.getData());
            return;
        }
        // Both indicators are stopped whatever the mode, since the response may come from either
        // refresh or load-more.
        nearListView.stopRefresh();
        nearListView.stopLoadMore();
        if (object instanceof ErrorModel || ((XListModel) object).getResult() != 0) {
            Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_SHORT).show();
            return;
        }
        XListModel model = (XListModel) object;
        // Null data becomes an empty list, so a page-1 response still clears the old rows.
        List<XListDataModel> data = model.getData() == null
                ? new ArrayList<XListDataModel>() : model.getData();
        if (mode == MODE_LIST) {
            pageNum = 1;
            adapter.refresh(data);
        } else {
            pageNum++;
            adapter.addData(data);
        }
        // This is the ceiling of total / 20. A total of 45 gives 3 pages, so load-more stays on
        // after pages 1 and 2 and turns off at page 3. A total of 20 gives 1 page and a total of 0
        // gives 0, and both turn load-more off at once.
        nearListView.setPullLoadEnable(pageNum < (model.getTotal() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    private void addPoiOverlay(List<XListDataModel> datas) {
        // Clears the previous load's overlays before drawing; a null list leaves the map empty.
        mBaiduMap.clear();
        if (datas == null) {
            return;
        }
        BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.one_company);
        int i = 0;
        for (XListDataModel item : datas) {
            // Items lacking either coordinate are skipped rather than placed.
            if (TextUtils.isEmpty(item.getMap_lat()) || TextUtils.isEmpty(item.getMap_lng())) {
                continue;
            }
            LatLng p = new LatLng(Double.parseDouble(item.getMap_lat()),
                    Double.parseDouble(item.getMap_lng()));
            Marker marker = (Marker) mBaiduMap.addOverlay(new MarkerOptions()
                    .position(p).icon(bdA).zIndex(++i));
            Bundle bundle = new Bundle();
            // The item travels with the marker so that markClickEvent can read it back.
            bundle.putSerializable("item_map", item);
            marker.setExtraInfo(bundle);
        }
        bdA.recycle();
    }

    private void markClickEvent(Marker marker) {
        // A Button is built only so it can be rendered into a bitmap for the info window.
        Button button = new Button(getActivity());
        button.setBackgroundResource(R.drawable.infowindow);
        button.setTextColor(Color.WHITE);
        // Every marker placed by addPoiOverlay carries an item_map extra, so the cast holds for
        // those markers.
        final XListDataModel sm = (XListDataModel) marker.getExtraInfo()
                .getSerializable("item_map");
        button.setText(sm.getEntname());
        button.setGravity(Gravity.CENTER_HORIZONTAL);
        button.setPadding(PhoneUtil.dip2px(context, 5), PhoneUtil.dip2px(context, 5),
                PhoneUtil.dip2px(context, 5), PhoneUtil.dip2px(context, 10));
        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
            public void onInfoWindowClick() {
                // Opens the detail page and then hides the window, so returning to the map shows
                // no stale window.
                startDetail(sm.getEntname(), sm.getEnt_id());
                mBaiduMap.hideInfoWindow();
            }
        };
        mBaiduMap.showInfoWindow(new InfoWindow(BitmapDescriptorFactory.fromView(button),
                marker.getPosition(), -PhoneUtil.dip2px(context, 15), listener));
    }

    private void startDetail(String entName, String entId) {
        Intent intent = new Intent(context, WebContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ent_id", entId);
        bundle.putString("entname", entName);
        intent.putExtra("SelectModel", bundle);
        startActivity(intent);
    }

    private void showListView(boolean show) {
        nearListView.setVisibility(show ? View.VISIBLE : View.GONE);
        packUpText.setText(show ? "收起列表" : "查看列表");
    }

    @Override
    public void hideListView() {
        // The first back press closes an open filter panel; only when no panel is open does it
        // hide the list.
        if (!typeChoiceView.isGone()) {
            typeChoiceView.setGone();
        } else {
            showListView(false);
        }
    }

    @Override
    public boolean isAlreadyHideListView() {
        // 只在"附近"页显示时拦截返回键
        return HomeActivity.CLICKNUMBER != 1
                || (nearListView.getVisibility() != View.VISIBLE && typeChoiceView.isGone());
    }

    @Override
    public void onRefresh() {
        getListData(1, MODE_LIST);
    }

    @Override
    public void onLoadMore() {
        getListData(pageNum + 1, MODE_MORE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOICE_INDUSTRY && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getBundleExtra(ChoiceIndustryActivity.BACKUP);
            typeChoiceView.setIndustry(
                    new String[]{bundle.getString("nameone"), bundle.getString("nametwo"),
                            bundle.getString("nameth"), bundle.getString("namefour")},
                    new String[]{bundle.getString("idone"), bundle.getString("idtwo"),
                            bundle.getString("idth"), bundle.getString("idfour")});
        }
    }

    @Override
    public void onEvent(IEvent event) {
        super.onEvent(event);
        // 每次切到本页都会收到, 第一次先定位再加载, 上次加载失败后按已有位置重新加载
        if (event instanceof InitBaiduEvent && !isInitMap) {
            isInitMap = true;
            // locationClient is null only before the first location run; later retries reuse the
            // cached location or the map center without locating again.
            if (locationClient == null) {
                startLocation();
                return;
            }
            initMap();
            reloadData();
        }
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
        // Stops a location request that may still be pending when the fragment goes away.
        if (locationClient != null) {
            locationClient.stop();
        }
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }
}
