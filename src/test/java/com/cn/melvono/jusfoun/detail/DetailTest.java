/*
 * Robolectric tests for the company detail screen, WebContentActivity, and the screens it opens:
 * tab pages in the WebView, link routing in the WebViewClient, the retry layout, the dial and
 * radar charts, the company graph, favourites, the update countdown and WeChat sharing. open
 * builds the SelectModel bundle that lists pass. tab, web and loaded read back which tab is
 * selected and which URL was loaded last. links fetches a page from the local server over HTTP so
 * that its hrefs can be handed to shouldOverrideUrlLoading by hand. idle moves the paused main
 * looper's clock so timers fire, and draw runs a view's drawing so later taps hit computed
 * positions.
 */
package com.cn.melvono.jusfoun.detail;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.melvono.jusfoun.AppTestSupport;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.ui.activity.CompanyAtlasActivity;
import com.cn.melvono.jusfoun.ui.activity.HomeActivity;
import com.cn.melvono.jusfoun.ui.activity.MoreWebContentActivity;
import com.cn.melvono.jusfoun.ui.activity.PopularListWebActivity;
import com.cn.melvono.jusfoun.ui.activity.SearchActivity;
import com.cn.melvono.jusfoun.ui.activity.SearchListActivity;
import com.cn.melvono.jusfoun.ui.activity.WebContentActivity;
import com.cn.melvono.jusfoun.ui.dialog.CallPhoneDialog;
import com.cn.melvono.jusfoun.ui.dialog.ShareWechatDialog;
import com.cn.melvono.jusfoun.ui.dialog.SingleChooseDialog;
import com.cn.melvono.jusfoun.ui.event.AddToFavoriteEvent;
import com.cn.melvono.jusfoun.ui.event.DeleteFavoriteEvent;
import com.cn.melvono.jusfoun.ui.event.IEvent;
import com.cn.melvono.jusfoun.ui.fragmen.DialChartFragment;
import com.cn.melvono.jusfoun.ui.view.LineDrawAnimView;
import com.cn.melvono.jusfoun.ui.view.RadarView;
import com.cn.melvono.jusfoun.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailTest extends AppTestSupport {

    /**
     * Loaded URLs are compared as this prefix plus the page path and its query.
     */
    private static final String BASE = "http://127.0.0.1:18723/";
    private static final String XINGHE = "北京星河数据科技有限公司";

    /** Opens the detail screen with the extras every list builds. */
    static WebContentActivity open(String entId, String entname) {
        Intent intent = new Intent(app(), WebContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ent_id", entId);
        bundle.putString("entname", entname);
        intent.putExtra("SelectModel", bundle);
        return launch(WebContentActivity.class, intent);
    }

    static TextView tab(WebContentActivity a, int i) {
        // The tab strip is the first child of horizontal_scroll, and tab i is its child i + 1, so
        // tab(a, 0) reads child 1.
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.horizontal_scroll)).getChildAt(0);
        return (TextView) strip.getChildAt(i + 1).findViewById(R.id.title_item_text);
    }

    static WebView web(android.app.Activity a) {
        return (WebView) a.findViewById(R.id.webView);
    }

    static String loaded(android.app.Activity a) {
        return shadowOf(web(a)).getLastLoadedUrl();
    }

    static void tap(View v, float x, float y) {
        // Sends DOWN and UP at the same point through dispatchTouchEvent so the view handles a
        // full tap, then settles to run whatever the tap started.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    static void draw(View v) {
        // The bitmap matches the view's size, so the view must already be laid out; createBitmap
        // throws on a width or height of 0.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static void idle(int seconds) {
        // Advances the main looper's clock by whole seconds and runs the messages that fall due in
        // that span; this is how the slow-load timeout (idle(31)) and the countdown fire.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    static String title(Dialog d) {
        return ((TextView) d.findViewById(R.id.title)).getText().toString();
    }

    /** A page of the stand-in server: its HTML, then its links as the WebView would navigate to them. */
    static List<String> links(String url) throws Exception {
        // The "\\A" delimiter makes next() return the whole body. The result has the HTML at index
        // 0 and then each href in page order with &amp; turned into &, so get(1) is the first
        // link.
        Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8");
        String html = scanner.useDelimiter("\\A").next();
        scanner.close();
        List<String> links = new ArrayList<String>();
        Matcher m = Pattern.compile("href=\"([^\"]*)\"").matcher(html);
        while (m.find()) {
            links.add(m.group(1).replace("&amp;", "&"));
        }
        links.add(0, html);
        return links;
    }

    /** The countdown mm:ss in the header, in seconds. */
    static int seconds(TextView header) {
        String[] mmss = header.getText().toString().split(":");
        // For example, "04:59" gives 4 * 60 + 59 = 299.
        return Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
    }

    /**
     * An EventBus subscriber found through its public onEvent method; because the parameter type
     * is IEvent, it records every event posted of an IEvent subtype while registered.
     */
    public static class Heard {
        final List<IEvent> events = new ArrayList<IEvent>();

        public void onEvent(IEvent event) {
            events.add(event);
        }
    }

    /**
     * Reaches the detail screen the way a user does, from home search through the result list. Tab
     * 0 loads the business page with ent_id and userid. A selected tab turns white. The menu
     * button opens a popup whose row 3 txt_three cell selects tab 6, the law page, and hides
     * relative_layout_txt again.
     */
    @Test
    public void searchRowOpensDetailWithItsTabsMenuAndPages() throws Exception {
        storeUser(TEST01);
        HomeActivity home = launch(HomeActivity.class, null);
        click(home.findViewById(R.id.searchText));
        SearchActivity search = next(home, SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_edit)).setText("星河");
        click(search.findViewById(R.id.rightSearch_btn));
        SearchListActivity list = next(search, SearchListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.xlistview);
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        WebContentActivity a = next(list, WebContentActivity.class);

        assertEquals(XINGHE, ((TextView) a.findViewById(R.id.title_text)).getText().toString());
        assertEquals("7", ((TextView) a.findViewById(R.id.button)).getText().toString());
        assertEquals("工商信息", tab(a, 0).getText().toString());
        assertEquals(BASE + "page/ent/business?ent_id=E1001&userid=10001", loaded(a));
        String page = links(loaded(a)).get(0);
        assertTrue(page.contains("工商信息") && page.contains(XINGHE) && page.contains("张伟"));

        click(tab(a, 1));
        assertEquals(BASE + "page/ent/shareholder?ent_id=E1001&userid=10001", loaded(a));
        assertEquals(Color.WHITE, tab(a, 1).getCurrentTextColor());

        click(a.findViewById(R.id.button));
        assertEquals(View.VISIBLE, a.findViewById(R.id.relative_layout_txt).getVisibility());
        ViewGroup menu = (ViewGroup) shadowOf((Application) app()).getLatestPopupWindow().getContentView();
        ListView menuRows = (ListView) menu.getChildAt(0);
        assertEquals("经营状况", ((TextView) menuRows.getAdapter().getView(2, null, menuRows)
                .findViewById(R.id.title_item_text)).getText().toString());
        click(menuRows.getAdapter().getView(3, null, menuRows).findViewById(R.id.txt_three));
        assertEquals(BASE + "page/ent/law?ent_id=E1001&userid=10001", loaded(a));
        assertEquals(Color.WHITE, tab(a, 6).getCurrentTextColor());
        assertEquals(View.GONE, a.findViewById(R.id.relative_layout_txt).getVisibility());
    }

    @Test
    public void failedOrSlowLoadShowsRetryLayoutWhoseTapLoadsAgain() {
        storeUser(TEST01);
        WebContentActivity a = open("E1001", XINGHE);
        WebView web = web(a);
        WebViewClient client = shadowOf(web).getWebViewClient();
        View retry = a.findViewById(R.id.progress_layout);
        View page = a.findViewById(R.id.my_webview_layout);

        client.onPageStarted(web, loaded(a), null);
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", loaded(a));
        client.onPageFinished(web, loaded(a));
        assertEquals(View.VISIBLE, retry.getVisibility());
        click(retry);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        client.onPageStarted(web, loaded(a), null);
        client.onPageFinished(web, loaded(a));
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());

        client.onPageStarted(web, loaded(a), null);
        idle(31);
        assertEquals(View.VISIBLE, retry.getVisibility());
    }

    @Test
    public void pullingThePageDownOpensTheHeaderAsFarAsTheFinger() {
        storeUser(TEST01);
        WebContentActivity a = open("E1001", XINGHE);
        WebView web = web(a);
        web.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        // Moves from y 110 to 130 in 10-pixel steps after a DOWN at 100, so the header is expected
        // to open by 130 - 100 = 30 pixels.
        for (int y = 110; y <= 130; y += 10) {
            web.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
            settle();
        }
        assertEquals(30, a.findViewById(R.id.web_my_headview).getHeight());
    }

    @Test
    public void pageLinksSwitchTabOpenShareMoreOrBrowser() throws Exception {
        storeUser(TEST01);
        WebContentActivity a = open("E1001", XINGHE);
        WebView web = web(a);
        List<String> links = links(BASE + "page/ent/shareholder?ent_id=E1001&userid=10001");
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A true return means the client handled the URL itself instead of letting the WebView
        // navigate.
        assertTrue(client.shouldOverrideUrlLoading(web, links.get(1)));
        assertEquals(BASE + "page/ent/finance?ent_id=E1001&userid=10001&hast=finance", loaded(a));
        assertEquals(Color.WHITE, tab(a, 4).getCurrentTextColor());

        assertTrue(client.shouldOverrideUrlLoading(web, links.get(2)));
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(MoreWebContentActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("股东及对外投资", more.getStringExtra(MoreWebContentActivity.TITLE_KEY));
        assertEquals(links.get(2), more.getStringExtra(MoreWebContentActivity.URL_KEY));
        assertFalse(client.shouldOverrideUrlLoading(web, links.get(2) + "&ispush=2"));

        assertTrue(client.shouldOverrideUrlLoading(web, links.get(3)));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareWechatDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        assertTrue(client.shouldOverrideUrlLoading(web, links.get(4)));
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com/", browser.getDataString());

        MoreWebContentActivity m = launch(MoreWebContentActivity.class, more);
        assertEquals(links.get(2), loaded(m));
        String popular = links(loaded(m)).get(1);
        assertTrue(shadowOf(web(m)).getWebViewClient().shouldOverrideUrlLoading(web(m), popular));
        PopularListWebActivity p = next(m, PopularListWebActivity.class);
        assertEquals(popular, loaded(p));
        assertTrue(shadowOf(web(p)).getWebViewClient().shouldOverrideUrlLoading(web(p), links.get(2)));
        assertEquals(links.get(2), next(p, MoreWebContentActivity.class).getIntent().getStringExtra(MoreWebContentActivity.URL_KEY));
    }

    @Test
    public void dialShowsTheServersValueAndItsLabelOpensTheAppraisal() throws Exception {
        storeUser(TEST01);
        WebContentActivity a = open("E1003", "北京华宇建设工程有限公司");
        click(tab(a, 2));
        assertEquals(View.VISIBLE, a.findViewById(R.id.pager_layout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.image_two).getVisibility());
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        assertEquals("0.53", ((DialChartFragment) pager.getAdapter().instantiateItem(null, 0)).getModel().getRiskValue());

        idle(2);
        View dial = a.findViewById(R.id.chart_dial);
        Field alpha = dial.getClass().getDeclaredField("txtAlpha");
        alpha.setAccessible(true);
        assertTrue("label faded in", (Integer) alpha.get(dial) > 255);

        // The radius is half the dial_chart bitmap's height, and the tap lands 0.9 of it below the
        // centre. For a bitmap 200 pixels high, the tap is 90 pixels below the centre, which must
        // open the 风险评价 SingleChooseDialog.
        float radius = BitmapFactory.decodeResource(a.getResources(), R.drawable.dial_chart).getHeight() / 2f;
        tap(dial, dial.getWidth() / 2f, dial.getHeight() / 2f + radius * 0.9f);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof SingleChooseDialog && d.isShowing());
        assertEquals("风险评价", title(d));
        assertTrue(((TextView) d.findViewById(R.id.decriptTextView)).getText().toString().startsWith("华宇建设综合风险值为0.53，属于中风险企业"));
    }

    /** Swipes the charts to the radar, drawn once as its animation begins, as the screen would. */
    static RadarView swipeToRadar(WebContentActivity a) {
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        // setCurrentItem(1) is the swipe; one draw starts the radar's animation and the 2-second
        // idle lets it run.
        RadarView radar = (RadarView) a.findViewById(R.id.radar);
        draw(radar);
        idle(2);
        return radar;
    }

    @Test
    public void radarLabelOpensItsItemAndDetailSwitchesToItsTab() {
        storeUser(TEST01);
        WebContentActivity a = open("E1003", "北京华宇建设工程有限公司");
        click(tab(a, 2));
        RadarView radar = swipeToRadar(a);
        // the animated arrow beside 点击查看明细
        assertTrue(((ViewGroup) radar.getParent()).getChildAt(1) instanceof ImageView);
        // after another tab and back the radar is drawn again with its values
        click(tab(a, 0));
        click(tab(a, 2));
        swipeToRadar(a);
        draw(radar);

        // 竞争 (axis 3, value 0.58) points right of the centre: (0.5 + value) / 1.5 of the radius
        float x = (radar.getWidth() - 10) / 2f, y = radar.getHeight() / 2f, r = Math.min(x, y) * 0.6f;
        tap(radar, x + r * 1.08f / 1.5f, y);
        assertFalse(ShadowDialog.getLatestDialog() instanceof CallPhoneDialog);

        tap(radar, radar.getArrowX(), radar.getArrowY());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof CallPhoneDialog && d.isShowing());
        assertEquals("诉讼处罚风险", title(d));
        click(d.findViewById(R.id.leftButton));
        assertFalse(d.isShowing());
        assertEquals(BASE + "page/ent/law?ent_id=E1003&userid=10001&hast=", loaded(a));
        assertEquals(Color.WHITE, tab(a, 6).getCurrentTextColor());
        assertEquals(View.GONE, a.findViewById(R.id.pager_layout).getVisibility());
        // a failed load of that page is retried as a page, not as the charts
        shadowOf(web(a)).getWebViewClient().onReceivedError(web(a), WebViewClient.ERROR_CONNECT, "refused", loaded(a));
        click(a.findViewById(R.id.progress_layout));
        assertEquals(1, shadowOf(web(a)).getReloadInvocations());
    }

    @Test
    public void companyGraphOpensAtlasScreenWithTheTappedNodesDetail() {
        storeUser(TEST01);
        WebContentActivity a = open("E1001", XINGHE);
        click(tab(a, 3));
        assertEquals(View.VISIBLE, a.findViewById(R.id.company_atlas_view).getVisibility());
        assertEquals("3\n股东", ((TextView) a.findViewById(R.id.gudong_Text)).getText().toString());
        assertEquals("2\n投资", ((TextView) a.findViewById(R.id.touzi_Text)).getText().toString());

        tap(a.findViewById(R.id.line_draw_view), 10, 10);
        CompanyAtlasActivity atlas = next(a, CompanyAtlasActivity.class);
        assertEquals("E1001", atlas.getIntent().getStringExtra("entId"));
        assertEquals(XINGHE, ((TextView) atlas.findViewById(R.id.titleTextView)).getText().toString());
        LineDrawAnimView graph = (LineDrawAnimView) atlas.findViewById(R.id.company_atlas_dynamic_view);
        draw(graph);
        assertNull(graph.findNode(graph.getWidth() / 2f, graph.getHeight() / 2f));
        // the first shareholder drawn from the top is 上海浦东星河投资管理有限公司 (E1013)
        for (int y = 0; y < graph.getHeight(); y += 2) {
            // findNode is null away from nodes; the first hit from the top gets the only tap, and
            // break stops the scan there.
            if (graph.findNode(graph.getWidth() / 2f, y) != null) {
                tap(graph, graph.getWidth() / 2f, y);
                break;
            }
        }
        assertEquals(View.VISIBLE, atlas.findViewById(R.id.right_content_layout).getVisibility());
        assertEquals("上海浦东星河投资管理有限公司", ((TextView) atlas.findViewById(R.id.shareholder_invetment_Text)).getText().toString());
        assertTrue(((TextView) atlas.findViewById(R.id.shareHolders_value)).getText().toString().startsWith("周杰  自然人股东"));
        assertTrue(((TextView) atlas.findViewById(R.id.investmentToOut_value)).getText().toString().contains(XINGHE));
        click(atlas.findViewById(R.id.close_right_window));
        assertEquals(View.GONE, atlas.findViewById(R.id.right_content_layout).getVisibility());
    }

    @Test
    public void favouriteButtonRemovesAndAddsWithToastIconAndEvents() {
        storeUser(TEST01);
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        WebContentActivity a = open("E1001", XINGHE);
        View star = a.findViewById(R.id.rightText);
        assertEquals(R.drawable.selector_delete_colllect, shadowOf(star.getBackground()).getCreatedFromResId());

        click(star);
        assertEquals("已取消收藏", toast());
        assertEquals(R.drawable.selector_add_collect, shadowOf(star.getBackground()).getCreatedFromResId());
        click(star);
        assertEquals("收藏成功", toast());
        assertEquals(R.drawable.selector_delete_colllect, shadowOf(star.getBackground()).getCreatedFromResId());
        // Unregistering here keeps the screen opened at 661 out of heard. It also matters because
        // the default EventBus is shared by all tests.
        EventBus.getDefault().unregister(heard);

        List<IEvent> favourites = new ArrayList<IEvent>();
        for (IEvent e : heard.events) {
            if (e instanceof DeleteFavoriteEvent || e instanceof AddToFavoriteEvent) {
                favourites.add(e);
            }
        }
        assertEquals(2, favourites.size());
        assertEquals(4, ((DeleteFavoriteEvent) favourites.get(0)).getEventType());
        assertNotNull(((AddToFavoriteEvent) favourites.get(1)).getFavoriteId());
        assertEquals(R.drawable.selector_delete_colllect,
                shadowOf(open("E1001", XINGHE).findViewById(R.id.rightText).getBackground()).getCreatedFromResId());
    }

    @Test
    public void favouriteRemovedElsewhereIsRefusedAndKeepsItsState() {
        storeUser(TEST01);
        WebContentActivity first = open("E1001", XINGHE);
        WebContentActivity second = open("E1001", XINGHE);
        click(first.findViewById(R.id.rightText));
        click(second.findViewById(R.id.rightText));
        assertEquals("取消收藏失败，请稍后重试", toast());
        assertEquals(R.drawable.selector_delete_colllect,
                shadowOf(second.findViewById(R.id.rightText).getBackground()).getCreatedFromResId());
    }

    @Test
    public void updateButtonStartsTheCountdownWhoseEndAsksAgain() {
        storeUser(TEST01);
        WebContentActivity a = open("E1002", "北京云帆网络科技有限公司");
        TextView header = (TextView) a.findViewById(R.id.headtext2);
        View update = a.findViewById(R.id.update_companyInfo_layout);
        assertTrue(header.getText().toString().startsWith("数据更新于"));
        assertEquals(View.VISIBLE, update.getVisibility());

        // the layout is not clickable, so its parent delivers only the ACTION_DOWN
        update.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        settle();
        assertEquals(View.GONE, update.getVisibility());
        int left = seconds(header);
        assertTrue(left == 300 || left == 299);
        idle(3);
        assertEquals(left - 3, seconds(header));

        WebContentActivity again = open("E1002", "北京云帆网络科技有限公司");
        assertEquals(View.GONE, again.findViewById(R.id.update_companyInfo_layout).getVisibility());
        assertTrue(seconds((TextView) again.findViewById(R.id.headtext2)) > 290);

        // the stand-in server's wait runs on the real clock, so the re-check gets its remaining time
        idle(300);
        assertTrue(seconds(header) > 290);
        assertEquals(View.GONE, update.getVisibility());
    }

    @Test
    public void shareLinkSendsToWeChatAndItsEntryShowsTheResult() throws Exception {
        storeUser(TEST01);
        WebContentActivity a = open("E1001", XINGHE);
        String share = links(loaded(a)).get(3);
        shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), share);
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.wechat_share));
        assertFalse(d.isShowing());
        // WeChat's reply opens the entry screen, which shows the result and closes
        assertTrue(next(a, WXEntryActivity.class).isFinishing());
        assertEquals("发送成功", toast());
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(XINGHE, req.message.title);
        assertEquals("专注企业大数据采集与分析的高新技术企业", req.message.description);
        // Unlike the tab URL loaded at 440, the shared link has no userid.
        assertEquals(BASE + "page/ent/business?ent_id=E1001", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertNotNull(req.message.thumbData);
        click(d.findViewById(R.id.wechat_friend_share));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.lastReq).scene);

        Intent reply = new Intent(app(), WXEntryActivity.class);
        reply.putExtra(WXAPIFactory.EXTRA_ERR_CODE, -5).putExtra(WXAPIFactory.EXTRA_ERR_STR, "不支持");
        launch(WXEntryActivity.class, reply);
        assertEquals("发送返回-5\n不支持", toast());
    }
}
