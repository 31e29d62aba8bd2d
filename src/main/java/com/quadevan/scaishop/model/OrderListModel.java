/*
 * Builds the order and comment requests, each aimed at a fixed path under Constants.SERVERIP, with
 * the caller's id as the tag. Most methods call excutGet or excutPost directly with a new
 * parameter map and no headers. onResponse does no parsing: it passes the raw response String to
 * the listener. Every callback calls stopLoading before using lisener.
 */
package com.quadevan.scaishop.model;

import com.quadevan.scaishop.info.Constants;

import android.content.Context;

import com.common.myapplibrary.httpclient.BaseModel;

import java.util.HashMap;

public class OrderListModel extends BaseModel {
    public OrderListModel(Context context) {
        super(context);
    }

    /**
     * 获取订单列表
     *
     * @param type
     * @param state
     * @param page
     */
    public void getOrderList(int type, String state, int page) {
        // state must not be null, because equals is called on it. With state "" the state
        // parameter is left out. For example, page 2 sends only pageSize=10 and pageNum=2.
        if (state.equals("")) {
            HashMap<String, String> params = new HashMap<>();
            // The page size is fixed at 10 in both branches, so paging relies on pageNum alone.
            params.put("pageSize", String.valueOf(10));
            params.put("pageNum", String.valueOf(page));
            excutGet(type, Constants.SERVERIP + "auth/orders/findListApp", params, null);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("state", state);
            params.put("pageSize", String.valueOf(10));
            params.put("pageNum", String.valueOf(page));
            excutGet(type, Constants.SERVERIP + "auth/orders/findListApp", params, null);
        }
    }

    /**
     * Sends a POST with the order id under the key orderId.
     */
    public void cancelOrder(int type, String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        excutPost(type, Constants.SERVERIP + "auth/orders/cancelOrder", params, null);
    }

    /**
     * 确认收货
     */
    public void confirmOrder(int type, String id) {
        // Confirming receipt posts the same orderId key as cancelOrder, but to the sureGetGoods
        // path.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", id);
        excutPost(type, Constants.SERVERIP + "auth/orders/sureGetGoods", params, null);
    }

    public void deleteOrder(int type, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", id);
        excutPost(type, Constants.SERVERIP + "auth/orders/deleteEntity", params, null);
    }

    public void getOrderInfo(int type, String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        excutGet(type, Constants.SERVERIP + "auth/orders/findOrderInfo", params, null);
    }

    /**
     * The caller builds the whole form map, and it is posted as it is.
     */
    public void saveOrderEvaluate(int type, HashMap<String, String> params) {
        excutPost(type, Constants.SERVERIP + "auth/comment/commentOrders.app", params, null);
    }

    /**
     * 查看已评论
     *
     * @param type
     * @param orderId
     */
    public void showEvaluate(int type, String orderId) {
        HashMap<String, String> params = new HashMap<>();
        // The id given to this method is sent under the key goodsInfoId, not orderId.
        params.put("goodsInfoId", orderId);
        excutGet(type, Constants.SERVERIP + "auth/comment/findByOrderGoodsId.app", params, null);
    }

    /**
     * 请求商品详情评论
     *
     * @param type
     * @param goodsId
     * @param page
     */
    public void getEvaluateList(int type, String goodsId, int page) {
        // pageNum takes the caller's page, and pageSize is fixed at 10, as in getOrderList.
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(10));
        excutGet(type, Constants.SERVERIP + "auth/comment/findByGoodsId.app", params, null);
    }

    /**
     * 支付订单
     *
     * @param type
     * @param payWay 支付方式
     * @param id     订单id
     */
    public void payOrder(int type, String payWay, String id) {
        // startLoading is called here and in no other method of this class, while stopLoading runs
        // in every callback.
        startLoading(true);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("payWay", payWay);
        params.put("id", id);
        HashMap<String, String> headMap = new HashMap<String, String>();
        // Only this request sends a header map, with api-version set to 1.
        headMap.put("api-version", "1");

        excutPost(type, Constants.SERVERIP + "auth/orders/saveEntity",
                params, headMap);
    }

    @Override
    protected void onResponse(int type, String result) {
        stopLoading();
        // The reply is passed as a raw String, so parsing is left to the listener. The listener is
        // used without a null check, unlike in the other models.
        lisener.onSuccess(result, type);
    }

    @Override
    protected void onFailure(int type, Exception e) {
        stopLoading();
        // There is no null check on lisener before the error is passed on.
        lisener.onError(e, type);
    }

    @Override
    protected void onNotnet() {
        stopLoading();
        lisener.onNet();
    }
}
