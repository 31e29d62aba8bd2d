/*
 * Handles shopping cart requests, such as list, update, delete, system codes and order check, by
 * tagging each one with an integer id. onResponse parses the JSON reply into the matching
 * HttpResult type and gives it to the listener. The send methods use the three-argument excutGet
 * and excutPost with no headers. Every callback calls stopLoading first.
 */
package com.quadevan.scaishop.model;

import android.content.Context;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.quadevan.scaishop.entity.ShopcarListEntity;
import com.quadevan.scaishop.entity.SysCodeEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * The ids 10 to 14 repeat numbers that other models here use for different requests. For example,
 * GoodsMode uses 22 for GET_SYS_CODE, while this class uses 13.
 */
public class ShopcarMode extends BaseModel {

	public final static int GET_SHOPCAR_LIST=10;
	public final static int DO_UPDATA_SHOPCAR=11;
	public final static int DO_DEL_SHOPCAR=12;
	public final static int GET_SYS_CODE=13;

	public final static int POST_CHECK_ORD=14;

	public ShopcarMode(Context context) {
		super(context);
	}

	/**
	 * Always passes true to startLoading, because this class has no flag overload.
	 */
	public void sendGet(int typeid,String url,HashMap<String, String> map){
		startLoading(true);
		excutGet(typeid, url, map);
	}
	public void sendPost(int typeid,String url,HashMap<String, String> map){
		startLoading(true);
		excutPost(typeid, url, map);
	}
	/**
	 * Skips startLoading, yet stopLoading is still called in every callback when the reply
	 * arrives.
	 */
	public void sendPostNo(int typeid,String url,HashMap<String, String> map){
		excutPost(typeid, url, map);
	}


	@Override
	protected void onResponse(int typeid, String result) {
		LogUtil.v("TAG-RES=",result);
		// stopLoading is called before the id match, so it runs even when no branch applies.
		stopLoading();
		if(GET_SHOPCAR_LIST==typeid){
			// The cart list arrives as a JSON array, so the target type is a List of
			// ShopcarListEntity.
			Type dataType=new TypeToken<HttpResult<List<ShopcarListEntity>>>(){}.getType();
			HttpResult<List<ShopcarListEntity>> data = GsonUtils.getInstance().gsonJson(result,dataType);
			// A null parse result or a missing listener means no callback is made for this reply.
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(DO_UPDATA_SHOPCAR==typeid){
			// Update, delete and order check all parse into HttpResult<Object>. Only the id tells
			// them apart for the listener.
			Type dataType=new TypeToken<HttpResult<Object>>(){}.getType();
			HttpResult<Object> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(DO_DEL_SHOPCAR==typeid){
			Type dataType=new TypeToken<HttpResult<Object>>(){}.getType();
			HttpResult<Object> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(GET_SYS_CODE==typeid){
			Type dataType=new TypeToken<HttpResult<List<SysCodeEntity>>>(){}.getType();
			HttpResult<List<SysCodeEntity>> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(POST_CHECK_ORD==typeid){
			Type dataType=new TypeToken<HttpResult<Object>>(){}.getType();
			HttpResult<Object> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}
	}

	@Override
	protected void onFailure(int typeid, Exception e) {
		// Failures skip parsing and go to the listener with the id.
		stopLoading();
		if(lisener!=null){
		lisener.onError(e,typeid);
		}
	}

	@Override
	protected void onNotnet() {
		// The no-network callback carries no id.
		stopLoading();
		if(lisener!=null){
		lisener.onNet();
		}
	}
}
