/*
 * Drives MainActivity under Robolectric against the shared test server. It covers switching bottom
 * tabs with sign-in needed for some of them, which fragment shows after recreation, the double
 * back press, the contact dialog that leads to the dialler, and the log-out flow when the server
 * rejects a token. Each test first calls TestServer.url, which resets the click guards and drops
 * replies posted for earlier tests.
 */
package com.quadevan.scaishop.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.TestServer;
import com.quadevan.scaishop.activity.login.LoginActivity;
import com.quadevan.scaishop.activity.login.OfflineActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs and back twice, contact us, and the forced log-out. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void server() throws Exception {
        TestServer.url();
    }

    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A tap as the device delivers it: its own looper turn (ButterKnife lets the next click through after it). */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsNeedTokenForCartAndPersonal() throws Exception {
        MainActivity main = main();
        CheckedTextView home = main.findViewById(R.id.menu_home), classif = main.findViewById(R.id.menu_classif),
                cart = main.findViewById(R.id.menu_buycar), my = main.findViewById(R.id.menu_my);
        assertTrue(home.isChecked());
        tap(classif);
        assertTrue(classif.isChecked() && !home.isChecked());
        tap(cart);
        // Cart and personal open LoginActivity while no token is saved, and the tab stays on
        // classify, as checked below.
        assertTrue(started(LoginActivity.class));
        tap(my);
        assertTrue(started(LoginActivity.class));
        assertTrue(classif.isChecked());
        // login saves a token, so the same taps now switch tabs instead of asking to sign in.
        TestServer.login("13800000701");
        tap(cart);
        tap(my);
        assertTrue(my.isChecked() && !cart.isChecked());
        // started consumes the intents it reads, so this sees only what the last two taps started.
        assertFalse(started(LoginActivity.class));
    }

    @Test
    public void recreatedOnAnotherTabShowsHomeAlone() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tap(controller.get().findViewById(R.id.menu_classif));
        // The restored screen shows the fragment tagged tag1 and hides tag2, although the classify
        // tab was chosen before recreation.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        assertFalse(fragments.findFragmentByTag("tag1").isHidden());
        assertTrue(fragments.findFragmentByTag("tag2").isHidden());
    }

    @Test
    public void backTwiceWithinASecondCloses() throws Exception {
        MainActivity main = main();
        // The first back press only shows a toast; it does not finish.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(main.isFinishing());
        assertEquals("再按一次回到桌面", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1200); // the screen reads the wall clock
        // Coming 1.2 s after the first press, this is too late to count as a second press; the
        // next one, 0.7 s later, falls within a second and closes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(main.isFinishing());
        Thread.sleep(700);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void contactUsListsNumbersAndOffersToDial() throws Exception {
        MainActivity main = main();
        tap(main.findViewById(R.id.btn_call));
        // The dialog and its list come only after the server reply, so the looper runs until the
        // list view exists.
        assertTrue(TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.lv_list) != null));
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.lv_list);
        assertTrue(list.getAdapter().getCount() > 0);
        // Each row shows its number unchanged, and tapping it asks for confirmation before
        // dialling.
        String number = (String) list.getAdapter().getItem(0);
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals(number, row.getText().toString());
        shadowOf(list).performItemClick(0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With an always-true condition, waitFor just runs the looper for one 100 ms step, letting
        // the click's posted work go through.
        TestServer.waitFor(() -> true);
        // ACTION_DIAL opens the dialler with the number filled in and needs no call permission.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }

    @Test
    public void rejectedTokenOpensOfflineThenLogin() throws Exception {
        // one LocalBroadcastManager per process: drop the one an earlier test's application made
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // With the static set to null, the next getInstance builds a manager for this test's
        // application, so the screen's sender and receiver share one.
        instance.set(null, null);
        TestServer.login("13800000702");
        // The server does not know this token, so the next authenticated request fails, and the
        // test expects that to start OfflineActivity.
        SharedPreferencesUtils.setParam("u_token", "stale");
        tap(main().findViewById(R.id.menu_my));
        assertTrue(TestServer.waitFor(() -> started(OfflineActivity.class)));
        // OfflineActivity is built fresh rather than from the captured intent; its OK button
        // clears the saved token and id, opens login and finishes.
        OfflineActivity offline = Robolectric.buildActivity(OfflineActivity.class).setup().get();
        tap(offline.findViewById(R.id.btn_ok));
        assertEquals("", SharedPreferencesUtils.getParam("u_token", ""));
        assertEquals("", SharedPreferencesUtils.getParam("id", ""));
        assertTrue(started(LoginActivity.class));
        assertTrue(offline.isFinishing());
    }

    /**
     * Pops intents started from the application until one targets cls. Every intent read is
     * consumed, matching or not, so a later call will not see it again. Intents with no component,
     * such as implicit ones, never match.
     */
    public static boolean started(Class<?> cls) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) return true;
        }
        return false;
    }
}
