/*
 * Loads the category list and the goods lists through BaseModel, in the same way as the other
 * models. A caller starts loading with sendGet or sendPost and a what code, and onResponse picks
 * the Gson type for that code before handing the result to lisener. Failures and the no-network
 * case also hide the indicator and then go to the listener.
 */
package com.quadevan.scaishop.model;

import android.content.Context;
import android.util.Log;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.quadevan.scaishop.entity.ClassifEntity;
import com.quadevan.scaishop.entity.GoodsListEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class ClassifMode extends BaseModel {
    /**
     * Here 10 means categories and 11 means goods, while in AddressMode the same numbers mean
     * other requests. Codes are only compared inside one model instance.
     */
    public static final int GET_ALL_TYPES = 10;
    public static final int GET_GOODS_LIST = 11;

    public ClassifMode(Context context) {
        super(context);
    }

    /**
     * Unlike AddressMode, these use the three-argument excutGet and excutPost, with no extra
     * header map.
     */
    public void sendGet(int what, String url, HashMap<String, String> params) {
        startLoading(true);
        excutGet(what, url, params);
    }

    public void sendPost(int what, String url, HashMap<String, String> params) {
        startLoading(true);
        excutPost(what, url, params);
    }

    @Override
    protected void onResponse(int what, String response) {
        LogUtil.v("TAG-RES=",response);
        stopLoading();
        HttpResult result;
        if(GET_ALL_TYPES==what){
            Log.v("map", "获取数据1=" + response);
            // Categories arrive as a JSON array, so the data type is a List of ClassifEntity.
            Type type = new TypeToken<HttpResult<List<ClassifEntity>>>() {
            }.getType();
            result = (HttpResult) GsonUtils.getInstance().gsonJson(response, type);
            if (lisener != null && result != null) {
                lisener.onSuccess(result, what);
            }
        }else if(GET_GOODS_LIST==what){
            Log.v("map", "获取数据2=" + response);
            // A goods list is parsed into a single GoodsListEntity wrapper, not a List.
            Type type = new TypeToken<HttpResult<GoodsListEntity>>() {
            }.getType();
            result = (HttpResult) GsonUtils.getInstance().gsonJson(response, type);
            // No callback happens when parsing returns null or no listener is set, and an unknown
            // what code is dropped the same way.
            if (lisener != null && result != null) {
                lisener.onSuccess(result, what);
            }
        }
    }

    @Override
    protected void onFailure(int what, Exception e) {
        // The exception goes to Logcat before the listener sees it.
        Log.v("map", "exception=" + e);
        stopLoading();
        if (lisener != null) {
            lisener.onError(e, what);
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
