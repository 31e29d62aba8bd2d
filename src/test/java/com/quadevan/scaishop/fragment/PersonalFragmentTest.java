/*
 * Tests the personal tab with a signed-in user. It checks the account shown and the screens and
 * extras each button opens. It also covers the reload after returning from personal info, how a
 * refused reply is handled, the contact-us dialog and logging out. Setup opens the tab once per
 * test. click taps a view after a simulated pause, runs the main looper and returns the next
 * started activity; screen reduces that to a class name.
 */
package com.quadevan.scaishop.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevan.scaishop.R;
import com.quadevan.scaishop.TestServer;
import com.quadevan.scaishop.activity.MainActivity;
import com.quadevan.scaishop.activity.login.LoginActivity;
import com.quadevan.scaishop.activity.personal.CollectionActivity;
import com.quadevan.scaishop.activity.personal.OrderListActivity;
import com.quadevan.scaishop.activity.personal.OrderListActivityTest;
import com.quadevan.scaishop.activity.personal.MyCouponActivity;
import com.quadevan.scaishop.activity.personal.PersonalInfoActivity;
import com.quadevan.scaishop.activity.personal.SettingActivity;
import com.quadevan.scaishop.activity.personal.address.AddressManageActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal tab shows the user from the server and opens its screens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {
    private MainActivity main;
    private View tab;

    @Before
    public void open() throws Exception {
        TestServer.url();
        // Prepares the account 13600000101 through the order list tests' helper; the tab is
        // expected to show that number.
        OrderListActivityTest.user("13600000101");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops anything started while the main screen opened, so click sees only what its own tap
        // started.
        shadowOf(main).clearNextStartedActivities();
        // The personal tab's fragment is tagged "tag4", and all view lookups in the tests go
        // through its view.
        tab = main.getSupportFragmentManager().findFragmentByTag("tag4").getView();
    }

    private Intent click(int id) {
        // Advances the simulated clock 600 ms, so taps made one after another are each taken.
        SystemClock.sleep(600);
        tab.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private String screen(int id) {
        return click(id).getComponent().getClassName();
    }

    @Test
    public void showsUserAndOpensScreens() throws Exception {
        TextView name = tab.findViewById(R.id.tv_name);
        assertTrue(TestServer.waitFor(() -> "13600000101".equals(name.getText().toString())));
        // 全部订单 shows the 全部 tab with every order of the user; the other shortcuts give their own tab
        OrderListActivityTest.order("wechat");
        OrderListActivityTest.order("cash");
        OrderListActivity all = Robolectric.buildActivity(OrderListActivity.class, click(R.id.personal_order_all)).setup().get();
        int page = ((ViewPager) all.findViewById(R.id.viewpager)).getCurrentItem();
        assertEquals(0, page);
        // Pages added by a FragmentPagerAdapter are tagged "android:switcher:<pager
        // id>:<position>", so this finds the fragment of the current page.
        ListView orders = all.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page)
                .getView().findViewById(R.id.list);
        // Both orders placed above, one paid by wechat and one by cash, must be listed on that
        // page.
        assertTrue(TestServer.waitFor(() -> orders.getAdapter().getCount() == 2));
        int[] shortcuts = {R.id.personal_pending_delivery, R.id.personal_take_over, R.id.personal_completed};
        // The three shortcuts must pass pages 2, 3 and 4, in that order.
        for (int i = 0; i < 3; i++) assertEquals(i + 2, click(shortcuts[i]).getIntExtra("page", 0));
        assertEquals(AddressManageActivity.class.getName(), screen(R.id.btn_address));
        assertEquals(CollectionActivity.class.getName(), screen(R.id.btn_collection));
        assertEquals(MyCouponActivity.class.getName(), screen(R.id.btn_Coupon));
        assertEquals(SettingActivity.class.getName(), screen(R.id.btn_setting));
        assertEquals("SoftwareIntroduction", click(R.id.btn_intro).getStringExtra("codeKey"));
        assertEquals("TermsOfService", click(R.id.btn_terms).getStringExtra("codeKey"));

        // a nickname changed in the personal info screen shows once it returns
        Intent info = click(R.id.riv_head);
        assertEquals(PersonalInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("13600000101", info.getStringExtra("account"));
        TestServer.call("user/auth/user/updateInfo?nickname=Tom");
        // Even a cancelled return makes the tab reload, so the nickname changed on the server
        // shows.
        shadowOf(main).receiveResult(info, Activity.RESULT_CANCELED, null);
        assertTrue(TestServer.waitFor(() -> "Tom".equals(name.getText().toString())));

        // a refused reply carries no data: the tab keeps the user and shows the message
        PersonalFragment personal = (PersonalFragment) main.getSupportFragmentManager().findFragmentByTag("tag4");
        // Calls the success handler directly for request codes 1 and 2 with a reply whose state is
        // "2"; neither call may replace the shown name.
        for (int code = 1; code <= 2; code++) personal.onSuccess("{\"state\":\"2\",\"msg\":\"系统繁忙\"}", code);
        assertEquals("Tom", name.getText().toString());
        assertTrue(ShadowToast.showedToast("系统繁忙"));
    }

    @Test
    public void contactListsShopPhoneAndLogoutOpensLogin() throws Exception {
        click(R.id.btn_contactus);
        // Waits until the newest dialog is the one holding the phone list.
        assertTrue(TestServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lv_list) != null));
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // the list is up and the loading dialog shown before it is gone
        assertFalse(shown.get(shown.size() - 2).isShowing());
        ListView list = shown.get(shown.size() - 1).findViewById(R.id.lv_list);
        // populateItems lays out the list's rows so the first row's number can be read.
        shadowOf(list).populateItems();
        assertEquals("400-800-1234", ((TextView) list.getChildAt(0).findViewById(R.id.tv_tel)).getText().toString());

        click(R.id.btn_exit);
        // tv_call in the newest dialog confirms the logout; the main screen must then finish and
        // start login.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
        assertTrue(TestServer.waitFor(main::isFinishing));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
