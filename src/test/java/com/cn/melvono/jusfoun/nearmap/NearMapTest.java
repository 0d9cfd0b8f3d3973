/*
 * Drives the near-map tab of HomeActivity under Robolectric. openNearTab logs TEST01 in, clears
 * ResourceCache, optionally sets the LocationClient.POSITION system property, builds the activity
 * and selects the tab. Tests read the outcome two ways: markers from the BaiduMap and rows from
 * the near ListView, both reduced to ent_id lists. They also drive the TypeChoiceView panels
 * opened by typeBut1 to typeBut4. The controller field keeps the activity so closeHome can tear it
 * down and clear the property after each test, since both the property and the cache are
 * process-wide.
 */
package com.cn.melvono.jusfoun.nearmap;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.cn.melvono.jusfoun.AppTestSupport;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.XListDataModel;
import com.cn.melvono.jusfoun.service.utils.ResourceCache;
import com.cn.melvono.jusfoun.ui.activity.ChoiceIndustryActivity;
import com.cn.melvono.jusfoun.ui.activity.HomeActivity;
import com.cn.melvono.jusfoun.ui.activity.MultipleChoiceActivity;
import com.cn.melvono.jusfoun.ui.activity.WebContentActivity;
import com.cn.melvono.jusfoun.ui.view.TypeChoiceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home's second tab: nearby companies on the map and in the list, the filter bar, the detail.
 * The location stand-in reports the position of its setting; without one the map's own centre
 * (Beijing in the stand-in) is the point sent.
 */
@RunWith(RobolectricTestRunner.class)
public class NearMapTest extends AppTestSupport {

    /**
     * Set by openNearTab; null when a test never opened the tab, which closeHome checks.
     */
    private ActivityController<HomeActivity> controller;

    @After
    public void closeHome() {
        // System properties outlive the test, so the position is cleared even when the test
        // failed.
        System.clearProperty(LocationClient.POSITION);
        if (controller != null) {
            // Takes the activity through pause, stop and destroy in that order, as the framework
            // would.
            controller.pause().stop().destroy();
        }
    }

    /** Opens the tab with the phone at `position` ("lat,lng"), or where no position is found. */
    private HomeActivity openNearTab(String position) {
        storeUser(TEST01);
        // Clears ResourceCache so that a location saved by an earlier test is not reused.
        ResourceCache.getInstance().clear();
        if (position != null) {
            // The property is set before setup() builds the activity, so the position is in place
            // when it starts.
            System.setProperty(LocationClient.POSITION, position);
        }
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        // Selecting the near-map radio button is what loads the tab; settle inside select lets
        // that load finish.
        select(controller.get(), R.id.home_near_map);
        return controller.get();
    }

    private static BDLocation at(double lat, double lng) {
        // Builds a location with only latitude and longitude set, for seeding ResourceCache.
        BDLocation location = new BDLocation();
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    private static void select(HomeActivity home, int tab) {
        ((RadioButton) home.findViewById(tab)).setChecked(true);
        settle();
    }

    private static BaiduMap map(HomeActivity home) {
        return ((MapView) home.findViewById(R.id.bmapView)).getMap();
    }

    private static ListView list(HomeActivity home) {
        return (ListView) home.findViewById(R.id.near_listView);
    }

    private static TypeChoiceView filters(HomeActivity home) {
        return (TypeChoiceView) home.findViewById(R.id.typeChoiceView);
    }

    /** ent_ids of the list rows, in order. */
    private static List<String> rows(HomeActivity home) {
        List<String> ids = new ArrayList<String>();
        ListView list = list(home);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Skips adapter entries that are not XListDataModel, including null ones, so the ids
            // match the data rows.
            if (item instanceof XListDataModel) {
                ids.add(((XListDataModel) item).getEnt_id());
            }
        }
        return ids;
    }

    private static List<String> markers(HomeActivity home) {
        List<String> ids = new ArrayList<String>();
        for (Marker marker : map(home).getMarkers()) {
            // Each marker carries its company model in its extra-info bundle under item_map.
            ids.add(((XListDataModel) marker.getExtraInfo().getSerializable("item_map")).getEnt_id());
        }
        return ids;
    }

    private static String text(HomeActivity home, int id) {
        return text(home.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void tap(ListView list, int position) {
        // getChildAt(position) matches the adapter position only while the list is scrolled to the
        // top; the position doubles as the id.
        list.performItemClick(list.getChildAt(position), position, position);
        settle();
    }

    private static void back(HomeActivity home) {
        // A down then up pair, like a real back press, sent through the activity's key dispatch.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabCentresOnTheUserAndLoadsTheNearbyCompaniesAsMarkers() {
        // The position is given as lat,lng; the map must centre on it at zoom 15.
        HomeActivity home = openNearTab("31.2321,121.464");
        BaiduMap map = map(home);
        assertEquals(31.2321, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(121.464, map.getMapStatus().target.longitude, 1e-9);
        assertEquals(15f, map.getMapStatus().zoom, 0f);
        List<String> markers = markers(home);
        // All 27 nearby companies come back as markers, the first being E1027, and the list starts
        // with the same company.
        assertEquals(27, markers.size());
        assertEquals("E1027", markers.get(0));
        assertEquals("为您找到27家企业", text(home, R.id.currentAll_Company));
        assertEquals("E1027", rows(home).get(0));
        ListView list = list(home);
        // Adapter position 1 is the first data row after the header; its distance is shown in km
        // with one decimal.
        assertEquals("1.9km", text(list.getAdapter().getView(1, null, list), R.id.distanceTextView));
        // The location found is also stored in ResourceCache.
        assertEquals(31.2321, ResourceCache.getInstance().getLocationData().getLatitude(), 1e-9);
    }

    @Test
    public void listShowsDistancesLoadsMoreAndBackHidesItBeforeLeavingHome() {
        // Without a position the map's own centre is sent, which changes the first company and its
        // distance.
        HomeActivity home = openNearTab(null);
        ListView list = list(home);
        // Tapping the count bar opens the list, and the toggle text switches.
        click(home.findViewById(R.id.all_company_layout));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("收起列表", text(home, R.id.packUp_ListView));
        assertEquals(20, rows(home).size());
        assertEquals("E1025", rows(home).get(0));
        assertEquals("4.0km", text(list.getAdapter().getView(1, null, list), R.id.distanceTextView));

        View more = list.findViewById(R.id.xlistview_footer_content);
        click(more);
        // 27 distinct ids after load more mean the second page added the remaining seven without
        // repeats; the footer then hides.
        assertEquals(27, new HashSet<String>(rows(home)).size());
        assertEquals(View.GONE, more.getVisibility());

        // Back first closes an open filter panel, then the list, and only then reaches the
        // activity, which stays alive until that point.
        click(home.findViewById(R.id.typeBut2));
        back(home);
        assertTrue(filters(home).isGone());
        assertEquals(View.VISIBLE, list.getVisibility());
        back(home);
        assertEquals(View.GONE, list.getVisibility());
        assertFalse(home.isFinishing());

        click(home.findViewById(R.id.all_company_layout));
        // After moving to another tab with the list open, back no longer closes the list but
        // finishes the activity.
        select(home, R.id.home_big_data);
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void keywordIncomeAndSortReloadMarkersAndList() {
        HomeActivity home = openNearTab(null);
        TypeChoiceView filters = filters(home);
        click(home.findViewById(R.id.typeBut1));
        // A keyword with no match gives a count of 0, no markers and no rows.
        filters.searchKey.setText("没有这家");
        click(filters.findViewById(R.id.searchOk));
        assertEquals("为您找到0家企业", text(home, R.id.currentAll_Company));
        assertTrue(markers(home).isEmpty());
        assertTrue(rows(home).isEmpty());

        // 未点确定就收起的行业选择不参与筛选
        click(home.findViewById(R.id.typeBut3));
        // The industry is picked in ChoiceIndustryActivity, and its result is handed back with
        // receiveResult, as the framework would deliver it.
        click(filters.findViewById(R.id.belongto_Industry));
        ChoiceIndustryActivity industry = next(home, ChoiceIndustryActivity.class);
        tap((ListView) industry.findViewById(R.id.industry), 7);
        tap((ListView) industry.findViewById(R.id.industry), 0);
        shadowOf(home).receiveResult(industry.getIntent(), shadowOf(industry).getResultCode(),
                shadowOf(industry).getResultIntent());
        settle();
        back(home);
        assertTrue(filters.isGone());
        click(home.findViewById(R.id.typeBut1));
        filters.searchKey.setText("科技");
        click(filters.findViewById(R.id.searchOk));
        // Only the keyword applies, so 21 companies remain; the industry picked without submitting
        // is ignored.
        assertEquals(21, markers(home).size());

        click(home.findViewById(R.id.typeBut2));
        ListView choices = (ListView) filters.findViewById(R.id.listView);
        // Options 3 and 4 are picked, then 3 is dropped and picked again, so the submitted choice
        // is 3 and 4 together.
        tap(choices, 3);
        tap(choices, 4);
        // 取消一项而另一项仍选中: "不限"不画成选中
        tap(choices, 3);
        assertEquals(home.getResources().getColor(R.color.type_item_text),
                ((TextView) choices.getChildAt(0).findViewById(R.id.title)).getCurrentTextColor());
        tap(choices, 3);
        click(filters.findViewById(R.id.submit_list));
        assertTrue(filters.isGone());
        // The keyword stays in force, so the five markers meet both filters; sets are compared
        // because marker order is not under test.
        assertEquals(new HashSet<String>(Arrays.asList("E1002", "E1011", "E1016", "E1024", "E1025")),
                new HashSet<String>(markers(home)));

        click(home.findViewById(R.id.typeBut4));
        // The sort panel reorders the rows without changing which companies are shown; five
        // markers remain.
        tap(choices, 0);
        assertEquals(Arrays.asList("E1011", "E1016", "E1002", "E1024", "E1025"), rows(home));
        click(home.findViewById(R.id.typeBut4));
        tap(choices, 3);
        assertEquals("E1025", rows(home).get(0));
        assertEquals("E1011", rows(home).get(4));
        assertEquals(5, markers(home).size());
    }

    @Test
    public void morePanelFiltersByFounderFlagsIndustryAndAssets() {
        HomeActivity home = openNearTab(null);
        TypeChoiceView filters = filters(home);
        click(home.findViewById(R.id.typeBut3));
        // A founder name plus an industry returned from ChoiceIndustryActivity narrows the result
        // to one company.
        filters.legalNameEdit.setText("吴敏");
        click(filters.findViewById(R.id.belongto_Industry));
        ChoiceIndustryActivity industry = next(home, ChoiceIndustryActivity.class);
        tap((ListView) industry.findViewById(R.id.industry), 7);
        tap((ListView) industry.findViewById(R.id.industry), 0);
        shadowOf(home).receiveResult(industry.getIntent(), shadowOf(industry).getResultCode(),
                shadowOf(industry).getResultIntent());
        settle();
        // The industry label is shown once the result has been received.
        assertEquals("信息传输、软件和信息技术服务业", text(filters, R.id.industry_value));
        click(filters.findViewById(R.id.submit_btn));
        assertEquals(Arrays.asList("E1010"), markers(home));

        click(home.findViewById(R.id.typeBut3));
        // Reopening the panel keeps the last submitted name.
        assertEquals("吴敏", filters.legalNameEdit.getText().toString());
        filters.legalNameEdit.setText("");
        // With the name cleared, two flag rows are toggled; only E1004 matches.
        click(filters.findViewById(R.id.rongzi_layout));
        click(filters.findViewById(R.id.shangshi_layout));
        click(filters.findViewById(R.id.submit_btn));
        assertEquals(Arrays.asList("E1004"), rows(home));

        click(home.findViewById(R.id.typeBut3));
        // clear_search drops every filter and brings back all 27.
        click(filters.findViewById(R.id.clear_search));
        assertEquals(27, markers(home).size());

        click(home.findViewById(R.id.typeBut3));
        click(filters.findViewById(R.id.binggou_layout));
        click(filters.findViewById(R.id.shangshi_layout));
        // Assets are picked in MultipleChoiceActivity; rightText confirms and writes the label
        // back to the panel.
        click(filters.findViewById(R.id.belongto_assets));
        MultipleChoiceActivity assets = next(home, MultipleChoiceActivity.class);
        tap((ListView) assets.findViewById(R.id.multiple_listview), 5);
        click(assets.findViewById(R.id.rightText));
        assertEquals("5000万以上", text(filters, R.id.assets_value).trim());
        click(filters.findViewById(R.id.submit_btn));
        assertEquals(Arrays.asList("E1006"), markers(home));
        // Map and list agree on the single match.
        assertEquals(Arrays.asList("E1006"), rows(home));
    }

    @Test
    public void markerAndRowOpenTheCompanyDetail() {
        HomeActivity home = openNearTab(null);
        BaiduMap map = map(home);
        // Clicking a marker opens its info window; clicking the window opens the detail for that
        // marker's company.
        map.clickMarker(map.getMarkers().get(0));
        assertNotNull(map.getInfoWindow());
        map.clickInfoWindow();
        WebContentActivity detail = next(home, WebContentActivity.class);
        Bundle company = detail.getIntent().getBundleExtra("SelectModel");
        assertEquals("E1025", company.getString("ent_id"));
        assertEquals("北京睿思科技有限公司", company.getString("entname"));

        click(home.findViewById(R.id.all_company_layout));
        // Tapping the row at position 2 passes that row's company in the SelectModel bundle.
        tap(list(home), 2);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WebContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("E1003", intent.getBundleExtra("SelectModel").getString("ent_id"));
    }

    @Test
    public void failedLoadIsRetriedOnTheNextSelectionAndALoadedTabIsKept() {
        // The server is down before the tab opens, so the first load fails: the count bar and a
        // toast show the network error and no markers are placed.
        server.stop();
        HomeActivity home = openNearTab("31.2035,121.5905");
        assertEquals(app().getString(R.string.register_login_neterror), text(home, R.id.currentAll_Company));
        assertEquals(app().getString(R.string.register_login_neterror), toast());
        assertTrue(markers(home).isEmpty());

        server = StubServer.start();
        // Leaving and reselecting the tab retries the failed load once the server is back.
        select(home, R.id.home_big_data);
        select(home, R.id.home_near_map);
        assertEquals(27, markers(home).size());
        assertEquals("E1004", rows(home).get(0));

        // After a successful load, a new cached location plus a reselect must not reload the tab:
        // the centre and the first row stay the same.
        ResourceCache.getInstance().setLocationData(at(22.5405, 113.9532));
        select(home, R.id.home_my);
        select(home, R.id.home_near_map);
        assertEquals(31.2035, map(home).getMapStatus().target.latitude, 1e-9);
        assertEquals("E1004", rows(home).get(0));
    }

    @Test
    public void distanceSortIsOfferedOnlyWhenZoomedIn() {
        HomeActivity home = openNearTab(null);
        TypeChoiceView filters = filters(home);
        ListView choices = (ListView) filters.findViewById(R.id.listView);
        // At zoom 12 option 3 is shown as unclickable; tapping it leaves the panel open and the
        // order unchanged.
        map(home).setMapStatus(MapStatusUpdateFactory.zoomTo(12f));
        click(home.findViewById(R.id.typeBut4));
        assertEquals(app().getString(R.string.list_unclickable), text(choices.getChildAt(3), R.id.title));
        tap(choices, 3);
        assertFalse(filters.isGone());
        assertEquals("E1025", rows(home).get(0));
        // Option 2 is accepted, which closes the panel and reorders the rows.
        tap(choices, 2);
        assertTrue(filters.isGone());
        assertEquals("E1028", rows(home).get(0));

        // At zoom 16 option 3 is titled as the distance sort and applies when tapped.
        map(home).setMapStatus(MapStatusUpdateFactory.zoomTo(16f));
        click(home.findViewById(R.id.typeBut4));
        assertEquals("距离最近", text(choices.getChildAt(3), R.id.title));
        tap(choices, 3);
        assertEquals("E1025", rows(home).get(0));
    }
}
