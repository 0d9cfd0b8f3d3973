/*
 * Robolectric tests for the condition-search result list of BigDataListActivity, and for the
 * server search behind it. filter builds the intent the condition form would send, and page, view
 * and rows reach into the first ViewPager page's fragment to read the XListAdapter's rows.
 * assertOrder and pullDown check the sorting and act out the refresh gesture on those rows. search
 * skips the screen and calls BigDataListHelper through DataAsyncTaskPool, and postExecute stores
 * the parsed reply in the reply field, so it can only be read after settle(). answerAll can bind
 * StubServer.PORT only while the shared server is stopped, so a test must stop server first and
 * restart it afterwards.
 */
package com.cn.melvono.jusfoun.bigdata;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.melvono.jusfoun.AppTestSupport;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.XListDataModel;
import com.cn.melvono.jusfoun.service.model.XListModel;
import com.cn.melvono.jusfoun.service.net.BigDataListHelper;
import com.cn.melvono.jusfoun.ui.activity.BigDataListActivity;
import com.cn.melvono.jusfoun.ui.activity.RefinedQueryActivity;
import com.cn.melvono.jusfoun.ui.activity.WebContentActivity;
import com.cn.melvono.jusfoun.ui.adapter.XListAdapter;
import com.cn.melvono.jusfoun.ui.widget.HomeViewPager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import netlib.helper.DataServiceHelper;
import netlib.net.DataAsyncTaskPool;
import netlib.net.DataJsonAsyncTask;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The result list, tab 0 of the result screen, and the condition search it asks the server for.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultListTest extends AppTestSupport {

    /**
     * The order of KEYS is a contract: values() places each value at its key's index here, and
     * serverAppliesEveryConditionSent pairs miss[i] with KEYS[i], so adding or reordering a key
     * means changing both.
     */
    static final String[] KEYS = {"productname", "entname", "legalname", "industryone", "industrytwo", "industrythree",
            "industryfour", "province", "city", "area", "entaddress", "officeHouse", "incomemoney", "totalmoney", "totalnum",
            "regtime", "regmoney"};

    /**
     * Turns alternating key, value arguments into an array parallel to KEYS, with "" for every key
     * not named. For example, values("entname", "科技") puts "科技" at index 1 and leaves the other 16
     * slots empty. A key missing from KEYS gives index -1 and throws
     * ArrayIndexOutOfBoundsException, and an odd argument count throws on kv[i + 1].
     */
    static String[] values(String... kv) {
        String[] values = new String[KEYS.length];
        Arrays.fill(values, "");
        for (int i = 0; i < kv.length; i += 2) {
            values[Arrays.asList(KEYS).indexOf(kv[i])] = kv[i + 1];
        }
        return values;
    }

    /** The intent the form's submit builds, with the given key/value pairs filled in. */
    static Intent filter(String... kv) {
        Bundle bundle = new Bundle();
        // The clone keeps the bundle from holding the shared static KEYS array itself.
        bundle.putStringArray("filterkey", KEYS.clone());
        bundle.putStringArray("filterValue", values(kv));
        return new Intent(app(), BigDataListActivity.class).putExtra("filter", bundle);
    }

    /**
     * Returns the pager adapter's own item for a position; index 0 is the result list tab, which
     * view() then casts to a support Fragment.
     */
    static Object page(BigDataListActivity screen, int index) {
        HomeViewPager pager = (HomeViewPager) screen.findViewById(R.id.biglist_viewPager);
        return pager.getAdapter().instantiateItem(pager, index);
    }

    private static View view(BigDataListActivity screen, int id) {
        return ((android.support.v4.app.Fragment) page(screen, 0)).getView().findViewById(id);
    }

    private static List<XListDataModel> rows(BigDataListActivity screen) {
        // The ListView has header and footer views, so its adapter is a HeaderViewListAdapter, and
        // the XListAdapter's mlist is reached by unwrapping it; call this again after each reload
        // rather than keeping the list.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) ((ListView) view(screen, R.id.xlistview)).getAdapter();
        return ((XListAdapter) adapter.getWrappedAdapter()).mlist;
    }

    private static String customToast() {
        // The count message is shown in a custom toast view, so its text is read from R.id.txt; if
        // no toast has been shown, getLatestToast is null and this throws.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt)).getText().toString();
    }

    /** Checks the rows go by income (or assets) in 万元, up (1) or down (-1). */
    private static void assertOrder(BigDataListActivity screen, boolean income, int sign) {
        // The starting bound lets the first row always pass: with sign -1, last is 1e9, and 1e9 -
        // wan is at least 0 for any amount below 1e9 万元.
        double last = sign * -1e9;
        for (XListDataModel row : rows(screen)) {
            String[] money = income ? new String[]{row.getYingyeshouru(), row.getYingyeshouruunit()}
                    : new String[]{row.getZichanzongji(), row.getZichanzongjiunit()};
            // Brings both units to 万元: 亿元 is multiplied by 10000 and any other unit is taken as it
            // is, so "1.5" 亿元 (15000) ranks above "9000" 万元. Equal neighbours pass because the
            // check is >= 0.
            double wan = Double.parseDouble(money[0]) * ("亿元".equals(money[1]) ? 10000 : 1);
            assertTrue(sign * (wan - last) >= 0);
            last = wan;
        }
    }

    /** A pull-down gesture from the top of the list. */
    private static void pullDown(ListView list) {
        // Scrolling up by a whole list height first puts the list at its top, which is where the
        // pull gesture has to start.
        list.scrollListBy(-list.getHeight());
        settle();
        long t = SystemClock.uptimeMillis();
        // DOWN at y 0, a MOVE to y 600 and an UP at y 600 make one downward drag; they share one
        // timestamp.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 600, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
        settle();
    }

    /**
     * The server has 21 matches: page 1 gives 20 rows, and load more brings the list to 22, whose
     * last entry has an empty ent_id and hides the footer. Adapter positions are shifted by the
     * header, so row 21 is adapter position 22, and its last_View_layout opens
     * RefinedQueryActivity.
     */
    @Test
    public void pagesOf20WithLoadMoreRefreshAndRowsOpeningTheCompany() {
        storeUser(TEST01);
        BigDataListActivity screen = launch(BigDataListActivity.class, filter("entname", "科技"));
        assertEquals("为您找到21家企业", customToast());
        assertEquals(20, rows(screen).size());
        View more = view(screen, R.id.xlistview_footer_content);
        assertEquals(View.VISIBLE, more.getVisibility());

        click(more);
        List<XListDataModel> rows = rows(screen);
        assertEquals(22, rows.size());
        assertEquals("", rows.get(21).getEnt_id());
        assertEquals(View.GONE, more.getVisibility());
        ListView list = (ListView) view(screen, R.id.xlistview);
        click(list.getAdapter().getView(22, null, list).findViewById(R.id.last_View_layout));
        assertEquals(RefinedQueryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Clearing the toast from the launch makes the next customToast read only the toast the
        // refresh shows.
        ShadowToast.reset();
        pullDown(list);
        assertEquals("为您找到21家企业", customToast());
        assertEquals(20, rows(screen).size());

        // With the header at position 0, adapter position 3 is row index 2, which is why it is
        // compared with rows(screen).get(2).
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebContentActivity.class.getName(), detail.getComponent().getClassName());
        XListDataModel third = rows(screen).get(2);
        assertEquals(third.getEnt_id(), detail.getBundleExtra("SelectModel").getString("ent_id"));
        assertEquals(third.getEntname(), detail.getBundleExtra("SelectModel").getString("entname"));
    }

    /**
     * Income descending is the default and is marked ↓. Clicking a header that is already active
     * flips its arrow, while switching to another header resets the income arrow and starts the
     * new one descending. Sorting must show no count toast, so the toast is cleared at 157 and
     * expected to be null at the end.
     */
    @Test
    public void headersSortByIncomeAssetsAndRegistrationTimeBothWays() {
        storeUser(TEST01);
        BigDataListActivity screen = launch(BigDataListActivity.class, filter("entname", "科技"));
        TextView income = (TextView) view(screen, R.id.incomeTextView);
        TextView assets = (TextView) view(screen, R.id.assetTextView);
        TextView time = (TextView) view(screen, R.id.createTimeTextView);
        assertEquals("营收规模↓", income.getText().toString());
        assertOrder(screen, true, -1);
        ShadowToast.reset();

        click(income);
        assertEquals("营收规模↑", income.getText().toString());
        assertEquals(20, rows(screen).size());
        assertOrder(screen, true, 1);
        click(assets);
        assertEquals("资产规模↓", assets.getText().toString());
        assertEquals("营收规模↓", income.getText().toString());
        assertOrder(screen, false, -1);
        click(assets);
        assertOrder(screen, false, 1);

        click(time);
        assertEquals("E1028", rows(screen).get(0).getEnt_id());
        click(time);
        assertEquals("E1017", rows(screen).get(0).getEnt_id());
        assertNull(ShadowToast.getLatestToast());
    }

    /**
     * Set by postExecute in search() and read only after settle(), so it holds the reply to the
     * latest search.
     */
    private XListModel reply;

    /** Asks the server through the list's own helper, as the list does for page 1. */
    private List<String> search(String[] values) {
        BigDataListHelper helper = new BigDataListHelper(app());
        // The same page, user and income-descending sort arguments the list uses for its first
        // page, so search() sees exactly what page 1 would show.
        helper.update(KEYS, values, 1, "10001", "incomemoney", "desc");
        // preExecute and doInBackground do nothing; the task fetches and parses through helper and
        // passes the result to postExecute. Here the "t" tag and the 0 argument are not checked.
        new DataAsyncTaskPool().execute(new DataJsonAsyncTask("t", new DataServiceHelper() {
            @Override
            public void preExecute() {
            }

            @Override
            public Object doInBackground(Object... params) {
                return null;
            }

            @Override
            public void postExecute(String TAG, Object result, Object... params) {
                reply = (XListModel) result;
            }
        }, helper), 0);
        settle();
        // A result of 0 is taken as success; answerAll's reply with result 1 is the failure case
        // used later.
        assertEquals(0, reply.getResult());
        List<String> ids = new ArrayList<String>();
        for (XListDataModel row : reply.getData()) {
            ids.add(row.getEnt_id());
        }
        return ids;
    }

    @Test
    public void serverAppliesEveryConditionSent() {
        // match narrows the search to E1001 alone. miss swaps one condition at a time, and every
        // single swap has to empty the result, which shows the server applies all 17 conditions
        // rather than some of them.
        String[] match = values("productname", "征信", "entname", "星河数据", "legalname", "张伟", "industryone", "I",
                "industrytwo", "I65", "industrythree", "I651", "industryfour", "I6513", "province", "北京", "city", "北京",
                "area", "海淀", "entaddress", "中关村", "officeHouse", "海龙", "incomemoney", "0-100;5000-",
                "totalmoney", "5000-", "totalnum", "200-500", "regtime", "10-", "regmoney", "1000-5000;5000-");
        String[] miss = {"茶叶", "食品", "赵丽", "C", "I64", "I655", "I6550", "上海", "杭州", "朝阳", "陆家嘴", "财富中心",
                "0-100;100-500", "0-100", "0-50", "0-1", "0-100"};
        assertEquals(Arrays.asList("E1001"), search(match));
        for (int i = 0; i < KEYS.length; i++) {
            String[] values = match.clone();
            values[i] = miss[i];
            // KEYS[i] is the assertion message, so a failure names the condition the server
            // ignored.
            assertEquals(KEYS[i], Arrays.asList(), search(values));
        }
    }

    /** Stands on the stand-in server's port and answers every request with this body. */
    private static HttpServer answerAll(final String body) throws IOException {
        // Binding fails with a BindException unless the shared StubServer has been stopped first;
        // a backlog of 0 lets HttpServer use the system default.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", StubServer.PORT), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // The Content-Length is the UTF-8 byte count, not the character count, because
                // each Chinese character in a body takes several bytes.
                byte[] out = body.getBytes("UTF-8");
                ex.sendResponseHeaders(200, out.length);
                ex.getResponseBody().write(out);
                ex.close();
            }
        });
        http.start();
        return http;
    }

    /**
     * Covers three outcomes. A query with no match that carries province and area sends the user
     * to RefinedQueryActivity and finishes the list. A query with no match and other conditions
     * stays on the screen with no_dataLayout. With the server down, failed_layout shows and
     * tapping it retries.
     */
    @Test
    public void emptyResultsAndFailuresShowTheirLayouts() throws IOException {
        storeUser(TEST01);
        BigDataListActivity screen = launch(BigDataListActivity.class, filter("entname", "不存在", "province", "北京", "area", "海淀"));
        Intent precise = shadowOf(screen).getNextStartedActivity();
        assertEquals(RefinedQueryActivity.class.getName(), precise.getComponent().getClassName());
        assertEquals("不存在", precise.getStringExtra("entname"));
        assertEquals("北京", precise.getStringExtra("province"));
        assertTrue(screen.isFinishing());

        screen = launch(BigDataListActivity.class, filter("entname", "不存在", "legalname", "张伟"));
        assertEquals(View.VISIBLE, view(screen, R.id.no_dataLayout).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        // Stopping the shared server makes the next launch's connection fail, which shows the
        // failure layout.
        server.stop();
        screen = launch(BigDataListActivity.class, filter("entname", "科技"));
        assertEquals(View.VISIBLE, view(screen, R.id.failed_layout).getVisibility());
        assertEquals("网络连接失败，请稍后重试", ((TextView) view(screen, R.id.failedText)).getText().toString());
        // The server is restarted before the tap, so the retry reloads page 1 and hides the
        // layout.
        server = StubServer.start();
        click(view(screen, R.id.failed_layout));
        assertEquals(View.GONE, view(screen, R.id.failed_layout).getVisibility());
        assertEquals(20, rows(screen).size());

        // 加载更多失败: 只提示, 已有的行保留, 再次加载仍是第 2 页
        server.stop();
        click(view(screen, R.id.xlistview_footer_content));
        assertEquals("网络连接失败，请稍后重试", toast());
        assertEquals(20, rows(screen).size());
        // 服务器答复失败也一样
        HttpServer busy = answerAll("{\"result\":1,\"msg\":\"系统繁忙\"}");
        click(view(screen, R.id.xlistview_footer_content));
        // stop(0) frees the port at once, so StubServer.start can bind it again at 274.
        busy.stop(0);
        assertEquals("加载失败", toast());
        assertEquals(20, rows(screen).size());
        server = StubServer.start();
        click(view(screen, R.id.xlistview_footer_content));
        assertEquals(22, rows(screen).size());
    }
}
