/*
 * Wraps OkHttp for models. excutGet puts params in the query string and excutPost sends them as a
 * form body; both go through send, which checks the network, adds headers and hands off to
 * enqueue. enqueue adds the saved token, runs the call on OkHttp's threads and posts every outcome
 * to the main thread, so onResponse, onFailure and onNotnet run on the UI thread. The client and
 * handler are static and shared; each model keeps its own context and optional loading dialog.
 */
package com.common.myapplibrary.httpclient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToolNetwork;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the app's models: GET (query) and POST (form) requests with the user token; results
 * arrive on the main thread through onResponse, onFailure or onNotnet.
 */
public abstract class BaseModel {
    /**
     * One client for all models and uploads, so they share its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread posts
     * them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Local broadcast sent when the server answers 401 (login expired). */
    static final String ACTION_EXIT = "com.quadevan.exit";

    private final Context context;
    private AlertDialog loading;
    /**
     * The base class only stores this listener; subclasses decide when to call it.
     */
    protected BackDataLisener lisener;

    public BaseModel(Context context) {
        this.context = context;
    }

    public void setBackDataLisener(BackDataLisener lisener) {
        this.lisener = lisener;
    }

    /**
     * what is the caller's request number, passed back unchanged so one model can tell its
     * requests apart.
     */
    protected abstract void onResponse(int what, String json);

    protected abstract void onFailure(int what, Exception e);

    protected abstract void onNotnet();

    protected void excutGet(int what, String url, HashMap<String, String> params) {
        excutGet(what, url, params, null);
    }

    protected void excutGet(int what, String url, HashMap<String, String> params, HashMap<String, String> headers) {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) builder.addQueryParameter(e.getKey(), e.getValue());
        }
        send(what, new Request.Builder().url(builder.build()), headers);
    }

    protected void excutPost(int what, String url, HashMap<String, String> params) {
        excutPost(what, url, params, null);
    }

    protected void excutPost(int what, String url, HashMap<String, String> params, HashMap<String, String> headers) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
        }
        send(what, new Request.Builder().url(url).post(form.build()), headers);
    }

    private void send(final int what, Request.Builder request, HashMap<String, String> headers) {
        // Without network no request is made; onNotnet is posted rather than called, so it also
        // runs on the main thread, after this call returns.
        if (!ToolNetwork.isOpenNetwork()) {
            MAIN.post(this::onNotnet);
            return;
        }
        if (headers != null) {
            // header() replaces any earlier value of the same name; enqueue sets "token" after
            // this, so a saved token overrides a caller's token header.
            for (Map.Entry<String, String> e : headers.entrySet()) request.header(e.getKey(), e.getValue());
        }
        enqueue(context, request, new UploadMultiFile.OnResultLisener() {
            @Override
            public void UploadSuccess(String result) {
                // Both callbacks already run on the main thread because enqueue posts them.
                onResponse(what, result);
            }

            @Override
            public void UoloadFail(IOException e) {
                onFailure(what, e);
            }
        });
    }

    /**
     * Sends the request with the saved user token (header "token"); the answer reaches l on the
     * main thread. A 401 also sends the exit broadcast.
     */
    static void enqueue(final Context context, Request.Builder request, final UploadMultiFile.OnResultLisener l) {
        // The empty default means no token header is sent when none is saved.
        String token = (String) SharedPreferencesUtils.getParam("u_token", "");
        if (!TextUtils.isEmpty(token)) request.header("token", token);
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(() -> l.UoloadFail(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                try {
                    // The body is read here on OkHttp's thread, so no network reading happens on
                    // the main thread; string() also closes the body.
                    final String body = response.body().string();
                    MAIN.post(() -> {
                        if (code == 401) {
                            // After this broadcast a 401 still falls into the failure branch
                            // below.
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_EXIT));
                        }
                        // Any status outside 200 to 299 becomes an IOException naming the code,
                        // such as "HTTP 500"; only 2xx bodies reach UploadSuccess.
                        if (code < 200 || code >= 300) {
                            l.UoloadFail(new IOException("HTTP " + code));
                        } else {
                            l.UploadSuccess(body);
                        }
                    });
                } catch (IOException e) {
                    // A failed body read is handled like a failed call, so l gets UoloadFail on
                    // the main thread.
                    onFailure(call, e);
                }
            }
        });
    }

    protected void startLoading(boolean showDialog) {
        // Shown only when asked, when no dialog is showing yet, and when the context is an
        // Activity that is still running, since a dialog needs a live window.
        if (showDialog && loading == null && context instanceof Activity && !((Activity) context).isFinishing()) {
            loading = BaseDialog.loading(context);
        }
    }

    protected void stopLoading() {
        if (loading != null) {
            // the page may have closed while the request ran
            if (!((Activity) context).isDestroyed()) loading.dismiss();
            // Cleared even when not dismissed, so the next startLoading starts fresh.
            loading = null;
        }
    }

    /**
     * Generic callback for model results; requestCode lets one listener handle several requests.
     */
    public interface BackDataLisener<T> {
        void onSuccess(T data, int requestCode);

        void onError(Exception e, int requestCode);

        void onNet();
    }
}
