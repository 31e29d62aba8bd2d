/*
 * Sends the personal-info requests: login info, a code lookup by key, shop info, feedback and
 * return requests. Replies are passed to the listener as raw Strings, with no parsing. Each
 * callback calls stopLoading and then checks lisener for null before using it.
 */
package com.quadevan.scaishop.model;

import com.quadevan.scaishop.info.Constants;

import android.content.Context;

import com.common.myapplibrary.httpclient.BaseModel;

import java.util.HashMap;

/**
 * used for:<p>个人信息</p>
 */
public class PersonalModel extends BaseModel {
    //意见反馈
    public static final int FEED_BACK = 10;
    //退货
    public static final int RETURN_GOODS = 11;

    public PersonalModel(Context context) {
        super(context);
    }

    /**
     * Calls stopLoading, not startLoading, before the request, and uses the three-argument
     * excutGet, which sends no query parameters.
     */
    public void getUserInfo(int type) {
        stopLoading();
        excutGet(type, Constants.SERVERIP + "user/auth/getLoginInfo", null);
    }


    /**
     * The lookup key is sent as the only query parameter, named key.
     */
    public void getSystemPament(int type, String key) {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", key);
        excutGet(type, Constants.SERVERIP + "code/findCodeByKey", params, null);
    }

    /**
     * 获取店铺电话
     */
    public void getShopPhone(int type) {
        // Both the query map and the header map are null here.
        excutGet(type, Constants.SERVERIP + "auth/shop/findShopInfo.app", null, null);
    }

    /**
     * 意见反馈
     */
    public void feedBack(int type, HashMap<String, String> params) {
        // Only feedBack and returnGoods call startLoading. The ids FEED_BACK and RETURN_GOODS are
        // declared for them.
        startLoading(true);
        excutPost(type, Constants.SERVERIP + "feedback/saveFeedback", params, null);
    }

    /**
     * 退货
     */
    public void returnGoods(int type, HashMap<String, String> params) {
        startLoading(true);
        excutPost(type, Constants.SERVERIP + "returnDetails/saveReturnDetails", params, null);
    }

    @Override
    protected void onResponse(int requestCode, String result) {
        stopLoading();
        // The raw body goes to the listener with the caller's id, and parsing is left to the
        // caller.
        if (lisener != null) {
            lisener.onSuccess(result, requestCode);
        }
    }

    @Override
    protected void onFailure(int requestCode, Exception e) {
        stopLoading();
        if (lisener != null) {
            lisener.onError(e, requestCode);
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
