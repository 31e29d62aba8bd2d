/*
 * Drives the classification tab of the main screen against the test server. It waits for the three
 * level-1 types, taps one, checks the level-2 rows and level-3 cells, and follows a level-3 tap
 * into the goods list. It then pulls to refresh and checks the extras of a tap. Finally it
 * switches the shadowed network off and on to see the lists hide and return. One MainActivity and
 * the same list views are used throughout, so each step depends on the state the one before it
 * left.
 */
package com.quadevan.scaishop.fragment;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qlh.dropdownmenu.view.MultiMenusView;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.TestServer;
import com.quadevan.scaishop.activity.MainActivity;
import com.quadevan.scaishop.activity.home.ShoppingListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quadevan.scaishop.activity.home.ShoppingListActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The classification tab's three levels; a level-3 tap opens the goods of that type. */
@RunWith(RobolectricTestRunner.class)
public class ClassifFragmentTest {

    @Before
    public void server() throws Exception {
        TestServer.url();
    }

    @Test
    public void levelThreeTapOpensGoodsListOfThatType() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_classif).performClick();
        // The left list may not exist until the tab's fragment is laid out, so the null check
        // comes before the count.
        assertTrue(TestServer.waitFor(() -> main.findViewById(R.id.main_left_recycle) != null
                && ((AdapterView) main.findViewById(R.id.main_left_recycle)).getCount() == 3));
        AdapterView left = main.findViewById(R.id.main_left_recycle);
        AdapterView right = main.findViewById(R.id.main_right_recycle);
        // Taps level-1 item 1, the second; the right list then holds that type's three level-2
        // rows.
        left.performItemClick(null, 1, 0);
        assertTrue(TestServer.waitFor(() -> right.getChildCount() == 3));
        View row = right.getChildAt(1);
        assertEquals("叶菜", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        AdapterView grid = row.findViewById(R.id.gv_list);
        assertEquals("青菜", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_type_name)).getText().toString());
        // Advances the simulated clock 600 ms before the tap, so it does not land right after the
        // previous one.
        SystemClock.sleep(600);
        grid.performItemClick(null, 0, 0);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals("211", list.getStringExtra("id"));
        assertEquals("叶菜", list.getStringExtra("typeName"));
        assertEquals("青菜", list.getStringExtra("typeName2"));

        // The intent from the level-3 tap starts the goods list, so its extras (id 211 and the two
        // type names) are what that screen is built from.
        ShoppingListActivity goods = Robolectric.buildActivity(ShoppingListActivity.class, list).setup().get();
        // the goods grid joins the screen with the type menu, built from the tapped level-1 type
        assertTrue(TestServer.waitFor(() -> goods.findViewById(R.id.gv_list) != null
                && ((AdapterView) goods.findViewById(R.id.gv_list)).getCount() == 1 && find(goods.getWindow().getDecorView(), MultiMenusView.class) != null));
        AdapterView levelOne = (AdapterView) find(goods.getWindow().getDecorView(), MultiMenusView.class).getChildAt(0);
        assertEquals("根茎", levelOne.getItemAtPosition(2));

        // a pull to refresh shows the first type again, and its taps pass its index
        SmartRefreshLayout refresh = main.getSupportFragmentManager().findFragmentByTag("tag2").getView().findViewById(R.id.refreshLayout);
        // The refresh layout comes from the fragment tagged "tag2", and the row is read again from
        // the same right list as before.
        refresh.autoRefresh();
        assertTrue(TestServer.waitFor(() -> "鲜果".equals(((TextView) right.getChildAt(1).findViewById(R.id.tv_type)).getText().toString())));
        SystemClock.sleep(600);
        ((AdapterView) right.getChildAt(1).findViewById(R.id.gv_list)).performItemClick(null, 0, 0);
        assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("position", -1));

        // a reload that fails shows the no-network view; the next one that succeeds shows the lists again
        ConnectivityManager net = main.getSystemService(ConnectivityManager.class);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        // waitFor keeps calling autoRefresh until it returns true, that is, until a refresh has
        // actually started.
        assertTrue(TestServer.waitFor(refresh::autoRefresh));
        // With no active network the reload fails. The right list must be gone and the refresh
        // layout back at rest before the network is restored.
        assertTrue(TestServer.waitFor(() -> right.getVisibility() == View.GONE && refresh.getState() == RefreshState.None));
        shadowOf(net).setActiveNetworkInfo(online);
        assertTrue(TestServer.waitFor(refresh::autoRefresh));
        assertTrue(TestServer.waitFor(() -> right.getVisibility() == View.VISIBLE));
    }
}
