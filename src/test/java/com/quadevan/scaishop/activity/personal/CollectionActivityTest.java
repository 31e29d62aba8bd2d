/*
 * Tests the favourites list against the test server: twelve saved goods in pages of ten, the
 * sold-out mark, a load more refused for an expired token and retried, refresh back to page 1,
 * removing a favourite and opening a goods item. row makes the ListView create its child views
 * before reading one, since the tap and mark checks need real rows.
 */
package com.quadevan.scaishop.activity.personal;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.TestServer;
import com.quadevan.scaishop.activity.home.ShoppingDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourites in pages of ten, sold-out mark, remove and open the goods. */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    private static View row(ListView list, int pos) {
        // Without populating, the list may have no child views to read yet.
        shadowOf(list).populateItems();
        return list.getChildAt(pos);
    }

    @Test
    public void pagesMarksRemovesAndOpens() throws Exception {
        TestServer.url();
        TestServer.login("13600000191");
        // Collecting goods 1 to 12 gives two pages: 10 then 2.
        for (int id = 1; id <= 12; id++) TestServer.call("auth/collection/saveOrCancel?state=0&goodsId=" + id);
        CollectionActivity fav = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        ListView list = fav.findViewById(R.id.list);
        SmartRefreshLayout refresh = fav.findViewById(R.id.refreshLayout);
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 10));
        // newest first: goods 12, 11, 10 (out of stock)
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_no_goods).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.iv_no_goods).getVisibility());

        // a load-more the server refuses (expired token) asks for the same page on the next pull
        String token = (String) SharedPreferencesUtils.getParam("u_token", "");
        // An expired token makes the server refuse the next load more.
        SharedPreferencesUtils.setParam("u_token", "expired");
        assertTrue(TestServer.waitFor(refresh::autoLoadMore));
        TestServer.settle();
        // The real token is put back only after the refused load has finished.
        SharedPreferencesUtils.setParam("u_token", token);
        assertTrue(TestServer.waitFor(refresh::autoLoadMore));
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 12));
        // a refresh starts again from page 1, and the next page follows it (each once the last has settled)
        assertTrue(TestServer.waitFor(refresh::autoRefresh));
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 10));
        assertTrue(TestServer.waitFor(refresh::autoLoadMore));
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 12));

        // Row 0 is goods 12, the newest; removing it leaves 11 on screen and, with a page size of
        // 20, 11 on the server.
        row(list, 0).findViewById(R.id.btnDelete).performClick();
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 11));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(11, TestServer.call("auth/collection/findByUser?pageNum=1&pageSize=20").getAsJsonObject("data").getAsJsonArray("data").size());

        SystemClock.sleep(600);
        row(list, 0).findViewById(R.id.layout_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(fav).getNextStartedActivity();
        assertEquals(ShoppingDetailsActivity.class.getName(), details.getComponent().getClassName());
        // With goods 12 removed, row 0 is now goods 11.
        assertEquals("11", details.getStringExtra("id"));
    }
}
