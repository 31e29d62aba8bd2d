/*
 * Robolectric test that signs in an account and opens the coupon list. It waits for two rows,
 * builds their views, and checks amount, name and date range text. The expected range is computed
 * here from the current date with the screen's "yyyy.MM.dd" format.
 */
package com.quadevan.scaishop.activity.personal;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevan.scaishop.R;
import com.quadevan.scaishop.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new user's coupons with their amounts, names and dates. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

    /**
     * Reads the text of the TextView with the given id inside one list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsCoupons() throws Exception {
        TestServer.url();
        TestServer.login("13600000201");
        ListView list = Robolectric.buildActivity(MyCouponActivity.class).setup().get().findViewById(R.id.list);
        // The adapter fills asynchronously, so the test polls until it reports two coupons.
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 2));
        // Builds the child views so getChildAt can return real rows.
        shadowOf(list).populateItems();
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        // The end date is thirty days on: 30 * 86400000 ms is 2,592,000,000, which exceeds the int
        // maximum, so the L suffix keeps the product from overflowing.
        String today = day.format(new Date()), end = day.format(new Date(System.currentTimeMillis() + 30 * 86400000L));
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("￥5.0", text(first, R.id.tv_money));
        assertEquals("新人满减券", text(first, R.id.tv_intor));
        // Only the first coupon's range is checked, formatted as today, a hyphen, then the end
        // date.
        assertEquals(today + "-" + end, text(first, R.id.tv_time));
        assertEquals("￥20.0", text(second, R.id.tv_money));
        assertEquals("新人大额券", text(second, R.id.tv_intor));
    }
}
