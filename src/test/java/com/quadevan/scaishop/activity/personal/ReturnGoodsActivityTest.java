/*
 * Robolectric tests of the return-goods screen. The first test places a delivered order, opens the
 * order list on tab 3 through an OrderListActivityTest instance, and taps the return button. It
 * then builds the return screen from the captured intent and checks that an empty reason is
 * refused. Next it adds a gallery image and submits, checks the server's order fields, and feeds
 * the result back so the list reloads empty. The second test makes image compression fail and
 * checks the toast and the closed dialog.
 */
package com.quadevan.scaishop.activity.personal;

import android.content.Intent;
import android.os.Environment;

import com.google.gson.JsonObject;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Return goods from the order list, with a reason and a gallery image. */
@RunWith(RobolectricTestRunner.class)
public class ReturnGoodsActivityTest {

    @Before
    public void server() throws Exception {
        // Each test starts pointed at the test server.
        TestServer.url();
    }

    @Test
    public void returnWithImageMovesOrderToReview() throws Exception {
        OrderListActivityTest.user("13700000031");
        String id = OrderListActivityTest.delivered();
        // An instance is used so open and row set and read its activity and list fields.
        OrderListActivityTest list = new OrderListActivityTest();
        // Tab 3 is awaiting receipt, with the one delivered order.
        list.open(3, 1);
        list.row(0).findViewById(R.id.btn_cancel_ord).performClick();
        // The captured intent builds the return screen and later routes its result back to the
        // list.
        Intent request = shadowOf(list.activity).getNextStartedActivity();
        ReturnGoodsActivity r = Robolectric.buildActivity(ReturnGoodsActivity.class, request).setup().get();

        r.btnCommit.performClick();
        // Submitting with no reason only shows a toast.
        assertEquals("请输入退货理由！", ShadowToast.getTextOfLatestToast());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // The image is built with the JVM's BufferedImage and ImageIO rather than an Android
        // Bitmap, 400x400 with noise seeded 1.
        BufferedImage im = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        Random rnd = new Random(1);
        for (int x = 0; x < 400; x++) for (int y = 0; y < 400; y++) im.setRGB(x, y, rnd.nextInt());
        ImageIO.write(im, "png", new File(pictures, "broken.png"));
        TestServer.waitFor(() -> true);
        r.btn_addImg.performClick();
        // The latest alert dialog closing is taken as the end of the image step.
        assertTrue(TestServer.waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        r.etInput.setText("Broken");
        TestServer.waitFor(() -> true);
        r.btnCommit.performClick();
        assertTrue(TestServer.waitFor(r::isFinishing));
        JsonObject o = OrderListActivityTest.info(id);
        // The submitted return leaves state 4 with the reason and an uploaded image path.
        assertEquals(4, o.get("state").getAsInt());
        assertEquals("Broken", o.get("returnReason").getAsString());
        assertTrue(o.get("returnImgs").getAsString().startsWith("upload/"));

        shadowOf(list.activity).receiveResult(request, shadowOf(r).getResultCode(), null);
        // After the result arrives, tab 3 reloads and no longer holds the order.
        assertTrue(TestServer.waitFor(() -> list.list.getAdapter().getCount() == 0));
    }

    @Test
    public void imageThatCannotBeCompressedEndsLoading() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // 200 KiB of zero bytes named broken.jpg.
        Files.write(new File(pictures, "broken.jpg").toPath(), new byte[200 * 1024]);
        // a file holds the name of the compressor's "upload" folder, so no copy can be written there
        new File(Environment.getExternalStorageDirectory(), "upload").createNewFile();
        ReturnGoodsActivity r = Robolectric.buildActivity(ReturnGoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReturnGoodsActivity.class).putExtra("orderId", "1")).setup().get();
        r.btn_addImg.performClick();
        assertTrue(TestServer.waitFor(() -> "图片压缩失败".equals(ShadowToast.getTextOfLatestToast())));
        // Failure also closes the loading dialog.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
