/*
 * Robolectric tests of the order list, plus static helpers that other test classes reuse. user
 * signs in and stores the default address id in the static field address, and order sends that id,
 * so user must precede order. The instance fields are set by open and tab and then read by row, so
 * a test opens a tab before reading rows. The tests cover tab filtering, the row buttons per order
 * state, pay, cancel, confirm and delete from rows, and paging of ten with an offline failure and
 * retry.
 */
package com.quadevan.scaishop.activity.personal;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.TestServer;
import com.quadevan.scaishop.entity.OrderListEntity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.quadevan.scaishop.activity.home.ShoppingListActivityTest.nothingMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order list, its tabs, paging and the actions each order state offers. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {
    /**
     * Address id read by the last user call; order uses whatever value is here.
     */
    static String address;
    /**
     * Set by open; tab and the started-activity checks read it.
     */
    OrderListActivity activity;
    /**
     * List of the tab last passed to tab; row and the count waits read it.
     */
    ListView list;

    @Before
    public void server() throws Exception {
        // Each test starts pointed at the test server.
        TestServer.url();
    }

    /** Signs in and saves a default address through the server. */
    public static void user(String account) throws Exception {
        TestServer.login(account);
        // Saves an address whose phone is the account and marks it default with isDefault=1.
        TestServer.call("auth/receiveAddress/saveEntity?userName=Li&phone=" + account + "&area=A&address=B&isDefault=1");
        // Takes the id of the first entry in the server's address list.
        address = TestServer.call("auth/receiveAddress/findList").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** Places an order through the server (wechat: to pay, cash: to deliver) and gives its id. */
    public static String order(String payWay) throws Exception {
        // The server returns the new order id in the msg field.
        return TestServer.call("auth/orders/saveEntity?goodsId=5&num=1&addressId=" + address + "&payWay=" + payWay).get("msg").getAsString();
    }

    static String delivered() throws Exception {
        String id = order("cash");
        // The server's deliver call moves the cash order to awaiting receipt, so the order offers
        // return and confirm.
        TestServer.server.deliver(id);
        return id;
    }

    /**
     * Returns the data object of the order info; tests read state, payWay, returnReason and
     * returnImgs from it.
     */
    static JsonObject info(String id) throws Exception {
        return TestServer.call("auth/orders/findOrderInfo?orderId=" + id).getAsJsonObject("data");
    }

    static String label(View v) {
        // Both INVISIBLE and GONE give "-", so only VISIBLE buttons show a label.
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "-";
    }

    static String actions(View v) {
        // Both buttons of one row joined by a slash, in cancel/confirm order.
        return label(v.findViewById(R.id.btn_cancel_ord)) + "/" + label(v.findViewById(R.id.btn_confirm_ord));
    }

    static void ok(int button) throws Exception {
        // Clicks a view inside the most recently shown AlertDialog, so the matching dialog must
        // already be open.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.findViewById(button).performClick();
        // The condition is already true; the call only separates this click from the next step.
        TestServer.waitFor(() -> true);
    }

    /** Opens the list on a tab and waits for its n orders. */
    void open(int page, int n) throws Exception {
        // The "page" extra chooses the tab the list opens on.
        activity = Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("page", page)).setup().get();
        tab(page, n);
    }

    void tab(int page, int n) throws Exception {
        // Pager fragments are found under the "android:switcher:<pager id>:<position>" tag, so
        // page is the tab position.
        list = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page)
                .getView().findViewById(R.id.list);
        // Polls until the tab's adapter holds n orders.
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == n));
    }

    View row(int i) {
        // Builds a fresh row view from the adapter with no recycled view, so rows need not be on
        // screen.
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void tabsListOrdersWithTheActionsOfTheirState() throws Exception {
        user("13700000021");
        // a is unpaid and b awaits delivery. c is delivered, d is delivered then confirmed, e is
        // unpaid then cancelled, and f is delivered with a return requested.
        String a = order("wechat"), b = order("cash"), c = delivered(), d = delivered(), e = order("wechat"), f = delivered();
        TestServer.call("auth/orders/sureGetGoods?orderId=" + d);
        TestServer.call("auth/orders/cancelOrder?orderId=" + e);
        TestServer.call("returnDetails/saveReturnDetails?content=x&orderId=" + f);
        open(0, 6);
        // Expected actions by row, newest order first: f, e, d, c, b, a. So f shows "-/-", e and d
        // show delete, c shows return/confirm, b shows cancel only, and a shows cancel/pay.
        String[] expect = {"-/-", "删除订单/-", "删除订单/-", "申请退货/确认收货", "-/取消订单", "取消订单/立即支付"};
        for (int i = 0; i < 6; i++) assertEquals(expect[i], actions(row(i)));
        // Tab titles 1 to 4 each hold exactly one of a, b, c, d; the cancelled and returned orders
        // appear on none of them.
        String[] tabs = {"待支付", "待发货", "待收货", "已完成"}, ids = {a, b, c, d};
        for (int t = 1; t <= 4; t++) {
            ArrayList<View> title = new ArrayList<>();
            // Finds the tab title view by its text inside the indicator.
            activity.findViewById(R.id.magic).findViewsWithText(title, tabs[t - 1], View.FIND_VIEWS_WITH_TEXT);
            title.get(0).performClick();
            tab(t, 1);
            assertEquals(ids[t - 1], ((OrderListEntity.DataBeanX.DataBean) list.getAdapter().getItem(0)).getOrderId());
        }
        // Waits 600 ms before the item click, as the other click helpers here also do.
        SystemClock.sleep(600);
        // After the loop the list is tab 4's, so row 0 is order d, and clicking its first goods
        // item opens details.
        shadowOf((ListView) row(0).findViewById(R.id.lv_shop_list)).performItemClick(0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(d, details.getStringExtra("id"));
    }

    @Test
    public void payStaysUnpaidThenCancelConfirmAndDelete() throws Exception {
        user("13700000022");
        // Newest first puts c at row 0 and a at row 1.
        String a = order("wechat"), c = delivered();
        open(0, 2);
        row(1).findViewById(R.id.btn_confirm_ord).performClick();
        // Choosing alipay and paying ends cancelled: state stays -1 but payWay is now alipay.
        ok(R.id.ctv_pay_ailpay);
        ok(R.id.btn_pay);
        assertTrue(TestServer.waitFor(() -> "支付取消！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(-1, info(a).get("state").getAsInt());
        assertEquals("alipay", info(a).get("payWay").getAsString());
        row(1).findViewById(R.id.btn_cancel_ord).performClick();
        ok(R.id.btn_ok);
        assertTrue(TestServer.waitFor(() -> "删除订单/-".equals(actions(row(1)))));
        // Cancelling sets state 0, and the row then offers only delete.
        assertEquals(0, info(a).get("state").getAsInt());
        row(0).findViewById(R.id.btn_confirm_ord).performClick();
        assertTrue(TestServer.waitFor(() -> "删除订单/-".equals(actions(row(0)))));
        // Confirming receipt of c gives state 3.
        assertEquals(3, info(c).get("state").getAsInt());
        row(1).findViewById(R.id.btn_cancel_ord).performClick();
        ok(R.id.btn_ok);
        // Deleting the cancelled a leaves one row.
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 1));
    }

    @Test
    public void payOnDeliveryFromTheChooser() throws Exception {
        user("13700000428");
        String a = order("wechat");
        open(0, 1);
        row(0).findViewById(R.id.btn_confirm_ord).performClick();
        ok(R.id.ctv_pay_topay);
        // Closing the chooser after picking pay-on-delivery discards that choice.
        ok(R.id.btn_colse);
        row(0).findViewById(R.id.btn_confirm_ord).performClick();
        ok(R.id.btn_pay); // the chooser shows wechat checked again
        assertTrue(TestServer.waitFor(() -> "支付取消！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(-1, info(a).get("state").getAsInt());
        row(0).findViewById(R.id.btn_confirm_ord).performClick();
        ok(R.id.ctv_pay_topay);
        ok(R.id.btn_pay);
        assertTrue(TestServer.waitFor(() -> "购买成功！".equals(ShadowToast.getTextOfLatestToast())));
        // Only the pay-on-delivery path that is confirmed with pay gives state 1.
        assertEquals(1, info(a).get("state").getAsInt());
    }

    @Test
    public void loadsMoreByPagesOfTen() throws Exception {
        user("13700000023");
        // Eleven orders make one full page of ten and a second page of one.
        for (int i = 0; i < 11; i++) order("wechat");
        open(0, 10);
        // The list's parent is the refresh layout that drives load-more.
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        ConnectivityManager net = list.getContext().getSystemService(ConnectivityManager.class);
        // Keeps the online network info so it can be restored after the offline attempt.
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null); // page 2 fails while offline, and loads later
        // autoLoadMore returns false until a load can start, so it is retried.
        assertTrue(TestServer.waitFor(refresh::autoLoadMore));
        // The failed load returns the layout to None while the list keeps ten rows.
        assertTrue(TestServer.waitFor(() -> refresh.getState() == RefreshState.None));
        shadowOf(net).setActiveNetworkInfo(online);
        refresh.autoLoadMore();
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 11));
        assertTrue(TestServer.waitFor(refresh::autoLoadMore));
        // A further load after all eleven finds no more data.
        assertTrue(TestServer.waitFor(() -> nothingMore(refresh)));
        // a cancel reloads page 1, after which page 2 loads again
        row(0).findViewById(R.id.btn_cancel_ord).performClick();
        ok(R.id.btn_ok);
        // The list drops back to the ten rows of page 1 before page 2 is loaded again.
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 10));
        assertTrue(TestServer.waitFor(refresh::autoLoadMore));
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 11));
    }
}
