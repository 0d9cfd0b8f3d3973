/*
 * Checks where SplashActivity leads under Robolectric's paused main looper. On the first start it
 * goes to the guide and then to login, and later to login or home depending on whether a user is
 * stored. It also covers the version-update dialog, including an update that finishes the splash,
 * and the toast when the server cannot be reached. splash() builds the activity and settles its
 * startup work. waitSplash() then advances the clock across the 2 s mark, so the next screen is
 * taken only after the minimum display time.
 */
package com.cn.melvono.jusfoun.ui;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cn.melvono.jusfoun.AppTestSupport;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.ui.activity.HomeActivity;
import com.cn.melvono.jusfoun.ui.activity.LaunchActivity;
import com.cn.melvono.jusfoun.ui.activity.LoginActivity;
import com.cn.melvono.jusfoun.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    /**
     * Settled so the work started on creation has finished before a test looks at dialogs, toasts
     * or started intents.
     */
    private SplashActivity splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        return splash;
    }

    /**
     * Nothing may start at 1900 ms, and the next screen must be started by 2100 ms. This pins the
     * splash delay between those two times.
     */
    private void waitSplash(Activity splash) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull("shows at least 2 s", shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void firstStartShowsTheGuideThenLogin() {
        SplashActivity splash = splash();
        waitSplash(splash);
        LaunchActivity guide = next(splash, LaunchActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        RelativeLayout dots = (RelativeLayout) guide.findViewById(R.id.ll);
        // The dot of the current page is disabled. After moving to page 2, the third dot is the
        // disabled one.
        assertFalse(dots.getChildAt(0).isEnabled());
        pager.setCurrentItem(2, false);
        shadowOf(getMainLooper()).idle();
        assertFalse(((ImageView) dots.getChildAt(2)).isEnabled());
        click(guide.findViewById(R.id.goto_home));
        next(guide, LoginActivity.class);
        // Leaving the guide clears isFirstIn, so later starts skip the guide.
        assertFalse(app().getSharedPreferences("first_pref", 0).getBoolean("isFirstIn", true));
    }

    @Test
    public void laterStartsOpenLoginOrHome() {
        // With isFirstIn already false, the splash goes to login when no user is stored and to
        // home once TEST01 is stored.
        app().getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
        SplashActivity splash = splash();
        waitSplash(splash);
        next(splash, LoginActivity.class);

        storeUser(TEST01);
        splash = splash();
        waitSplash(splash);
        next(splash, HomeActivity.class);
    }

    @Test
    public void aNewVersionIsOfferedAndAMandatoryOneClosesTheSplash() {
        // With this version setting the left button dismisses the offer and the start goes on to
        // the guide.
        server.setVersion(60, 1);
        SplashActivity splash = splash();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        click(offer.findViewById(R.id.leftButton));
        waitSplash(splash);
        next(splash, LaunchActivity.class);

        // With this setting the left button finishes the splash, and even 3 s later no next screen
        // is started.
        server.setVersion(60, 55);
        splash = splash();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.leftButton));
        assertTrue(splash.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anUnreachableServerGivesTheToastAndStartGoesOn() {
        // An unreachable server gives the connection-failure toast, but the start still goes on to
        // the guide.
        server.stop();
        SplashActivity splash = splash();
        assertEquals("连接失败，请检查网络设置", toast());
        waitSplash(splash);
        next(splash, LaunchActivity.class);
    }
}
