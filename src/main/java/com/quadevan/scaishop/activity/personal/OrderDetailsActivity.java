/*
 * Shows one order's details, fetched by the id passed in the launching Intent, and lets the user
 * act on it according to its state. Every server call goes through OrderListModel with an integer
 * flag (1 detail, 3 cancel, 4 confirm receipt, 5 delete, 6 pay), and all replies come back to
 * onSuccess, which switches on that flag. setViewData turns the order state into the texts of the
 * two bottom buttons. myClick then chooses an action by reading those texts back, so both methods
 * must use exactly the same label strings. Cancelling, confirming or paying ends by fetching the
 * detail again, which relabels the buttons for the new state.
 */
package com.quadevan.scaishop.activity.personal;

import com.quadevan.scaishop.info.Constants;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.payment.alipay.Alipay;
import com.common.myapplibrary.payment.weixin.WXPay;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyListView;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.entity.OrderInfoEntity;
import com.quadevan.scaishop.entity.OrderListEntity;
import com.quadevan.scaishop.entity.PublicEntity;
import com.quadevan.scaishop.model.OrderListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the model's reply listener in addListener, so every request made here reports back
 * through onSuccess, onError or onNet.
 */
public class OrderDetailsActivity extends BaseActivity implements BaseModel.BackDataLisener<String> {

    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;

    @BindView(R.id.tv_store_name)
    TextView tvStoreName;

    @BindView(R.id.icon_address)
    ImageView iconAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.ll_bottom_parent)
    LinearLayout ll_bottom_parent;
    @BindView(R.id.lv_shop_list)
    MyListView lvShopList;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_final_price)
    TextView tvFinalPrice;
    @BindView(R.id.tv_ord_no)
    TextView tvOrdNo;
    @BindView(R.id.tv_ord_time)
    TextView tvOrdTime;
    @BindView(R.id.tv_ord_issuetime)
    TextView tv_ord_issuetime;
    @BindView(R.id.tv_ord_takeovertime)
    TextView tv_ord_takeovertime;
    @BindView(R.id.tv_ord_state)
    TextView tvOrdState;
    @BindView(R.id.btn_cancel_ord)
    TextView btn_cancel_ord;
    @BindView(R.id.btn_confirm_ord)
    TextView btn_confirm_ord;
    @BindView(R.id.tv_link_phone)
    TextView tv_link_phone;

    /**
     * Created in initView and used by initData and addListener, so those two rely on initView
     * having run first.
     */
    private OrderListModel model;
    private ArrayList<OrderListEntity.DataBeanX.DataBean.GoodsInfoBean> dataList;
    private ShoplistAdapetr adapetr;
    /**
     * Backing list handed to the adapter once; setViewData clears and refills this same instance
     * so the adapter keeps seeing the current goods.
     */
    private List<OrderListEntity.DataBeanX.DataBean.GoodsInfoBean> shops =new ArrayList<>();
    /**
     * Order id read from the "id" Intent extra; every request in this screen sends it, including
     * the cancel, delete and pay dialogs.
     */
    private String id;

    private Alipay alipay = null;
    private WXPay wxPay = null;
    /**
     * Payment channel sent with flag 6 and read again when the reply arrives. Each opening of the
     * pay dialog starts it at "wechat"; it then holds the choice made there.
     */
    public String payWay="wechat";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_order_details;
    }
    /**
     * A successful Alipay payment asks for the order detail again with flag 1, so the screen moves
     * out of the unpaid state. The other outcomes only show a toast.
     */
    private Alipay.AlipayResultCallBack alipaycallback = new Alipay.AlipayResultCallBack() {
        @Override
        public void onSuccess() {
            model.getOrderInfo(1,id);
            ToastUtils.showToast("支付成功！", 100);
        }

        @Override
        public void onDealing() {
            ToastUtils.showToast("支付失败！", 100);
        }

        @Override
        public void onError(int error_code) {
            ToastUtils.showToast("支付异常！code=" + error_code, 100);
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast("支付取消！", 100);
        }
    };
    /**
     * Same handling as the Alipay callback: success reloads the detail with flag 1, and an error
     * or cancel only shows a toast.
     */
    private WXPay.WXPayResultCallBack wxPayResultCallBack = new WXPay.WXPayResultCallBack() {
        @Override
        public void onSuccess() {
            model.getOrderInfo(1,id);
            ToastUtils.showToast("支付成功！", 100);
        }
        @Override
        public void onError(int error_code) {
            ToastUtils.showToast("支付异常！code=" + error_code, 100);
        }
        @Override
        public void onCancel() {
            ToastUtils.showToast("支付取消！", 100);
        }
    };
    @Override
    protected void initView() {
        // Both payment helpers are fetched here, before any pay reply can arrive, because flag 6
        // in onSuccess calls doPay on them.
        alipay= Alipay.getInstance(this);
        wxPay=WXPay.getInstance(this, "YOUR_WECHAT_APP_ID");
        setImmerseLayout(baseTitle.layout_title,false);

        // The adapter wraps the shops field itself, not a copy, which is why setViewData refills
        // that list and then calls notifyDataSetChanged.
        adapetr=new ShoplistAdapetr(OrderDetailsActivity.this,shops,R.layout.item_order_shoplist);
        lvShopList.setAdapter(adapetr);

        id=getIntent().getStringExtra("id");
        model=new OrderListModel(OrderDetailsActivity.this);
    }

    @Override
    protected void initData() {
        // Every request that shows the loading indicator relies on onSuccess, onError or onNet to
        // hide it again.
        startLoading();
        model.getOrderInfo(1,id);
    }

    @Override
    protected void addListener() {
        model.setBackDataLisener(this);
    }
    /**
     * The action for each bottom button comes from its current text, not from the order state. For
     * example, in state 2 the left button reads "申请退货" and opens the return screen, while in state
     * -1 the same button reads "取消订单" and asks to cancel.
     */
    @OnClick({R.id.btn_title_left, R.id.btn_cancel_ord, R.id.btn_confirm_ord})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_cancel_ord:
                // Appending "" turns the CharSequence from getText into a String for the equals
                // checks below.
                String btnCancelString = btn_cancel_ord.getText() + "";
                if ("删除订单".equals(btnCancelString)) {
                    // Confirmation dialog: Cancel only dismisses it, and OK dismisses it, shows
                    // loading and sends delete with flag 5.
                    final AlertDialog dialog = BaseDialog.creatDialog(OrderDetailsActivity.this, R.layout.layout_dialog, Gravity.CENTER);
                    TextView tvTitle = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title);
                    tvTitle.setText("是否删除订单");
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
                            model.deleteOrder(5,id);
                        }
                    });

                } else if ("取消订单".equals(btnCancelString)) {
                    //取消订单

                    final AlertDialog dialog = BaseDialog.creatDialog(OrderDetailsActivity.this, R.layout.layout_dialog, Gravity.CENTER);
                    TextView tvTitle = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title);
                    tvTitle.setText("是否取消订单");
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
                            model.cancelOrder(3,id);
                        }
                    });


                }else if ("申请退货".equals(btnCancelString)) {
                    Bundle bundle=new Bundle();
                    bundle.putString("orderId",id);
                    // Request code 101 is matched in onActivityResult, which reloads the detail
                    // when the return screen finishes with result 101.
                    mystartActivityForResult(ReturnGoodsActivity.class,bundle,101);
                }
                break;
            case R.id.btn_confirm_ord:
                String btnConfirmString = btn_confirm_ord.getText() + "";
                // Confirming receipt sends flag 4 straight away, with no confirmation dialog.
                if ("确认收货".equals(btnConfirmString)) {
                    //确认收货
                     startLoading();
                    model.confirmOrder(4, id);
                } else if ("取消订单".equals(btnConfirmString)) {
                    //取消订单
                    final AlertDialog dialog = BaseDialog.creatDialog(OrderDetailsActivity.this, R.layout.layout_dialog, Gravity.CENTER);
                    TextView tvTitle = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title);
                    tvTitle.setText("是否取消订单");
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
                            model.cancelOrder(3,id);
                        }
                    });


                } else if ("立即支付".equals(btnConfirmString)) {
                   //立即支付
                    showPay(id);
                }
                break;
        }

    }

    @Override
    public void onSuccess(String result, int flag) {
        // Handles each reply by its request flag. A reply counts as successful only when
        // resultState is "1"; otherwise the server's msg is shown as a toast.
        switch (flag) {
            case 1:
                Log.v("map","订单详情="+result);
                stopLoading();
                OrderInfoEntity orderInfoEntity= GsonUtils.gsonToObject(result,OrderInfoEntity.class);
                if (orderInfoEntity.getResultState().equals("1")){
                    setViewData(orderInfoEntity.getData());
                }else {
                    ToastUtils.showToast(orderInfoEntity.getMsg(),Toast.LENGTH_LONG);
                }
                break;
            case 3:
                stopLoading();
                PublicEntity publicEntity=GsonUtils.gsonToObject(result,PublicEntity.class);
                if (publicEntity.getResultState().equals("1")){
                    ToastUtils.showToast("订单取消成功",Toast.LENGTH_LONG);
                    // Fetching the detail again lets setViewData relabel the buttons for the
                    // cancelled state.
                    model.getOrderInfo(1,id);
                }else {
                    ToastUtils.showToast(publicEntity.getMsg(),Toast.LENGTH_LONG);
                }
                break;
            case 4:
                Log.v("map","确认收货="+result);
                stopLoading();
                PublicEntity confirmEntity=GsonUtils.gsonToObject(result,PublicEntity.class);
                if (confirmEntity.getResultState().equals("1")){
                    ToastUtils.showToast("确认收货",Toast.LENGTH_LONG);
                    model.getOrderInfo(1,id);
                }else {
                    ToastUtils.showToast(confirmEntity.getMsg(),Toast.LENGTH_LONG);
                }
                break;
            case 5:
                Log.v("map","确认收货="+result);
                stopLoading();
                PublicEntity delEntity=GsonUtils.gsonToObject(result,PublicEntity.class);
                if (delEntity.getResultState().equals("1")){
                    ToastUtils.showToast("删除订单",Toast.LENGTH_LONG);
                    // A deleted order has nothing left to show, so the screen closes instead of
                    // reloading.
                    finish();
                }else {
                    ToastUtils.showToast(delEntity.getMsg(),Toast.LENGTH_LONG);
                }
                break;
            // Flag 6 did not start the loading indicator, so it does not stop it.
            case 6:
                try {
                    LogUtil.v("TAG---", result + "=========");
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.getString("resultState"))) {
                        // Concatenating with "" passes the data field to the payment SDK as text,
                        // whether the server sent it as a JSON string or as an object.
                        String payJson = jsonObject.get("data") + "";
                        // payWay is the field set by the pay dialog just before flag 6 was sent.
                        // For "cash" there is no SDK to call, so the cash branch only shows a
                        // toast.
                        if ("alipay".equals(payWay)) {
                            alipay.doPay(payJson, alipaycallback);
                        } else if ("wechat".equals(payWay)) {
                            wxPay.doPay(payJson, wxPayResultCallBack);
                        } else {
                            ToastUtils.showToast("购买成功！", 100);
                        }
                    } else {
                        ToastUtils.showToast(jsonObject.getString("msg"), 100);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Failures only hide the loading indicator and log the exception; nothing is shown to the
     * user.
     */
    @Override
    public void onError(Exception e, int flag) {
        stopLoading();
        Log.v("map","exception="+e);
    }

    @Override
    public void onNet() {
        stopLoading();
    }
    /**
     * Fills the screen from one detail reply. The order state picks the status text, which time
     * rows are visible, and the texts and visibility of the two buttons.
     */
    private void setViewData(OrderInfoEntity.DataBean dataBean){
        dataList=dataBean.getGoodsInfo();

                int state = dataBean.getState();
                // The bottom bar is shown for every state. For a state outside -1..4, the buttons
                // keep whatever texts and visibility they had before.
                ll_bottom_parent.setVisibility(View.VISIBLE);
                if (state == -1) {//待支付
                    tvOrdState.setText("待支付");
                    tv_ord_issuetime.setVisibility(View.GONE);
                    tv_ord_takeovertime.setVisibility(View.GONE);
                    btn_cancel_ord.setText("取消订单");
                    btn_confirm_ord.setText("立即支付");

                    btn_cancel_ord.setVisibility(View.VISIBLE);
                    btn_confirm_ord.setVisibility(View.VISIBLE);
                } else if (state == 0) {//已取消
                    tvOrdState.setText("已取消");
                    tv_ord_issuetime.setVisibility(View.GONE);
                    tv_ord_takeovertime.setVisibility(View.GONE);
                    btn_cancel_ord.setText("删除订单");

                    btn_cancel_ord.setVisibility(View.VISIBLE);
                    btn_confirm_ord.setVisibility(View.GONE);
                } else if (state == 1) {//待发货
                    tvOrdState.setText("待发货");
                    tv_ord_issuetime.setVisibility(View.GONE);
                    tv_ord_takeovertime.setVisibility(View.GONE);
                    // State 1 puts the cancel label on the right button, and myClick accepts
                    // "取消订单" from either button.
                    btn_confirm_ord.setText("取消订单");
                    btn_cancel_ord.setVisibility(View.GONE);
                    btn_confirm_ord.setVisibility(View.VISIBLE);
                } else if (state == 2) {//待收货
                    tvOrdState.setText("待收货");
                    tv_ord_issuetime.setVisibility(View.VISIBLE);
                    tv_ord_takeovertime.setVisibility(View.GONE);
                    btn_confirm_ord.setText("确认收货");
                    btn_cancel_ord.setText("申请退货");
                    btn_cancel_ord.setVisibility(View.VISIBLE);
                    btn_confirm_ord.setVisibility(View.VISIBLE);
                } else if (state == 3) {//已完成
                    tvOrdState.setText("已完成");
                    tvOrdTime.setVisibility(View.GONE);
                    tv_ord_issuetime.setVisibility(View.VISIBLE);
                    tv_ord_takeovertime.setVisibility(View.GONE);
                    btn_cancel_ord.setVisibility(View.VISIBLE);
                    btn_confirm_ord.setVisibility(View.GONE);
                    btn_cancel_ord.setText("删除订单");
                }else if (state==4){//退货审核中
                    tvOrdState.setText("退货审核中");
                    tv_ord_issuetime.setVisibility(View.VISIBLE);
                    tv_ord_takeovertime.setVisibility(View.GONE);
                    btn_cancel_ord.setVisibility(View.GONE);
                    btn_confirm_ord.setVisibility(View.GONE);
                }


        //文字数据
        tvName.setText(TextUtils.isEmpty(dataBean.getLinkMan())?"":dataBean.getLinkMan());
        tv_link_phone.setText(TextUtils.isEmpty(dataBean.getLinkPhone())?"":dataBean.getLinkPhone());
        tvAddress.setText(TextUtils.isEmpty(dataBean.getAddresss())?"":dataBean.getAddresss());
        // The list is refilled in place so the adapter, which holds this same list, sees the new
        // goods.
        shops.clear();shops.addAll(dataBean.getGoodsInfo());
        adapetr.notifyDataSetChanged();
        // The order number appears twice, as "No.<number>" in the store-name row and with a label
        // in the order-number row; both stay empty when the number is missing.
        tvStoreName.setText(TextUtils.isEmpty(dataBean.getOrderNo())?"":"No."+dataBean.getOrderNo());
        // Amounts are shown exactly as the entity returns them, with only the currency sign in
        // front.
        tvPrice.setText("¥"+dataBean.getTotalMoney());
        tvDiscount.setText("¥"+dataBean.getDiscountMoney());
        tvFinalPrice.setText("¥"+dataBean.getPayMoney());
        tvOrdNo.setText(TextUtils.isEmpty(dataBean.getOrderNo())?"":"订单编号："+dataBean.getOrderNo());
        // This local variable hides the payWay field, so showing the stored payment method does
        // not change the channel sent with flag 6.
        String payWay = dataBean.getPayWay();
        // A non-empty value other than alipay, wechat or cash leaves the previous text in
        // tvPayWay.
        if (!TextUtils.isEmpty(payWay)){
            if (payWay.equals("alipay")){
                tvPayWay.setText("支付方式：支付宝");
            }else if (payWay.equals("wechat")){
                tvPayWay.setText("支付方式：微信");
            }else if (payWay.equals("cash")){
                tvPayWay.setText("支付方式：货到付款");
            }
        }else {
            tvPayWay.setText("");
        }
        // Each time row gets its label only when its value exists; otherwise the row text is
        // empty.
        tvOrdTime.setText(TextUtils.isEmpty(dataBean.getPayTime())?"":"支付时间："+dataBean.getPayTime());
        tv_ord_issuetime.setText(TextUtils.isEmpty(dataBean.getDeliveryTime())?"":"发货时间："+dataBean.getDeliveryTime());
        tv_ord_takeovertime.setText(TextUtils.isEmpty(dataBean.getReceiveTime())?"":"收货时间："+dataBean.getReceiveTime());


    }
    /**
     * Binds one goods row of the order for the list.
     */
    private class ShoplistAdapetr extends CommonAdapter<OrderListEntity.DataBeanX.DataBean.GoodsInfoBean> {


        public ShoplistAdapetr(Context mContext, List<OrderListEntity.DataBeanX.DataBean.GoodsInfoBean> dataList, int setContentView) {
            super(mContext, dataList, setContentView);
        }

        @Override
        public void convert(ViewHolder holder, OrderListEntity.DataBeanX.DataBean.GoodsInfoBean item) {
            // The goods image path is joined onto Constants.SERVERIP to form the URL that is
            // loaded.
            holder.setImageByUrl(R.id.iv_shopimg, Constants.SERVERIP + item.getFirstImg());
            holder.setText(R.id.tv_shopname,TextUtils.isEmpty(item.getGoodsName())?"":item.getGoodsName());
            holder.setText(R.id.tv_sku,TextUtils.isEmpty(item.getSpec())?"":item.getSpec());
            holder.setText(R.id.tv_price,"¥"+item.getPrice());
            holder.setText(R.id.tv_number,"x"+item.getNum());
        }
    }
    /**
     * Reloads the detail only when the request and result codes match as a pair, 110 with 110 or
     * 101 with 101; 101 comes from the return-goods screen opened in myClick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==110&&resultCode==110){
            model.getOrderInfo(1,id);
        }else if (requestCode==101&&resultCode==101){
            model.getOrderInfo(1,id);
        }
    }
    /**
     * Bottom pay dialog. The WeChat, Alipay and cash options set payWay and keep the check marks
     * exclusive; payWay starts at "wechat", the way the dialog shows checked. Pressing pay sends
     * flag 6 with whatever payWay currently holds.
     */
    private void showPay(final String ordId)
    {
        final AlertDialog dialog = BaseDialog.creatDialog(OrderDetailsActivity.this, R.layout.layout_dialog_pay, Gravity.BOTTOM);
        // Resetting here means a choice from an earlier, dismissed dialog is not carried over.
        payWay = "wechat";
        Window window = dialog.getWindow();
        // The views are looked up from the dialog window, because they live in the dialog layout
        // and not in the activity layout.
        ImageView btn_colse = (ImageView) window.findViewById(R.id.btn_colse);
        final CheckedTextView ctv_pay_wx = (CheckedTextView) window.findViewById(R.id.ctv_pay_wx);
        final CheckedTextView ctv_pay_ailpay = (CheckedTextView) window.findViewById(R.id.ctv_pay_ailpay);
        final CheckedTextView ctv_pay_topay = (CheckedTextView)window.findViewById(R.id.ctv_pay_topay);
        TextView btn_pay = (TextView) window.findViewById(R.id.btn_pay);
        btn_colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ctv_pay_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWay = "wechat";
                ctv_pay_wx.setChecked(true);
                ctv_pay_ailpay.setChecked(false);
                ctv_pay_topay.setChecked(false);
            }
        });
        ctv_pay_ailpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWay = "alipay";
                ctv_pay_wx.setChecked(false);
                ctv_pay_ailpay.setChecked(true);
                ctv_pay_topay.setChecked(false);
            }
        });
        ctv_pay_topay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWay = "cash";
                ctv_pay_wx.setChecked(false);
                ctv_pay_ailpay.setChecked(false);
                ctv_pay_topay.setChecked(true);
            }
        });

        // Pay dismisses the dialog and sends flag 6 without the loading indicator. The reply is
        // then handled in onSuccess, which picks Alipay, WeChat or the cash toast from payWay.
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                model.payOrder(6, payWay, ordId);
            }
        });

    }
}
