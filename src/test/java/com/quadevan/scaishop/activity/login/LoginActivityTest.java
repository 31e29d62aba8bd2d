/*
 * Tests the login screen against the test server: phone number checks, requesting a code signed
 * with a server timestamp, the countdown shown afterwards, logging in a new account and the
 * coupons that follow on the home screen, a wrong code, and the server refusing a bad signature.
 * open resets the shared activity list and the static MyApplication.time before each test and
 * builds a fresh login screen. getCode types a number, taps the code button and waits for the
 * countdown text.
 */
package com.quadevan.scaishop.activity.login;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.MD5Utils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.quadevan.scaishop.MyApplication;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.TestServer;
import com.quadevan.scaishop.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.quadevan.scaishop.activity.MainActivityTest.started;
import static com.quadevan.scaishop.activity.MainActivityTest.tap;

/** Phone rules, signed code request with countdown, login, wrong code, the new account's coupons. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;
    private EditText tel, code;
    private TextView btnCode;

    @Before
    public void open() throws Exception {
        TestServer.url();
        // Static state is reset so an earlier test's activities and countdown do not carry over.
        ActivityCollector.activities.clear();
        MyApplication.time = 0;
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tel = login.findViewById(R.id.et_inputTel);
        code = login.findViewById(R.id.et_inputCode);
        btnCode = login.findViewById(R.id.btn_code);
    }

    private void getCode(String account) throws Exception {
        tel.setText(account);
        tap(btnCode);
        // The button's text ending in the seconds suffix shows the countdown has started.
        assertTrue(TestServer.waitFor(() -> btnCode.getText().toString().endsWith("秒")));
    }

    @Test
    public void phoneRules() {
        tap(btnCode);
        assertEquals("请填写手机号码！", ShadowToast.getTextOfLatestToast());
        // Each bad number is passed as the assertion message, so a failure names the input that
        // slipped through.
        for (String bad : new String[]{"1380000070", "12800000703", "1380000070a"}) {
            tel.setText(bad);
            tap(login.findViewById(R.id.btn_login));
            assertEquals(bad, "请填写合法的手机号码！", ShadowToast.getTextOfLatestToast());
        }
        // A valid number with no code asks for the code instead.
        tel.setText("13800000703");
        tap(login.findViewById(R.id.btn_login));
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newAccountLogsInAndSeesCouponsOnHome() throws Exception {
        String account = "13800000704";
        getCode(account);
        View invite = login.findViewById(R.id.et_inputInviteCode);
        // A new account is offered the invite code field.
        assertEquals(View.VISIBLE, invite.getVisibility());
        // The code is read back from what the test server last issued for this account.
        code.setText(TestServer.server.lastCode(account));
        tap(login.findViewById(R.id.btn_login));
        assertTrue(TestServer.waitFor(() -> login.isFinishing()));
        assertEquals(account, SharedPreferencesUtils.getParam("account", ""));
        assertEquals(TestServer.call("user/auth/getLoginInfo").getAsJsonObject("data").get("id").getAsString(),
                SharedPreferencesUtils.getParam("id", ""));
        // The push alias stored for the app is expected to equal the user id.
        assertEquals(SharedPreferencesUtils.getParam("id", ""), RuntimeEnvironment.getApplication()
                .getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
        assertTrue(started(MainActivity.class));

        // Opening the home screen for the newly registered account shows a coupon dialog with at
        // least one entry, after which isRegister reads "0".
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.list) != null));
        AlertDialog coupons = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((ListView) coupons.getWindow().findViewById(R.id.list)).getAdapter().getCount() > 0);
        assertEquals("0", SharedPreferencesUtils.getParam("isRegister", ""));
    }

    @Test
    public void knownAccountCountdownAndWrongCode() throws Exception {
        String account = "13800000705";
        TestServer.login(account);
        // The account now exists on the server, but the app's stored data, token included, is
        // cleared.
        SharedPreferencesUtils.ClearData();
        getCode(account);
        // A known account gets no invite code field.
        assertEquals(View.GONE, login.findViewById(R.id.et_inputInviteCode).getVisibility());
        // A second login screen also shows the countdown, so its state lives outside any one
        // activity.
        TextView reopened = Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.btn_code);
        assertTrue(reopened.getText().toString().endsWith("秒"));
        // Prefixing "x" makes the code wrong.
        code.setText("x" + TestServer.server.lastCode(account));
        tap(login.findViewById(R.id.btn_login));
        assertTrue(TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", SharedPreferencesUtils.getParam("u_token", ""));
    }

    @Test
    public void serverRefusesAWrongSignature() throws Exception {
        String account = "13800000706";
        String stamp = TestServer.call("user/getSysTimestamp?account=" + account).get("data").getAsString();
        // The secret is the MD5 of account, timestamp and salt joined; with another salt the
        // server answers resultState "0" and issues no code.
        assertEquals("0", TestServer.call("user/getMsgCode?account=" + account + "&secret="
                + MD5Utils.MD5(account + stamp + "OTHER_SALT")).get("resultState").getAsString());
        assertNull(TestServer.server.lastCode(account));
        assertEquals("1", TestServer.call("user/getMsgCode?account=" + account + "&secret="
                + MD5Utils.MD5(account + stamp + "YOUR_SIGN_SALT")).get("resultState").getAsString());
    }
}
