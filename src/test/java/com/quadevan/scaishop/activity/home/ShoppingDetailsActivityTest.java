/*
 * Tests the goods details screen against the test server: price, image carousel, sales text and
 * description, collecting, the spec dialog that adds to the cart or buys now, and the login screen
 * opened when no token is held. open starts the screen with a goods id and waits for its name; tap
 * clicks a view and returns the class of any activity it started; sku opens the spec dialog from a
 * button; confirm presses its confirm button and waits for an exact toast.
 */
package com.quadevan.scaishop.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.TestServer;
import com.quadevan.scaishop.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods details, collecting, the SKU dialog to the cart, buy now and login without a token. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingDetailsActivityTest {
    private ShoppingDetailsActivity activity;

    @Before
    public void server() throws Exception {
        TestServer.url();
    }

    private void open(String id) throws Exception {
        // The goods id is passed as a string extra, as the other screens pass it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingDetailsActivity.class).putExtra("id", id);
        activity = Robolectric.buildActivity(ShoppingDetailsActivity.class, intent).setup().get();
        // A filled goods name shows the details reply has been applied to the screen.
        assertTrue(TestServer.waitFor(() -> text(R.id.tv_shopping_name).length() > 0));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the click started no activity, so callers can assert either a login
     * redirect or no navigation.
     */
    private String tap(int id) throws Exception {
        activity.findViewById(id).performClick();
        TestServer.waitFor(() -> true);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * The dialog is taken as the latest one Robolectric saw shown, so it must be the one the
     * button just opened.
     */
    private Dialog sku(int button) throws Exception {
        tap(button);
        return ShadowDialog.getLatestDialog();
    }

    private void confirm(Dialog sku, String toast) throws Exception {
        sku.findViewById(R.id.sku_confirm).performClick();
        assertTrue(TestServer.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void specGoodsCollectAddToCartAndBuy() throws Exception {
        open("1");
        assertEquals("￥12.8~29.9", text(R.id.tv_price));
        ViewPager images = (ViewPager) ((ViewGroup) activity.findViewById(R.id.loop_viewpager)).getChildAt(0);
        // The carousel's adapter count divided by 1000 must be 2; for example a count of 2000
        // gives 2.
        assertEquals(2, images.getAdapter().getCount() / 1000);
        assertTrue(text(R.id.tv_sale_num).matches("已售\\d+件"));
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("脆甜多汁"));
        // Without a token, collecting opens the login screen instead.
        assertEquals(LoginActivity.class.getName(), tap(R.id.btn_Collection));
        TestServer.login("13900000611");

        // Each tap toggles the state; the button text shows which state the server confirmed.
        tap(R.id.btn_Collection);
        assertTrue(TestServer.waitFor(() -> text(R.id.btn_Collection).equals("已收藏")));
        tap(R.id.btn_Collection);
        assertTrue(TestServer.waitFor(() -> text(R.id.btn_Collection).equals("收藏")));

        Dialog sku = sku(R.id.btn_addCar);
        // Confirming with no spec chosen gives a toast and leaves the dialog open.
        confirm(sku, "请选择规格");
        assertTrue(sku.isShowing());
        ((RadioGroup) sku.findViewById(R.id.sku_specs)).check(2);
        assertEquals("￥29.90", ((TextView) sku.findViewById(R.id.sku_price)).getText().toString());
        // One press of plus raises the amount to 2, the num the cart line must hold.
        sku.findViewById(R.id.sku_plus).performClick();
        confirm(sku, "添加购物车成功！");
        assertFalse(sku.isShowing());
        JsonObject line = TestServer.call("auth/shoppingCar/getGoodsList").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("2.5kg", line.get("specs").getAsString());
        assertEquals(2, line.get("num").getAsInt());

        sku(R.id.btn_buy).findViewById(R.id.sku_confirm).performClick();
        // peek waits without taking the Intent, so the next line can still take it.
        assertTrue(TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1", order.getStringExtra("goodsId"));
        assertEquals("102", order.getStringExtra("productId"));
        // goodsId, productId and num all travel as string extras.
        assertEquals("2", order.getStringExtra("num"));
    }

    @Test
    public void flashSaleShowsCountdownAndWithoutTokenOpensLogin() throws Exception {
        open("2");
        assertEquals("￥8.80", text(R.id.tv_price));
        // A flash-sale goods item shows the countdown and hides the collect button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_Countdown).getVisibility());
        assertEquals("距离结束：", text(R.id.tv_tips));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_Collection).getVisibility());
        // Without a token, both add-to-cart and buy now lead to login.
        assertEquals(LoginActivity.class.getName(), tap(R.id.btn_addCar));
        assertEquals(LoginActivity.class.getName(), tap(R.id.btn_buy));
    }

    @Test
    public void buyNowOverTheOrderLimitIsRefused() throws Exception {
        TestServer.login("13900000612");
        open("9");
        Dialog sku = sku(R.id.btn_buy);
        ((RadioGroup) sku.findViewById(R.id.sku_specs)).check(2);
        // Twenty presses of plus push the order past the amount limit, so confirm is refused with
        // a toast and no order screen starts.
        for (int i = 0; i < 20; i++) sku.findViewById(R.id.sku_plus).performClick();
        confirm(sku, "单笔订单金额不能超过1000.00元");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
