/*
 * Fetches the user's collection list and saves or cancels a collection, building both URLs here.
 * Unlike the other models, it passes the raw response string to lisener without parsing it.
 * lisener is used without a null check in every callback, so it must be set before any request is
 * sent.
 */
package com.quadevan.scaishop.model;

import android.content.Context;

import com.common.myapplibrary.httpclient.BaseModel;
import com.quadevan.scaishop.info.Constants;

import java.util.HashMap;

public class CollectionModel extends BaseModel {
    public CollectionModel(Context context) {
        super(context);
    }

    public void getCollectList(int what, int page) {
        startLoading(true);
        HashMap<String, String> params = new HashMap<>();
        // Page size is fixed at 10; page 3 sends pageNum "3" and pageSize "10".
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(10));
        // Passes null for the header map.
        excutGet(what, Constants.SERVERIP + "auth/collection/findByUser", params, null);
    }

    public void cancelCollection(HashMap<String, String> params) {
        startLoading(true);
        // The what code is hard-coded to 12, so callbacks for this request always carry 12.
        // Callers should pick another code for getCollectList to tell the two apart.
        excutPost(12, Constants.SERVERIP + "auth/collection/saveOrCancel", params);
    }

    @Override
    protected void onResponse(int what, String response) {
        stopLoading();
        // The reply is passed on unparsed; the listener must decode the JSON itself.
        lisener.onSuccess(response, what);
    }

    @Override
    protected void onFailure(int what, Exception e) {
        stopLoading();
        lisener.onError(e, what);
    }

    @Override
    protected void onNotnet() {
        stopLoading();
        lisener.onNet();
    }
}
