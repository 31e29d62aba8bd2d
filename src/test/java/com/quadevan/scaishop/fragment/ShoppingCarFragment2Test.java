/*
 * Drives the cart tab against the test server for a signed-in user. It covers totals and counts
 * for checked rows, quantity changes by button and by typing, and swipe and batch delete. It also
 * covers the checks that refuse a checkout. open fills the server's cart and opens the tab, and
 * row, text and cartNum read the screen and the server back. checkout taps the bottom button and
 * returns the cart ids passed on, or null when no screen was started. Each test signs in with its
 * own account.
 */
package com.quadevan.scaishop.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.TestServer;
import com.quadevan.scaishop.activity.MainActivity;
import com.quadevan.scaishop.activity.home.ConfirmOrderActivity;
import com.quadevan.scaishop.entity.ShopcarListEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import ren.qinc.numberbutton.NumberButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCarFragment2Test {
    /**
     * Set by open and shared by the helpers, so open must run first.
     */
    MainActivity main;
    View root;
    ListView list;

    @Before
    public void server() throws Exception {
        TestServer.url();
    }

    /** Signs in, puts the goods (query strings) in the cart through the server and opens the cart tab. */
    void open(String account, String... goods) throws Exception {
        TestServer.login(account);
        for (String g : goods) TestServer.call("auth/shoppingCar/saveEntity?" + g);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_buycar).performClick();
        // Runs the tab switch now, so the fragment tagged "tag3" and its view exist for the
        // lookups below.
        main.getSupportFragmentManager().executePendingTransactions();
        root = main.getSupportFragmentManager().findFragmentByTag("tag3").getView();
        list = root.findViewById(R.id.list);
        // Waits until the list holds one row per goods entry saved above.
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == goods.length));
        TestServer.settle(); // the tab asks for the cart more than once: rows are laid out from the last reply
        // After the rows are laid out, the loop below drains every activity the opening started,
        // so checkout only sees the one its own tap starts.
        shadowOf(list).populateItems();
        while (shadowOf(main).getNextStartedActivity() != null) ;
    }

    View row(int i, int id) {
        shadowOf(list).populateItems(); // lays the rows out from the adapter's present list, as a device would
        return list.getChildAt(i).findViewById(id);
    }

    String text(int id) throws Exception {
        // The condition is already true, so the call is made only for the waiting it does before
        // the text is read.
        TestServer.waitFor(() -> true);
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    JsonArray cart() throws Exception {
        return TestServer.call("auth/shoppingCar/getGoodsList").getAsJsonArray("data");
    }

    String checkout() throws Exception {
        SystemClock.sleep(600);
        ShadowToast.reset();
        root.findViewById(R.id.btn_balance).performClick();
        // Stops waiting at the first sign of either outcome: a started screen or a toast.
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Null comes back on a refusal, and also when the button deletes in edit mode, as at the
        // end of the last test.
        if (next == null) return null;
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        return next.getExtras().getString("carIds");
    }

    @Test
    public void checkItemsTotalQuantityAndCheckout() throws Exception {
        open("13700000001", "goodsId=2&num=2", "goodsId=1&productId=101&num=1");
        // Nothing is checked at first, so the total is 0.00.
        assertEquals("合计:￥0.00", text(R.id.tv_total));
        row(0, R.id.cb_child).performClick();
        assertEquals("合计:￥12.80", text(R.id.tv_total));
        assertEquals("结算(1)", text(R.id.btn_balance));
        ((ViewGroup) row(1, R.id.number_button)).getChildAt(2).performClick();
        // Child 2 of the row's number button is the plus; one tap must take the server's entry 1
        // to 3.
        assertTrue(TestServer.waitFor(() -> cartNum(1) == 3));
        TestServer.settle(); // the row takes the new quantity when the app's reply arrives
        root.findViewById(R.id.cb_all).performClick();
        // 39.20 - 12.80 = 26.40 is what the second row adds at quantity 3.
        assertEquals("合计:￥39.20", text(R.id.tv_total));
        assertEquals("结算(2)", text(R.id.btn_balance));
        JsonArray c = cart();
        // carIds must join the two server cart ids in the server's order, separated by a comma.
        assertEquals(c.get(0).getAsJsonObject().get("id").getAsString() + "," + c.get(1).getAsJsonObject().get("id").getAsString(), checkout());
    }

    @Test
    public void refusesShortStockOffShelfAndOverQuota() throws Exception {
        open("13700000002", "goodsId=10&num=1", "goodsId=6&num=1", "goodsId=9&productId=902&num=14");
        // With nothing checked, the refusal is the prompt to pick goods.
        refused("请选择商品!");
        row(2, R.id.cb_child).performClick();
        refused("高筋面粉库存不足");
        // A second tap on the same box unchecks it, so each refusal below comes from one checked
        // row alone.
        row(2, R.id.cb_child).performClick();
        row(1, R.id.cb_child).performClick();
        refused("香菇已经下架");
        row(1, R.id.cb_child).performClick();
        row(0, R.id.cb_child).performClick();
        refused("单笔订单金额不能超过1000.00元");
    }

    void refused(String toast) throws Exception {
        assertNull(checkout());
        assertTrue(ShadowToast.showedToast(toast));
    }

    @Test
    public void quantityPlusTypedSwipeAndBatchDelete() throws Exception {
        open("13700000003", "goodsId=5&num=1", "goodsId=7&num=1", "goodsId=8&num=1");
        ((ViewGroup) row(0, R.id.number_button)).getChildAt(2).performClick();
        assertTrue(TestServer.waitFor(() -> cartNum(0) == 2));
        ((ViewGroup) row(1, R.id.number_button)).getChildAt(2).performClick();
        assertTrue(TestServer.waitFor(() -> cartNum(1) == 2));
        EditText box = ((NumberButton) row(2, R.id.number_button)).getEditText();
        // A touch-up on the box comes before the typing, as it would on a device.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        box.setText("5");
        keyboard();
        assertTrue(TestServer.waitFor(() -> cartNum(2) == 5));
        TestServer.settle(); // the row takes the typed quantity when the app's reply arrives
        row(0, R.id.btnDelete).performClick();
        // The list must still settle to two rows and the server to two entries.
        row(1, R.id.cb_child).performClick(); // before the delete's reply
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 2));
        assertEquals(2, cart().size());
        // After the delete, goods 7 heads the adapter's list.
        assertEquals("7", ((ShopcarListEntity) list.getAdapter().getItem(0)).getGoodsId());
        // the typed quantity is sent once: a later +, then the keyboard closing again, keeps the +
        ((ViewGroup) row(1, R.id.number_button)).getChildAt(2).performClick();
        assertTrue(TestServer.waitFor(() -> cartNum(1) == 6));
        keyboard();
        TestServer.settle();
        // Still 6 on the server and in the adapter: the second keyboard close did not send the
        // typed 5 again.
        assertEquals(6, cartNum(1));
        assertEquals(6, ((ShopcarListEntity) list.getAdapter().getItem(1)).getNum());
        // The title's right button switches the tab to edit mode, where the bottom button reads
        // 删除.
        root.findViewById(R.id.lib_title_right).performClick();
        root.findViewById(R.id.cb_all).performClick();
        assertEquals("删除", text(R.id.btn_balance));
        // In edit mode this tap deletes every checked row, and the return value is not used.
        checkout();
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 0));
        assertEquals(0, cart().size());
    }

    /** The soft keyboard opens (the visible display shrinks) and closes. */
    void keyboard() {
        // Sets the display 300 pixels shorter than the root view and then back, dispatching a
        // global layout after each, so a layout listener sees both changes.
        int full = root.getRootView().getHeight();
        for (int h : new int[]{full - 300, full}) {
            shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(h);
            root.getViewTreeObserver().dispatchOnGlobalLayout();
        }
    }

    int cartNum(int i) {
        try {
            // The checked exception from cart is wrapped, so this method can be called inside the
            // waitFor conditions.
            return cart().get(i).getAsJsonObject().get("num").getAsInt();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
