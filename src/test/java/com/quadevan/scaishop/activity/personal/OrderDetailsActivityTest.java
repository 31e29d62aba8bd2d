/*
 * Robolectric test of the order details screen. Orders are placed through the server with
 * OrderListActivityTest's static helpers; user must run first because it sets the address that
 * order sends. The field d holds the screen most recently built by open, and waitState and actions
 * read it, so open must come before either. The tests walk orders through pay, cancel, delete,
 * confirm receipt and return review. Each step reads the two buttons as "cancel-side/confirm-side"
 * labels, with "-" for a hidden button.
 */
package com.quadevan.scaishop.activity.personal;

import android.content.Intent;

import com.quadevan.scaishop.R;
import com.quadevan.scaishop.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.quadevan.scaishop.activity.personal.OrderListActivityTest.delivered;
import static com.quadevan.scaishop.activity.personal.OrderListActivityTest.ok;
import static com.quadevan.scaishop.activity.personal.OrderListActivityTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Order details offer the actions of the order's state. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {
    /**
     * Current details screen; each open replaces it.
     */
    OrderDetailsActivity d;

    @Before
    public void server() throws Exception {
        // Points the app at the test server before each test.
        TestServer.url();
    }

    /** Opens the details and waits for the state text. */
    void open(String id, String state) throws Exception {
        // The order id travels in the "id" extra.
        d = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent().putExtra("id", id)).setup().get();
        waitState(state);
    }

    void waitState(String state) throws Exception {
        // Polls until the state TextView shows the expected text, since the details load
        // asynchronously.
        assertTrue(TestServer.waitFor(() -> state.equals(d.tvOrdState.getText().toString())));
    }

    String actions() {
        // Gives, for example, "取消订单/立即支付" for an unpaid order, or "-/-" when both buttons are
        // hidden.
        return OrderListActivityTest.label(d.btn_cancel_ord) + "/" + OrderListActivityTest.label(d.btn_confirm_ord);
    }

    @Test
    public void actionsFollowTheOrderState() throws Exception {
        OrderListActivityTest.user("13700000024");
        // a is unpaid (wechat) and b awaits delivery (cash). c and f are delivered, and f then
        // gets a return request, so four states are covered.
        String a = order("wechat"), b = order("cash"), c = delivered(), f = delivered();
        TestServer.call("returnDetails/saveReturnDetails?content=x&orderId=" + f);

        open(a, "待支付");
        assertEquals("取消订单/立即支付", actions());
        d.btn_confirm_ord.performClick();
        // Paying with the chooser's current selection ends in the cancel toast, and the order
        // stays unpaid.
        ok(R.id.btn_pay);
        assertTrue(TestServer.waitFor(() -> "支付取消！".equals(ShadowToast.getTextOfLatestToast())));
        d.btn_cancel_ord.performClick();
        ok(R.id.btn_ok);
        waitState("已取消");
        // A cancelled order offers only delete.
        assertEquals("删除订单/-", actions());
        d.btn_cancel_ord.performClick();
        ok(R.id.btn_ok);
        // Deleting closes the screen, and the server then answers "订单不存在" for that id.
        assertTrue(TestServer.waitFor(d::isFinishing));
        assertEquals("订单不存在", TestServer.call("auth/orders/findOrderInfo?orderId=" + a).get("msg").getAsString());

        open(b, "待发货");
        // A cash order awaiting delivery shows cancel on the confirm-side button only.
        assertEquals("-/取消订单", actions());
        d.btn_confirm_ord.performClick();
        ok(R.id.btn_ok);
        waitState("已取消");

        open(c, "待收货");
        assertEquals("申请退货/确认收货", actions());
        // Confirm receipt needs no dialog, and the state moves to completed.
        d.btn_confirm_ord.performClick();
        waitState("已完成");
        assertEquals("删除订单/-", actions());

        open(f, "退货审核中");
        // Under return review neither button is shown.
        assertEquals("-/-", actions());
    }

    @Test
    public void payOnDeliveryFromTheChooser() throws Exception {
        OrderListActivityTest.user("13700000431");
        String a = order("wechat");
        open(a, "待支付");
        d.btn_confirm_ord.performClick();
        // Selecting pay-on-delivery and then closing the chooser does not keep the choice, as the
        // next pay shows.
        ok(R.id.ctv_pay_topay);
        ok(R.id.btn_colse);
        d.btn_confirm_ord.performClick();
        ok(R.id.btn_pay); // the chooser shows wechat checked again
        assertTrue(TestServer.waitFor(() -> "支付取消！".equals(ShadowToast.getTextOfLatestToast())));
        d.btn_confirm_ord.performClick();
        ok(R.id.ctv_pay_topay);
        ok(R.id.btn_pay);
        assertTrue(TestServer.waitFor(() -> "购买成功！".equals(ShadowToast.getTextOfLatestToast())));
        // State 1 is what the server holds after pay-on-delivery succeeds.
        assertEquals(1, OrderListActivityTest.info(a).get("state").getAsInt());
    }
}
