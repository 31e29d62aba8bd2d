/*
 * Robolectric test of the settings screen. It signs in and clicks each entry through a helper that
 * returns the activity started by the click. Feedback opens its screen, and introduction and
 * support open a page told apart by a codeKey extra. The version check must bring up the update
 * offer. Logout is confirmed in a dialog and must clear the stored token, finish both the settings
 * screen and a main screen built beforehand, and start the login screen.
 */
package com.quadevan.scaishop.activity.personal;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.common.myapplibrary.update.UpdataAPPTest;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.TestServer;
import com.quadevan.scaishop.activity.MainActivity;
import com.quadevan.scaishop.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings open feedback, introduction and support, check the version, and log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Screen under test; click acts on it.
     */
    private SettingActivity setting;

    /**
     * Each click first advances 600 ms and then runs the main looper. It returns the next started
     * intent, which is null if the click started nothing.
     */
    private Intent click(int id) {
        SystemClock.sleep(600);
        setting.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(setting).getNextStartedActivity();
    }

    @Test
    public void opensPagesChecksVersionAndLogsOut() throws Exception {
        TestServer.url();
        TestServer.login("13600000221");
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(FeedbackActivity.class.getName(), click(R.id.btn_feedback).getComponent().getClassName());
        // Introduction and support differ only by the codeKey extra checked here.
        assertEquals("SoftwareIntroduction", click(R.id.btn_softintor).getStringExtra("codeKey"));
        assertEquals("TechnicalSupport", click(R.id.btn_support).getStringExtra("codeKey"));

        click(R.id.btn_version);
        // Polls until the update helper reports an offer, then closes that dialog.
        assertTrue(TestServer.waitFor(UpdataAPPTest::offered));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // log out closes every screen, the main one too
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(R.id.btn_exit);
        // Confirms logout in the dialog the exit button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Logout leaves u_token as an empty string.
        assertEquals("", SharedPreferencesUtils.getParam("u_token", ""));
        assertTrue(main.isFinishing() && setting.isFinishing());
        // The next activity started from settings is the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
