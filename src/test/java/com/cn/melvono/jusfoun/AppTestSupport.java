/*
 * Base for Robolectric tests: each test starts with no user in memory and a fresh StubServer,
 * which is stopped afterwards. Requests run on the real AsyncTask pool, but their results are
 * posted to the main looper, which runs only when idled. settle therefore alternates between
 * idling the looper and polling the pool. launch, next and click call it after every step, so
 * assertions see finished requests and their toasts.
 */
package com.cn.melvono.jusfoun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.cn.melvono.jusfoun.service.model.UserLoginModel;
import com.cn.melvono.jusfoun.service.sharepreference.UserInfoSharePreferences;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared setup of the app's tests: the stand-in server runs for each test; settle() lets the
 * requests on the AsyncTask threads finish and runs their callbacks on the main looper.
 */
public abstract class AppTestSupport {

    protected StubServer server;

    @Before
    public void startServer() {
        JusfounBigDataApplication.setUserInfo(null);
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int quiet = 0;
        // Ends after three passes in a row find no active or queued task, or after 500 passes
        // (about 10 s at 20 ms each). A task started from a callback resets the count.
        for (int i = 0; i < 500 && quiet < 3; i++) {
            shadowOf(getMainLooper()).idle();
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 20 : 5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A last idle runs any callback posted by a task that finished during the final sleep.
        shadowOf(getMainLooper()).idle();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** test01 of the stand-in server's data, as its login reply carries it. */
    protected static final String TEST01 = "{\"userid\":\"10001\",\"usr_login_id\":\"test01\",\"realname\":\"李明\","
            + "\"entname\":\"北京星河数据科技有限公司\",\"postname\":\"产品经理\",\"mobile\":\"13800000001\"}";

    /** Stores the user the way a login does, and marks the guide as seen. */
    protected static UserLoginModel storeUser(String userJson) {
        UserLoginModel user = new Gson().fromJson(userJson, UserLoginModel.class);
        UserInfoSharePreferences.saveUserInfo(user, app());
        // Reset after saving, so any user already held in memory is dropped.
        JusfounBigDataApplication.setUserInfo(null);
        app().getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
        return user;
    }

    /** Starts the activity that `from` asked for, like the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The failure message shows the intent actually started, or null if none was.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", got " + intent);
        }
        // setup moves the activity through create, start and resume with the captured intent;
        // settle then finishes the requests it fires.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return activity;
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
