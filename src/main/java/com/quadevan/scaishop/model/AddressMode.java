/*
 * Sends address requests through BaseModel and parses the replies. sendGet and sendPost show a
 * loading indicator, then pass an int what code on to excutGet or excutPost. The base class later
 * calls onResponse, onFailure or onNotnet; each one hides the indicator first and then reports to
 * lisener. onResponse picks the Gson target type from the what code, so a code must match the URL
 * the caller sent with it.
 */
package com.quadevan.scaishop.model;

import android.content.Context;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.quadevan.scaishop.entity.AddresslistEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class AddressMode extends BaseModel {

    /**
     * These codes only choose the parsing branch in onResponse and are echoed back to the
     * listener. They must differ from each other within this class, but other models reuse the
     * same numbers for other meanings.
     */
    public static final int GET_SEARCH_ADDRESS = 11;
    public static final int DO_ADD_ADDRESS = 10;
    public static final int DO_DEL_ADDRESS = 13;
    public static final int DO_SET_ADDRESSDEF = 12;

    public AddressMode(Context context) {
        super(context);
    }

    public void sendGet(int what, String url, HashMap<String, String> params, HashMap<String, String> escribleHeadParams) {
        startLoading(true);
        excutGet(what, url, params, escribleHeadParams);
    }

    public void sendPost(int what, String url, HashMap<String, String> params, HashMap<String, String> escribleHeadParams) {
        startLoading(true);
        excutPost(what, url, params, escribleHeadParams);
    }

    @Override
    protected void onResponse(int what, String response) {
        // The raw body is logged before parsing, so a reply that fails to parse still shows up in
        // the log.
        LogUtil.v("TAG-RES=",response);
        stopLoading();
        HttpResult result;
        // Add, set-default and delete all parse the same way, as HttpResult<String>. Only
        // GET_SEARCH_ADDRESS expects a list of AddresslistEntity.
        if (DO_ADD_ADDRESS == what) {
            Type type = new TypeToken<HttpResult<String>>() {
            }.getType();
            result = (HttpResult) GsonUtils.getInstance().gsonJson(response, type);
            // If Gson yields null or no listener is set, nothing is reported. The indicator is
            // already hidden, so the caller just never hears back.
            if (lisener != null && result != null) {
                lisener.onSuccess(result, what);
            }

        } else if (GET_SEARCH_ADDRESS == what) {
            Type type = new TypeToken<HttpResult<List<AddresslistEntity>>>() {
            }.getType();
            result = (HttpResult) GsonUtils.getInstance().gsonJson(response, type);
            if (lisener != null && result != null) {
                lisener.onSuccess(result, what);
            }

        } else if (DO_SET_ADDRESSDEF == what) {
            Type type = new TypeToken<HttpResult<String>>() {
            }.getType();
            result = (HttpResult) GsonUtils.getInstance().gsonJson(response, type);
            if (lisener != null && result != null) {
                lisener.onSuccess(result, what);
            }

        }else if (DO_DEL_ADDRESS == what) {
            Type type = new TypeToken<HttpResult<String>>() {
            }.getType();
            result = (HttpResult) GsonUtils.getInstance().gsonJson(response, type);
            if (lisener != null && result != null) {
                lisener.onSuccess(result, what);
            }

        }
    }

    @Override
    protected void onFailure(int what, Exception e) {
        // The indicator is hidden before the listener runs, so a listener that starts a new
        // request is not cancelled by this call.
        stopLoading();
        if (lisener != null) {
            lisener.onError(e,what);
        }
    }

    @Override
    protected void onNotnet() {
        stopLoading();
        if (lisener != null) {
            lisener.onNet();
        }
    }
}
