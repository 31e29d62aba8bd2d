/*
 * Posts user profile fields to the updateInfo endpoint and passes the raw reply string, failures
 * and no-network events straight to the listener, without parsing or a loading indicator.
 */
package com.quadevan.scaishop.model;

import com.quadevan.scaishop.info.Constants;

import android.content.Context;

import com.common.myapplibrary.httpclient.BaseModel;

import java.util.HashMap;

public class UploadTextModel extends BaseModel {
    public UploadTextModel(Context context) {
        super(context);
    }

    public void uploadUserInfo(int action, HashMap<String, String> params) {
        String url = Constants.SERVERIP + "user/auth/user/updateInfo";
        excutPost(action,url,params,null);
    }

    @Override
    protected void onResponse(int action, String jsonContext) {
        // The listener is called with no null check, so it must be set before uploadUserInfo is
        // called.
        lisener.onSuccess(jsonContext,action);
    }

    @Override
    protected void onFailure(int action, Exception e) {
        lisener.onError(e,action);
    }

    @Override
    protected void onNotnet() {
        lisener.onNet();
    }
}
