/*
 * Robolectric tests of the personal info screen, whose changes go to the test server. The main
 * test signs in, writes a noise PNG into Pictures and grants storage and camera permissions. It
 * then changes the avatar, the nickname through the edit screen's result, the sex and the birthday
 * through picker dialogs, and checks both the shown text and the server's login info. A second
 * test makes image compression fail and checks the toast and the closed dialog. A third checks
 * DateUtils.compareDate directly. pick is public and reused by the address tests.
 */
package com.quadevan.scaishop.activity.personal;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.common.myapplibrary.utils.DateUtils;
import com.google.gson.JsonObject;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.TestServer;
import com.quadevan.scaishop.activity.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Avatar, nickname, sex and birthday are changed on the server and shown. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    /**
     * Polls until the latest toast has exactly the given text.
     */
    private static boolean toast(String text) throws InterruptedException {
        return TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    // ButterKnife lets the next click through once the looper has run
    static void click(android.app.Activity a, int id) {
        MainActivityTest.tap(a.findViewById(id));
    }

    // picks the values in the open picker dialog's columns and confirms
    public static void pick(int... values) {
        // Needs a picker dialog already open; its content view is a LinearLayout of NumberPicker
        // columns.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout row = (LinearLayout) shadowOf(d).getView();
        // Sets the columns from the left in order; columns with no value keep their current one.
        // Passing more values than there are columns fails on a missing child.
        for (int i = 0; i < values.length; i++) ((NumberPicker) row.getChildAt(i)).setValue(values[i]);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper so work posted by the positive button completes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changesAvatarNicknameSexAndBirthday() throws Exception {
        TestServer.url();
        TestServer.login("13600000171");
        Application app = RuntimeEnvironment.getApplication();
        File pics = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pics.mkdirs();
        Bitmap noise = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        // Seed 1 makes the pixels the same on every run.
        Random r = new Random(1);
        // Random pixels barely compress, so the 600x600 PNG is large.
        for (int x = 0; x < 600; x++) for (int y = 0; y < 600; y++) noise.setPixel(x, y, r.nextInt());
        try (FileOutputStream out = new FileOutputStream(new File(pics, "me.png"))) {
            noise.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granting these up front lets the head-image flow run without a permission request.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        // The screen receives the account and sex 1 as extras.
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class,
                new Intent(app, PersonalInfoActivity.class).putExtra("account", "13600000171").putExtra("sex", 1)).setup().get();

        click(info, R.id.re_head);
        assertTrue(toast("头像修改成功"));
        // The saved avatar path starts with "upload/".
        assertTrue(TestServer.call("user/auth/getLoginInfo").getAsJsonObject("data").get("headImg").getAsString().startsWith("upload/"));

        click(info, R.id.ll_user_name);
        Intent edit = shadowOf(info).getNextStartedActivity();
        EditUserNameActivity name = Robolectric.buildActivity(EditUserNameActivity.class, edit).setup().get();
        EditText input = name.findViewById(R.id.et_input);
        // The edit screen starts with the account as the name.
        assertEquals("13600000171", input.getText().toString());
        input.setText("");
        click(name, R.id.btn_confirm);
        assertEquals("请输入用户名!", ShadowToast.getTextOfLatestToast());
        input.setText("Ann");
        click(name, R.id.btn_confirm);
        // Feeds the edit screen's result back to the info screen, which then saves the name and
        // shows the toast.
        shadowOf(info).receiveResult(edit, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertTrue(toast("名称修改成功"));

        click(info, R.id.btn_sex);
        // Picker value 1 shows 女 on screen and is stored as sex 0, as the checks below show.
        pick(1);
        TextView sex = info.findViewById(R.id.tv_Sex), birthday = info.findViewById(R.id.tv_Birthday);
        assertTrue(TestServer.waitFor(() -> "女".equals(sex.getText().toString())));

        click(info, R.id.btn_Birthday);
        // Year 1990, month 5 and day 20 show as "1990-05-20", so the month column is 1-based and
        // zero-padded.
        pick(1990, 5, 20);
        assertTrue(toast("生日修改成功"));
        assertEquals("1990-05-20", birthday.getText().toString());
        JsonObject user = TestServer.call("user/auth/getLoginInfo").getAsJsonObject("data");
        assertEquals("Ann", user.get("nickname").getAsString());
        assertEquals(0, user.get("sex").getAsInt());
        assertEquals("1990-05-20", user.get("birthday").getAsString());
    }

    @Test
    public void headImageThatCannotBeCompressedEndsLoading() throws Exception {
        TestServer.url();
        TestServer.login("13600000172");
        Application app = RuntimeEnvironment.getApplication();
        File pics = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pics.mkdirs();
        // 200 KiB of zero bytes named me.jpg.
        Files.write(new File(pics, "me.jpg").toPath(), new byte[200 * 1024]);
        // a file holds the name of the compressor's "upload" folder, so no copy can be written there
        new File(Environment.getExternalStorageDirectory(), "upload").createNewFile();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class,
                new Intent(app, PersonalInfoActivity.class).putExtra("account", "13600000172")).setup().get();
        click(info, R.id.re_head);
        assertTrue(toast("图片压缩失败"));
        // After the failure the loading dialog is dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void birthdayMayNotBeAfterToday() {
        // compareDate is true when the first date is earlier or equal and false when it is later,
        // here by a single day.
        assertTrue(DateUtils.compareDate("1990-05-20", "2024-06-01", "yyyy-MM-dd"));
        assertTrue(DateUtils.compareDate("2024-06-01", "2024-06-01", "yyyy-MM-dd"));
        assertFalse(DateUtils.compareDate("2024-06-02", "2024-06-01", "yyyy-MM-dd"));
    }
}
