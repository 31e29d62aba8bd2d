/*
 * Drives ConfirmOrderActivity from the cart and from a buy-now intent against the shared test
 * server. It checks totals, coupon and address picking, payment choices and the orders the server
 * then returns. Each test signs in with its own account number. The helpers run the main looper
 * after each step, because clicks and server replies arrive as posted work. pick stands in for a
 * child screen that returns a result.
 */
package com.quadevan.scaishop.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.TestServer;
import com.quadevan.scaishop.activity.MainActivity;
import com.quadevan.scaishop.activity.personal.ChoiceCouponActivity;
import com.quadevan.scaishop.activity.personal.address.AddressManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Confirm order, from the cart and from buy-now. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

    @Before
    public void server() throws Exception {
        TestServer.url();
    }

    static void address(String account) throws Exception {
        // Saves a default address for the signed-in user; TestServer.call encodes the space in the
        // street.
        TestServer.call("auth/receiveAddress/saveEntity?userName=Zhang&phone=" + account + "&area=Area&address=Road 1&isDefault=1");
    }

    static String text(Activity a, int id) throws Exception {
        TestServer.waitFor(() -> true);
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap, then the main looper runs (ButterKnife lets the next click through only after that). */
    static void click(View v) throws Exception {
        v.performClick();
        TestServer.waitFor(() -> true);
    }

    static String price(ConfirmOrderActivity a) throws Exception {
        TestServer.waitFor(() -> true);
        return a.tvPrice.getText().toString();
    }

    /** Picks row 0 in the list screen opened by the request and hands its result back to the caller. */
    static void pick(Activity from, Class<? extends Activity> screen) throws Exception {
        Intent request = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), request.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(screen, request).setup().get();
        ListView list = a.findViewById(R.id.list);
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 1));
        // Lets 600 ms of clock pass so the double-click guard does not swallow the row tap.
        SystemClock.sleep(600);
        shadowOf(list).performItemClick(0);
        assertTrue(a.isFinishing());
        // Robolectric does not deliver results on its own, so the finished screen's result is
        // handed to the caller here.
        shadowOf(from).receiveResult(request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    }

    /**
     * Returns the first entry on the first page of the signed-in user's orders.
     */
    static JsonObject order() throws Exception {
        return TestServer.call("auth/orders/findListApp?pageNum=1&pageSize=10").getAsJsonObject("data")
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void cartCheckoutWithCouponPaidCashReloadsCart() throws Exception {
        TestServer.login("13700000011");
        address("13700000011");
        // Twelve of goods 7 give 33.60 with no coupon, as asserted below.
        TestServer.call("auth/shoppingCar/saveEntity?goodsId=7&num=12");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.menu_buycar));
        // Runs the tab's fragment transaction now, so the cart fragment and its view exist.
        main.getSupportFragmentManager().executePendingTransactions();
        View cart = main.getSupportFragmentManager().findFragmentByTag("tag3").getView();
        ListView rows = cart.findViewById(R.id.list);
        assertTrue(TestServer.waitFor(() -> rows.getAdapter().getCount() == 1));
        click(cart.findViewById(R.id.cb_all));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        SystemClock.sleep(600);
        click(cart.findViewById(R.id.btn_balance));
        assertTrue(TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent checkout = shadowOf(main).getNextStartedActivity();

        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, checkout).setup().get();
        assertTrue(TestServer.waitFor(() -> confirm.findViewById(R.id.layout_yesaddr).getVisibility() == View.VISIBLE));
        assertEquals("Zhang", text(confirm, R.id.tv_name));
        assertEquals("实付金额：￥33.60", price(confirm));
        click(confirm.findViewById(R.id.ctv_pay_coupon));
        pick(confirm, ChoiceCouponActivity.class);
        // The one coupon takes 5.00 off: 33.60 becomes 28.60.
        assertEquals("实付金额：￥28.60", price(confirm));
        // With topay chosen, the order is stored with state 1 and payMoney 28.60, as asserted
        // below.
        click(confirm.findViewById(R.id.ctv_pay_topay));
        confirm.etRemarks.setText("Ring twice");
        click(confirm.findViewById(R.id.tv_commit));
        assertTrue(TestServer.waitFor(confirm::isFinishing));
        // 101 is the code the cart answers by reloading, as the receiveResult step below shows.
        assertEquals(101, shadowOf(confirm).getResultCode());
        JsonObject o = order();
        assertEquals(1, o.get("state").getAsInt());
        assertEquals("28.60", o.get("payMoney").getAsString());
        assertEquals("Ring twice", o.get("remarks").getAsString());

        // Delivered by hand; the reloaded cart is empty because its only row was checked out.
        shadowOf(main).receiveResult(checkout, 101, null);
        assertTrue(TestServer.waitFor(() -> rows.getAdapter().getCount() == 0));
    }

    @Test
    public void buyNowPicksAddressAndOnlinePaymentStaysUnpaid() throws Exception {
        TestServer.login("13700000012");
        Intent buy = new Intent().putExtra("goodsId", "1").putExtra("productId", "101").putExtra("num", "2");
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, buy).setup().get();
        // With no saved address the no-address panel shows, and commit is refused with a toast.
        assertTrue(TestServer.waitFor(() -> confirm.findViewById(R.id.layout_noaddr).getVisibility() == View.VISIBLE));
        // Two units of product 101 come to 25.60.
        assertEquals("实付金额：￥25.60", price(confirm));
        click(confirm.findViewById(R.id.tv_commit));
        assertEquals("请选择收货地址!", ShadowToast.getTextOfLatestToast());

        address("13700000012");
        // Waits past the click guard again before tapping the address panel.
        SystemClock.sleep(600);
        click(confirm.findViewById(R.id.layout_noaddr));
        pick(confirm, AddressManageActivity.class);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.layout_yesaddr).getVisibility());
        // Area and street are joined with no separator.
        assertEquals("AreaRoad 1", text(confirm, R.id.tv_address));

        click(confirm.findViewById(R.id.tv_commit));
        // Both the default pay way and alipay end in the cancelled-payment toast here; the toast
        // is reset in between so the second wait needs a fresh one.
        assertTrue(TestServer.waitFor(() -> "支付取消！".equals(ShadowToast.getTextOfLatestToast())));
        ShadowToast.reset();
        click(confirm.findViewById(R.id.ctv_pay_ailpay));
        click(confirm.findViewById(R.id.tv_commit));
        assertTrue(TestServer.waitFor(() -> "支付取消！".equals(ShadowToast.getTextOfLatestToast())));
        // The two commits leave a single order, unpaid (state -1), carrying the last pay way,
        // alipay.
        JsonObject o = order();
        assertEquals(-1, o.get("state").getAsInt());
        assertEquals("alipay", o.get("payWay").getAsString());
        assertEquals(1, TestServer.call("auth/orders/findListApp?pageNum=1&pageSize=10").getAsJsonObject("data")
                .getAsJsonArray("data").size());
        // Leaving after an order was made still returns 101.
        confirm.onBackPressed();
        assertEquals(101, shadowOf(confirm).getResultCode());
    }

    @Test
    public void offShelfGoodsCloseTheScreen() throws Exception {
        TestServer.login("13700000013");
        // Goods 6 is off the shelf on the server, so the screen shows a toast naming it and closes
        // with no user action.
        Intent buy = new Intent().putExtra("goodsId", "6").putExtra("num", "1");
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, buy).setup().get();
        assertTrue(TestServer.waitFor(confirm::isFinishing));
        assertTrue(ShadowToast.showedToast("香菇已经下架"));
    }
}
