/*
 * Drives the favourites screen end to end under Robolectric: each test stores a user with
 * storeUser, reaches NewFavoriteAvtivity from the home screen or builds it directly, and reads the
 * three pager tabs through page, list, names and row. Touch helpers build MotionEvents by hand,
 * and every step that triggers loading is followed by settle() so that server requests and their
 * callbacks finish before the asserts. operate sends MyFavoriterUpdateHelper requests the way the
 * company detail does. The tests then post AddToFavoriteEvent or DeleteFavoriteEvent on the
 * default EventBus to check that every loaded tab follows. Stopping and restarting the shared
 * server field covers the failure paths, so each test that stops it stores a newly started one
 * back.
 */
package com.cn.melvono.jusfoun.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cn.melvono.jusfoun.AppTestSupport;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.FavoriteListModel;
import com.cn.melvono.jusfoun.service.model.FavoriterUpdateResultModel;
import com.cn.melvono.jusfoun.service.net.MyFavoriterUpdateHelper;
import com.cn.melvono.jusfoun.ui.activity.HomeActivity;
import com.cn.melvono.jusfoun.ui.activity.NewFavoriteAvtivity;
import com.cn.melvono.jusfoun.ui.activity.WebContentActivity;
import com.cn.melvono.jusfoun.ui.event.AddToFavoriteEvent;
import com.cn.melvono.jusfoun.ui.event.DeleteFavoriteEvent;
import com.cn.melvono.jusfoun.ui.view.Sidebar;
import com.cn.melvono.jusfoun.ui.view.XListView;
import com.cn.melvono.jusfoun.ui.widget.HomeViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import de.greenrobot.event.EventBus;
import netlib.helper.DataServiceHelper;
import netlib.net.DataAsyncTaskPool;
import netlib.net.DataJsonAsyncTask;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest extends AppTestSupport {

    /**
     * Stored login records: TEST02 has 22 favourites, enough to need a second page; DEMO has none;
     * TEST01 from AppTestSupport has three.
     */
    private static final String TEST02 = "{\"userid\":\"10002\",\"usr_login_id\":\"test02\"}";
    private static final String DEMO = "{\"userid\":\"10003\",\"usr_login_id\":\"demo\"}";
    /**
     * Tab buttons in pager order, so TABS[tab] selects page tab.
     */
    private static final int[] TABS = {R.id.list_button, R.id.analysis_button, R.id.map_button};

    /** Home → Me tab → my favourites, the way the user gets there. */
    private NewFavoriteAvtivity open(String user) {
        // The user is stored before HomeActivity launches, so both screens start logged in as that
        // user.
        storeUser(user);
        HomeActivity home = launch(HomeActivity.class, null);
        ((RadioButton) home.findViewById(R.id.home_my)).setChecked(true);
        click(home.findViewById(R.id.my_favorite));
        // next returns the activity the home screen started, so the favourites screen is reached
        // by the same taps a user makes.
        return next(home, NewFavoriteAvtivity.class);
    }

    private static View page(NewFavoriteAvtivity a, int tab) {
        HomeViewPager pager = (HomeViewPager) a.findViewById(R.id.biglist_viewPager);
        // Takes the view of the fragment the pager's adapter returns for that position, so lookups
        // stay inside one tab even though the pages share ids such as xlistview.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
    }

    private static XListView list(NewFavoriteAvtivity a, int tab) {
        return (XListView) page(a, tab).findViewById(R.id.xlistview);
    }

    private static List<String> names(XListView list) {
        // Unwraps the header/footer adapter so that only data rows are counted, not the pull
        // header or the load-more footer.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            names.add(((FavoriteListModel) rows.getItem(i)).getEntname());
        }
        return names;
    }

    private static View row(XListView list, int i) {
        // Adapter positions start with the header views, so row i sits at i plus the header count;
        // with one header, row 0 is position 1.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    private static View footer(XListView list) {
        // The load-more footer is the adapter's last item; its content view is the part whose
        // visibility the tests check and which takes the click.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
                .findViewById(R.id.xlistview_footer_content);
    }

    private static void touch(View view, int action, float y) {
        // Down time and event time are both 0 and x is fixed at 5, so only the action and y vary
        // between calls.
        MotionEvent e = MotionEvent.obtain(0, 0, action, 5, y, 0);
        view.dispatchTouchEvent(e);
        // Returns the event to MotionEvent's pool once dispatch has handled it.
        e.recycle();
    }

    private static void tapLetter(Sidebar sidebar, int index) {
        // Splits the sidebar into 27 equal bands and aims at the middle of band index; with a
        // height of 540, index 2 gives 540 * 2.5 / 27 = 50.
        float y = sidebar.getHeight() * (index + 0.5f) / 27;
        touch(sidebar, MotionEvent.ACTION_DOWN, y);
        touch(sidebar, MotionEvent.ACTION_UP, y);
        settle();
    }

    private static void pull(XListView list) {
        // A 290-pixel drag downward, from y 10 to 300, pulls the header far enough to start a
        // refresh on release; settle lets the reload finish.
        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_MOVE, 300);
        touch(list, MotionEvent.ACTION_UP, 300);
        settle();
    }

    private static void longPress(XListView list, int i) {
        // Calls the long-click listener directly with position i + 1, which assumes exactly one
        // header row.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, i), i + 1, 0);
    }

    /** Adds or removes a favourite the way the company detail does. */
    private static FavoriterUpdateResultModel operate(MyFavoriterUpdateHelper helper) {
        // A one-slot array lets the anonymous callback hand the result back; it stays null if
        // postExecute never runs.
        final Object[] reply = new Object[1];
        DataServiceHelper back = new DataServiceHelper() {
            public void preExecute() {
            }

            public Object doInBackground(Object... params) {
                return null;
            }

            public void postExecute(String tag, Object result, Object... params) {
                reply[0] = result;
            }
        };
        // The task delivers its outcome to postExecute, so settle must run before reply is read,
        // or the cast returns null.
        new DataAsyncTaskPool().execute(new DataJsonAsyncTask("detail", back, helper), 1);
        settle();
        return (FavoriterUpdateResultModel) reply[0];
    }

    @Test
    public void threeTabsSortedByTheServerWithRecentChangesInRed() {
        NewFavoriteAvtivity a = open(TEST02);
        XListView updated = list(a, 0);
        // The updated tab shows one page of 20 rows out of TEST02's 22 favourites.
        assertEquals(20, names(updated).size());
        // changed yesterday; row 19 last changed 60 days ago
        assertEquals("上海浦东星河投资管理有限公司", names(updated).get(0));
        // The top row changed recently, so its change text is visible and carries a
        // ForegroundColorSpan of opaque ARGB 0xFFFF2F2F, while row 19's older change hides the
        // text.
        TextView change = (TextView) row(updated, 0).findViewById(R.id.update_textview);
        assertEquals(View.VISIBLE, change.getVisibility());
        Spanned text = (Spanned) change.getText();
        assertEquals(0xFFFF2F2F, text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(View.GONE, row(updated, 19).findViewById(R.id.update_textview).getVisibility());

        click(a.findViewById(R.id.analysis_button));
        assertEquals("杭州天成科技有限公司", names(list(a, 1)).get(0)); // collected last
        // The label of the selected tab turns white.
        assertEquals(a.getResources().getColor(R.color.white),
                ((TextView) a.findViewById(R.id.collect_time_text)).getCurrentTextColor());

        click(a.findViewById(R.id.map_button));
        XListView letters = list(a, 2);
        List<String> byName = names(letters);
        // All 22 favourites sit in one list on the third tab; no paging is involved.
        assertEquals(22, byName.size());
        assertTrue(byName.get(0).startsWith("北京"));
        assertTrue(byName.get(5).startsWith("成都"));
        assertEquals("8号仓储物流（成都）有限公司", byName.get(21));
        Sidebar sidebar = (Sidebar) page(a, 2).findViewById(R.id.sidebar);
        tapLetter(sidebar, 2); // C, then B: the first row of each letter comes to the top
        // The first visible position counts the header, so 1 + 5 is row 5, where the C group
        // starts; B starts at row 0, which is position 1.
        assertEquals(1 + 5, letters.getFirstVisiblePosition());
        tapLetter(sidebar, 1);
        assertEquals(1, letters.getFirstVisiblePosition());
    }

    @Test
    public void aRestoredScreenHighlightsTheTabItShows() {
        storeUser(TEST01);
        // The screen is built directly rather than through home, so recreate() can destroy it and
        // rebuild it with its saved state.
        ActivityController<NewFavoriteAvtivity> screen = Robolectric.buildActivity(NewFavoriteAvtivity.class,
                new Intent(app(), NewFavoriteAvtivity.class)).setup();
        settle();
        click(screen.get().findViewById(R.id.map_button));
        // recreate runs the save and restore cycle; both the pager page and the tab highlight must
        // come back on the map tab.
        screen.recreate();
        settle();
        NewFavoriteAvtivity a = screen.get();
        assertEquals(2, ((HomeViewPager) a.findViewById(R.id.biglist_viewPager)).getCurrentItem());
        assertEquals(a.getResources().getColor(R.color.white),
                ((TextView) a.findViewById(R.id.company_index_text)).getCurrentTextColor());
        // The first tab's label goes back to the unselected colour, so only one tab stays
        // highlighted.
        assertEquals(a.getResources().getColor(R.color.type_item_text),
                ((TextView) a.findViewById(R.id.update_time_text)).getCurrentTextColor());
    }

    @Test
    public void pullToRefreshAndLoadMoreOnTheFirstTwoTabs() {
        NewFavoriteAvtivity a = open(TEST02);
        // Only the first two tabs page their rows; the third already holds everything.
        for (int tab = 0; tab < 2; tab++) {
            click(a.findViewById(TABS[tab]));
            XListView list = list(a, tab);
            View more = footer(list);
            assertEquals(View.VISIBLE, more.getVisibility());
            click(more);
            // A set of names guards against the second page repeating rows of the first: 22
            // distinct names means the pages joined without overlap.
            assertEquals(22, new HashSet<String>(names(list)).size());
            // With all 22 loaded, the footer hides.
            assertEquals(View.GONE, more.getVisibility());
            pull(list);
            // Pulling reloads from the first page, dropping back to 20 rows and showing the footer
            // again.
            assertEquals(20, names(list).size());
            assertEquals(View.VISIBLE, more.getVisibility());
        }
    }

    @Test
    public void aRowOpensTheCompanyDetail() {
        NewFavoriteAvtivity a = open(TEST01);
        // Expected ent_id of the top row on each tab, in TABS order.
        String[] first = {"E1006", "E1012", "E1001"};
        for (int tab = 0; tab < 3; tab++) {
            click(a.findViewById(TABS[tab]));
            XListView list = list(a, tab);
            // Position 1 is row 0 after the header; the started intent carries that row's ent_id
            // and entname in the SelectModel bundle.
            list.performItemClick(row(list, 0), 1, 0);
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(WebContentActivity.class.getName(), intent.getComponent().getClassName());
            Bundle company = intent.getBundleExtra("SelectModel");
            assertEquals(first[tab], company.getString("ent_id"));
            assertEquals(names(list).get(0), company.getString("entname"));
        }
    }

    @Test
    public void longPressDeletesOnTheServerAndTheOtherTabsReload() {
        NewFavoriteAvtivity a = open(TEST01);
        // Visiting the map tab first means all three tabs are loaded before the delete, so the
        // reload of the other tabs can be checked.
        click(a.findViewById(R.id.map_button));
        click(a.findViewById(R.id.analysis_button));
        XListView collected = list(a, 1);
        longPress(collected, 0);
        // rightButton confirms the delete dialog; leftButton, used in a later test, cancels it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rightButton));
        assertEquals("已取消收藏", toast());
        for (int tab = 0; tab < 3; tab++) {
            // TEST01 starts with three favourites, so every tab, not only the one pressed, must
            // drop to two.
            assertEquals(2, names(list(a, tab)).size());
            assertFalse(names(list(a, tab)).contains("8号仓储物流（成都）有限公司"));
        }
    }

    @Test
    public void changesOnTheCompanyDetailReachTheLoadedTabs() {
        NewFavoriteAvtivity a = open(TEST01);
        click(a.findViewById(R.id.map_button));
        click(a.findViewById(R.id.analysis_button));
        // The two-argument update adds a favourite and the three-argument one removes the given
        // favourite id; each request reaches the server before any event is posted.
        MyFavoriterUpdateHelper helper = new MyFavoriterUpdateHelper(app());
        helper.update("10001", "E1002");
        String id = operate(helper).getFavoriteid();
        // Posting the event with the new favourite id after the add makes the open tabs reload;
        // settle lets those reloads finish.
        EventBus.getDefault().post(new AddToFavoriteEvent(id));
        settle();
        for (int tab = 0; tab < 3; tab++) {
            assertTrue(names(list(a, tab)).contains("北京云帆网络科技有限公司"));
        }
        helper.update("10001", "E1002", id);
        // A getResult() of 0 is taken as an accepted removal; the same check guards each removal
        // below.
        assertEquals(0, operate(helper).getResult());
        EventBus.getDefault().post(new DeleteFavoriteEvent(4));
        settle();
        for (int tab = 0; tab < 3; tab++) {
            // Every tab is back to TEST01's three favourites.
            assertEquals(3, names(list(a, tab)).size());
            assertFalse(names(list(a, tab)).contains("北京云帆网络科技有限公司"));
        }

        // 其余的也都在别处取消: 三个标签的行都清空, 显示空页面
        ListAdapter rows = ((HeaderViewListAdapter) list(a, 0).getAdapter()).getWrappedAdapter();
        // Removes every remaining favourite on the server, using each row's ent_id and favourite
        // id read from the updated tab before any reload.
        for (int i = rows.getCount() - 1; i >= 0; i--) {
            FavoriteListModel row = (FavoriteListModel) rows.getItem(i);
            helper.update("10001", row.getEnt_id(), row.getFavoriteId());
            assertEquals(0, operate(helper).getResult());
        }
        // A single delete event after all the removals must empty all three tabs and show their
        // no-data layouts.
        EventBus.getDefault().post(new DeleteFavoriteEvent(4));
        settle();
        for (int tab = 0; tab < 3; tab++) {
            assertTrue(names(list(a, tab)).isEmpty());
            assertEquals(View.VISIBLE, page(a, tab).findViewById(R.id.no_data_layout).getVisibility());
        }
    }

    @Test
    public void emptyListsAndAFailedRefreshThatIsRetried() {
        // DEMO has no favourites, so every tab starts on its empty layout.
        NewFavoriteAvtivity a = open(DEMO);
        for (int tab = 0; tab < 3; tab++) {
            click(a.findViewById(TABS[tab]));
            assertEquals(View.VISIBLE, page(a, tab).findViewById(R.id.no_data_layout).getVisibility());
        }
        // With the server down, the pull on the third tab fails; the error layout replaces the
        // empty layout and shows the network error string.
        server.stop();
        pull(list(a, 2));
        View failed = page(a, 2).findViewById(R.id.net_error_layout);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals(a.getString(R.string.register_login_neterror),
                ((TextView) failed.findViewById(R.id.failedText)).getText().toString());
        assertEquals(View.GONE, page(a, 2).findViewById(R.id.no_data_layout).getVisibility());
        // A newly started server is stored back in the field; tapping the error layout retries the
        // load, which again comes back empty.
        server = StubServer.start();
        click(failed);
        assertEquals(View.GONE, failed.getVisibility());
        assertEquals(View.VISIBLE, page(a, 2).findViewById(R.id.no_data_layout).getVisibility());
    }

    @Test
    public void aFailedLoadMoreKeepsTheRowsAndAsksForTheSamePageAgain() {
        NewFavoriteAvtivity a = open(TEST02);
        XListView list = list(a, 0);
        // Stopping the server after the first page of 20 has arrived makes the load-more request
        // fail.
        server.stop();
        click(footer(list));
        assertEquals(a.getString(R.string.register_login_neterror), toast());
        // The failure keeps the 20 rows and leaves the footer visible, so the user can ask again.
        assertEquals(20, names(list).size());
        assertEquals(View.VISIBLE, footer(list).getVisibility());
        server = StubServer.start();
        click(footer(list));
        // Twenty-two distinct names after the retry show that the same second page was requested,
        // neither skipped nor repeated.
        assertEquals(22, new HashSet<String>(names(list)).size());
    }

    @Test
    public void cancelledAndRefusedDeletesKeepTheRowAndTheLastDeleteShowsTheEmptyLayout() {
        NewFavoriteAvtivity a = open(TEST01);
        XListView list = list(a, 0);
        longPress(list, 0);
        // leftButton cancels: the dialog closes and no row is removed.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.leftButton));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, names(list).size());

        MyFavoriterUpdateHelper detail = new MyFavoriterUpdateHelper(app());
        // getItemAtPosition counts the header, so position 1 is row 0, the E1006 favourite; it is
        // removed on the server without the screen knowing.
        detail.update("10001", "E1006", ((FavoriteListModel) list.getItemAtPosition(1)).getFavoriteId());
        assertEquals(0, operate(detail).getResult()); // removed elsewhere, the row is stale
        // Deleting the stale row brings the server's refusal as a toast, and the row stays.
        longPress(list, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rightButton));
        assertEquals("收藏不存在", toast());
        assertEquals(3, names(list).size());

        // Switching tabs away and back and then pulling reloads tab 0 with the two favourites
        // left.
        click(a.findViewById(TABS[1]));
        click(a.findViewById(TABS[0]));
        pull(list);
        // Two confirmed deletes of row 0 remove both remaining rows, so the last delete shows the
        // empty layout.
        for (int i = 0; i < 2; i++) {
            longPress(list, 0);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.rightButton));
        }
        assertEquals(View.VISIBLE, page(a, 0).findViewById(R.id.no_data_layout).getVisibility());
        // the other tab reloads empty: its rows are gone and its empty layout takes a tap
        click(a.findViewById(TABS[1]));
        assertEquals(View.VISIBLE, page(a, 1).findViewById(R.id.no_data_layout).getVisibility());
        assertTrue(names(list(a, 1)).isEmpty());
        // Taps the middle of the empty page and lets a second of main-looper time pass; no
        // activity may be started from the empty layout.
        float y = page(a, 1).getHeight() / 2f;
        touch(page(a, 1), MotionEvent.ACTION_DOWN, y);
        touch(page(a, 1), MotionEvent.ACTION_UP, y);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
