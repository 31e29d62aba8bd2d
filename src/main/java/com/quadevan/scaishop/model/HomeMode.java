/*
 * Loads the home screen data, such as sales, info, messages, notices, search results, banner,
 * spike goods and coupons. Every request is tagged with an integer id. Requests pass the loading
 * flag to startLoading and then call the inherited excutGet or excutPost. onResponse calls
 * stopLoading, then uses the id to choose the Gson type that the JSON reply is parsed into before
 * handing it to the listener. Failures and missing network call stopLoading and pass straight to
 * the listener.
 */
package com.quadevan.scaishop.model;

import android.content.Context;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.quadevan.scaishop.entity.CouponEntity;
import com.quadevan.scaishop.entity.GoodsEntity;
import com.quadevan.scaishop.entity.HomeSalesEntity;
import com.quadevan.scaishop.entity.HomeinfoEntity;
import com.quadevan.scaishop.entity.PlatformMessageEntity;
import com.quadevan.scaishop.entity.SpikeGoodsEntity;
import com.quadevan.scaishop.entity.SysmessageEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * The ids 10 to 17 are only matched inside this class. GoodsMode, MessageMode and ShopcarMode give
 * the same numbers other meanings.
 */
public class HomeMode extends BaseModel {
	public final static int GET_HOME_INFO=10;
	public final static int GET_HOME_SALES=11;
	public final static int GET_MESSAGE_LIST=12;
	public final static int GET_GGAO_LIST=13;


	public final static int GET_HOME_SERCH=14;

	public final static int GET_HOME_BRANNER=15;

	public final static int GET_HOME_SPIKE=16;


	public final static int GET_MY_COUPON=17;

	public HomeMode(Context context) {
		super(context);
	}
	/**
	 * Passes true to startLoading, then issues the GET with the given query map and header map.
	 */
	public void sendGet(int typeid,String url,HashMap<String, String> map,HashMap<String, String> maphead){
		startLoading(true);
		excutGet(typeid, url, map, maphead);
	}
	/**
	 * The isshow flag is forwarded to startLoading as given.
	 */
	public void sendGet(int typeid,String url,HashMap<String, String> map,HashMap<String, String> maphead,boolean isshow){
		startLoading(isshow);
		excutGet(typeid, url, map, maphead);
	}

	public void sendPost(int typeid,String url,HashMap<String, String> map,HashMap<String, String> maphead){
		startLoading(true);
		excutPost(typeid, url, map, maphead);
	}
	/**
	 * This is the POST form of the flagged overload, with the same flag handling.
	 */
	public void sendPost(int typeid,String url,HashMap<String, String> map,HashMap<String, String> maphead,boolean isshow){
		startLoading(isshow);
		excutPost(typeid, url, map, maphead);
	}

	@Override
	protected void onResponse(int typeid, String result) {
		LogUtil.v("TAG-RES=",result);
		// stopLoading comes before the id checks, so it runs even when no branch matches.
		stopLoading();
		// The branches do not overlap, because each id is distinct, so their order does not change
		// which one runs.
		if(GET_HOME_SALES==typeid){
			Type dataType=new TypeToken<HttpResult<HomeSalesEntity>>(){}.getType();
			// A null result skips the listener entirely, so no error callback is made either.
			HttpResult<HomeSalesEntity> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(GET_HOME_INFO==typeid){
			Type dataType=new TypeToken<HttpResult<HomeinfoEntity>>(){}.getType();
			HttpResult<HomeinfoEntity> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(GET_MESSAGE_LIST==typeid){
			Type dataType=new TypeToken<HttpResult<SysmessageEntity>>(){}.getType();
			HttpResult<SysmessageEntity> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(GET_GGAO_LIST==typeid){
			Type dataType=new TypeToken<HttpResult<PlatformMessageEntity>>(){}.getType();
			HttpResult<PlatformMessageEntity> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(GET_HOME_SERCH==typeid){
			// Search results use the same GoodsEntity shape that GoodsMode uses for its goods
			// list.
			Type dataType=new TypeToken<HttpResult<GoodsEntity>>(){}.getType();
			HttpResult<GoodsEntity> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(GET_HOME_BRANNER==typeid){
			// The banner payload is taken as a plain String inside the wrapper, not as an entity.
			Type dataType=new TypeToken<HttpResult<String>>(){}.getType();
			HttpResult<String> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(GET_HOME_SPIKE==typeid){
			Type dataType=new TypeToken<HttpResult<SpikeGoodsEntity>>(){}.getType();
			HttpResult<SpikeGoodsEntity> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(GET_MY_COUPON==typeid){
			// Coupons arrive as a JSON array, so the target type is
			// HttpResult<List<CouponEntity>>.
			Type dataType=new TypeToken<HttpResult<List<CouponEntity>>>(){}.getType();
			HttpResult<List<CouponEntity>> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}
	}

	@Override
	protected void onFailure(int typeid, Exception e) {
		// stopLoading runs before the listener check, so the flag is cleared even when no listener
		// is set.
		stopLoading();
		if(lisener!=null){
		lisener.onError(e,typeid);
		}
	}

	@Override
	protected void onNotnet() {
		// Only this callback takes no id, so the listener cannot tell which request lacked the
		// network.
		stopLoading();
		if(lisener!=null){
		lisener.onNet();
		}
	}

}
