/*
 * Tests the goods list of a category: its rows, load more, the two-level type menu and the sort
 * menu, and the tap to goods details. open starts the screen with the extras the home tab uses and
 * waits until the grid holds the expected count and the sort menu exists. ids joins the listed
 * goods ids, so pick can wait for and return a whole order as one string. The static helpers
 * nothingMore and find are also used by the search test.
 */
package com.quadevan.scaishop.activity.home;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qlh.dropdownmenu.view.MultiMenusView;
import com.qlh.dropdownmenu.view.SingleMenuView;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.TestServer;
import com.quadevan.scaishop.entity.GoodsEntity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods of a type, its drop-down menus, load more and the tap to the details. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListActivityTest {
    private ShoppingListActivity activity;
    /**
     * Assigned inside the wait in open, because the grid is only found once it has been added to
     * the screen.
     */
    private AdapterView list;

    @Before
    public void open() throws Exception {
        TestServer.url();
        // as the home tab's first category opens it
        open("1", "水果", 0, 4);
    }

    private void open(String id, String typeName, int position, int count) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingListActivity.class)
                .putExtra("id", id).putExtra("typeName", typeName).putExtra("typeName2", "全部").putExtra("position", position);
        activity = Robolectric.buildActivity(ShoppingListActivity.class, intent).setup().get();
        // the goods grid joins the screen when the type menu's reply arrives
        assertTrue(TestServer.waitFor(() -> (list = activity.findViewById(R.id.gv_list)) != null && list.getCount() == count && find(activity.getWindow().getDecorView(), SingleMenuView.class) != null));
    }

    /**
     * Ids are joined with no separator, so "1234" means goods 1, 2, 3 and 4 in that order.
     */
    private String ids() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) s.append(((GoodsEntity.DataBean) list.getItemAtPosition(i)).getId());
        return s.toString();
    }

    /**
     * The item click uses a null view. The wait's result is not asserted; the ids are returned so
     * the caller's assertEquals shows the actual order when it differs.
     */
    private String pick(AdapterView menu, int position, String ids) throws Exception {
        menu.performItemClick(null, position, 0);
        TestServer.waitFor(() -> ids.equals(ids()));
        return ids();
    }

    @Test
    public void goodsOfTypeLoadMoreEndsAndTapOpensDetails() throws Exception {
        View spec = list.getChildAt(0), single = list.getChildAt(1);
        assertEquals("红富士苹果", ((TextView) spec.findViewById(R.id.tv_name)).getText().toString());
        // The first goods item has several specs and shows a range; the second has one price.
        assertEquals("￥12.8~29.9", ((TextView) spec.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("￥8.8", ((TextView) single.findViewById(R.id.tv_price)).getText().toString());
        assertTrue(((TextView) single.findViewById(R.id.tv_buy_num)).getText().toString().matches("已售\\d+件"));

        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // Every goods item of this type fits on the first page, so load more ends with the
        // footer's no-more text and the count stays 4.
        assertTrue(TestServer.waitFor(() -> nothingMore(refresh)));
        assertEquals(4, list.getCount());

        SystemClock.sleep(600);
        // Position 3 is the fourth row, goods 4.
        list.performItemClick(null, 3, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppingDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("4", details.getStringExtra("id"));
    }

    @Test
    public void menuChoicesSetTypeIdAndOrder() throws Exception {
        MultiMenusView types = find(activity.getWindow().getDecorView(), MultiMenusView.class);
        // The first child of the type menu is the level-one list and the second is the level-two
        // list.
        AdapterView levelOne = (AdapterView) types.getChildAt(0), levelTwo = (AdapterView) types.getChildAt(1);
        levelOne.performItemClick(null, 2, 0);
        assertEquals("34", pick(levelTwo, 0, "34"));
        assertEquals("4", pick(levelTwo, 2, "4"));
        levelOne.performItemClick(null, 0, 0);
        assertEquals("1234", pick(levelTwo, 0, "1234"));

        AdapterView orders = find(activity.getWindow().getDecorView(), SingleMenuView.class);
        assertEquals("3214", pick(orders, 2, "3214"));
        assertEquals("4123", pick(orders, 3, "4123"));
        // Only the first id is pinned for this sort; the rest are not compared.
        assertEquals('1', pick(orders, 1, "1324").charAt(0));
        assertEquals("1234", pick(orders, 0, "1234"));
    }

    @Test
    public void newOrderAfterTheLastPageLoadsTheRestAgain() throws Exception {
        open("2", "蔬菜", 1, 10); // 11 goods on sale
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        assertTrue(TestServer.waitFor(() -> list.getCount() == 11));
        assertTrue(TestServer.waitFor(refresh::autoLoadMore));
        assertTrue(TestServer.waitFor(() -> nothingMore(refresh)));

        AdapterView orders = find(activity.getWindow().getDecorView(), SingleMenuView.class);
        // Multi-digit ids run together in this string.
        assertEquals("312627292552873024", pick(orders, 3, "312627292552873024"));
        assertTrue(TestServer.waitFor(refresh::autoLoadMore));
        // After the new sort, load more appends one more id, so the rows past the first page load
        // again.
        assertTrue(TestServer.waitFor(() -> "3126272925528730248".equals(ids())));
    }

    /** Whether the footer says that there is no more data. */
    public static boolean nothingMore(SmartRefreshLayout refresh) {
        // The footer's title is compared with the library's own no-more string resource.
        TextView footer = find(refresh, ClassicsFooter.class).findViewById(R.id.srl_classics_title);
        return refresh.getContext().getString(R.string.srl_footer_nothing).equals(footer.getText().toString());
    }

    /**
     * Depth-first search that checks v itself first and returns the first view of the type, or
     * null when the tree has none.
     */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
