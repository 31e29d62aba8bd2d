/*
 * Checks that the main screen offers an update only after its delayed check, that accepting it
 * opens the server's APK link, and how version strings compare. The test runs the main looper by
 * hand against TestServer's local server.
 */
package com.common.myapplibrary.update;

import android.app.AlertDialog;
import android.content.Intent;

import com.quadevan.scaishop.TestServer;
import com.quadevan.scaishop.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check 5 s after the main screen starts, and the version rule it rests on. */
@RunWith(RobolectricTestRunner.class)
public class UpdataAPPTest {

    /**
     * True only when the latest alert is the update prompt for version 1.1; no dialog at all
     * counts as not offered.
     */
    public static boolean offered() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && "发现新版本 1.1".equals(String.valueOf(shadowOf(d).getTitle()));
    }

    @Test
    public void mainOffersNewerVersionAfterFiveSeconds() throws Exception {
        String url = TestServer.url();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        // Four seconds of looper time stays short of the five-second check, so no prompt may show
        // yet.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertFalse(offered());
        assertTrue(TestServer.waitFor(UpdataAPPTest::offered));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url + "upload/scaishop-1.1.apk", view.getDataString());
    }

    @Test
    public void newerComparesDottedNumbers() {
        assertTrue(UpdataAPP.isNewer("1.1", "1.0"));
        // Parts compare as numbers, not as text: 10 is newer than 9.
        assertTrue(UpdataAPP.isNewer("1.10", "1.9"));
        assertTrue(UpdataAPP.isNewer("1.0.1", "1.0"));
        // Trailing zeros make no difference: 1.0 is not newer than 1.0.0.
        assertFalse(UpdataAPP.isNewer("1.0", "1.0.0"));
        assertFalse(UpdataAPP.isNewer("0.9", "1.0"));
    }
}
