package com.quadevan.scaishop.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quadevan.scaishop.R;

import com.quadevan.scaishop.TestServer;
import com.quadevan.scaishop.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the splash opens the guide on the first launch and the main screen after that. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void server() throws Exception {
        TestServer.url();
    }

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
        assertEquals(false, RuntimeEnvironment.getApplication().getSharedPreferences("appini", Context.MODE_PRIVATE).getBoolean("First", true));
    }

    @Test
    public void adCountsDownOneASecondAndSkipEndsIt() throws Exception {
        ActivityController<LogoActivity> controller = Robolectric.buildActivity(LogoActivity.class).setup();
        LogoActivity logo = controller.get();
        Field image = LogoActivity.class.getDeclaredField("image");
        image.setAccessible(true);
        image.set(logo, "ad.png"); // an ad image, as the splash reply sets it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500)); // the ad at 3 s, one tick at 4 s
        TextView skip = logo.findViewById(R.id.btn_skip);
        assertEquals("2s跳过", skip.getText().toString());
        skip.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(logo).getNextStartedActivity());
    }
}
