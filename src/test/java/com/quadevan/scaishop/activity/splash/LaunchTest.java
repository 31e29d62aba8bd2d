/*
 * Runs the splash screen to its end and reads which screen it started, first on a fresh install
 * and then on a second launch. It also checks that backing out during the splash leaves no delayed
 * start behind.
 */
package com.quadevan.scaishop.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quadevan.scaishop.TestServer;
import com.quadevan.scaishop.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The splash opens the guide on the first launch and the main screen after that. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void server() throws Exception {
        TestServer.url();
    }

    /**
     * Builds and starts a splash screen, waits until it is finishing, then returns the class name
     * of the activity it started; if nothing was started, the null intent makes this call fail.
     */
    private String launch() throws Exception {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        TestServer.waitFor(() -> logo.isFinishing());
        Intent next = shadowOf(logo).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void firstLaunchOpensGuideThenMain() throws Exception {
        assertEquals(GuideActivity.class.getName(), launch());
        assertEquals(MainActivity.class.getName(), launch());
        // After the two launches the "First" flag in the "appini" preferences must read false; the
        // default given here is true, so a missing flag also fails.
        assertEquals(false, RuntimeEnvironment.getApplication().getSharedPreferences("appini", Context.MODE_PRIVATE).getBoolean("First", true));
    }

    @Test
    public void backDuringTheSplashOpensNothingLater() throws Exception {
        ActivityController<LogoActivity> controller = Robolectric.buildActivity(LogoActivity.class).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Advancing the main looper five seconds runs anything the splash had posted for later; no
        // start may happen after the back press and destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
