/*
 * Robolectric test of the feedback screen against the test server. It signs in, then writes a
 * blank PNG into the public Pictures folder so a picture exists before the add-image click. After
 * the loading dialog closes, it checks that an empty submit is refused with a toast. It then
 * submits text and finds the server's feedback row for this user, checking the text and the
 * uploaded image path.
 */
package com.quadevan.scaishop.activity.personal;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.quadevan.scaishop.R;
import com.quadevan.scaishop.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback text with an uploaded image is saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void sendsTextAndImage() throws Exception {
        TestServer.url();
        // The returned id is used later to find this user's feedback among everything the server
        // has stored.
        String user = TestServer.login("13600000211");
        File pics = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pics.mkdirs();
        // A 40x40 ARGB_8888 bitmap is compressed as PNG at quality 100 into shot.png;
        // try-with-resources closes the stream before the activity is built.
        try (FileOutputStream out = new FileOutputStream(new File(pics, "shot.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.btn_addImg).performClick();
        // The latest dialog no longer showing is taken as the end of the image step.
        assertTrue(TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));

        feedback.findViewById(R.id.btn_commit).performClick();
        // Runs the main looper so the refusal toast is posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入反馈内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_input)).setText("late delivery");
        feedback.findViewById(R.id.btn_commit).performClick();
        assertTrue(TestServer.waitFor(feedback::isFinishing));
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
        // Takes the first stored feedback whose userId matches; get() throws if the server saved
        // none, which fails the test.
        Map<String, String> saved = TestServer.server.feedback().stream().filter(f -> f.get("userId").equals(user)).findFirst().get();
        assertEquals("late delivery", saved.get("content"));
        assertTrue(saved.get("imgs").startsWith("upload/"));
    }
}
