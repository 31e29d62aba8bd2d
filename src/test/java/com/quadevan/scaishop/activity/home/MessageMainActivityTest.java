/*
 * Tests the message centre screens against the test server: system messages (one per saved order)
 * and platform notices. Each list is expected to page ten rows at a time, and a tapped row opens
 * its order or its notice details. Each test logs in with a fresh account, builds the screen with
 * Robolectric, waits for server replies through TestServer.waitFor, and reads the next started
 * Intent to check where a tap leads. The last test cuts the network to check that failed pulls end
 * and a later pull still loads the missing page.
 */
package com.quadevan.scaishop.activity.home;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;

import com.quadevan.scaishop.R;
import com.quadevan.scaishop.TestServer;
import com.quadevan.scaishop.activity.WebInfoActivity;
import com.quadevan.scaishop.activity.personal.OrderDetailsActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** System messages (paged, open their order) and platform notices (paged, open their details). */
@RunWith(RobolectricTestRunner.class)
public class MessageMainActivityTest {

    @Test
    public void systemMessagesPageAndOpenOrders() throws Exception {
        TestServer.url();
        TestServer.login("13600000231");
        // An order needs a delivery address, so one is saved and the id of the first address in
        // the list is read back for the order calls.
        TestServer.call("auth/receiveAddress/saveEntity?userName=Li&phone=13600000232&area=A&address=B&isDefault=1");
        String address = TestServer.call("auth/receiveAddress/findList").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString(), order = null;
        // Eleven orders are one more than a page of ten, so paging is exercised; order keeps the
        // msg of the last call, which row 0 must later carry as its id, so the newest message is
        // expected first.
        for (int i = 0; i < 11; i++) {
            order = TestServer.call("auth/orders/saveEntity?goodsId=2&num=1&payWay=wechat&addressId=" + address).get("msg").getAsString();
        }
        MessageMainActivity main = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        main.findViewById(R.id.btn_sys_msg).performClick();
        // Running the main looper's queued work lets the click's handler finish, so the started
        // Intent is on record before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent sys = shadowOf(main).getNextStartedActivity();
        // Building the list screen from the captured Intent passes on whatever extras the main
        // screen put in it.
        SystemMessageActivity messages = Robolectric.buildActivity(SystemMessageActivity.class, sys).setup().get();
        ListView list = messages.findViewById(R.id.list);
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 10));
        SmartRefreshLayout refresh = messages.findViewById(R.id.refreshLayout);
        // autoLoadMore returns a boolean, and the assertion requires it to come back true, so the
        // test goes on only once the layout accepted the load.
        assertTrue(TestServer.waitFor(refresh::autoLoadMore));
        // Ten rows from page 1 plus the one left for page 2 give 11.
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 11));

        shadowOf(list).performItemClick(0);
        Intent details = shadowOf(messages).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(order, details.getStringExtra("id"));
    }

    @Test
    public void platformNoticesPageAndOpenDetails() throws Exception {
        TestServer.url();
        TestServer.login("13600000233");
        MessageMainActivity main = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        main.findViewById(R.id.btn_platform_notice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlatformMessageActivity notices = Robolectric.buildActivity(PlatformMessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = notices.findViewById(R.id.list);
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 10));
        SmartRefreshLayout refresh = notices.findViewById(R.id.refreshLayout);
        assertTrue(TestServer.waitFor(refresh::autoLoadMore));
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 11));
        SystemClock.sleep(600);
        shadowOf(list).performItemClick(0);
        Intent details = shadowOf(notices).getNextStartedActivity();
        assertEquals(WebInfoActivity.class.getName(), details.getComponent().getClassName());
        // The content extra carries the notice body as HTML for the web details screen.
        assertEquals("<p>端午节期间正常配送。</p>", details.getStringExtra("content"));
    }

    @Test
    public void platformNoticesRefreshAndLoadMoreEndWhileOffline() throws Exception {
        TestServer.url();
        TestServer.login("13600000234");
        PlatformMessageActivity notices = Robolectric.buildActivity(PlatformMessageActivity.class).setup().get();
        ListView list = notices.findViewById(R.id.list);
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 10));
        SmartRefreshLayout refresh = notices.findViewById(R.id.refreshLayout);
        ConnectivityManager net = notices.getSystemService(ConnectivityManager.class);
        // The current network info is kept so it can be put back after the offline part.
        NetworkInfo online = net.getActiveNetworkInfo();
        // A null active network is how the shadow models being offline.
        shadowOf(net).setActiveNetworkInfo(null);
        assertTrue(TestServer.waitFor(refresh::autoRefresh));
        // Back to RefreshState.None means the failed refresh ended rather than leaving the layout
        // spinning.
        assertTrue(TestServer.waitFor(() -> refresh.getState() == RefreshState.None));
        assertTrue(TestServer.waitFor(refresh::autoLoadMore));
        assertTrue(TestServer.waitFor(() -> refresh.getState() == RefreshState.None));

        shadowOf(net).setActiveNetworkInfo(online);
        assertTrue(TestServer.waitFor(refresh::autoLoadMore));
        // After going back online, load more still reaches 11 rows, so the failed attempts did not
        // skip page 2.
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 11));
    }
}
