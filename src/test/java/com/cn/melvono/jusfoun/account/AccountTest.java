/*
 * Drives the account screens end to end under Robolectric: a user is stored first, Home is
 * launched, and the Me tab, profile and edit screens are reached by clicking views and taking the
 * next started activity. Robolectric does not deliver activity results by itself, so results from
 * edit screens are handed back to the profile with receiveResult. Assertions read text views,
 * toasts, dialogs and the saved user preferences, so each check covers both what is shown and what
 * was persisted. The home field is set only by profile(), so tests that read home must call it
 * first.
 */
package com.cn.melvono.jusfoun.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cn.melvono.jusfoun.AppTestSupport;
import com.cn.melvono.jusfoun.JusfounBigDataApplication;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.HistorySearchModel;
import com.cn.melvono.jusfoun.service.sharepreference.SearchKeySharePreferences;
import com.cn.melvono.jusfoun.service.sharepreference.UserInfoSharePreferences;
import com.cn.melvono.jusfoun.ui.activity.HomeActivity;
import com.cn.melvono.jusfoun.ui.activity.LoginActivity;
import com.cn.melvono.jusfoun.ui.activity.PersonalActivity;
import com.cn.melvono.jusfoun.ui.activity.UpdateBaseInfoActivity;
import com.cn.melvono.jusfoun.ui.activity.UpdatePasswordActivity;
import com.cn.melvono.jusfoun.ui.activity.UpdatePhoneActivity;
import com.cn.melvono.jusfoun.ui.dialog.CallPhoneDialog;
import com.cn.melvono.jusfoun.ui.fragmen.MyselfFragment;
import com.cn.melvono.jusfoun.ui.widget.HomeViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me tab, profile, edits, password, mobile and log out, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {

    /**
     * Checks the Me radio button, then asks the pager's adapter for the fragment at position 2 and
     * returns its view; the cast fails if a different fragment sits at that position.
     */
    static View meTab(HomeActivity home) {
        ((RadioButton) home.findViewById(R.id.home_my)).setChecked(true);
        HomeViewPager pager = (HomeViewPager) home.findViewById(R.id.home_viewPager);
        return ((MyselfFragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
    }

    /**
     * The Activity overload below goes through the window's decor view, so this one lookup serves
     * both activity screens and dialog windows.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Sets the text directly, with no key events, so these tests cover only what a screen reads
     * from its fields when a button is clicked.
     */
    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Asserts that the latest dialog is showing, so a test fails at the step where an expected
     * dialog did not appear rather than at a later null or stale lookup.
     */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /**
     * Clicks a button inside the latest showing dialog, failing first if no dialog is showing.
     */
    static void press(int buttonId) {
        click(dialog().findViewById(buttonId));
    }

    /**
     * Set only by profile(); later checks of the Me tab after an edit, and of Home finishing on
     * log out, read it.
     */
    private HomeActivity home;

    /** Home, the Me tab's profile row, then the profile screen. */
    private PersonalActivity profile() {
        // The user is stored before Home is launched, so Home and its Me tab find a logged-in user
        // on create.
        storeUser(TEST01);
        home = launch(HomeActivity.class, null);
        click(meTab(home).findViewById(R.id.head_layout));
        return next(home, PersonalActivity.class);
    }

    @Test
    public void meTabShowsUserAndChecksForUpdate() {
        storeUser(TEST01);
        HomeActivity home = launch(HomeActivity.class, null);
        View me = meTab(home);
        assertEquals("李明", text(me, R.id.name));
        assertEquals("\u5e10\u53f7\uff1atest01", text(me, R.id.account_num));
        // With the server's initial version, no update dot is shown.
        assertEquals(View.GONE, me.findViewById(R.id.update_version_tipimage).getVisibility());

        click(me.findViewById(R.id.update_version_layout));
        // The first check finds the version current: a one-button notice appears and affirmButton
        // dismisses it.
        assertEquals("\u5df2\u662f\u6700\u65b0\u7248\u672c", text(dialog().getWindow().getDecorView(), R.id.decriptTextView));
        press(R.id.affirmButton);

        // Raising the server's version makes the next check offer an update in a CallPhoneDialog
        // with left and right buttons and turns the Me tab's dot on.
        server.setVersion(53, 1);
        click(me.findViewById(R.id.update_version_layout));
        Dialog offer = dialog();
        assertTrue(offer instanceof CallPhoneDialog);
        assertEquals("发现新版本", text(offer.getWindow().getDecorView(), R.id.title));
        assertEquals("立即更新", text(offer.getWindow().getDecorView(), R.id.rightButton));
        assertEquals(View.VISIBLE, me.findViewById(R.id.update_version_tipimage).getVisibility());
        // Declining with the left button keeps the dot; the relaunch below shows it survives a new
        // Home because the version information was saved.
        press(R.id.leftButton);

        // 保存的版本信息: 下次进入仍显示红点
        View again = meTab(launch(HomeActivity.class, null));
        assertEquals(View.VISIBLE, again.findViewById(R.id.update_version_tipimage).getVisibility());
    }

    @Test
    public void meTabPlaceholderForUserWithoutName() {
        // With an empty realname the name row shows a placeholder, while the account line is still
        // built from usr_login_id.
        storeUser("{\"userid\":\"10003\",\"usr_login_id\":\"demo\",\"realname\":\"\"}");
        View me = meTab(launch(HomeActivity.class, null));
        assertEquals("\u672a\u5b8c\u5584", text(me, R.id.name));
        assertEquals("\u5e10\u53f7\uff1ademo", text(me, R.id.account_num));
    }

    @Test
    public void profileShowsStoredUserThenServerRefresh() {
        PersonalActivity personal = profile();
        assertEquals("test01", text(personal, R.id.account));
        assertEquals("李明", text(personal, R.id.username));
        assertEquals("产品经理", text(personal, R.id.job));
        // 本地无地址和有效期, 由 GetUserInfo 补全并保存
        assertEquals("北京市海淀区中关村大街1号", text(personal, R.id.address));
        // The validity line joins two dates with a separator; both dates come from the server
        // refresh, not from the stored user.
        assertEquals("2024-01-01——2030-12-31", text(personal, R.id.validity));
        // Reading the preference proves the refreshed address was saved, not only shown.
        assertEquals("北京市海淀区中关村大街1号", UserInfoSharePreferences.getUserInfo(app()).getEntaddress());
    }

    @Test
    public void profileKeepsStoredUserWhenServerIsDown() {
        // With the server stopped, the profile launched directly shows the network failure toast,
        // keeps the stored name, and falls back to a placeholder address.
        server.stop();
        storeUser(TEST01);
        PersonalActivity personal = launch(PersonalActivity.class, null);
        assertEquals("网络连接失败，请稍后重试", toast());
        assertEquals("李明", text(personal, R.id.username));
        assertEquals("暂无地址", text(personal, R.id.address));
    }

    @Test
    public void editNameReturnsToProfileMeTabAndServer() {
        PersonalActivity personal = profile();
        click(personal.findViewById(R.id.username_layout));
        // The returned record holds the intent and request code the profile used; reusing
        // asked.intent in receiveResult below ties the answer to that request.
        ShadowActivity.IntentForResult asked = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals("realname", asked.intent.getStringExtra("type"));
        // The editor is launched with the profile's own intent, so its type and value extras
        // choose the field and prefill the current name.
        UpdateBaseInfoActivity editor = launch(UpdateBaseInfoActivity.class, asked.intent);
        assertEquals("李明", text(editor, R.id.update_info_edit));

        type(editor, R.id.update_info_edit, "张伟");
        click(editor.findViewById(R.id.save));
        // Saving does not send at once: a confirmation dialog quoting the new name appears, and
        // the right button confirms it.
        assertEquals("是否将姓名修改为张伟", text(dialog().getWindow().getDecorView(), R.id.decriptTextView));
        press(R.id.rightButton);
        assertEquals("修改成功", toast());
        // On success the editor sets RESULT_OK and finishes, which is what lets the profile take
        // the result.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());

        // Once the result is handed back, the profile updates its label, the saved preferences and
        // the Me tab of the still-open Home.
        shadowOf(personal).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("张伟", text(personal, R.id.username));
        assertEquals("张伟", UserInfoSharePreferences.getUserInfo(app()).getRealname());
        assertEquals("张伟", text(meTab(home), R.id.name));

        // 服务器已保存: 旧的本地资料被 GetUserInfo 刷新
        storeUser(TEST01);
        assertEquals("张伟", text(launch(PersonalActivity.class, null), R.id.username));
    }

    @Test
    public void editAddressRulesAndServerRefusal() {
        // Launched directly for the address field with an empty value: the single-line edit is
        // hidden and the address field is used instead.
        Intent intent = new Intent(app(), UpdateBaseInfoActivity.class).putExtra("userid", "10001")
                .putExtra("type", "address").putExtra("value", "");
        UpdateBaseInfoActivity editor = launch(UpdateBaseInfoActivity.class, intent);
        assertEquals(View.GONE, editor.findViewById(R.id.update_info_edit).getVisibility());
        // A blank address is rejected locally before any confirmation dialog.
        click(editor.findViewById(R.id.save));
        assertEquals("请输入地址", toast());

        // An unknown userid passes the local checks, but the server refuses it: its message is
        // toasted and the editor stays open.
        intent.putExtra("userid", "99999");
        editor = launch(UpdateBaseInfoActivity.class, intent);
        type(editor, R.id.update_Address, "天津市和平区");
        click(editor.findViewById(R.id.save));
        press(R.id.rightButton);
        assertEquals("用户不存在", toast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void changePasswordThenNewOneLogsIn() {
        PersonalActivity personal = profile();
        click(personal.findViewById(R.id.updatePwd_layout));
        UpdatePasswordActivity screen = next(personal, UpdatePasswordActivity.class);
        type(screen, R.id.oldpwdEdit, "123456");
        type(screen, R.id.newpwdEdit, "654321");
        type(screen, R.id.againinputpwdEdit, "654321");
        click(screen.findViewById(R.id.savebtn));
        assertEquals("密码修改成功", toast());
        assertTrue(screen.isFinishing());

        // After the change, the old password must fail at login and the new one must reach Home.
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.account_edit, "test01");
        type(login, R.id.password_edit, "123456");
        click(login.findViewById(R.id.login_btn));
        assertEquals("用户名或密码错误", toast());
        type(login, R.id.password_edit, "654321");
        click(login.findViewById(R.id.login_btn));
        next(login, HomeActivity.class);
    }

    @Test
    public void passwordLocalChecksAndWrongOldPassword() {
        UpdatePasswordActivity screen = launch(UpdatePasswordActivity.class,
                new Intent(app(), UpdatePasswordActivity.class).putExtra("userid", "10001"));
        // Each row holds the old, new and repeated password and the expected toast; every row sets
        // all three fields, so nothing carries over from the row before. The checks run in order,
        // so an empty old password is reported even when the new pair matches. Only the last row
        // passes every local check and reaches the server, which rejects the old password.
        String[][] cases = {
                {"", "a", "a", "请输入旧密码"},
                {"123456", "", "", "请输新密码"},
                {"123456", "a", "", "请再次输入新密码"},
                {"123456", "123456", "123456", "新密码不能与旧密码相同"},
                {"123456", "a", "b", "二次输入密码与新密码不一致，请重新输入"},
                {"000000", "a", "a", "原密码错误"}};
        for (String[] c : cases) {
            type(screen, R.id.oldpwdEdit, c[0]);
            type(screen, R.id.newpwdEdit, c[1]);
            type(screen, R.id.againinputpwdEdit, c[2]);
            click(screen.findViewById(R.id.savebtn));
            // The row is used as the failure message, so a failing case names its own inputs.
            assertEquals(Arrays.toString(c), c[3], toast());
        }
        // No case, local or server-side, closes the screen.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void changeMobileWithCodesToBothNumbers() {
        PersonalActivity personal = profile();
        click(personal.findViewById(R.id.updatePhoneNum_layout));
        ShadowActivity.IntentForResult asked = shadowOf(personal).getNextStartedActivityForResult();
        UpdatePhoneActivity screen = launch(UpdatePhoneActivity.class, asked.intent);
        // The current number comes from the intent the profile built.
        assertEquals("13800000001", text(screen, R.id.phoneNum));

        TextView send = (TextView) screen.findViewById(R.id.sendAuthCode);
        // Sending a code starts a countdown: the button's label becomes a number of seconds and
        // the button is disabled until it ends.
        click(send);
        assertEquals("验证码已发送", toast());
        assertTrue(send.getText().toString().matches("\\d+秒"));
        assertFalse(send.isEnabled());

        // A wrong code is rejected first; server.lastCode then gives the code the server issued
        // for that number.
        type(screen, R.id.verificationCode, "12345");
        click(screen.findViewById(R.id.nextStep));
        assertEquals("验证码错误", toast());
        type(screen, R.id.verificationCode, server.lastCode("13800000001"));
        click(screen.findViewById(R.id.nextStep));
        assertEquals("验证成功", toast());
        // Passing the first stage reveals the new-number row and relabels the next button as the
        // finishing step.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.NewphoneLayout).getVisibility());
        assertEquals("完成", text(screen, R.id.nextStep));

        type(screen, R.id.NewphoneNum, "13900000009");
        TextView newSend = (TextView) screen.findViewById(R.id.newsendAuthCode);
        // The new number's send button is disabled in the same way once a code is sent.
        click(newSend);
        assertFalse(newSend.isEnabled());
        type(screen, R.id.verificationCode, server.lastCode("13900000009"));
        click(screen.findViewById(R.id.nextStep));
        assertEquals("手机号修改成功", toast());
        // The result intent carries the new number under backdata, which is what the profile
        // reads.
        assertEquals("13900000009", shadowOf(screen).getResultIntent().getStringExtra("backdata"));

        // Idling the main looper for 61 seconds runs the first countdown to its end, after which
        // the original button shows its default label and is enabled again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isEnabled());

        // Only after the profile receives the result is the new mobile written to the saved user.
        shadowOf(personal).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals("13900000009", UserInfoSharePreferences.getUserInfo(app()).getMobile());
    }

    @Test
    public void newMobileChecksAndWrongNewCode() {
        // Launched directly with userid and phoneNum extras, then taken through the first stage
        // with the correct code so the new-number checks can be reached.
        UpdatePhoneActivity screen = launch(UpdatePhoneActivity.class, new Intent(app(), UpdatePhoneActivity.class)
                .putExtra("userid", "10001").putExtra("phoneNum", "13800000001"));
        click(screen.findViewById(R.id.sendAuthCode));
        type(screen, R.id.verificationCode, server.lastCode("13800000001"));
        click(screen.findViewById(R.id.nextStep));

        // Empty, too short and unchanged numbers are each rejected when a code is requested for
        // the new number.
        String[][] cases = {{"", "请输入手机号码"}, {"1234", "输入手机号码有误"}, {"13800000001", "新旧手机号码不可相同"}};
        for (String[] c : cases) {
            type(screen, R.id.NewphoneNum, c[0]);
            click(screen.findViewById(R.id.newsendAuthCode));
            assertEquals(c[1], toast());
        }
        type(screen, R.id.NewphoneNum, "13900000009");
        click(screen.findViewById(R.id.newsendAuthCode));
        // A wrong code in the second stage gets its own message, and the screen stays open.
        type(screen, R.id.verificationCode, "12345");
        click(screen.findViewById(R.id.nextStep));
        assertEquals("新手机号验证码错误", toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void logOutClearsUserAndClosesScreens() {
        // A saved search history lets log out be checked to clear search keys as well as the user.
        HistorySearchModel history = new HistorySearchModel();
        history.setSearchKeys(Arrays.asList("科技"));
        PersonalActivity personal = profile();
        SearchKeySharePreferences.saveSearchKeys(history, app());

        click(personal.findViewById(R.id.loginOut_btn));
        assertTrue(text(dialog().getWindow().getDecorView(), R.id.decriptTextView).startsWith("确定要退出"));
        // The left button cancels, and the profile stays open.
        press(R.id.leftButton);
        assertFalse(personal.isFinishing());

        click(personal.findViewById(R.id.loginOut_btn));
        // Confirming clears the user id in both the preferences and the application's in-memory
        // copy, removes the search keys, finishes the profile and Home, and starts login.
        press(R.id.rightButton);
        assertNull(UserInfoSharePreferences.getUserInfo(app()).getUserid());
        assertNull(JusfounBigDataApplication.getUserInfo().getUserid());
        assertNull(SearchKeySharePreferences.getSearchKeys(app()));
        assertTrue(personal.isFinishing());
        assertTrue(home.isFinishing());
        next(personal, LoginActivity.class);
    }
}
