/*
 * Opens the result screen with a filter and exercises its statistics and map tabs. The first visit
 * to statistics shows a guide whose skip sets a preference flag, so later visits go straight to
 * the tab; chart URLs in the web view are built from the user id and filter and are fetched over
 * HTTP to check the page itself. The chart menu changes the chart, a failed load is retried with
 * the chosen chart, and Back closes an open menu before it closes the screen. On the map, the
 * centre and zoom follow how deep the area filter goes, only rows with coordinates get markers,
 * and a marker's info window opens the company's detail screen.
 */
package com.cn.melvono.jusfoun.bigdata;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.cn.melvono.jusfoun.AppTestSupport;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.XListDataModel;
import com.cn.melvono.jusfoun.ui.activity.BigDataListActivity;
import com.cn.melvono.jusfoun.ui.activity.TipChartActivity;
import com.cn.melvono.jusfoun.ui.activity.WebContentActivity;
import com.cn.melvono.jusfoun.ui.fragmen.ListMapFragment;
import com.cn.melvono.jusfoun.ui.fragmen.StatiticAnaLysisFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tabs 1 and 2 of the result screen: statistics and the result map.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisAndMapTest extends AppTestSupport {

    /** Presses and releases Back, as the device does. */
    private static void back(BigDataListActivity screen) {
        // Both halves of a key press are sent, so the screen sees a complete press whichever event
        // it acts on; settle then runs the resulting main-thread work.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** The page a device's web view gets for this url, which it sends percent-encoded. */
    private static String fetch(String url) throws Exception {
        // toASCIIString percent-encodes the non-ASCII filter values the way a web view sends them,
        // before URL opens the connection.
        InputStream in = new URL(new URI(url).toASCIIString()).openStream();
        // The \A delimiter makes next() return the whole stream as one token; an empty page would
        // throw NoSuchElementException instead of returning empty.
        String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return page;
    }

    @Test
    public void statisticsGuideMenuChartsAndBack() throws Exception {
        storeUser(TEST01);
        // The filter helper builds the list screen's intent from key and value pairs.
        BigDataListActivity screen = launch(BigDataListActivity.class, ResultListTest.filter("entname", "科技", "province", "上海"));
        click(screen.findViewById(R.id.analysis_button));
        TipChartActivity tip = next(screen, TipChartActivity.class);
        click(tip.findViewById(R.id.skipText));
        assertTrue(tip.isFinishing());
        // Skipping stores the flag under this preferences file and key; the later return to this
        // tab relies on it to not open the guide again.
        assertTrue(app().getSharedPreferences("first_tip", 0).getBoolean("OneClick_v48", false));

        StatiticAnaLysisFragment analysis = (StatiticAnaLysisFragment) ResultListTest.page(screen, 1);
        View page = analysis.getView();
        WebView web = (WebView) page.findViewById(R.id.webView);
        TextView title = (TextView) page.findViewById(R.id.analysisTitleTextView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The web view is given the URL with the raw filter values, unencoded.
        assertEquals("http://127.0.0.1:18723/chart/industry?userid=10001&entname=科技&province=上海", url);
        assertEquals("行业分布", title.getText().toString());
        // The server counts 5 companies for this filter, and the chart page reports that total.
        assertTrue(fetch(url).contains("符合条件的企业共 5 家"));

        // The menu opens from linearlayout; picking title row 1 and then subtitle row 2 closes it,
        // retitles the page and loads the staff chart.
        click(page.findViewById(R.id.linearlayout));
        assertTrue(analysis.isShowListView());
        ConditionFormTest.tap(screen, R.id.title_listview, 1);
        ConditionFormTest.tap(screen, R.id.subtitle_listview, 2);
        assertFalse(analysis.isShowListView());
        assertEquals("人员规模分布", title.getText().toString());
        String staff = "http://127.0.0.1:18723/chart/staff?userid=10001&entname=科技&province=上海";
        assertEquals(staff, shadowOf(web).getLastLoadedUrl());
        // a failed load is retried with the chosen chart
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", staff);
        shadowOf(web).getWebViewClient().onPageFinished(web, staff);
        assertEquals(View.VISIBLE, page.findViewById(R.id.progress_layout).getVisibility());
        click(page.findViewById(R.id.progress_layout));
        assertEquals(staff, shadowOf(web).getLastLoadedUrl());

        click(page.findViewById(R.id.linearlayout));
        // Back with the menu open closes only the menu.
        back(screen);
        assertFalse(analysis.isShowListView());
        assertFalse(screen.isFinishing());

        // Going to the list tab and back to analysis starts nothing because the guide flag is set,
        // and the next Back then finishes the screen.
        click(screen.findViewById(R.id.list_button));
        click(screen.findViewById(R.id.analysis_button));
        assertNull(shadowOf(screen).getNextStartedActivity());
        back(screen);
        assertTrue(screen.isFinishing());
    }

    /**
     * Stores the user, opens the list screen with the given key and value pairs, and switches to
     * the map tab.
     */
    private static BigDataListActivity openMap(String... filter) {
        storeUser(TEST01);
        BigDataListActivity screen = launch(BigDataListActivity.class, ResultListTest.filter(filter));
        click(screen.findViewById(R.id.map_button));
        return screen;
    }

    private static BaiduMap map(BigDataListActivity screen) {
        // The map is read from the fragment's mBaiduMap field.
        return ((ListMapFragment) ResultListTest.page(screen, 2)).mBaiduMap;
    }

    @Test
    public void mapCentresOnTheAreaAndMarksTheLoadedRows() {
        BigDataListActivity screen = openMap("province", "四川");
        BaiduMap map = map(screen);
        MapStatus status = map.getMapStatus();
        // A province-only filter centres on that province at zoom 7.5; coordinates are compared
        // within 1e-4.
        assertEquals(30.5728, status.target.latitude, 1e-4);
        assertEquals(104.0668, status.target.longitude, 1e-4);
        assertEquals(7.5f, status.zoom, 0);
        // 四川 有 4 家, 其中 E1012 没有坐标
        assertEquals(3, map.getMarkers().size());

        Marker marker = map.getMarkers().get(1);
        // Each marker carries its row under item_map in its extra info, and its latitude is parsed
        // from that row's string.
        XListDataModel company = (XListDataModel) marker.getExtraInfo().getSerializable("item_map");
        assertEquals(Double.parseDouble(company.getMap_lat()), marker.getPosition().latitude, 0);
        // Clicking a marker opens an info window at its position; clicking the window closes it
        // and starts the detail screen with ent_id and entname in the SelectModel bundle.
        assertTrue(map.clickMarker(marker));
        assertEquals(marker.getPosition(), map.getInfoWindow().getPosition());
        map.clickInfoWindow();
        assertNull(map.getInfoWindow());
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebContentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(company.getEnt_id(), detail.getBundleExtra("SelectModel").getString("ent_id"));
        assertEquals(company.getEntname(), detail.getBundleExtra("SelectModel").getString("entname"));

        // Zoom follows filter depth: an area gives 12.5, a province 7.5, and a name with no place
        // 5.5.
        assertEquals(12.5f, map(openMap("province", "上海", "city", "上海", "area", "徐汇")).getMapStatus().zoom, 0);
        assertEquals(5.5f, map(openMap("entname", "星河")).getMapStatus().zoom, 0);
    }
}
