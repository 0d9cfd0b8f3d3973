/*
 * Fills the login form in LoginActivity and clicks the button against the stub server. The button
 * stays disabled until both the account and the password hold text. A wrong password keeps the
 * screen open with the server's message. The right one stores the user in preferences and in the
 * application, finishes the activity and starts HomeActivity.
 */
package com.cn.melvono.jusfoun.ui;

import android.widget.EditText;
import android.widget.TextView;

import com.cn.melvono.jusfoun.AppTestSupport;
import com.cn.melvono.jusfoun.JusfounBigDataApplication;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.sharepreference.UserInfoSharePreferences;
import com.cn.melvono.jusfoun.ui.activity.HomeActivity;
import com.cn.melvono.jusfoun.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    @Test
    public void logInWithTheRightAndTheWrongPassword() {
        LoginActivity login = launch(LoginActivity.class, null);
        TextView button = (TextView) login.findViewById(R.id.login_btn);
        EditText account = (EditText) login.findViewById(R.id.account_edit);
        EditText password = (EditText) login.findViewById(R.id.password_edit);
        // Enabled only once both fields are non-empty; the account alone is not enough.
        assertFalse(button.isEnabled());
        account.setText("test01");
        assertFalse(button.isEnabled());
        password.setText("wrong");
        assertTrue(button.isEnabled());

        click(button);
        assertEquals("用户名或密码错误", toast());
        assertFalse(login.isFinishing());

        password.setText("123456");
        click(button);
        // Success is checked in both stores: userid in UserInfoSharePreferences and realname in
        // the application's user info.
        assertEquals("10001", UserInfoSharePreferences.getUserInfo(app()).getUserid());
        assertEquals("李明", JusfounBigDataApplication.getUserInfo().getRealname());
        assertTrue(login.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
