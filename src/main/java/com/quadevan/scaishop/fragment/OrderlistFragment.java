/*
 * Shows the user's orders for one status tab in a paged, pull-to-refresh list, and lets each order
 * be cancelled, deleted, paid, confirmed as received or sent to a return screen. Every network
 * call goes through OrderListModel with a small integer code. onSuccess switches on that code: 1
 * replaces the list with page 1, 2 appends the next page, 3 to 5 report an order action and then
 * reload page 1, and 6 hands the server's payment data to Alipay or WeChat Pay. pageNum, pageCount
 * and requesStatus are shared by the refresh, load-more and reply handlers, so a code-1 load must
 * succeed before load-more can page. Becoming visible, returning from the details or return
 * screens, and a successful payment all reset pageNum to 1 and reload.
 */
package com.quadevan.scaishop.fragment;

import com.quadevan.scaishop.info.Constants;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.payment.alipay.Alipay;
import com.common.myapplibrary.payment.weixin.WXPay;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.activity.personal.OrderDetailsActivity;
import com.quadevan.scaishop.activity.personal.ReturnGoodsActivity;
import com.quadevan.scaishop.entity.OrderListEntity;
import com.quadevan.scaishop.entity.PublicEntity;
import com.quadevan.scaishop.model.OrderListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the model in addListener, so onSuccess, onError and onNet below receive the
 * replies to every request this fragment makes.
 */
public class OrderlistFragment extends BaseFrament implements BaseModel.BackDataLisener<String> {
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private OrderListAdapter adapter;
    /**
     * The fragment does not touch this list after handing it to the adapter; loads go through
     * adapter.setData and adapter.addData.
     */
    private List<OrderListEntity.DataBeanX.DataBean> datas = new ArrayList<>();
    /**
     * Set only from a successful code-1 reply; load-more compares pageNum against it to decide
     * whether another page exists.
     */
    private  int pageCount ;    //总页数
    private String tag = "";
    /**
     * Status filter sent with every list request: "" for the all-orders tab, otherwise a state
     * number. It starts at "-1" and keeps its previous value when the tab label matches no case.
     */
    private String requesStatus = "-1";
    /**
     * One-based number of the last page requested; each reload from the top sets it back to 1.
     */
    private int pageNum = 1 ;
    private OrderListModel model;
    private Alipay alipay = null;
    private WXPay wxPay = null;
    /**
     * One of "wechat", "alipay" or "cash", set by the chooser in showPay and read when the code-6
     * payment reply arrives.
     */
    private String payWay = "wechat";
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;
    @Override
    protected void initView() {
       // addListener calls model.setBackDataLisener, so the model must already be created when the
       // listeners are registered.
       model = new OrderListModel(getActivity());
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_personal_orderlist;
    }
    /**
     * Used only as a check in the code-1 reply, to confirm that initData has already run before
     * the empty view is attached.
     */
    private LayoutInflater inflater = null;
    @Override
    protected void initData() {
        inflater = getActivity().getLayoutInflater();
        alipay = Alipay.getInstance(getActivity());
        // Both payment helpers are fetched once here and used only in the code-6 branch of
        // onSuccess.
        wxPay = WXPay.getInstance(getActivity(),"YOUR_WECHAT_APP_ID");
        adapter = new OrderListAdapter(getActivity(),datas,R.layout.item_personal_orderlist);
        list.setAdapter(adapter);
        list.setDivider(new ColorDrawable(getResources().getColor(R.color.bgColor)));
        // setDividerHeight takes pixels, so this gap between order cards is 15 px at any screen
        // density.
        list.setDividerHeight(15);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // The list reloads from page 1 every time the tab becomes visible, so switching tabs
        // always shows fresh data rather than the last pages loaded.
        if(isVisible){
            pageNum = 1;
            // The fragment must be created with an arguments bundle; getArguments() returns null
            // otherwise, and this call would throw.
            tag = getArguments().getString("tag","");
            // Maps the tab label to the server's state code. For example, the tab "待发货" sends "1",
            // and the list shows orders in state 1.
            switch (tag){
                case "全部":
                    requesStatus = "";
                    break;
                case "待支付":
                    requesStatus = "-1";
                    break;
                case "待发货":
                    requesStatus = "1";
                    break;
                case "待收货":
                    requesStatus ="2";
                    break;
                case "已完成":
                    requesStatus ="3";
                    break;
            }
            // The loading overlay started here is stopped by the code-1 reply or by onError/onNet.
            startLoading();
            model.getOrderList(1,requesStatus,1);
        }
    }

    @Override
    protected void addListener() {
        model.setBackDataLisener(this);
        // A pull-down reload uses code 1 like the visibility reload but shows no overlay; the
        // spinner is stopped in the code-1 reply or the error callbacks.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum =1 ;
                model.getOrderList(1,requesStatus,1);
                refreshLayout.resetNoMoreData(); //恢复上拉状态
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNum is raised before the check, so it already names the page being asked
                // for, and lowered again if that page fails. With pageCount 3 and page 3 shown, the next pull makes pageNum 4; 4 > 3
                // ends paging without a request. Until the first code-1 reply arrives, pageCount
                // is 0, so any pull ends paging at once.
                pageNum ++;
                if(pageNum>pageCount){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    // Code 2 asks for the next page; its reply appends rows instead of replacing
                    // them.
                    model.getOrderList(2,requesStatus,pageNum);
                }
            }
        });
    }

    @Override
    public void onSuccess(String result, int backRequestCode) {
        // The request code picks the reply format: list replies parse to OrderListEntity, action
        // replies to PublicEntity, and the payment reply is read as raw JSON.
        switch (backRequestCode){
            case 1:
                Log.v("map","订单数据="+result);
                // The spinner and overlay are stopped before parsing, so they close even when the
                // server reports an error state.
                refreshLayout.finishRefresh(true);
                stopLoading();
                OrderListEntity entity = GsonUtils.gsonToObject(result,OrderListEntity.class);
                if(entity.getResultState().equals("1")){
                    // The total page count comes from otherData. For example, 3 lets load-more
                    // request pages 2 and 3, and the next pull then ends paging.
                    pageCount = entity.getData().getOtherData().getPages();
                    // setData replaces the rows, so any pages appended earlier are dropped when
                    // page 1 reloads.
                    adapter.setData(entity.getData().getData());
                    refreshLayout.resetNoMoreData();
                    if(inflater!=null){
                        // The layout's own no-data view is set on every successful page-1 load. It
                        // only works after initData has set inflater.
                        list.setEmptyView(layoutNodata);
                    }
                }else{
                    ToastUtils.showToast(entity.getMsg(),Toast.LENGTH_LONG);
                }
                break;
            case 2:
                // Load-more always stops, whether or not the page was accepted.
                refreshLayout.finishLoadMore(true);
                OrderListEntity entity2 = GsonUtils.gsonToObject(result,OrderListEntity.class);
                if(entity2.getResultState().equals("1")){
                    // Rows from the new page are added after the ones already shown.
                    adapter.addData(entity2.getData().getData());
                }else{
                    // Undoes the increment from onLoadMore so the next pull asks for the same page
                    // again. With pageNum 3 the value returns to 2, and the retry requests 3.
                    if(pageNum>1) pageNum--;
                    ToastUtils.showToast(entity2.getMsg(),Toast.LENGTH_LONG);
                }
                break;
            // Cancel reply. On success the list reloads from page 1 so the cancelled order shows
            // its new state.
            case 3:
                stopLoading();
                PublicEntity entity3 = GsonUtils.gsonToObject(result,PublicEntity.class);
                if(entity3.getResultState().equals("1")){
                    ToastUtils.showToast("订单取消成功",Toast.LENGTH_LONG);
                    pageNum = 1;
                    model.getOrderList(1,requesStatus,1);
                }else{
                    ToastUtils.showToast(entity3.getMsg(),Toast.LENGTH_LONG);
                }
                break;
            // Confirm-receipt reply, handled the same way: toast and reload page 1 on success.
            case 4:
                Log.v("map","确认收货="+result);
                stopLoading();
                PublicEntity entity4 = GsonUtils.gsonToObject(result,PublicEntity.class);
                if(entity4.getResultState().equals("1")){
                    ToastUtils.showToast("确认收货",Toast.LENGTH_LONG);
                    pageNum = 1;
                    model.getOrderList(1,requesStatus,1);
                }else{
                    ToastUtils.showToast(entity4.getMsg(),Toast.LENGTH_LONG);
                }
                break;
            // Delete reply. On success a page-1 reload removes the deleted order from view.
            case 5:
                Log.v("map","确认收货="+result);
                stopLoading();
                PublicEntity entity5 = GsonUtils.gsonToObject(result,PublicEntity.class);
                if(entity5.getResultState().equals("1")){
                    ToastUtils.showToast("删除订单",Toast.LENGTH_LONG);
                    pageNum = 1;
                    model.getOrderList(1,requesStatus,1);
                }else{
                    ToastUtils.showToast(entity5.getMsg(),Toast.LENGTH_LONG);
                }
                break;
            // Payment reply, read with JSONObject instead of an entity class so that "data" can be
            // passed on as-is.
            case 6:
                try {
                    LogUtil.v("TAG---",result+"=========");
                    JSONObject object = new JSONObject(result);
                    if("1".equals(object.getString("resultState"))){
                        // Concatenating with "" turns "data" into text whether the server sends a
                        // string or a nested JSON object.
                        String data = object.get("data")+"";
                            // payWay is the way picked in the chooser, which starts each time at
                            // "wechat", the way it shows checked.
                            if("alipay".equals(payWay)){
                                alipay.doPay(data,alipaycallback);
                            }else if("wechat".equals(payWay)){
                                wxPay.doPay(data,wxPayResultCallBack);
                            }else{
                                // The cash way needs no payment SDK, so only a success toast is
                                // shown.
                                ToastUtils.showToast("购买成功！",100);
                            }

                    }else{
                        ToastUtils.showToast(object.getString("msg"),100);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The callback does not say which spinner is active, so both refresh and load-more are
     * finished.
     */
    @Override
    public void onError(Exception e, int backRequestCode) {
        stopLoading();
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        // Only a failed next-page request lowers pageNum. With pageNum 4, a failed load leaves 3,
        // so the next pull requests 4 again.
        if(backRequestCode==2 && pageNum>1) pageNum--;
        ToastUtils.showToast(R.string.nonet,100);
    }

    /**
     * No-network callback. It lowers pageNum whenever it is above 1, whatever request was made.
     */
    @Override
    public void onNet() {
        stopLoading();
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        if(pageNum>1) pageNum--;
        ToastUtils.showToast(R.string.nonet,100);
    }

    /**
     * Request 110 comes from the order details screen and reloads on any result. Request 101 comes
     * from the return screen and reloads only when the result code is also 101.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==110){
            pageNum =1;
            model.getOrderList(1,requesStatus,1);
        }else if(requestCode==101&&resultCode==101){
            pageNum =1;
            model.getOrderList(1,requesStatus,1);
        }
    }

    /**
     * Binds one order card. Button labels are chosen from the order state, and both click handlers
     * dispatch on the button's current text, so labels and actions must be changed together.
     */
    private class OrderListAdapter extends CommonAdapter<OrderListEntity.DataBeanX.DataBean>{

        public OrderListAdapter(Context cxt, List<OrderListEntity.DataBeanX.DataBean> datas, int layoutRes) {
            super(cxt, datas, layoutRes);
        }

        @Override
        public void convert(ViewHolder holder, final OrderListEntity.DataBeanX.DataBean bean) {
            holder.setText(R.id.tv_ord_no,TextUtils.isEmpty(bean.getOrderNo())?"":"No."+bean.getOrderNo());
            // States: -1 pending payment (cancel and pay), 0 cancelled (delete), 1 awaiting
            // shipment (cancel), 2 awaiting receipt (return and confirm), 3 finished (delete), 4
            // return under review (no buttons). Any other state keeps whatever the recycled row
            // last showed.
            int state = bean.getState();
            final TextView btnCancelOrd = (TextView) holder.getView(R.id.btn_cancel_ord);
            final TextView btnConfirmOrd = (TextView) holder.getView(R.id.btn_confirm_ord);
            holder.setText(R.id.tv_total,"共"+bean.getGoodsNum()+"件商品");
            String discountNote =  "";
            // A discount note is shown only for a positive amount; for example, "5" adds
            // "(已满减5元)". Float.valueOf throws on text that is not a number.
            if(!TextUtils.isEmpty(bean.getDiscountMoney()) && Float.valueOf(bean.getDiscountMoney())>0){
                discountNote = "\t(已满减"+bean.getDiscountMoney()+"元)";
            }
            // The pay amount is shown with two decimals; for example, "12.5" becomes "合计:12.50".
            holder.setText(R.id.tv_price,"合计:"+String.format("%.2f",Double.valueOf(bean.getPayMoney()))+discountNote);
            if(state==-1){
                holder.setText(R.id.tv_state,"待支付");
                btnCancelOrd.setVisibility(View.VISIBLE);
                btnConfirmOrd. setVisibility(View.VISIBLE);
                btnCancelOrd.setText("取消订单");
                btnConfirmOrd.setText("立即支付");
            }else if(state==0){
                holder.setText(R.id.tv_state,"已取消");
                btnCancelOrd.setText("删除订单");
                btnCancelOrd.setVisibility(View.VISIBLE);
                btnConfirmOrd. setVisibility(View.GONE);
            }else if(state==1){
                holder.setText(R.id.tv_state,"待发货");
                // In state 1 the cancel action sits on the right-hand button, which is why that
                // button's click handler also matches "取消订单".
                btnConfirmOrd.setText("取消订单");
                btnCancelOrd.setVisibility(View.GONE);
                btnConfirmOrd. setVisibility(View.VISIBLE);
            }else if(state==2){
                holder.setText(R.id.tv_state,"待收货");
                btnConfirmOrd.setText("确认收货");
                btnCancelOrd.setVisibility(View.VISIBLE);
                btnConfirmOrd. setVisibility(View.VISIBLE);
                btnCancelOrd.setText("申请退货");
            }else if(state==3){
                holder.setText(R.id.tv_state,"已完成");
                btnCancelOrd.setVisibility(View.VISIBLE);
                btnConfirmOrd. setVisibility(View.GONE);
                btnCancelOrd.setText("删除订单");
            }else if(state == 4){
                holder.setText(R.id.tv_state,"退货审核中");
                btnCancelOrd.setVisibility(View.GONE);
                btnConfirmOrd.setVisibility(View.GONE);
            }
            MyListView shoplist = (MyListView) holder.getView(R.id.lv_shop_list);
            // The nested goods adapter is cached in the list view's tag. A recycled row reuses it
            // and only swaps its items through refreshData.
            ShoplistAdapetr shoplistAdapetr = (ShoplistAdapetr) shoplist.getTag();
            // The goods are copied into a new list, so the nested adapter does not hold the
            // entity's own list.
            List<OrderListEntity.DataBeanX.DataBean.GoodsInfoBean> shoplists = new ArrayList<>();
            shoplists.addAll(bean.getGoodsInfo());
            if(shoplistAdapetr==null){
                shoplistAdapetr = new ShoplistAdapetr(getActivity(),shoplists,R.layout.item_order_shoplist);
                shoplist.setAdapter(shoplistAdapetr);
                shoplist.setTag(shoplistAdapetr);
                shoplistAdapetr.notifyDataSetChanged();
            }else{
                shoplistAdapetr.refreshData(shoplists);
            }
            // Tapping any goods line opens the details of the whole order. Request 110 makes
            // onActivityResult reload the list on return.
            shoplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Repeated taps within the FastDoubleClick window are ignored, so only one
                    // details screen opens.
                    if(!FastDoubleClick.isClickAllowed()){
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("id",bean.getOrderId());
                    mystartActivityForResult(OrderDetailsActivity.class,bundle,110);
                }
            });
            btnCancelOrd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is chosen by the label convert set for this order's state, not by
                    // the state itself.
                    String text = ((TextView)v).getText()+"";
                    if("删除订单".equals(text)){
                        // Deletion asks for confirmation first. Only the OK button sends the
                        // code-5 request, with the overlay shown until the reply arrives.
                        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(),R.layout.layout_dialog, Gravity.CENTER);
                        TextView tv = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title);
                        tv.setText("是否删除订单");
                        dialog.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.getWindow().findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                startLoading();
                                    model.deleteOrder(5,bean.getOrderId());
                            }
                        });
                    }else if("申请退货".equals(text)){
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId",bean.getOrderId());
                        // The return screen reports back under 101, and a 101 result reloads the
                        // list.
                        mystartActivityForResult(ReturnGoodsActivity.class,bundle,101);
                    }else if("取消订单".equals(text)){
                        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(),R.layout.layout_dialog, Gravity.CENTER);
                        TextView tv = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title);
                        tv.setText("是否取消订单");
                        dialog.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.getWindow().findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                startLoading();
                                model.cancelOrder(3,bean.getOrderId());
                            }
                        });
                    }
                }
            });
            btnConfirmOrd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = ((TextView)v).getText()+"";
                    // Receipt is confirmed at once with no dialog; the code-4 reply reloads the
                    // list.
                    if("确认收货".equals(text)){
                        startLoading();
                        model.confirmOrder(4,bean.getOrderId());
                    }else if("取消订单".equals(text)){
                        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(),R.layout.layout_dialog, Gravity.CENTER);
                        TextView tv = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title);
                        tv.setText("是否取消订单");
                        dialog.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.getWindow().findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                startLoading();
                                model.cancelOrder(3,bean.getOrderId());
                            }
                        });
                    }else if("立即支付".equals(text)){
                        // Opens the payment-way chooser; the order id is passed into the pay
                        // request.
                        showPay(bean.getOrderId());
                    }
                }
            });
        }
    }

    /**
     * Binds one goods line inside an order card.
     */
    private class ShoplistAdapetr extends CommonAdapter<OrderListEntity.DataBeanX.DataBean.GoodsInfoBean>{

        public ShoplistAdapetr(Context cxt, List<OrderListEntity.DataBeanX.DataBean.GoodsInfoBean> datas, int layoutRes) {
            super(cxt, datas, layoutRes);
        }

        @Override
        public void convert(ViewHolder holder, OrderListEntity.DataBeanX.DataBean.GoodsInfoBean bean) {
            // The image URL is built by prefixing Constants.SERVERIP to the relative path in
            // firstImg.
            holder.setImageByUrl(R.id.iv_shopimg, Constants.SERVERIP + bean.getFirstImg());
            holder.setText(R.id.tv_shopname, TextUtils.isEmpty(bean.getGoodsName())?"":bean.getGoodsName());
            holder.setText(R.id.tv_sku, !TextUtils.isEmpty(bean.getSpec())?bean.getSpec():"");
            // Unlike the order total, the unit price is shown as sent, with no decimal formatting.
            holder.setText(R.id.tv_price,"¥"+bean.getPrice());
            holder.setText(R.id.tv_number,"x"+bean.getNum());
        }
    }

    /**
     * Opens a bottom sheet whose three checked views act as one single choice. The pay button
     * dismisses the sheet and sends the code-6 request, and the reply starts the chosen payment
     * SDK.
     */
    private void showPay(final String ordId){
        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.layout_dialog_pay, Gravity.BOTTOM);
        payWay = "wechat";
        Window window = dialog.getWindow();
        ImageView btnClose = (ImageView) window.findViewById(R.id.btn_colse);
        final CheckedTextView ctvPayWx = (CheckedTextView) window.findViewById(R.id.ctv_pay_wx);
        final CheckedTextView ctvPayAilpay = (CheckedTextView) window.findViewById(R.id.ctv_pay_ailpay);
        final CheckedTextView ctvPayTopay = (CheckedTextView) window.findViewById(R.id.ctv_pay_topay);
        TextView btnPay = (TextView) window.findViewById(R.id.btn_pay);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Each option overwrites payWay and unchecks the other two, so only the last one tapped is
        // used when paying.
        ctvPayWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWay="wechat";
                ctvPayWx.setChecked(true);
                ctvPayAilpay.setChecked(false);
                ctvPayTopay.setChecked(false);
            }
        });
        ctvPayAilpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWay="alipay";
                ctvPayWx.setChecked(false);
                ctvPayAilpay.setChecked(true);
                ctvPayTopay.setChecked(false);
            }
        });
        ctvPayTopay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWay="cash";
                ctvPayWx.setChecked(false);
                ctvPayAilpay.setChecked(false);
                ctvPayTopay.setChecked(true);
            }
        });

        // No loading overlay is started for payment, so nothing needs stopping in the code-6
        // reply.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                model.payOrder(6,payWay,ordId);
            }
        });
    }

    /**
     * Only a successful payment reloads page 1; every other outcome shows a toast and leaves the
     * list as it was.
     */
    private Alipay.AlipayResultCallBack alipaycallback = new Alipay.AlipayResultCallBack() {
        @Override
        public void onSuccess() {
            pageNum =1;
            model.getOrderList(1,requesStatus,1);
            ToastUtils.showToast("支付成功！",100);
        }

        @Override
        public void onDealing() {
            ToastUtils.showToast("支付失败！",100);
        }

        @Override
        public void onError(int error_code) {
            ToastUtils.showToast("支付异常！code="+error_code,100);
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast("支付取消！",100);
        }
    };
    /*-------------------------微信支付-----------------------------*/
    private WXPay.WXPayResultCallBack wxPayResultCallBack = new WXPay.WXPayResultCallBack() {
        // As with Alipay, success resets to page 1 and reloads so the paid order shows its new
        // state.
        @Override
        public void onSuccess() {
            pageNum =1;
            model.getOrderList(1,requesStatus,1);
            ToastUtils.showToast("支付成功！",100);
        }

        @Override
        public void onError(int error_code) {
            ToastUtils.showToast("支付异常！code="+error_code,100);
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast("支付取消！",100);
        }
    };
}
