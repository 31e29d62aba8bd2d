/*
 * Tests keyword search on the search screen against the test server. The search helper types a
 * word into the box, clicks the search button and waits until the list shows either the empty view
 * or a given row count with a given first name. The tests check the price text, the sold-out mark,
 * the tap to goods details, paging while offline and back online, and that searching again resets
 * to page 1.
 */
package com.quadevan.scaishop.activity.home;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevan.scaishop.R;
import com.quadevan.scaishop.TestServer;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.quadevan.scaishop.activity.home.ShoppingListActivityTest.nothingMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Keyword search with paging, the sold-out mark, the empty view and the tap to the details. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Both fields are set anew for each test by open, so every test starts on a fresh search
     * screen.
     */
    private SearchActivity activity;
    private ListView list;

    @Before
    public void open() throws Exception {
        TestServer.url();
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
    }

    /**
     * Most searches expect exactly one result.
     */
    private void search(String word, String first) throws Exception {
        search(word, first, 1);
    }

    /**
     * A null first means no result is expected, so the wait checks for the empty view and zero
     * rows; otherwise it needs the given count, at least one laid-out child, and row 0 showing the
     * expected name.
     */
    private void search(String word, String first, int count) throws Exception {
        EditText box = activity.findViewById(R.id.btn_search);
        box.requestFocus();
        shadowOf(activity).setCurrentFocus(box); // Robolectric keeps the activity's focus apart
        box.setText(word);
        activity.findViewById(R.id.btnSearch).performClick();
        // An empty keyword is expected to give a message rather than a list, so there is nothing
        // to wait for.
        if (word.isEmpty()) {
            TestServer.waitFor(() -> true); // the click guard opens again
            return;
        }
        assertTrue(TestServer.waitFor(() -> first == null ? list.getEmptyView() != null && list.getCount() == 0
                : list.getCount() == count && list.getChildCount() > 0
                && first.equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_shopname)).getText().toString())));
    }

    /**
     * Reads a text view from the first visible row only.
     */
    private String text(int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void searchShowsGoodsWithSoldOutMarkAndOpensDetails() throws Exception {
        search("面粉", "高筋面粉");
        // The first search result is marked sold out, and the second below is not; the mark is
        // INVISIBLE, not GONE, when stock is left.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_no_goods).getVisibility());
        assertEquals("￥15.5", text(R.id.tv_price));
        search("大米", "东北大米");
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.iv_no_goods).getVisibility());
        // A goods item with several specs shows its price as a low~high range.
        assertEquals("￥39.9~76.5", text(R.id.tv_price));
        assertTrue(text(R.id.tv_num).matches("已售\\d+件"));

        SystemClock.sleep(600);
        list.getChildAt(0).findViewById(R.id.layout_root).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppingDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details Intent carries the goods id as a string extra.
        assertEquals("9", details.getStringExtra("id"));
    }

    @Test
    public void emptyKeywordPagesAndNewKeywordStartsAtFirstPage() throws Exception {
        search("", null);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        // This keyword fills a whole first page of ten.
        search("苹果", "红富士苹果", 10);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        ConnectivityManager net = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null); // page 2 fails while offline, and loads later
        assertTrue(TestServer.waitFor(refresh::autoLoadMore));
        assertTrue(TestServer.waitFor(() -> refresh.getState() == RefreshState.None));
        shadowOf(net).setActiveNetworkInfo(online);
        // Not wrapped in waitFor; the wait on the next line for 11 rows checks that this load ran.
        refresh.autoLoadMore();
        assertTrue(TestServer.waitFor(() -> list.getCount() == 11));
        assertTrue(TestServer.waitFor(refresh::autoLoadMore));
        assertTrue(TestServer.waitFor(() -> nothingMore(refresh)));
        // After the end is reached, the count stays at 11.
        assertEquals(11, list.getCount());
        // the same keyword again starts at its first page, and its second page loads again
        search("苹果", "红富士苹果", 10);
        assertTrue(TestServer.waitFor(refresh::autoLoadMore));
        assertTrue(TestServer.waitFor(() -> list.getCount() == 11));
        // a new keyword, after the first's second page, shows its own first page only
        search("榴莲", "金枕榴莲");
        // A keyword with no match must show the no-data layout.
        search("椰子", null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_nodata).getVisibility());
    }
}
