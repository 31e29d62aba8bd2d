/*
 * Opens WebInfoActivity with each kind of extra and checks what its WebView receives: a server
 * code key and inline content arrive through loadDataWithBaseURL, an outside URL arrives through
 * loadUrl, and an unknown key ends in a toast.
 */
package com.quadevan.scaishop.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.quadevan.scaishop.R;
import com.quadevan.scaishop.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page shows a server code key's HTML, given content or an outside URL. */
@RunWith(RobolectricTestRunner.class)
public class WebInfoActivityTest {

    @Before
    public void server() throws Exception {
        TestServer.url();
    }

    private ShadowWebView open(String key, String value) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebInfoActivity.class).putExtra(key, value);
        // A url extra is paired with typeurl set to url; the other keys go without it.
        if (key.equals("url")) i.putExtra("typeurl", "url");
        WebView web = Robolectric.buildActivity(WebInfoActivity.class, i).setup().get().findViewById(R.id.web_view);
        return shadowOf(web);
    }

    private static boolean shows(ShadowWebView web, String text) {
        // Looks only at the latest loadDataWithBaseURL call, so a page loaded with loadUrl never
        // matches.
        return web.getLastLoadDataWithBaseURL() != null && web.getLastLoadDataWithBaseURL().data.contains(text);
    }

    @Test
    public void showsCodeKeyContentOrUrl() throws Exception {
        // Both screens are open at once, and waitFor runs the looper until both server replies
        // have been loaded.
        ShadowWebView terms = open("codeKey", "TermsOfService"), privacy = open("codeKey", "privateProtocol");
        assertTrue(TestServer.waitFor(() -> shows(terms, "服务条款") && shows(privacy, "隐私协议")));
        ShadowWebView content = open("content", "<p>notice</p>");
        assertTrue(TestServer.waitFor(() -> shows(content, "<p>notice</p>")));
        // A plain URL loads at once, with no wait for the server.
        assertEquals("http://example.com/", open("url", "http://example.com/").getLastLoadedUrl());
        open("codeKey", "NoSuchKey");
        assertTrue(TestServer.waitFor(() -> "未找到配置：NoSuchKey".equals(ShadowToast.getTextOfLatestToast())));
    }
}
