/*
 * Exercises the home tab of the main screen against the test server: banners, the text ticker, the
 * type pages, the flash-sale grid, and the search and city buttons. It also covers the new-message
 * dot after a refresh. Each test builds a MainActivity through open, which waits for the
 * flash-sale grid and the type pager to fill. Taps are then read back as the next started
 * activity's intent. The banner helper jumps the looping pager to a known page and taps the page
 * that is on screen.
 */
package com.quadevan.scaishop.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.common.myapplibrary.mzbanner.MZBannerView;
import com.qlh.dropdownmenu.view.MultiMenusView;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.TestServer;
import com.quadevan.scaishop.activity.MainActivity;
import com.quadevan.scaishop.activity.WebInfoActivity;
import com.quadevan.scaishop.activity.home.CityActivity;
import com.quadevan.scaishop.activity.home.SearchActivity;
import com.quadevan.scaishop.activity.home.ShoppingDetailsActivity;
import com.quadevan.scaishop.activity.home.ShoppingListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quadevan.scaishop.activity.home.ShoppingListActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's banners, ticker, categories, flash sale, message dot, refresh and city. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Set by open; next and tapBanner read it, so open must run first in each test.
     */
    private MainActivity main;

    @Before
    public void server() throws Exception {
        TestServer.url();
    }

    private void open() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the flash-sale grid and the type pager must have content before any test taps into
        // them.
        assertTrue(TestServer.waitFor(() -> ((AdapterView) main.findViewById(R.id.gv_list)).getCount() > 0
                && ((ViewGroup) main.findViewById(R.id.viewpager)).getChildCount() > 0));
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps banner page i: the page laid out where the pager is scrolled to. */
    private Intent tapBanner(int id, int i) throws Exception {
        ViewPager pager = (ViewPager) ((MZBannerView) main.findViewById(id)).getChildAt(0);
        // Jumps without animation to the middle of the adapter's count plus i, so i counts pages
        // from that middle point; with a count of 2000, i = 5 lands on item 1005.
        pager.setCurrentItem(pager.getAdapter().getCount() / 2 + i, false);
        // The condition is true at once, so the call is made only for the waiting it does before
        // the children are read.
        TestServer.waitFor(() -> true);
        for (int c = 0; c < pager.getChildCount(); c++) {
            // The child whose left edge equals the pager's scroll offset is the page on screen,
            // and only that one is clicked. If none matches, nothing is started and next returns
            // null.
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                SystemClock.sleep(600);
                pager.getChildAt(c).performClick();
            }
        }
        return next();
    }

    @Test
    public void homeTabShowsAndOpensItsParts() throws Exception {
        open();
        Intent web = tapBanner(R.id.loop_viewpager, 0);
        assertEquals(WebInfoActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("content").contains("开业大酬宾"));
        web = tapBanner(R.id.loop_viewpager, 2);
        assertEquals("url", web.getStringExtra("typeurl"));
        assertEquals("http://example.com/", web.getStringExtra("url"));
        Intent goods = tapBanner(R.id.loop_viewpager, 5);
        assertEquals(ShoppingDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("9", goods.getStringExtra("id"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner_viewpage).getVisibility());
        // Integer division by 1000 gives 2 for any adapter count from 2000 through 2999.
        assertEquals(2, ((ViewPager) ((MZBannerView) main.findViewById(R.id.banner_viewpage)).getChildAt(0)).getAdapter().getCount() / 1000);

        TextSwitcher ticker = main.findViewById(R.id.sc_textview);
        // The ticker's text arrives with the server reply, so the test waits for that exact line
        // before tapping it.
        assertTrue(TestServer.waitFor(() -> "新品上架：进口蓝莓".equals(((TextView) ticker.getCurrentView()).getText().toString())));
        SystemClock.sleep(600);
        ticker.performClick();
        assertEquals("<p>进口蓝莓限时秒杀。</p>", next().getStringExtra("content"));

        AdapterView types = (AdapterView) ((ViewGroup) main.findViewById(R.id.viewpager)).getChildAt(0);
        assertEquals(3, types.getCount());
        // Taps type position 2; the intent's position extra must match the tapped position, and
        // its id must be "3".
        types.performItemClick(null, 2, 0);
        Intent list = next();
        assertEquals(ShoppingListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("3", list.getStringExtra("id"));
        assertEquals(2, list.getIntExtra("position", -1));
        // the home types come in the order of the goods list's type tree
        View shop = Robolectric.buildActivity(ShoppingListActivity.class, list).setup().get().getWindow().getDecorView();
        assertTrue(TestServer.waitFor(() -> find(shop, MultiMenusView.class) != null));
        assertEquals("米面", ((AdapterView) find(shop, MultiMenusView.class).getChildAt(0)).getItemAtPosition(1));

        assertEquals("距离结束：", ((TextView) main.findViewById(R.id.tv_tips)).getText().toString());
        // A remaining time above zero shows the countdown is running.
        assertTrue(((CountdownView) main.findViewById(R.id.counttime)).getRemainTime() > 0);
        AdapterView spike = main.findViewById(R.id.gv_list);
        assertEquals(2, spike.getCount());
        SystemClock.sleep(600);
        spike.performItemClick(null, 1, 0);
        assertEquals("4", next().getStringExtra("id"));
        SystemClock.sleep(600);
        main.findViewById(R.id.btn_search).performClick();
        TestServer.waitFor(() -> true); // the bound click's guard opens again
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void pullToRefreshShowsTheNewMessageDot() throws Exception {
        // Signs in first, so the server calls made below act for this account.
        TestServer.login("13900000601");
        open();
        View dot = main.findViewById(R.id.view_point);
        // Before any order is placed, the dot is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, dot.getVisibility());
        TestServer.call("auth/receiveAddress/saveEntity?userName=Li&phone=13900000601&area=A&address=B&isDefault=1");
        // Reads the id of the address just saved from the first entry of the server's address
        // list, so the order below can point at it.
        String addr = TestServer.call("auth/receiveAddress/findList").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        TestServer.call("auth/orders/saveEntity?goodsId=5&num=1&addressId=" + addr + "&payWay=wechat");
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        // The order was placed after the tab opened, so only the refresh that follows can bring it
        // in and show the dot.
        assertTrue(TestServer.waitFor(() -> dot.getVisibility() == View.VISIBLE));
    }

    @Test
    public void pickedCityIsSavedAndShown() throws Exception {
        open();
        SystemClock.sleep(600);
        main.findViewById(R.id.btn_city).performClick();
        Intent pick = next();
        CityActivity city = Robolectric.buildActivity(CityActivity.class, pick).setup().get();
        AdapterView cities = city.findViewById(R.id.lv_citylist);
        cities.performItemClick(null, 1, 0);
        assertTrue(city.isFinishing());
        // The result is fed back with null data, so the city name shown must come from what the
        // city screen saved rather than from the result intent.
        shadowOf(main).receiveResult(pick, shadowOf(city).getResultCode(), null);
        assertEquals("德阳市", ((TextView) main.findViewById(R.id.btn_city)).getText().toString());
    }
}
