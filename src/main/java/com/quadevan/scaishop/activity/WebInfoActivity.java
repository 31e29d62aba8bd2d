/*
 * Shows either a remote page or an HTML fragment in a WebView, picking the source from intent
 * extras in initView. A codeKey extra triggers a SysCodeMode request, and the listener registered
 * in addListener loads the first returned entry's value. Otherwise the url extra is loaded
 * directly, and without one the content extra is rendered after a delay. The type field decides,
 * in initWebView, whether the string is wrapped by getHtmlData or loaded as a URL, and in
 * onPageFinished whether the page title replaces the bar title. addListener depends on mode having
 * been created in initView, and back presses step through WebView history before leaving.
 */
package com.quadevan.scaishop.activity;

import com.quadevan.scaishop.info.Constants;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.ToastUtils;
import com.coolindicator.sdk.CoolIndicator;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.entity.SysCodeEntity;
import com.quadevan.scaishop.model.SysCodeMode;

import java.util.HashMap;
import java.util.List;

public class WebInfoActivity extends BaseActivity implements BaseModel.BackDataLisener<HttpResult<String>> {
    @BindView(R.id.app_bar)
    BaseTitleBar appBar;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.coolIndic)
    CoolIndicator coolIndic;
    /**
     * "imgtxt" means the string handed to initWebView is an HTML body fragment; any other value
     * treats it as a URL.
     */
    private String type = "imgtxt";
    private String codeKey = "";
    private SysCodeMode mode;
    private String url = "";
    private String codeType = "";

    @Override
    public int findViewByLayout() {
        return R.layout.activity_deal;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initView() {

        mode = new SysCodeMode(this);
        setImmerseLayout(appBar.layout_title, false);
        // Extras are checked in priority order codeKey, then url, then content; with no extras at
        // all nothing is loaded.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            codeType = extras.getString("codeType", "");
            type = extras.getString("typeurl", "imgtxt");
            codeKey = extras.getString("codeKey", "");
            url = extras.getString("url", "");
            appBar.setTitle(extras.getString("title", "用户协议"));
            if (!TextUtils.isEmpty(codeKey)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("key", codeKey);
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("api-version", "1");
                // The first map carries the lookup key and the second carries api-version 1;
                // GET_SYS_CODE is the request code the listener checks before handling the reply.
                mode.sendGet(SysCodeMode.GET_SYS_CODE,
                        Constants.SERVERIP + "code/findCodeByKey", map, map1);
            } else if (!TextUtils.isEmpty(url)) {
                initWebView(url);
            } else {
                String content = extras.getString("content", "图文详情");
                // The fragment is posted to a Handler on the current thread's looper and loaded
                // 800 ms later; a missing content extra falls back to a default placeholder
                // string.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initWebView(content);
                    }
                }, 800);

            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void addListener() {
        appBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress indicator starts on every page start, including in-WebView
                // navigations, and is completed in onPageFinished.
                coolIndic.start();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Reject pages whose certificate cannot be verified
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                coolIndic.complete();
                // For HTML fragments the title taken from the extras is kept; for URL pages the
                // loaded page's title is shown, or a fixed fallback when the page has none.
                if (!"imgtxt".equals(type)) {
                    if (!TextUtils.isEmpty(webView.getTitle())) {
                        appBar.setTitle(webView.getTitle());
                    } else {
                        appBar.setTitle("详情");
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every clicked link inside this WebView instead of handing
                // it to another app.
                return false;
            }
        });
        mode.setBackDataLisener(new BaseModel.BackDataLisener<HttpResult<List<SysCodeEntity>>>() {
            @Override
            public void onSuccess(HttpResult<List<SysCodeEntity>> result, int requestCode) {
                if (SysCodeMode.GET_SYS_CODE == requestCode) {
                    // Only state "1" counts as success; a null or empty data list is ignored
                    // silently, and only the first entry's code value is used.
                    if ("1".equals(result.getState())) {
                        List<SysCodeEntity> data = result.getData();
                        if (data != null && data.size() > 0) {
                            SysCodeEntity sysCodeEntity = data.get(0);
                            initWebView(sysCodeEntity.getCodeValue());
                        }
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception ex, int requestCode) {
                // Both failure paths show the same no-network string resource.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    /**
     * The settings are reapplied on every call, so calling this again for a new string resets them
     * before loading.
     */
    private void initWebView(String url) {
        webView.setScrollContainer(false);
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);

        WebSettings setting = webView.getSettings();
        //设置默认的字符编码
        setting.setDefaultTextEncodingName("UTF-8");
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setBuiltInZoomControls(false);

        //这行代码意思是将Webview设置为只能加载，不支持放大缩小
        setting.setSupportZoom(false);
        setting.setDomStorageEnabled(true);
        // File URLs are blocked from reading other file URLs or any origin, limiting what loaded
        // script can reach.
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
        setting.setAppCacheEnabled(false);
        if ("imgtxt".equals(type)) {
            // The fragment is wrapped into a full document and loaded as UTF-8 text/html rather
            // than fetched.
            String data = getHtmlData(url);
            webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");

        } else {
            webView.loadUrl(url);
        }

    }

    /**
     * Prefixes a viewport that fixes the scale at device width with zoom disabled, plus CSS that
     * caps images at the container width; for example "<p>x</p>" becomes the head followed by a
     * body with zero margin containing "<p>x</p>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return head + "<body style=\"margin: 0; padding: 15\">" + bodyHTML + "</body></html>";
    }

    @Override
    public void onBackPressed() {
        // Steps back through pages navigated inside the WebView before falling through to closing
        // the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Mirrors the listener's state check but takes the data as a single string to load.
     */
    @Override
    public void onSuccess(HttpResult<String> result, int requestCode) {
        if ("1".equals(result.getState())) {
            initWebView(result.getData());
        } else {
            ToastUtils.showToast(result.getMsg(), 100);
        }
    }

    @Override
    public void onError(Exception ex, int requestCode) {
        ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
    }

    @Override
    public void onNet() {
        ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
    }

}
