package com.quadevan.scaishop;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the replacement shop server on 127.0.0.1 and plays the host's part for the app.
 * It launches the manifest's launcher activity, runs the main looper as a device would, follows the
 * activities the app itself starts and prints each screen with its texts, on the first start of the
 * app and on a later one. Not a test (Surefire skips
 * the name): mvn -q test -Dtest=AppLauncher [-Dseconds=15]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        TestServer.url();
        System.out.println("==== first start of the app");
        run();
        System.out.println("==== second start of the app");
        run();
    }

    private void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity top = open(launch);
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 15);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && top != null) next = shadowOf(top).getNextStartedActivity();
            if (next != null && next.getComponent() == null) System.out.println("== outside the app: " + next);
            else if (next != null) top = open(next);
        }
        print(top);
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        print(activity);
        return activity;
    }

    private void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getSimpleName());
        texts(activity.getWindow().getDecorView());
    }

    private void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }
}
