/*
 * Runs netlib requests end to end and checks what comes back. Each test builds a helper, wraps it
 * in a DataJsonAsyncTask with the shared callback, and runs it through DataAsyncTaskPool via
 * run(). It then reads whatever postExecute stored in result and params. Login and menu requests
 * go to the server from AppTestSupport, while Echo starts a private local HttpServer to check
 * parameter encoding for GET and form requests and how bad or empty replies become ErrorModel
 * values. Other tests cover caching per DataMode, pinyin first letters, the data-version
 * preference, bean storage in SharedPreferences, and password encoding in the login URL.
 */
package com.cn.melvono.jusfoun.netlib;

import com.cn.melvono.jusfoun.AppTestSupport;
import com.cn.melvono.jusfoun.service.model.AnalysisListModel;
import com.cn.melvono.jusfoun.service.model.LoginModel;
import com.cn.melvono.jusfoun.service.net.AnalysisConditionHelper;
import com.cn.melvono.jusfoun.service.net.LoginHelper;
import com.cn.melvono.jusfoun.service.sharepreference.DataVersionSharedPreference;
import com.cn.melvono.jusfoun.service.utils.SharedPreferencesManager;
import com.cn.melvono.jusfoun.service.utils.UrlString;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import netlib.constant.BaseReturnCodeConstant;
import netlib.db.DataDBUtil;
import netlib.helper.BaseJsonHelper;
import netlib.helper.DataServiceHelper;
import netlib.model.BaseModel;
import netlib.model.ErrorModel;
import netlib.net.DataAsyncTaskPool;
import netlib.net.DataJsonAsyncTask;
import netlib.net.DataMode;
import netlib.net.RequestMode;
import netlib.util.HanziToPinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetlibTest extends AppTestSupport {

    /**
     * Set only by the callback's postExecute. run() clears it first, so a task that never calls
     * back yields null instead of an earlier call's value.
     */
    private Object result;
    /**
     * Holds the extra execute arguments as postExecute receives them. The login test checks they
     * arrive in order: 7, then "extra".
     */
    private Object[] params;

    /**
     * One callback serves every task in the class and only records what postExecute receives.
     * Because of that, the outcome is read from result and params after run() returns.
     */
    private final DataServiceHelper callback = new DataServiceHelper() {
        @Override
        public void preExecute() {
        }

        @Override
        public Object doInBackground(Object... p) {
            return null;
        }

        @Override
        public void postExecute(String TAG, Object r, Object... p) {
            result = r;
            params = p;
        }
    };

    /**
     * The callback must have run by the time settle() returns, or result is still null and the
     * caller's cast or assertion fails.
     */
    private Object run(DataJsonAsyncTask task, Object... executeParams) {
        result = null;
        new DataAsyncTaskPool().execute(task, executeParams);
        settle();
        return result;
    }

    /**
     * Logs in as test01 through LoginHelper. The trailing 7 and "extra" go to execute and should
     * come back in params.
     */
    private Object login(String password) {
        LoginHelper helper = new LoginHelper(app());
        helper.update("test01", password, "device");
        return run(new DataJsonAsyncTask("t", callback, helper), 7, "extra");
    }

    @Test
    public void loginGoesThroughNetlibToTheServer() {
        // "123456" is the password the test server accepts for test01. It answers result 0 with
        // userid "10001".
        LoginModel ok = (LoginModel) login("123456");
        assertEquals(0, ok.getResult());
        assertEquals("10001", ok.getData().getUserid());
        assertEquals(7, params[0]);
        assertEquals("extra", params[1]);

        LoginModel wrong = (LoginModel) login("bad");
        // A wrong password gives a nonzero result, and the server's message is compared literally.
        assertNotEquals(0, wrong.getResult());
        assertEquals("用户名或密码错误", wrong.getMsg());
    }

    /** Echoes the method, query and body of each request, or answers with a fixed body. */
    private static class Echo {
        final HttpServer http;
        /**
         * While null, the handler echoes the request. Tests set it to force a fixed body such as
         * non-JSON text or "".
         */
        String reply;

        Echo() throws IOException {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    InputStream in = ex.getRequestBody();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] b = new byte[1024];
                    int n;
                    // Reads the whole request body in 1024-byte chunks before replying, so a form
                    // POST's content can be echoed.
                    while ((n = in.read(b)) > 0) {
                        body.write(b, 0, n);
                    }
                    // The echo has the form method|rawQuery|body. A GET carrying name=... with no
                    // body gives "GET|name=...|", and a form POST with an empty query gives
                    // "POST||name=...".
                    String text = reply != null ? reply : "{\"result\":0,\"msg\":\"" + ex.getRequestMethod() + "|"
                            + ex.getRequestURI().getRawQuery() + "|" + body.toString("UTF-8") + "\"}";
                    byte[] out = text.getBytes("UTF-8");
                    // A length of -1 tells HttpExchange there is no response body, so the
                    // empty-reply case sends nothing rather than a chunked stream.
                    ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
                    ex.getResponseBody().write(out);
                    ex.close();
                }
            });
            http.start();
        }

        /**
         * Returns a helper aimed at this server with the given request mode. The same parameters
         * can then be sent as a GET query or as a form POST.
         */
        BaseJsonHelper helper(final RequestMode mode) {
            return new BaseJsonHelper(app()) {
                @Override
                public String createReqUrl() {
                    // The URL ends in "?" with nothing after it, so getRawQuery gives "" for the
                    // POST. This is why the expected form echo starts "POST||".
                    return "http://127.0.0.1:" + http.getAddress().getPort() + "/api?";
                }

                @Override
                public HashMap<String, String> createReqParams() {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // Mixes Chinese characters, a space and an ampersand. The assertions can then
                    // check UTF-8 percent escapes, "+" for the space and %26 for "&".
                    map.put("name", "星河 a&b");
                    // The expected strings hold only name=..., so an entry with a null value must
                    // be left out of both the query and the body.
                    map.put("skipped", null);
                    return map;
                }

                @Override
                public Object parseJson(String json) {
                    // Gson parses every reply into a plain BaseModel, so the echoed text ends up
                    // in msg.
                    return new com.google.gson.Gson().fromJson(json, BaseModel.class);
                }

                @Override
                public String createReqJson() {
                    return null;
                }

                @Override
                public RequestMode getRequestMode() {
                    return mode;
                }
            };
        }
    }

    @Test
    public void getSendsTheQueryAndFormModePostsTheBody() throws IOException {
        Echo echo = new Echo();
        try {
            // The Chinese part of the value appears as its UTF-8 percent escapes in the query.
            BaseModel get = (BaseModel) run(new DataJsonAsyncTask("t", callback, echo.helper(RequestMode.GET_MODE)), 0);
            assertEquals("GET|name=%E6%98%9F%E6%B2%B3+a%26b|", get.getMsg());
            BaseModel form = (BaseModel) run(new DataJsonAsyncTask("t", callback, echo.helper(RequestMode.FORM_MODE)), 0);
            assertEquals("POST||name=%E6%98%9F%E6%B2%B3+a%26b", form.getMsg());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            echo.http.stop(0);
        }
    }

    @Test
    public void failuresBecomeErrorModels() throws IOException {
        Echo echo = new Echo();
        try {
            echo.reply = "<html>busy</html>";
            // A 200 reply that is not JSON must still become an ErrorModel carrying JSON_ERROR.
            ErrorModel notJson = (ErrorModel) run(new DataJsonAsyncTask("t", callback, echo.helper(RequestMode.GET_MODE)), 0);
            assertEquals(BaseReturnCodeConstant.JSON_ERROR, notJson.getErrorCode());
            echo.reply = "";
            // For an empty reply only a nonzero result is required, not a particular error code.
            ErrorModel empty = (ErrorModel) run(new DataJsonAsyncTask("t", callback, echo.helper(RequestMode.GET_MODE)), 0);
            assertNotEquals(0, empty.getResult());
        } finally {
            echo.http.stop(0);
        }
        // Stops the shared server, so the same login that succeeded above must now fail with
        // CONNECTION_FAIL.
        server.stop();
        ErrorModel dead = (ErrorModel) login("123456");
        assertEquals(BaseReturnCodeConstant.CONNECTION_FAIL, dead.getErrorCode());
        assertNotEquals(0, dead.getResult());
    }

    /**
     * Asks for the analysis menu of user 10001 with the given DataMode. The final true constructor
     * argument is passed as it stands.
     */
    private Object menu(DataMode mode) {
        AnalysisConditionHelper helper = new AnalysisConditionHelper(app());
        helper.update("10001");
        return run(new DataJsonAsyncTask("t", callback, helper, mode, true), 0);
    }

    @Test
    public void cachedRepliesAnswerWhenTheServerIsGone() {
        // This first request, made while the server is up, is what fills the local cache.
        assertTrue(menu(DataMode.LOCAL_SERVER) instanceof AnalysisListModel);
        server.stop();
        // With the server gone, LOCAL_SERVER still answers from the cached two-entry list.
        AnalysisListModel cached = (AnalysisListModel) menu(DataMode.LOCAL_SERVER);
        assertEquals(2, cached.getData().size());
        // SERVER_LOCAL also yields the cached list once the server is unreachable, but SERVER
        // alone yields an ErrorModel.
        assertTrue(menu(DataMode.SERVER_LOCAL) instanceof AnalysisListModel);
        assertTrue(menu(DataMode.SERVER) instanceof ErrorModel);

        // After the DB list is cleared, LOCAL_SERVER has neither a cache nor a server and must
        // give an ErrorModel.
        DataDBUtil.getInstance(app()).cleanList();
        assertTrue(menu(DataMode.LOCAL_SERVER) instanceof ErrorModel);
    }

    @Test
    public void firstLettersOfChineseNames() {
        // The first token's target is the lowercase first letter of the name, and a leading digit
        // is kept as it is ("8号" gives "8").
        assertEquals("b", HanziToPinyin.getInstance().get("北京").get(0).target);
        assertEquals("z", HanziToPinyin.getInstance().get("中").get(0).target);
        assertEquals("a", HanziToPinyin.getInstance().get("安").get(0).target);
        assertEquals("8", HanziToPinyin.getInstance().get("8号").get(0).target);
    }

    @Test
    public void aReplyWithoutDataVersionStoresNoneAndTheNextVersionCounts() {
        // A reply with no version (null) must not stop a later version, here "3", from being
        // stored and read back.
        DataVersionSharedPreference.refreshDataVersion(app(), null);
        DataVersionSharedPreference.refreshDataVersion(app(), "3");
        assertEquals("3", DataVersionSharedPreference.getDataVersion(app()));
    }

    /** A bean with a field of a type the preferences cannot hold. */
    static class Bean {
        String name;
        int count;
        /**
         * Holds a non-empty list in saved. Only name and count are expected to survive the round
         * trip through preferences.
         */
        List<String> tags = new ArrayList<String>();
    }

    @Test
    public void beanFieldsOfUnmappedTypesAreSkipped() {
        Bean saved = new Bean();
        saved.name = "星河";
        saved.count = 3;
        SharedPreferencesManager.setObject(app().getSharedPreferences("bean", 0), saved);
        Bean loaded = new Bean();
        // Set to null so the test can tell that getObject leaves an unmapped field untouched
        // instead of filling it.
        loaded.tags = null;
        SharedPreferencesManager.getObject(app().getSharedPreferences("bean", 0), loaded);
        assertEquals("星河", loaded.name);
        assertEquals(3, loaded.count);
        assertNull(loaded.tags);
    }

    @Test
    public void loginUrlEncodesThePassword() {
        // In the pwd parameter "&" becomes %26, the space "+", and "#" %23, so a password cannot
        // break the query.
        assertTrue(UrlString.getUserLoginUrlString("test01", "a&b c#", "d").endsWith("&pwd=a%26b+c%23"));
    }
}
