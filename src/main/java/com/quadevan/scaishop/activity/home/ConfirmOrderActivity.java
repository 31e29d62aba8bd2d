/*
 * Shows the checkout screen for either cart items or one product, then creates the order and
 * starts payment. initData sends a settlement request using the intent extras. The listener in
 * addListener fills the address, item list and payable total from the reply. Picking an address or
 * coupon opens other screens, and onActivityResult feeds their results back into the same fields.
 * Tapping commit posts the order, and the server reply sends control to the Alipay or WeChat SDK
 * callbacks, or to an immediate finish for cash. Result code 101 is how this screen tells its
 * caller to refresh.
 */
package com.quadevan.scaishop.activity.home;

import com.quadevan.scaishop.info.Constants;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.payment.alipay.Alipay;
import com.common.myapplibrary.payment.weixin.WXPay;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.activity.personal.ChoiceCouponActivity;
import com.quadevan.scaishop.activity.personal.address.AddressManageActivity;
import com.quadevan.scaishop.entity.AddresslistEntity;
import com.quadevan.scaishop.entity.BlanceDataEntity;
import com.quadevan.scaishop.entity.CouponEntity;
import com.quadevan.scaishop.model.GoodsMode;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity extends BaseActivity {

    /**
     * Request parameters shared by the settlement and save-order calls; an empty reductionId means
     * no coupon is applied, and an empty addressId blocks order submission.
     */
    String goodsId = "", productId = "", carIds = "", addressId = "", number = "",
            payWay = "wechat", reductionId = "";//payWay:cash alipay wechat
    /**
     * Network model used for every request; its single listener tells replies apart by the flag
     * passed to sendGet/sendPost.
     */
    GoodsMode mode;
    OrderListAdapter adapter = null;
    /**
     * Settlement items from the last GET_CONFIG_INFO reply; null until the first reply arrives.
     */
    private List<BlanceDataEntity.GoodsInfoBean> datas;
    Alipay alipay = null;
    WXPay wxPay = null;
    /**
     * Order id taken from the "msg" field of a successful save reply; it is sent back as "id" on
     * any later commit from this screen.
     */
    String ordId = "";
    /**
     * Payable total as returned by the server, kept as text; it gates the coupon screen and is the
     * base for the coupon discount.
     */
    String totalMoney = "0";

    @Override
    protected void initView() {
        // The model must exist before initData and addListener, which both use it.
        mode = new GoodsMode(this);

    }

    @Override
    protected void initData() {
        /**初始化支付接口*/
        alipay = Alipay.getInstance(this);
        /**微信支付接口*/
        wxPay = WXPay.getInstance(this, "YOUR_WECHAT_APP_ID");

        this.setImmerseLayout(baseTitle.layout_title, false);

        // Without extras no adapter is created and no settlement request is sent.
        if ((getIntent().getExtras() != null)) {
            carIds = getIntent().getExtras().getString("carIds", "");
            goodsId = getIntent().getExtras().getString("goodsId", "");
            productId = getIntent().getExtras().getString("productId", "");
            number = getIntent().getExtras().getString("num", "");

            // The adapter starts with the still-null datas field; rows appear only after the
            // settlement reply calls refreshData.
            adapter = new OrderListAdapter(this, datas, R.layout.item_order_shoplist);
            lvOrdList.setAdapter(adapter);

            /**请求结算数据*/
            if (!TextUtils.isEmpty(carIds)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("carIds", carIds);
                mode.sendGet(GoodsMode.GET_CONFIG_INFO, Constants.SERVERIP + "auth/orders/prePaymentByCar", params, null);
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("goodsId", goodsId);
                params.put("productId", productId);
                params.put("num", number);
                mode.sendGet(GoodsMode.GET_CONFIG_INFO, Constants.SERVERIP + "auth/orders/prePaymentByGoods", params, null);
            }
        }
    }

    @Override
    protected void addListener() {
        // One listener serves both requests; the flag separates settlement replies
        // (GET_CONFIG_INFO) from order-creation replies (DO_SAVE_ORD).
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object result, int flag) {
                if (GoodsMode.GET_CONFIG_INFO == flag) {
                    HttpResult respond = (HttpResult) result;
                    // State "1" means the settlement data is valid; a null data payload leaves the
                    // screen unchanged.
                    if ("1".equals(respond.getState())) {
                        if (respond.getData() == null) {
                            return;
                        }
                        BlanceDataEntity.AddressInfoBean addressInfoBean = ((BlanceDataEntity) respond.getData()).getAddressInfo();
                        // An address counts as present only if its address text is non-empty;
                        // otherwise the "no address" layout is shown and addressId keeps its
                        // previous value.
                        if ((null != addressInfoBean) && !TextUtils.isEmpty(addressInfoBean.getAddress())) {
                            addressId = addressInfoBean.getAddressId();
                            tvName.setText(addressInfoBean.getUserName());
                            tvTel.setText(addressInfoBean.getPhone());
                            tvAddress.setText(addressInfoBean.getArea() + addressInfoBean.getAddress());
                            layoutYesaddr.setVisibility(View.VISIBLE);
                            layoutNoaddr.setVisibility(View.GONE);
                        } else {
                            layoutYesaddr.setVisibility(View.GONE);
                            layoutNoaddr.setVisibility(View.VISIBLE);
                        }

                        datas = ((BlanceDataEntity) respond.getData()).getGoodsInfo();
                        adapter.refreshData(datas);

                        // totalMoney is stored before the label is built, so a coupon chosen later
                        // is subtracted from this server total.
                        totalMoney = ((BlanceDataEntity) respond.getData()).getTotal();
                        String text = "实付金额：￥" + ((BlanceDataEntity) respond.getData()).getTotal();
                        // The colour range runs from index 5 to the end, so it starts at the ￥
                        // sign of the six-character prefix and covers the amount.
                        SpannableStringBuilder builder = StringUtils.changePartTextColor(ConfirmOrderActivity.this, text, R.color.orange, 5, text.length());
                        tvPrice.setText(builder);
                    } else {
                        ToastUtils.showToast(respond.getMsg(), 3000);
                        // State "2" shows the server message, then closes the screen after 1.5
                        // seconds. Other failure states only show the toast.
                        if ("2".equals(respond.getState())) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1500);
                        }
                    }
                } else if (GoodsMode.DO_SAVE_ORD == flag) {//创建订单
                    try {
                        // The raw result is turned into a string and parsed as JSON here, unlike
                        // the settlement reply, which arrives as an HttpResult.
                        JSONObject job = new JSONObject(result + "");
                        String resultState = job.getString("resultState");
                        if ("1".equals(resultState)) {
                            // The "data" value is passed as-is to the payment SDK, and "msg"
                            // carries the new order id rather than a message.
                            String payResult = job.get("data") + "";//支付所需的服务器数据
                            ordId = job.getString("msg");
                            if ("alipay".equals(payWay)) {
                                alipay.doPay(payResult, alipaycallback);//请求支付宝支付
                            } else if ("wechat".equals(payWay)) {
                                wxPay.doPay(payResult, wxPayResultCallBack);//请求微信支付
                            } else {
                                setResult(101);
                                finish();
                                ToastUtils.showToast("购买成功！", 100);
                            }
                        } else if ("2".equals(resultState)) {
                            JSONArray jsonArray = job.getJSONArray("data");
                            String timeList = "";
                            // Each entry gets a trailing dash, so ["08:00","20:00"] becomes
                            // "08:00-20:00-" in the dialog text.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                timeList += jsonArray.getString(i) + "-";
                            }
                            tispTimeDialog(timeList);
                        } else {
                            ToastUtils.showToast(job.getString("msg"), 100);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Exception ex, int flag) {
                // Request errors and the no-network callback show the same no-network string.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    /**
     * 提示时间
     */
    private void tispTimeDialog(String msg) {
        // Shows the ordering-time notice in the shared dialog layout; both buttons only dismiss it
        // and no order is retried.
        final AlertDialog dialog = BaseDialog.creatDialog(ConfirmOrderActivity.this, R.layout.layout_dialog, Gravity.CENTER);
        TextView tv_dialog_title = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title);
        TextView btn_cancel = (TextView) dialog.getWindow().findViewById(R.id.btn_cancel);
        TextView btn_ok = (TextView) dialog.getWindow().findViewById(R.id.btn_ok);

        tv_dialog_title.setText("当前不在下单时间范围内请在\n" + msg + "内下单");

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 支付宝支付回调接口
     */
    private Alipay.AlipayResultCallBack alipaycallback = new Alipay.AlipayResultCallBack() {
        // Paid orders return result 101 to the caller before closing.
        @Override
        public void onSuccess() {
            ToastUtils.showToast("支付成功！", 100);
            setResult(101);
            finish();
        }

        @Override
        public void onDealing() {
            // onDealing is reported to the user as a failure; like the other non-success outcomes
            // it sets isRefresh, because the order already exists on the server.
            isRefresh = true;
            ToastUtils.showToast("支付失败！", 100);
        }

        @Override
        public void onError(int error_code) {
            isRefresh = true;
            ToastUtils.showToast("支付异常！code=" + error_code, 100);
        }

        @Override
        public void onCancel() {
            isRefresh = true;
            ToastUtils.showToast("支付取消！", 100);
        }
    };

    /**
     * 微信支付回调接口
     */
    private WXPay.WXPayResultCallBack wxPayResultCallBack = new WXPay.WXPayResultCallBack() {

        // Same outcome handling as the Alipay callback, except that WeChat has no pending state.
        @Override
        public void onSuccess() {
            ToastUtils.showToast("支付成功！", 100);
            setResult(101);
            finish();
        }

        @Override
        public void onError(int error_code) {
            isRefresh = true;
            ToastUtils.showToast("支付异常！code=" + error_code, 100);
        }

        @Override
        public void onCancel() {
            isRefresh = true;
            ToastUtils.showToast("支付取消！", 100);
        }
    };

    /**
     * Handles every bound tap; the three payment options act as one radio group through payWay and
     * their checked states.
     */
    @OnClick({R.id.btn_title_left, R.id.ctv_pay_topay, R.id.ctv_pay_wx,
            R.id.ctv_pay_ailpay, R.id.layout_yesaddr, R.id.tv_commit, R.id.layout_noaddr,
            R.id.ctv_pay_coupon})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.ctv_pay_topay:
                payWay = "cash";
                ctvPayWx.setChecked(false);
                ctvPayAilpay.setChecked(false);
                ctvPayTopay.setChecked(true);
                break;
            case R.id.ctv_pay_wx:
                payWay = "wechat";
                ctvPayWx.setChecked(true);
                ctvPayAilpay.setChecked(false);
                ctvPayTopay.setChecked(false);
                break;
            case R.id.ctv_pay_ailpay:
                payWay = "alipay";
                ctvPayWx.setChecked(false);
                ctvPayAilpay.setChecked(true);
                ctvPayTopay.setChecked(false);
                break;
            case R.id.layout_yesaddr:
            case R.id.layout_noaddr://选择收货地址
                // Guards against rapid repeat taps opening the address screen twice.
                if (!FastDoubleClick.isClickAllowed()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("form", "xz");
                // Address and coupon screens share request code 101; onActivityResult tells them
                // apart by result code (101 address, 102 reload, 103 coupon).
                mystartActivityForResult(AddressManageActivity.class, bundle, 101);
                break;
            case R.id.ctv_pay_coupon://选择优惠券
                // Float.valueOf parses the server total; the coupon screen opens only when it is
                // above zero, e.g. "0" or an empty string shows the toast instead.
                if (!TextUtils.isEmpty(totalMoney) && (Float.valueOf(totalMoney) > 0)) {//如果总金额大于零才能跳转去选优惠券
                    Bundle bundles = new Bundle();
                    bundles.putString("totalMoney", totalMoney);
                    mystartActivityForResult(ChoiceCouponActivity.class, bundles, 101);
                } else {
                    ToastUtils.showToast("请先选择所需购买的商品!", 100);
                }

                break;
            case R.id.tv_commit://确认下单
                // Only the address is checked locally; item, quantity and time checks are left to
                // the server reply.
                if (TextUtils.isEmpty(addressId)) {
                    ToastUtils.showToast("请选择收货地址!", 100);
                } else {

                    HashMap<String, String> params = new HashMap<>();
                    params.put("goodsId", goodsId);
                    params.put("productId", productId);
                    params.put("num", number);
                    params.put("addressId", addressId);
                    // All parameters are always sent; for a cart order goodsId/productId/num may
                    // be empty, and for a single product carIds is empty.
                    params.put("carIds", carIds);
                    params.put("payWay", payWay);
                    params.put("id", ordId);
                    params.put("remarks", "" + etRemarks.getText());
                    params.put("reductionId", reductionId);
                    HashMap<String, String> heard = new HashMap<>();
                    // The save endpoint is called with an "api-version" header of "1"; the
                    // settlement requests send no headers.
                    heard.put("api-version", "1");
                    mode.sendPost(GoodsMode.DO_SAVE_ORD, Constants.SERVERIP + "auth/orders/saveEntity", params, heard);

                    LogUtil.v("TAG--",
                            "goodsId=" + goodsId + "\nproductId=" + productId + "\nnum=" + number + "\naddressId=" + addressId + "\ncarIds=" + carIds + "\npayWay=" + payWay + "\nid=" + ordId + "\nremarks=" + etRemarks.getText() + "\nreductionId=" + reductionId);
                }
                break;
        }
    }

    /**
     * Set once a created order was not paid, so leaving the screen still sends result 101 and the
     * caller can refresh.
     */
    boolean isRefresh = false;

    @Override
    public void onBackPressed() {
        // setResult must come before super.onBackPressed, because the result is read when the
        // activity finishes.
        if (isRefresh) {
            setResult(101);
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Because finish is overridden, every close path, including the delayed one after state
        // "2", reports 101 when isRefresh is set.
        if (isRefresh) {
            setResult(101);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Address picker result: a null entity switches back to the "no address" layout, but
        // addressId keeps its old value.
        if (101 == requestCode && 101 == resultCode) {
            AddresslistEntity entity = (AddresslistEntity) data.getSerializableExtra("data");
            if (entity != null) {
                addressId = entity.getId();
                tvName.setText(entity.getUserName());
                tvTel.setText(entity.getPhone());
                tvAddress.setText(entity.getArea() + entity.getAddress());
                layoutYesaddr.setVisibility(View.VISIBLE);
                layoutNoaddr.setVisibility(View.GONE);
            } else {
                layoutYesaddr.setVisibility(View.GONE);
                layoutNoaddr.setVisibility(View.VISIBLE);
            }
        } else if ((101 == requestCode) && (102 == resultCode)) {
            /**重新请求结算数据*/

            if (!TextUtils.isEmpty(carIds)) {
                // Result 102 repeats the settlement request from initData, with the same
                // cart-first rule, so the items and total reload.
                HashMap<String, String> params = new HashMap<>();
                params.put("carIds", carIds);
                mode.sendGet(GoodsMode.GET_CONFIG_INFO, Constants.SERVERIP + "auth/orders/prePaymentByCar", params, null);
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("goodsId", goodsId);
                params.put("productId", productId);
                params.put("num", number);
                mode.sendGet(GoodsMode.GET_CONFIG_INFO, Constants.SERVERIP + "auth/orders/prePaymentByGoods", params, null);
            }

        } else if ((101 == requestCode) && (103 == resultCode)) {/**返回优惠券*/
            // Any coupon result first clears the current coupon and restores the full total; a
            // null intent or entity therefore removes the discount.
            reductionId = "";
            ctvPayCoupon.setText("优惠券\t");
            String text = "实付金额：￥" + totalMoney;
            if (data != null) {
                CouponEntity entity = (CouponEntity) data.getSerializableExtra("data");
                if (entity != null) {
                    reductionId = entity.getId();
                    ctvPayCoupon.setText("优惠券\t" + entity.getUserReductionName());
                    double couponMoney = entity.getReduceReductionMoney();
                    // The discount is subtracted from the server total and formatted to two
                    // decimals, e.g. totalMoney "50.00" with a 5.5 coupon shows ￥44.50.
                    text = "实付金额：￥" + String.format("%.2f", Double.parseDouble((TextUtils.isEmpty(totalMoney)) ? "0" : totalMoney) - couponMoney);
                }
            }
            SpannableStringBuilder builder = StringUtils.changePartTextColor(ConfirmOrderActivity.this, text, R.color.orange, 5, text.length());
            tvPrice.setText(builder);
        }
    }

    @Override
    protected int findViewByLayout() {
        // Layout that supplies every view bound below.
        return R.layout.activity_confirm_order;
    }

    @BindView(R.id.ctv_pay_wx)
    CheckedTextView ctvPayWx;
    @BindView(R.id.ctv_pay_ailpay)
    CheckedTextView ctvPayAilpay;
    @BindView(R.id.ctv_pay_topay)
    CheckedTextView ctvPayTopay;
    @BindView(R.id.ctv_pay_coupon)
    CheckedTextView ctvPayCoupon;
    @BindView(R.id.layout_yesaddr)
    RelativeLayout layoutYesaddr;
    @BindView(R.id.layout_noaddr)
    LinearLayout layoutNoaddr;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.icon_address)
    ImageView iconAddress;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.et_Remarks)
    EditText etRemarks;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.lv_ord_list)
    ListView lvOrdList;

    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;


    /**
     * Fills one row per settlement item with image, name, spec, unit price and quantity.
     */
    private class OrderListAdapter extends CommonAdapter<BlanceDataEntity.GoodsInfoBean> {


        public OrderListAdapter(Context context, List<BlanceDataEntity.GoodsInfoBean> list,
                                int layoutId) {
            super(context, list, layoutId);

        }


        @Override
        public void convert(ViewHolder viewHolder, BlanceDataEntity.GoodsInfoBean item) {

            // Item image paths are relative and are prefixed with the server base address.
            viewHolder.setImageByUrl(R.id.iv_shopimg, Constants.SERVERIP + item.getImg());
            viewHolder.setText(R.id.tv_shopname, item.getGoodsName());
            viewHolder.setText(R.id.tv_sku, item.getSpec());
            viewHolder.setText(R.id.tv_price, "￥" + item.getPrice());
            viewHolder.setText(R.id.tv_number, "x" + item.getNum());
        }
    }

}
