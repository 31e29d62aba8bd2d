/*
 * Handles the goods, cart and order requests by tagging each one with an integer id, then turning
 * the JSON reply for that id into a typed HttpResult for the listener. The send methods pass the
 * loading flag to startLoading and then run the inherited excutGet or excutPost. Replies come back
 * through onResponse, onFailure or onNotnet, and each of them first calls stopLoading. onResponse
 * matches the id against the constants to pick the Gson target type, so a new request needs both a
 * constant and a branch there.
 */
package com.quadevan.scaishop.model;

import android.content.Context;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.quadevan.scaishop.entity.BlanceDataEntity;
import com.quadevan.scaishop.entity.ClassifEntity;
import com.quadevan.scaishop.entity.CommitOrderEntity;
import com.quadevan.scaishop.entity.GoodsDetailsEntity;
import com.quadevan.scaishop.entity.GoodsEntity;
import com.quadevan.scaishop.entity.IndentInfoEntity;
import com.quadevan.scaishop.entity.OrderListEntity;
import com.quadevan.scaishop.entity.SysCodeEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * The id constants only have meaning inside this class, because the other models reuse the same
 * numbers from 10 upward. For example, 10 means a goods list here but home info in HomeMode.
 */
public class GoodsMode extends BaseModel {

	
	//商品
	public final static int GET_GOODS_LIST=10;
	public final static int GET_ALL_TYPES=11;

	public final static int DO_COLL_SHOP=12;
	public final static int GET_GOODS_INFO=13;
	public final static int DO_ADD_SHOPCAR=14;

	public final static int GET_CONFIG_INFO=15;
	public final static int DO_SAVE_ORD=16;
	
	//订单
	public final static int GET_INDENT_LIST=17;
	public final static int GET_INDENT_INFO=18;
	public final static int DO_INDENT_CANCEL=19;
	public final static int DO_INDENT_SURE=20;
	public final static int DO_INDENT_DEL=21;

	public final static int GET_SYS_CODE=22;

	public final static int POST_CHECK_ORD=23;
	
	public GoodsMode(Context context) {
		super(context);
	}

	/**
	 * This overload always passes true to startLoading. Use the boolean overload to choose the
	 * flag yourself.
	 */
	public void sendGet(int typeid,String url,HashMap<String, String> map,HashMap<String, String> maphead){
		startLoading(true);
		excutGet(typeid, url, map, maphead);
	}
	/**
	 * isshow goes to startLoading unchanged. The matching stopLoading happens in whichever
	 * callback answers the request.
	 */
	public void sendGet(int typeid,String url,HashMap<String, String> map,HashMap<String, String> maphead,boolean isshow){
		startLoading(isshow);
		excutGet(typeid, url, map, maphead);
	}

	/**
	 * Posts with the loading flag set to true. The same id drives the parsing of the reply.
	 */
	public void sendPost(int typeid,String url,HashMap<String, String> map,HashMap<String, String> maphead){
		startLoading(true);
		excutPost(typeid, url, map, maphead);
	}
	public void sendPost(int typeid,String url,HashMap<String, String> map,HashMap<String, String> maphead,boolean isshow){
		startLoading(isshow);
		excutPost(typeid, url, map, maphead);
	}


	@Override
	protected void onResponse(int typeid, String result) {
		// The raw body is logged before anything else. stopLoading runs before parsing, so it
		// still runs when the id matches no branch or the parse yields null.
		LogUtil.v("TAG-RES=",result);
		stopLoading();
		if(GET_GOODS_LIST==typeid){
			// The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson can
			// build HttpResult<GoodsEntity> rather than a raw map.
			Type dataType=new TypeToken<HttpResult<GoodsEntity>>(){}.getType();
			HttpResult<GoodsEntity> data = GsonUtils.getInstance().gsonJson(result,dataType);
			// When the parse yields null or no listener is set, nothing is called, so the caller
			// gets neither success nor error for this reply.
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(GET_ALL_TYPES==typeid){
			// Classifications come back as a bare JSON array inside the wrapper, so the target
			// type is a List.
			Type dataType=new TypeToken<HttpResult<List<ClassifEntity>>>(){}.getType();
			HttpResult<List<ClassifEntity>> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(DO_COLL_SHOP==typeid){
			// Object is used where only the wrapper fields are needed and the payload is not given
			// a type.
			Type dataType=new TypeToken<HttpResult<Object>>(){}.getType();
			HttpResult<Object> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(GET_GOODS_INFO==typeid){
			Type dataType=new TypeToken<HttpResult<GoodsDetailsEntity>>(){}.getType();
			HttpResult<GoodsDetailsEntity> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(DO_ADD_SHOPCAR==typeid){
			Type dataType=new TypeToken<HttpResult<Object>>(){}.getType();
			HttpResult<Object> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(GET_CONFIG_INFO==typeid){
			Type dataType=new TypeToken<HttpResult<BlanceDataEntity>>(){}.getType();
			HttpResult<BlanceDataEntity> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(DO_SAVE_ORD==typeid){
			// For this id the parsed value is only used as a non-null check.
			Type dataType=new TypeToken<HttpResult<CommitOrderEntity>>(){}.getType();
			HttpResult<CommitOrderEntity> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				// The raw response String is passed, not data, so a listener must expect a String
				// for DO_SAVE_ORD and a parsed HttpResult for every other id.
				lisener.onSuccess(result,typeid);
			}
		}else if(GET_INDENT_LIST==typeid){
			Type dataType=new TypeToken<HttpResult<OrderListEntity>>(){}.getType();
			HttpResult<OrderListEntity> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(GET_INDENT_INFO==typeid){
			Type dataType=new TypeToken<HttpResult<IndentInfoEntity>>(){}.getType();
			HttpResult<IndentInfoEntity> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(DO_INDENT_CANCEL==typeid){
			Type dataType=new TypeToken<HttpResult<Object>>(){}.getType();
			HttpResult<Object> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(DO_INDENT_SURE==typeid){
			Type dataType=new TypeToken<HttpResult<Object>>(){}.getType();
			HttpResult<Object> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}else if(DO_INDENT_DEL==typeid){
			Type dataType=new TypeToken<HttpResult<Object>>(){}.getType();
			HttpResult<Object> data = GsonUtils.getInstance().gsonJson(result,dataType);
			if(lisener!=null&&data!=null){
				lisener.onSuccess(data,typeid);
			}
		}
		else if(GET_SYS_CODE==typeid){
			// The same List<SysCodeEntity> shape is parsed for GET_SYS_CODE in ShopcarMode, under
			// a different id number.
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
		// Errors are passed on without being parsed, together with the id, so the caller can tell
		// which request failed.
		stopLoading();
		if(lisener!=null){
		lisener.onError(e,typeid);
		}
	}

	@Override
	protected void onNotnet() {
		// The no-network case carries no id, so the listener cannot tell which request it belongs
		// to.
		stopLoading();
		if(lisener!=null){
		lisener.onNet();
		}
	}

}
