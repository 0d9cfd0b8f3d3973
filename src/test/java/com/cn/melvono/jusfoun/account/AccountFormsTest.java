/*
 * Drives the account screens against the StubServer. Each test types and clicks through the
 * AccountTest and AppTestSupport helpers. It then checks the toast, the screen state, and the
 * fields the server recorded. Where input is rejected, suggestions() or forgottenPasswords() must
 * stay empty, showing that nothing was sent.
 */
package com.cn.melvono.jusfoun.account;

import android.content.Intent;
import android.webkit.WebView;

import com.cn.melvono.jusfoun.AppTestSupport;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.ui.activity.AboutActivity;
import com.cn.melvono.jusfoun.ui.activity.AboutWebActvity;
import com.cn.melvono.jusfoun.ui.activity.FeedBackActivity;
import com.cn.melvono.jusfoun.ui.activity.FindMyPwdActivity;
import com.cn.melvono.jusfoun.ui.activity.HomeActivity;
import com.cn.melvono.jusfoun.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import static com.cn.melvono.jusfoun.account.AccountTest.dialog;
import static com.cn.melvono.jusfoun.account.AccountTest.meTab;
import static com.cn.melvono.jusfoun.account.AccountTest.press;
import static com.cn.melvono.jusfoun.account.AccountTest.text;
import static com.cn.melvono.jusfoun.account.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback, about, forgotten password and the login screen's hotline and close button. */
@RunWith(RobolectricTestRunner.class)
public class AccountFormsTest extends AppTestSupport {

    /**
     * Parallel arrays: FIND_VALUES[i] is a valid entry for FIND_FIELDS[i]. The field checks assume
     * this is the order in which the screen validates.
     */
    private static final int[] FIND_FIELDS = {R.id.companynameEdit, R.id.contactnameEdit, R.id.jobpostionEdit,
            R.id.phoneNumEdit, R.id.faxEdit, R.id.EmailEdit, R.id.jusfounAccountEdit};
    private static final String[] FIND_VALUES = {"北京星河数据科技有限公司", "李明", "产品经理", "13800000001",
            "010-12345678", "liming@example.com", "test01"};

    private static HomeActivity home() {
        storeUser(TEST01);
        return launch(HomeActivity.class, null);
    }

    @Test
    public void feedbackPrefilledMaskedAndKeptByServer() {
        HomeActivity home = home();
        click(meTab(home).findViewById(R.id.my_advice_feedback));
        FeedBackActivity screen = next(home, FeedBackActivity.class);
        // The stored mobile appears with indices 3 to 6 masked, yet the server later receives the
        // full number.
        assertEquals("138****0001", text(screen, R.id.contactWay));

        // An empty suggestion is refused before any request.
        click(screen.findViewById(R.id.submitBtn));
        assertEquals("请给个建议吧", toast());
        assertTrue(server.suggestions().isEmpty());

        type(screen, R.id.advinceEdit, "希望增加导出功能");
        click(screen.findViewById(R.id.submitBtn));
        assertEquals("提交成功，感谢您的反馈", toast());
        assertTrue(screen.isFinishing());
        Map<String, String> kept = server.suggestions().get(0);
        assertEquals("10001", kept.get("userid"));
        assertEquals("希望增加导出功能", kept.get("suggest"));
        assertEquals("13800000001", kept.get("contactway"));
    }

    @Test
    public void feedbackContactCheckedWhenNoMobileStored() {
        // With no stored mobile, the contact field starts empty and the typed contact is
        // validated.
        storeUser("{\"userid\":\"10003\",\"usr_login_id\":\"demo\"}");
        FeedBackActivity screen = launch(FeedBackActivity.class, null);
        assertEquals("", text(screen, R.id.contactWay));
        type(screen, R.id.advinceEdit, "建议");
        // Free text is refused with a toast; the email on the second try is accepted.
        type(screen, R.id.contactWay, "微信demo");
        click(screen.findViewById(R.id.submitBtn));
        assertEquals("联系方式有误，请检查", toast());
        assertTrue(server.suggestions().isEmpty());

        type(screen, R.id.contactWay, "demo@example.com");
        click(screen.findViewById(R.id.submitBtn));
        assertEquals("demo@example.com", server.suggestions().get(0).get("contactway"));
    }

    @Test
    public void aboutPagesSiteAndHotline() throws IOException {
        HomeActivity home = home();
        click(meTab(home).findViewById(R.id.my_about_our));
        AboutActivity about = next(home, AboutActivity.class);
        assertEquals("4.0.3版", text(about, R.id.VersionNameText));

        // rows[i] must load exactly urls[i], under req_url, and the StubServer must answer it with
        // 200.
        int[] rows = {R.id.introduct_layout, R.id.disclaimer_layout};
        String[] urls = {about.getString(R.string.instroduction_webview_url), about.getString(R.string.disclaimer_webview_url)};
        for (int i = 0; i < rows.length; i++) {
            click(about.findViewById(rows[i]));
            AboutWebActvity page = next(about, AboutWebActvity.class);
            String url = shadowOf((WebView) page.findViewById(R.id.aboutwebView)).getLastLoadedUrl();
            assertEquals(urls[i], url);
            assertTrue(url.startsWith(about.getString(R.string.req_url)));
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, conn.getResponseCode());
            conn.disconnect();
        }

        click(about.findViewById(R.id.officialWeb_layout));
        // The official site opens outside the app as ACTION_VIEW, not in AboutWebActvity.
        Intent site = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(about.getString(R.string.office_webview_url), site.getDataString());

        click(about.findViewById(R.id.service_center));
        press(R.id.rightButton);
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The about screen and the login screen dial different numbers.
        assertEquals("tel:4001234567", call.getDataString());
    }

    @Test
    public void forgottenPasswordSentGivesConfirmation() {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login.findViewById(R.id.forget_password));
        FindMyPwdActivity screen = next(login, FindMyPwdActivity.class);
        for (int i = 0; i < FIND_FIELDS.length; i++) {
            type(screen, FIND_FIELDS[i], FIND_VALUES[i]);
        }
        click(screen.findViewById(R.id.submitBtn));
        // Success appears in a dialog's decriptTextView instead of a toast; pressing affirmButton
        // then leaves the screen finishing.
        assertEquals("您的找回密码申请已提交，我们的工作人员会在24小时之内与您联系，请耐心等待",
                text(dialog().getWindow().getDecorView(), R.id.decriptTextView));
        Map<String, String> kept = server.forgottenPasswords().get(0);
        assertEquals("test01", kept.get("account"));
        assertEquals("010-12345678", kept.get("fax"));
        press(R.id.affirmButton);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forgottenPasswordFieldChecks() {
        FindMyPwdActivity screen = launch(FindMyPwdActivity.class, null);
        String[] empty = {"请输入公司名称", "请输入联系人姓名", "请输入职务", "请输入手机号码", "请输入传真号码",
                "请输入邮箱帐号", "请输入终端帐号"};
        // Each pass submits with field i empty and all earlier fields filled. The first pass, with
        // everything empty, expects "请输入公司名称". This relies on the screen stopping at the first
        // empty field in FIND_FIELDS order.
        for (int i = 0; i < FIND_FIELDS.length; i++) {
            click(screen.findViewById(R.id.submitBtn));
            assertEquals(empty[i], toast());
            type(screen, FIND_FIELDS[i], FIND_VALUES[i]);
        }
        // Each row is {field index, bad value, expected toast}, for phone, fax and email. The
        // valid value is restored afterwards, so only one field is ever wrong.
        String[][] bad = {{"3", "2800000001", "请检查手机号的格式"}, {"4", "12-34", "请检查传真号的格式"},
                {"5", "liming.example.com", "请检查邮箱帐号的格式"}};
        for (String[] b : bad) {
            int field = Integer.parseInt(b[0]);
            type(screen, FIND_FIELDS[field], b[1]);
            click(screen.findViewById(R.id.submitBtn));
            assertEquals(b[2], toast());
            type(screen, FIND_FIELDS[field], FIND_VALUES[field]);
        }
        // No submit in this test passes validation, so the server records nothing.
        assertTrue(server.forgottenPasswords().isEmpty());
    }

    @Test
    public void loginHotlineAndClose() {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login.findViewById(R.id.call_phone));
        press(R.id.rightButton);
        Intent call = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
        // Dialling must leave the login screen open, unlike close_window below.
        assertFalse(login.isFinishing());

        click(login.findViewById(R.id.close_window));
        assertTrue(login.isFinishing());
    }
}
