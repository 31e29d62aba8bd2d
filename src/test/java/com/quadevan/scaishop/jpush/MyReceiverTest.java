/*
 * Checks under Robolectric which push broadcasts make the app start an activity: each one is sent
 * to the application, the main looper is run so receivers handle it, and the started activity is
 * read back.
 */
package com.quadevan.scaishop.jpush;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quadevan.scaishop.TestServer;
import com.quadevan.scaishop.activity.home.MessageMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The push SDK's broadcasts reach MyReceiver; an opened notification opens the messages. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    @Before
    public void server() throws Exception {
        TestServer.url();
    }

    /**
     * Returns the intent of the activity the broadcast started, or null if none;
     * getNextStartedActivity also removes it from the queue.
     */
    private Intent push(String action) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_MESSAGE, "m"));
        // Broadcasts are delivered on the main looper, so the receiver has not run until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedNotificationOpensMessages() {
        // Received notifications and custom messages start nothing; only an opened notification
        // leads to the messages screen.
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
        assertNull(push(JPushInterface.ACTION_MESSAGE_RECEIVED));
        Intent opened = push(JPushInterface.ACTION_NOTIFICATION_OPENED);
        assertEquals(MessageMainActivity.class.getName(), opened.getComponent().getClassName());
    }
}
