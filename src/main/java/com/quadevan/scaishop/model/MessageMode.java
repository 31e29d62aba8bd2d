/*
 * Fetches system and platform messages with four request ids and parses each JSON reply into a
 * typed HttpResult for the listener. Unlike GoodsMode and HomeMode, its send methods take no
 * header map and call the three-argument excutGet and excutPost. Every callback calls stopLoading
 * first.
 */
package com.quadevan.scaishop.model;

import android.content.Context;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.quadevan.scaishop.entity.SysmsgEntity;
import com.quadevan.scaishop.entity.SysplatEntity;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * The two ids for each kind share a parse type: GET_MSG_SYS and GET_SYS_ADD both yield
 * SysmsgEntity, and GET_MSG_PLAT and GET_PLAT_ADD both yield SysplatEntity.
 */
public class MessageMode extends BaseModel {

	public final static int GET_MSG_SYS=10;
	public final static int GET_MSG_PLAT=11;

	public final static int GET_SYS_ADD=12;
	public final static int GET_PLAT_ADD=13;

	public MessageMode(Context context) {
		super(context);
	}

	/**
	 * Passes true to startLoading and sends only the query map, with no headers.
	 */
	public void sendGet(int typeid,String url,HashMap<String, String> map){
		startLoading(true);
		excutGet(typeid, url, map);
	}
	/**
	 * isshow is handed to startLoading. The reply's stopLoading is called in onResponse, onFailure
	 * or onNotnet.
	 */
	public void sendGet(int typeid,String url,HashMap<String, String> map,boolean isshow){
		startLoading(isshow);
		excutGet(typeid, url, map);
	}

	public void sendPost(int typeid,String url,HashMap<String, String> map){
		startLoading(true);
		excutPost(typeid, url, map);
	}


	public void sendPost(int typeid,String url,HashMap<String, String> map,boolean isshow){
		startLoading(isshow);
		excutPost(typeid, url, map);
	}

	@Override
	protected void onResponse(int typeid, String result) {
		LogUtil.v("TAG-RES=",result);
		// stopLoading runs before the id is matched, so an unmatched id still clears it but gets
		// no listener call.
		stopLoading();
		if(GET_MSG_SYS==typeid){
			Type dataType=new TypeToken<HttpResult<SysmsgEntity>>(){}.getType();
			HttpResult<SysmsgEntity> data = GsonUtils.getInstance().gsonJson(result,dataType);
			// A null parse result or a missing listener means no callback at all for this reply.
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(GET_MSG_PLAT==typeid){
			Type dataType=new TypeToken<HttpResult<SysplatEntity>>(){}.getType();
			HttpResult<SysplatEntity> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(GET_SYS_ADD==typeid){
			// This reuses the SysmsgEntity type of GET_MSG_SYS, so the listener can tell the two
			// apart only by the id.
			Type dataType=new TypeToken<HttpResult<SysmsgEntity>>(){}.getType();
			HttpResult<SysmsgEntity> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(GET_PLAT_ADD==typeid){
			Type dataType=new TypeToken<HttpResult<SysplatEntity>>(){}.getType();
			HttpResult<SysplatEntity> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}
	}

	@Override
	protected void onFailure(int typeid, Exception e) {
		// The exception and the id go to the listener without change.
		stopLoading();
		if(lisener!=null){
		lisener.onError(e,typeid);
		}
	}

	@Override
	protected void onNotnet() {
		// The listener is called only when it is set.
		stopLoading();
		if(lisener!=null){
		lisener.onNet();
		}
	}
}
