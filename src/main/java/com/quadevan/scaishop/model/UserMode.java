/*
 * Sends GET or POST requests with the loading indicator always shown, and maps each reply by its
 * action code to a typed result for the listener. Server time becomes HttpResult<String>, the
 * verification code a bare CodeEntity, login HttpResult<UserEntity> and coupons
 * HttpResult<List<CouponEntity>>. Loading is stopped on every reply, failure and no-network event
 * before the listener, if set, is told.
 */
package com.quadevan.scaishop.model;

import android.content.Context;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.quadevan.scaishop.entity.CodeEntity;
import com.quadevan.scaishop.entity.CouponEntity;
import com.quadevan.scaishop.entity.UserEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class UserMode extends BaseModel {
    /**
     * Action codes are local to this model; 10 is also SysCodeMode.GET_SYS_CODE.
     */
    public static final int GET_TIME = 10;
    public static final int GET_VERIFCODE = 11;
    public static final int POST_URL_LOGIN = 12;
    public static final int GET_MY_COUPON = 13;
    public UserMode(Context context) {
        super(context);
    }

    public void sendGet(int action, String url,
                                HashMap<String, String> params, HashMap<String, String> headers) {
        startLoading(true);
        excutGet(action,url,params,headers);
    }

	public void sendPost(int action, String url,
                        HashMap<String, String> params, HashMap<String, String> headers) {
        startLoading(true);
		excutPost(action,url,params,headers);
	}

	protected void onResponse(int action, String jsonContext) {
		LogUtil.v("TAG-RES=",jsonContext);
        stopLoading();
		// A reply whose parse yields null, or whose action matches none of the four codes,
		// produces no listener callback.
		if(GET_TIME==action){
			Type returnType = new TypeToken<HttpResult<String>>() {}.getType();
			HttpResult<String> item = (HttpResult<String>) GsonUtils.getInstance().gsonJson(jsonContext,returnType);
			if(lisener!=null && item!=null){
				lisener.onSuccess(item,action);
			}
		}else if(GET_VERIFCODE==action){
			// Parsed straight into CodeEntity rather than an HttpResult wrapper, so this reply's
			// JSON must match CodeEntity's fields at the top level.
			Type returnType = new TypeToken<CodeEntity>() {}.getType();
			CodeEntity item = (CodeEntity) GsonUtils.getInstance().gsonJson(jsonContext,returnType);
			if(lisener!=null && item!=null){
				lisener.onSuccess(item,action);
			}
		}else if(POST_URL_LOGIN==action){
			Type returnType = new TypeToken<HttpResult<UserEntity>>() {}.getType();
			HttpResult<UserEntity> item = (HttpResult<UserEntity>) GsonUtils.getInstance().gsonJson(jsonContext,returnType);
			if(lisener!=null && item!=null){
				lisener.onSuccess(item,action);
			}
		}else if(GET_MY_COUPON==action){
			Type returnType = new TypeToken<HttpResult<List<CouponEntity>>>() {}.getType();
			HttpResult<List<CouponEntity>> item = (HttpResult<List<CouponEntity>>) GsonUtils.getInstance().gsonJson(jsonContext,returnType);
			if(lisener!=null && item!=null){
				lisener.onSuccess(item,action);
			}
		}
	}

	/**
	 * The action code goes with the exception so the listener can tell which request failed.
	 */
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
