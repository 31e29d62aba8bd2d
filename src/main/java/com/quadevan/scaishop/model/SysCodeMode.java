/*
 * Sends GET or POST requests through BaseModel, with a choice of showing a loading indicator, and
 * turns the JSON reply into typed objects for the registered listener. Each request carries an
 * action code that comes back with its reply; only GET_SYS_CODE is parsed here, into an HttpResult
 * wrapping a list of SysCodeEntity. The reply, failure and no-network paths each stop loading
 * before notifying the listener, if one is set.
 */
package com.quadevan.scaishop.model;

import android.content.Context;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.quadevan.scaishop.entity.SysCodeEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class SysCodeMode extends BaseModel {
    /**
     * Action code matched in onResponse; UserMode.GET_TIME uses the same value 10, so codes only
     * mean something within one model.
     */
    public static final int GET_SYS_CODE = 10;
    public SysCodeMode(Context context) {
        super(context);
    }

    /**
     * Always shows the loading indicator; the overload below takes a flag to suppress it.
     */
    public void sendGet(int action, String url,
                                HashMap<String, String> params, HashMap<String, String> headers) {
        startLoading(true);
        excutGet(action,url,params,headers);
    }

    public void sendGet(int action, String url,
                        HashMap<String, String> params, HashMap<String, String> headers,boolean isShowLoad) {
        startLoading(isShowLoad);
        excutGet(action,url,params,headers);
    }

	public void sendPost(int action, String url,
			HashMap<String, String> params, HashMap<String, String> headers) {
        startLoading(true);
		excutPost(action,url,params,headers);
	}

	public void sendPost(int action, String url,
                        HashMap<String, String> params, HashMap<String, String> headers,boolean isShowLoad) {
        startLoading(isShowLoad);
		excutPost(action,url,params,headers);
	}

	protected void onResponse(int action, String jsonContext) {
		LogUtil.v("TAG-RES=",jsonContext);
        stopLoading();
		// Replies for any other action code are logged and stop loading but never reach the
		// listener.
		if(GET_SYS_CODE==action){
			Type returnType = new TypeToken<HttpResult<List<SysCodeEntity>>>() {}.getType();
			HttpResult<List<SysCodeEntity>> item = (HttpResult<List<SysCodeEntity>>) GsonUtils.getInstance().gsonJson(jsonContext,returnType);
			if(lisener!=null && item!=null){
				lisener.onSuccess(item,action);
			}
		}
	}

	protected void onFailure(int action, Exception e) {

        stopLoading();
        if(lisener!=null){
            lisener.onError(e,action);
        }
	}

	protected void onNotnet() {
        stopLoading();
        if(lisener!=null){
            lisener.onNet();
        }
	}
}
