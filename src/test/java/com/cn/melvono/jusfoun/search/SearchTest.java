/*
 * Drives the search screens under Robolectric against the stub server. It covers keyword search
 * from home, search history, result markers on the map, the redirect to the precise query form
 * when nothing matches, province picking, and retry after a failed request. Helpers launch
 * SearchListActivity with a key, reach through the HeaderViewListAdapter to the SearchXListAdapter
 * rows, tap rows, press the "more" footer, and read the custom toast and the detail intent.
 * Results come in pages of twenty, and "科技" has 21 matches, so one "more" load brings the last
 * row. Tests that stop the shared server store a freshly started StubServer back in server.
 */
package com.cn.melvono.jusfoun.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.cn.melvono.jusfoun.AppTestSupport;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.AreaModel;
import com.cn.melvono.jusfoun.service.model.SearchListDataModel;
import com.cn.melvono.jusfoun.service.sharepreference.SearchKeySharePreferences;
import com.cn.melvono.jusfoun.ui.activity.ChoiceProvinceActivity;
import com.cn.melvono.jusfoun.ui.activity.HomeActivity;
import com.cn.melvono.jusfoun.ui.activity.RefinedQueryActivity;
import com.cn.melvono.jusfoun.ui.activity.RefinedQueryListActivity;
import com.cn.melvono.jusfoun.ui.activity.SearchActivity;
import com.cn.melvono.jusfoun.ui.activity.SearchListActivity;
import com.cn.melvono.jusfoun.ui.activity.WebContentActivity;
import com.cn.melvono.jusfoun.ui.adapter.SearchXListAdapter;
import com.cn.melvono.jusfoun.ui.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestSupport {

    /**
     * Passes the key in the SEARCH_KEY extra, the same one the search screen sets when it opens
     * the list.
     */
    private static SearchListActivity searchList(String key) {
        Intent intent = new Intent(app(), SearchListActivity.class);
        intent.putExtra(SearchListActivity.SEARCH_KEY, key);
        return launch(SearchListActivity.class, intent);
    }

    private static List<SearchListDataModel> rows(ListView list) {
        // The ListView's adapter is a HeaderViewListAdapter because of the pull header and footer,
        // so the data rows are the wrapped SearchXListAdapter's mlist.
        return ((SearchXListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).mlist;
    }

    /**
     * Types the key and taps the search button, the same path a user takes.
     */
    private static void search(SearchActivity screen, String key) {
        ((EditText) screen.findViewById(R.id.search_edit)).setText(key);
        click(screen.findViewById(R.id.rightSearch_btn));
    }

    /** Taps the row at the list position (the pull header is position 0). */
    private static void tapRow(ListView list, int position) {
        // Selecting the position first makes its row a laid-out child. getChildAt needs the index
        // relative to the first visible position: position 5 with first visible 3 is child 2.
        list.setSelection(position);
        settle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle();
    }

    private static boolean shown(Activity a, int id) {
        // Only VISIBLE counts as shown; both INVISIBLE and GONE read as hidden.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Scrolls to the list's end and taps the "more" footer. */
    private static void loadMore(ListView list) {
        // Selecting the last position brings the footer on screen so its content view can be found
        // and clicked.
        list.setSelection(list.getCount() - 1);
        settle();
        click(list.findViewById(R.id.xlistview_footer_content));
    }

    private static String customToast() {
        // The count message uses a toast with a custom view, so its text is read from R.id.txt
        // inside that view.
        Toast last = ShadowToast.getLatestToast();
        return ((TextView) last.getView().findViewById(R.id.txt)).getText().toString();
    }

    private static Bundle detailOf(Activity from) {
        // peek leaves the intent queued. A later next() can still consume it, and detailOf can run
        // twice on the same activity.
        Intent detail = shadowOf(from).peekNextStartedActivity();
        assertEquals(WebContentActivity.class.getName(), detail.getComponent().getClassName());
        // The chosen company travels in the "SelectModel" bundle under the keys ent_id and
        // entname.
        return detail.getBundleExtra("SelectModel");
    }

    @Test
    public void keywordSearchFromHomePagesTwentyAtATimeWithMoreAndRefresh() {
        storeUser(TEST01);
        HomeActivity home = launch(HomeActivity.class, null);
        click(home.findViewById(R.id.searchText));
        SearchActivity screen = next(home, SearchActivity.class);
        // A key of only spaces is refused with a toast, and nothing is started.
        search(screen, "  ");
        assertEquals("请输入搜索内容", toast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        search(screen, "科技");
        SearchListActivity result = next(screen, SearchListActivity.class);
        ListView list = (ListView) result.findViewById(R.id.xlistview);
        // The first page holds 20 rows while the toast reports all 21 matches.
        assertEquals(20, rows(list).size());
        assertEquals("为您找到21家企业", customToast());
        for (SearchListDataModel row : rows(list)) {
            assertTrue(row.getEntoriginalname().contains("科技"));
        }
        // The footer stays visible while more matches remain.
        assertTrue(shown(result, R.id.xlistview_footer_content));

        loadMore(list);
        // The load appends the 21st match, E1028. The footer hides once every match is loaded.
        assertEquals(21, rows(list).size());
        assertEquals("E1028", rows(list).get(20).getEnt_id());
        assertFalse(shown(result, R.id.xlistview_footer_content));

        ViewPager pages = (ViewPager) result.findViewById(R.id.biglist_viewPager);
        ((XListView.IXListViewListener) pages.getAdapter().instantiateItem(pages, 0)).onRefresh();
        settle();
        assertEquals(20, rows(list).size());
        assertTrue(shown(result, R.id.xlistview_footer_content));
    }

    @Test
    public void historyKeepsEachSearchRerunsDeletesAndClears() {
        storeUser(TEST01);
        SearchActivity screen = launch(SearchActivity.class, null);
        // With no stored keys the blank layout is shown.
        assertTrue(shown(screen, R.id.blankLayout));
        search(screen, "星河");
        search(screen, "科技");
        search(screen, "星河");
        // Repeating "星河" moves it to the front instead of adding a duplicate, so keys are newest
        // first.
        assertEquals(Arrays.asList("星河", "科技"), SearchKeySharePreferences.getSearchKeys(app()).getSearchKeys());

        // Launched again so the history list is built from the stored keys.
        screen = launch(SearchActivity.class, null);
        ListView history = (ListView) screen.findViewById(R.id.listview);
        // The adapter holds one row besides the keys. Position 1 maps to the second key, so that
        // extra row comes after them.
        assertEquals(2, history.getAdapter().getCount() - 1);
        // Cleared so getNextStartedActivity returns the rerun and not an earlier intent.
        shadowOf(screen).clearNextStartedActivities();
        // Tapping reruns the key and moves it to the front, turning the order into "科技", "星河".
        tapRow(history, 1);
        Intent rerun = shadowOf(screen).getNextStartedActivity();
        assertEquals("科技", rerun.getStringExtra(SearchListActivity.SEARCH_KEY));
        assertEquals(Arrays.asList("科技", "星河"), SearchKeySharePreferences.getSearchKeys(app()).getSearchKeys());

        // Child 1 is now "星河", since the rerun reordered the list.
        View delete = history.getChildAt(1).findViewById(R.id.deleteThisSearch);
        click(delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The left button cancels, so both keys remain. The right button below confirms the
        // delete.
        click(confirm.findViewById(R.id.leftButton));
        assertEquals(2, SearchKeySharePreferences.getSearchKeys(app()).getSearchKeys().size());
        click(delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rightButton));
        assertEquals(Arrays.asList("科技"), SearchKeySharePreferences.getSearchKeys(app()).getSearchKeys());
        // The history adapter shrinks at once, without a relaunch.
        assertEquals(1, history.getAdapter().getCount() - 1);

        // Eleven new keys plus "科技" make twelve. Only the ten newest are kept, with "k10" first.
        for (int i = 0; i < 11; i++) {
            search(screen, "k" + i);
        }
        List<String> kept = SearchKeySharePreferences.getSearchKeys(app()).getSearchKeys();
        assertEquals(10, kept.size());
        assertEquals("k10", kept.get(0));

        click(screen.findViewById(R.id.clear_all_history));
        // Clearing removes the stored keys object entirely, so null comes back rather than an
        // empty list.
        assertNull(SearchKeySharePreferences.getSearchKeys(app()));
        assertTrue(shown(screen, R.id.blankLayout));
        assertFalse(shown(screen, R.id.listview));
    }

    @Test
    public void resultsBecomeMarkersWhoseInfoWindowOpensTheCompany() {
        storeUser(TEST01);
        SearchListActivity result = searchList("科技");
        // Each loaded result becomes one marker, and the marker count grows with "more" loads.
        click(result.findViewById(R.id.map_button));
        BaiduMap map = ((MapView) result.findViewById(R.id.bmapView)).getMap();
        assertEquals(20, map.getMarkers().size());
        loadMore((ListView) result.findViewById(R.id.xlistview));
        assertEquals(21, map.getMarkers().size());

        // Each marker carries its result row under "item_map".
        SearchListDataModel first = (SearchListDataModel) map.getMarkers().get(0).getExtraInfo().getSerializable("item_map");
        // Clicking a marker returns true and opens the info window. Clicking that window closes it
        // and starts the company detail.
        assertTrue(map.clickMarker(map.getMarkers().get(0)));
        map.clickInfoWindow();
        assertNull(map.getInfoWindow());
        Bundle detail = detailOf(result);
        assertEquals(first.getEnt_id(), detail.getString("ent_id"));
        assertEquals(first.getEntoriginalname(), detail.getString("entname"));
    }

    @Test
    public void aResultRowOpensTheCompanyDetail() {
        storeUser(TEST01);
        SearchListActivity result = searchList("星河");
        ListView list = (ListView) result.findViewById(R.id.xlistview);
        // Position 1 because the pull header takes position 0. The first "星河" result is E1001.
        tapRow(list, 1);
        Bundle detail = detailOf(result);
        assertEquals("E1001", detail.getString("ent_id"));
        assertEquals("北京星河数据科技有限公司", detail.getString("entname"));
        // Consumes the detail intent and checks that WebContentActivity actually launches.
        next(result, WebContentActivity.class);
    }

    @Test
    public void nothingFoundOpensThePreciseQueryAndClosesTheList() {
        storeUser(TEST01);
        SearchListActivity result = searchList("不存在的企业");
        // When nothing matches, the list starts the precise query form with the key as entname and
        // finishes itself.
        Intent precise = shadowOf(result).getNextStartedActivity();
        assertEquals(RefinedQueryActivity.class.getName(), precise.getComponent().getClassName());
        assertEquals("不存在的企业", precise.getStringExtra("entname"));
        assertTrue(result.isFinishing());
        RefinedQueryActivity form = launch(RefinedQueryActivity.class, precise);
        // The form pre-fills its name field from the entname extra.
        assertEquals("不存在的企业", ((EditText) form.findViewById(R.id.textedit_value)).getText().toString());
    }

    @Test
    public void preciseQueryByNameAndProvinceListsAndOpensTheCompany() {
        storeUser(TEST01);
        RefinedQueryActivity form = launch(RefinedQueryActivity.class,
                new Intent(app(), RefinedQueryActivity.class).putExtra("entname", "星河"));
        click(form.findViewById(R.id.provinceLayout));
        // Kept so the chosen province can be fed back through receiveResult. The shadow does not
        // pass results between activities on its own.
        Intent pick = shadowOf(form).peekNextStartedActivity();
        ChoiceProvinceActivity provinces = next(form, ChoiceProvinceActivity.class);
        ListView list = (ListView) provinces.findViewById(R.id.provinces_view);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((AreaModel) list.getItemAtPosition(i)).getNameShortCn());
        }
        int shanghai = names.indexOf("上海");
        // The province list must contain 上海 and no 不限 entry. The list of names is the failure
        // message.
        assertTrue(names.toString(), shanghai >= 0 && !names.contains("不限"));
        // This list has no header, so the index from getItemAtPosition is the row position itself.
        tapRow(list, shanghai);
        assertTrue(provinces.isFinishing());
        shadowOf(form).receiveResult(pick, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
        assertEquals("上海", ((TextView) form.findViewById(R.id.Textchoose_value)).getText().toString());

        click(form.findViewById(R.id.query));
        RefinedQueryListActivity found = next(form, RefinedQueryListActivity.class);
        ListView rows = (ListView) found.findViewById(R.id.xlistview);
        // The name "星河" in 上海 matches exactly one company, E1013.
        assertEquals(1, rows(rows).size());
        assertEquals("E1013", rows(rows).get(0).getEnt_id());
        assertEquals("为您找到1家企业", customToast());
        // Position 1 again because the result list has a pull header at position 0.
        tapRow(rows, 1);
        assertEquals("E1013", detailOf(found).getString("ent_id"));
        assertEquals("上海浦东星河投资管理有限公司", detailOf(found).getString("entname"));
    }

    @Test
    public void preciseQueryFormRefusesMissingNameOrProvince() {
        storeUser(TEST01);
        RefinedQueryActivity form = launch(RefinedQueryActivity.class, new Intent(app(), RefinedQueryActivity.class));
        TextView province = (TextView) form.findViewById(R.id.Textchoose_value);
        // "必选" stays as the province text until a province is chosen.
        assertEquals("必选", province.getText().toString());
        // The name is checked before the province, so each missing field gives its own toast in
        // turn.
        click(form.findViewById(R.id.query));
        assertEquals("请输入所要查找的公司名称", toast());
        ((EditText) form.findViewById(R.id.textedit_value)).setText("星河");
        click(form.findViewById(R.id.query));
        assertEquals("请选择公司所在省份", toast());

        click(form.findViewById(R.id.provinceLayout));
        // A cancelled pick leaves the placeholder and starts no query.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_CANCELED, new Intent());
        assertEquals("必选", province.getText().toString());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void listsShowNoMatchRefusalsAndRetryAfterAFailedRequest() {
        storeUser(TEST01);
        RefinedQueryListActivity none = launch(RefinedQueryListActivity.class, new Intent(app(), RefinedQueryListActivity.class)
                .putExtra("entname", "星河").putExtra("province", "四川"));
        // A name with no match in 四川 shows the no-data layout instead of redirecting.
        assertTrue(shown(none, R.id.no_dataLayout));
        RefinedQueryListActivity refused = launch(RefinedQueryListActivity.class, new Intent(app(), RefinedQueryListActivity.class));
        // Launched with no extras, the list shows a refusal text instead of querying.
        assertEquals("请输入企业名称", ((TextView) refused.findViewById(R.id.no_dataText)).getText().toString());

        server.stop();
        SearchListActivity result = searchList("科技");
        // With the server down, the first load shows the failure layout.
        assertTrue(shown(result, R.id.failed_layout));
        server = StubServer.start();
        // Once a new server runs, tapping the failure layout retries and fills the first page.
        click(result.findViewById(R.id.failed_layout));
        ListView list = (ListView) result.findViewById(R.id.xlistview);
        assertFalse(shown(result, R.id.failed_layout));
        assertEquals(20, rows(list).size());

        server.stop();
        loadMore(list);
        // A failed "more" load shows the network-error toast and keeps the 20 rows, and the next
        // attempt adds the 21st.
        assertEquals(app().getString(R.string.register_login_neterror), toast());
        assertEquals(20, rows(list).size());
        server = StubServer.start();
        loadMore(list);
        assertEquals(21, rows(list).size());
    }
}
