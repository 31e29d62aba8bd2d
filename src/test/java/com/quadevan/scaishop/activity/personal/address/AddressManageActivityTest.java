/*
 * Robolectric tests of address management. The first test adds nothing: each empty or bad field
 * yields a toast, and the server list stays empty. The second adds an address through the form
 * with an area picker and adds another through the server. It then makes one default, edits it
 * through the form with its result fed back, deletes the other, and opens the list in order mode
 * to return the picked address. Helpers build screens, fill the three text fields, pick area
 * columns via PersonalInfoActivityTest.pick, and reduce a save to "saved <code>" or the latest
 * toast.
 */
package com.quadevan.scaishop.activity.personal.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.TestServer;
import com.quadevan.scaishop.activity.MainActivityTest;
import com.quadevan.scaishop.activity.personal.PersonalInfoActivityTest;
import com.quadevan.scaishop.entity.AddresslistEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses are added (area picker), edited, made default, deleted and picked for an order. */
@RunWith(RobolectricTestRunner.class)
public class AddressManageActivityTest {

    @Before
    public void server() throws Exception {
        // Each test starts pointed at the test server.
        TestServer.url();
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // With a null intent an explicit intent for the class is built; otherwise the given intent
        // is used.
        return Robolectric.buildActivity(c, i == null ? new Intent(RuntimeEnvironment.getApplication(), c) : i).setup().get();
    }

    private static void click(Activity a, int id) {
        MainActivityTest.tap(a.findViewById(id));
    }

    /**
     * Sets name, phone and details; empty strings clear a field.
     */
    private static void fill(Activity a, String name, String phone, String details) {
        ((EditText) a.findViewById(R.id.activity_add_address_edit_name)).setText(name);
        ((EditText) a.findViewById(R.id.activity_add_address_edit_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.activity_add_address_edit_details)).setText(details);
    }

    private static void pickArea(AppendAddressActivity add, int... values) {
        // Puts focus on the name field before opening the area picker.
        shadowOf(add).setCurrentFocus(add.findViewById(R.id.activity_add_address_edit_name));
        click(add, R.id.choose_area_layout);
        PersonalInfoActivityTest.pick(values);
    }

    private static String saved(AppendAddressActivity add) throws Exception {
        click(add, R.id.btn_commit);
        // Waits for the screen to finish or for any toast; a toast left from an earlier step also
        // ends the wait at once.
        TestServer.waitFor(() -> add.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        // On success the result is "saved" plus the result code, otherwise the latest toast text.
        return add.isFinishing() ? "saved " + shadowOf(add).getResultCode() : ShadowToast.getTextOfLatestToast();
    }

    private static View row(ListView list, int pos) {
        // Builds row views so getChildAt returns one.
        shadowOf(list).populateItems();
        return list.getChildAt(pos);
    }

    private static void rowClick(ListView list, int pos, int id) {
        row(list, pos).findViewById(id).performClick();
        // Runs the main looper so the click's posted work completes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusesEmptyFieldsAndBadPhone() throws Exception {
        TestServer.login("13600000181");
        AppendAddressActivity add = open(AppendAddressActivity.class, null);
        // Checks go in order: name, phone, area, details, then phone format, so each missing field
        // is reported before the next.
        assertEquals("请填写用户名!", saved(add));
        fill(add, "Li", "", "");
        assertEquals("请填写联系电话!", saved(add));
        fill(add, "Li", "12345", "");
        assertEquals("请选择区域!", saved(add));
        // with nothing focused the area row still opens the picker
        click(add, R.id.choose_area_layout);
        // The first pick confirms 0,0,0, and pickArea then sets 0,1,2.
        PersonalInfoActivityTest.pick(0, 0, 0);
        pickArea(add, 0, 1, 2);
        assertEquals("请填写详细地址!", saved(add));
        fill(add, "Li", "12345", "Road 1");
        // Clears the previous toast, so the wait in saved stops at the new phone-format toast
        // rather than at the older details toast.
        ShadowToast.reset();
        assertEquals("请填写正确的手机号", saved(add));
        // None of the refused saves reached the server.
        assertEquals(0, TestServer.call("auth/receiveAddress/findList").getAsJsonArray("data").size());
    }

    @Test
    public void addEditDefaultDeleteAndPick() throws Exception {
        TestServer.login("13600000184");
        AppendAddressActivity add = open(AppendAddressActivity.class, null);
        fill(add, "Li", "13600000185", "Road 1");
        pickArea(add, 0, 1, 2);
        // Columns 0, 1 and 2 give this area text.
        assertEquals("四川省成都市武侯区", ((TextView) add.findViewById(R.id.activity_add_address_tv_area)).getText().toString());
        // A successful save finishes the form with result code 101.
        assertEquals("saved 101", saved(add));
        // A second, default address is added through the server, making two rows.
        TestServer.call("auth/receiveAddress/saveEntity?id=&userName=Wu&phone=13600000186&area=A&address=B&isDefault=1");

        AddressManageActivity manage = open(AddressManageActivity.class, null);
        ListView list = manage.findViewById(R.id.list);
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 2));
        // Choosing row 0 checks it and unchecks row 1, so only one row is checked.
        rowClick(list, 0, R.id.item_choose);
        assertTrue(TestServer.waitFor(() -> row(list, 0).<CheckedTextView>findViewById(R.id.item_choose).isChecked()
                && !row(list, 1).<CheckedTextView>findViewById(R.id.item_choose).isChecked()));

        rowClick(list, 0, R.id.item_edit);
        // The edit button starts the form with an intent that prefills it from row 0.
        Intent editing = shadowOf(manage).getNextStartedActivity();
        AppendAddressActivity edit = open(AppendAddressActivity.class, editing);
        assertEquals("Li", ((EditText) edit.findViewById(R.id.activity_add_address_edit_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.activity_add_address_edit_name)).setText("Lee");
        assertEquals("saved 101", saved(edit));
        // Hands code 101 back to the list, which reloads and shows the new name.
        shadowOf(manage).receiveResult(editing, 101, null);
        assertTrue(TestServer.waitFor(() -> {
            shadowOf(list).populateItems();
            return "Lee".equals(((TextView) list.getChildAt(0).findViewById(R.id.item_person)).getText().toString());
        }));

        rowClick(list, 1, R.id.item_delete);
        // Deleting asks for confirmation through a dialog's OK button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 1));
        JsonArray left = TestServer.call("auth/receiveAddress/findList").getAsJsonArray("data");
        assertEquals(1, left.size());
        assertEquals("Lee", left.get(0).getAsJsonObject().get("userName").getAsString());
        // The remaining address is the one chosen earlier, and the server reports its state as
        // "1".
        assertEquals("1", left.get(0).getAsJsonObject().get("state").getAsString());

        // picked for an order: handed back to the caller
        AddressManageActivity picker = open(AddressManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class).putExtra("form", "order"));
        ListView choices = picker.findViewById(R.id.list);
        assertTrue(TestServer.waitFor(() -> choices.getAdapter().getCount() == 1));
        // Waits 600 ms before the item click, as the other click helpers here also do.
        SystemClock.sleep(600);
        shadowOf(choices).performItemClick(0);
        assertTrue(picker.isFinishing());
        assertEquals(101, shadowOf(picker).getResultCode());
        // The picked address comes back as a serializable "data" extra with result code 101.
        assertEquals("Lee", ((AddresslistEntity) shadowOf(picker).getResultIntent().getSerializableExtra("data")).getUserName());
    }
}
