package com.quadevan.scaishop;

import android.os.Handler;
import android.os.Looper;

import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.MD5Utils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/** One replacement shop server per test JVM (Constants.SERVERIP is read once), and the tests' shared steps. */
public class TestServer {
    public static ShopServer server;

    public static synchronized String url() throws Exception {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("scaishop.server", server.baseUrl());
        }
        // The click guard keeps its last click in a static, while each test starts the clock anew.
        java.lang.reflect.Field last = FastDoubleClick.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        last.setLong(null, -1000);
        // ButterKnife blocks clicks until a posted runnable runs; a test that ends right after a click drops it.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // A reply to an earlier test's request (e.g. the update check 5 s after MainActivity starts) must not
        // reach this test: wait for the calls in flight, then drop the replies they posted to the main thread.
        java.lang.reflect.Field main = BaseModel.class.getDeclaredField("MAIN");
        main.setAccessible(true);
        awaitCalls();
        ((Handler) main.get(null)).removeCallbacksAndMessages(null);
        return server.baseUrl();
    }

    /** Waits (5 s at most) until the app's requests in flight have answered and posted their replies. */
    static void awaitCalls() throws Exception {
        java.lang.reflect.Field client = BaseModel.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        for (int i = 0; i < 250 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) Thread.sleep(20);
    }

    /** Lets the screen settle: every request in flight answered and its reply handled. */
    public static void settle() throws Exception {
        awaitCalls();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through the server's own calls and saves what LoginActivity saves; returns the user id. */
    public static String login(String account) throws Exception {
        String stamp = call("user/getSysTimestamp?account=" + account).get("data").getAsString();
        call("user/getMsgCode?account=" + account + "&secret=" + MD5Utils.MD5(account + stamp + "YOUR_SIGN_SALT"));
        JsonObject user = call("user/login?account=" + account + "&msgCode=" + server.lastCode(account))
                .getAsJsonObject("data");
        SharedPreferencesUtils.setParam("account", account);
        SharedPreferencesUtils.setParam("u_token", user.get("token").getAsString());
        SharedPreferencesUtils.setParam("id", user.get("id").getAsString());
        return user.get("id").getAsString();
    }

    /** A call to the server as the app makes it (GET), with the saved token. */
    public static JsonObject call(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery.replace(" ", URLEncoder.encode(" ", "UTF-8"))).openConnection();
        c.setRequestProperty("token", (String) SharedPreferencesUtils.getParam("u_token", ""));
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /** Runs the main looper, as a device would, until the condition holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }
}
