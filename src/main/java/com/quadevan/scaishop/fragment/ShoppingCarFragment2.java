/*
 * Shows the shopping cart as a pull-to-refresh list with a running total and a count of selected
 * items, and lets the bottom button act as either checkout or delete. Every cart load goes through
 * mode.sendGet with GET_SHOPCAR_LIST, and all server replies come back to one listener that
 * branches on the action id. The adapter reports totals through its refresh callback, which fills
 * goodsMoney and number. When the bottom button is pressed, getIds collects the checked rows and
 * the fragment posts either a delete or an order check. A successful order check opens
 * ConfirmOrderActivity with the joined ids, and a 101 result from that screen reloads the cart.
 */
package com.quadevan.scaishop.fragment;

import com.quadevan.scaishop.info.Constants;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.activity.home.ConfirmOrderActivity;
import com.quadevan.scaishop.activity.shopcar.ShopcarAdapter2;
import com.quadevan.scaishop.entity.ShopcarListEntity;
import com.quadevan.scaishop.entity.SysCodeEntity;
import com.quadevan.scaishop.model.ShopcarMode;
import com.quadevan.scaishop.sku.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShoppingCarFragment2 extends BaseFrament {
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.btn_balance)
    Button btnBalance;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    private ShopcarMode mode;
    private ShopcarAdapter2 adapter = null;
    /**
     * Rows currently shown. Each successful load replaces this list rather than changing it, and
     * getIds scans it to build the id string.
     */
    private List<ShopcarListEntity> datas = new ArrayList<>();
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_home_shoppingcar2;
    }

    @Override
    protected void initView() {
        // The other methods here call mode without a null check, so it has to be created before
        // they run.
        mode = new ShopcarMode(getActivity());
    }

    @Override
    protected void initData() {
        // Only pull-down refresh is used; load-more is off because the cart arrives in one GET.
        refreshLayout.setEnableLoadMore(false);
        setImmerseLayout(baseTitle.layout_title, false);
        baseTitle.setRightTxt("管理");
        baseTitle.setTitleRigthColor(getResources()
                .getColor(R.color.white));
        baseTitle.setRightLayoutVisibility2(View.VISIBLE);

        list.setDividerHeight(10);
        adapter = new ShopcarAdapter2(getActivity(), datas, R.layout.item_car_child);
        list.setAdapter(adapter);

        /**合计*/
        SpannableStringBuilder builder = StringUtils.changePartTextColor(getActivity(), tvTotal.getText() + "", R.color.red, 3, tvTotal.getText().length());
        // The total text is coloured red from index 3 to its end. For "合计:￥0.00" that covers
        // "￥0.00", after the three-character label. The same offset is used everywhere the total
        // is rebuilt.
        tvTotal.setText(builder);
        adapter.setSoftHelp(getView(), baseTitle);

        // First cart load, made once the list and adapter are in place.
        mode.sendGet(ShopcarMode.GET_SHOPCAR_LIST, Constants.SERVERIP + "auth/shoppingCar/getGoodsList", null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the cart every time the fragment becomes visible again after being hidden.
        if (!hidden) {
            mode.sendGet(ShopcarMode.GET_SHOPCAR_LIST, Constants.SERVERIP + "auth/shoppingCar/getGoodsList", null);
        }
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the refresh spinner after 1500 ms, whether or not the request has
                // returned yet.
                refreshLayout.finishRefresh(1500, true);
                mode.sendGet(ShopcarMode.GET_SHOPCAR_LIST, Constants.SERVERIP + "auth/shoppingCar/getGoodsList", null);
            }
        });

        // The adapter decides when every row is checked and mirrors that onto the select-all box.
        adapter.setCheckedAllListener(new ShopcarAdapter2.isCheckedAllListener() {
            @Override
            public void isCheckedAll(boolean isAll) {
                cb_all.setChecked(isAll);
            }
        });
        baseTitle.setRightLayoutClickListener2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title text doubles as the mode flag: "管理" means checkout mode and "完成"
                // means edit mode. Entering edit mode hides the total and turns the button into
                // "删除". Leaving restores "结算(n)" with the last count from the adapter. myClick
                // reads the button text to choose between delete and checkout.
                if ("管理".equals(baseTitle.getRightTxt())) {
                    baseTitle.setRightTxt("完成");
                    tvTotal.setVisibility(View.INVISIBLE);
                    btnBalance.setText("删除");
                    btnBalance.setBackgroundResource(R.drawable.border_circle_green);
                    btnBalance.setTextColor(getResources().getColor(R.color.green));
                } else {
                    baseTitle.setRightTxt("管理");
                    tvTotal.setVisibility(View.VISIBLE);
                    btnBalance.setText("结算" + "(" + number + ")");
                    btnBalance.setBackgroundResource(R.drawable.circle_bg_gradient_green);
                    btnBalance.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {

            @Override
            public void onSuccess(Object result, int actionId) {
                if (ShopcarMode.GET_SHOPCAR_LIST == actionId) {
                    HttpResult<List<ShopcarListEntity>> res = (HttpResult<List<ShopcarListEntity>>) result;
                    if ("1".equals(res.getState())) {
                        // A null payload becomes an empty list, so the adapter and getIds always
                        // get a list.
                        datas = res.getData() != null ? res.getData() : new ArrayList<ShopcarListEntity>();
                        adapter.refreshData(datas);
                        // A fresh list starts with nothing selected.
                        cb_all.setChecked(false);
                        //合计
                        if (datas == null || datas.size() <= 0) {
                            // For an empty cart the total and count are reset to zero here. The
                            // button label is left alone in delete mode so that edit mode survives
                            // a reload.
                            number = 0;
                            SpannableStringBuilder builder2 = StringUtils.changePartTextColor(getActivity(), "合计:￥0.00", R.color.red, 3, ("合计:￥0.00").length());
                            tvTotal.setText(builder2);
                            if (!"删除".equals(btnBalance.getText() + "")) {
                                btnBalance.setText("结算" + "(" + number + ")");
                            }
                            cb_all.setChecked(false);
                        }

                    } else {
                        ToastUtils.showToast(res.getMsg(), 100);
                    }

                    // Set after every load so an empty list shows the no-data layout.
                    list.setEmptyView(getView().findViewById(R.id.layout_nodata));
                } else if (ShopcarMode.DO_UPDATA_SHOPCAR == actionId) {
                    HttpResult res = (HttpResult) result;
                    if ("1".equals(res.getState())) {
                        ToastUtils.showToast("修改购物车数量成功！", 100);
                    } else {
                        ToastUtils.showToast(res.getMsg(), 100);
                    }

                } else if (ShopcarMode.DO_DEL_SHOPCAR == actionId) {
                    HttpResult<List<ShopcarListEntity>> res = (HttpResult<List<ShopcarListEntity>>) result;
                    if ("1".equals(res.getState())) {
                        // After a delete the cart is fetched again rather than rows being removed
                        // locally.
                        mode.sendGet(ShopcarMode.GET_SHOPCAR_LIST, Constants.SERVERIP + "auth/shoppingCar/getGoodsList", null);
                    } else {
                        ToastUtils.showToast(res.getMsg(), 100);
                    }
                } else if (ShopcarMode.GET_SYS_CODE == actionId) {
                    HttpResult<List<SysCodeEntity>> res = (HttpResult<List<SysCodeEntity>>) result;
                    if ("1".equals(res.getState())) {
                        List<SysCodeEntity> datas = res.getData();
                        if (datas != null && datas.size() > 0) {
                            String money = "";
                            // The first code value is the minimum order amount; an empty value
                            // counts as "0".
                            if (TextUtils.isEmpty(datas.get(0).getCodeValue())) {
                                money = "0";
                            } else {
                                money = datas.get(0).getCodeValue();
                            }
                            /**
                             * 满足条件才能成交订单
                             * */
                            LogUtil.v("TAG==", goodsMoney + "========");
                            // The check is strictly greater than: with money "30" and goodsMoney
                            // 30.0 the toast is shown and no order opens.
                            if (goodsMoney > Float.valueOf(money)) {
                                Bundle bundle1 = new Bundle();
                                bundle1.putSerializable("carIds", ids);
                                mystartActivityForResult(ConfirmOrderActivity.class, bundle1, 101);
                            } else {
                                ToastUtils.showToast("亲,满" + money + "元才配送哦!", 5000);

                            }


                        }
                    } else {
                        ToastUtils.showToast(res.getMsg(), 100);
                    }
                } else if (ShopcarMode.POST_CHECK_ORD == actionId) {
                    // The server accepted the quota check. The order screen gets the ids built by
                    // the last button press, under request code 101.
                    HttpResult<Integer> res = (HttpResult<Integer>) result;
                    if ("1".equals(res.getState())) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("carIds", ids);
                        mystartActivityForResult(ConfirmOrderActivity.class, bundle1, 101);
                    } else {
                        ToastUtils.showToast(res.getMsg(), 3000);
                    }
                }

            }

            @Override
            public void onError(Exception e, int actionId) {
                // Errors and no-network both show the same string.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
        adapter.setRefreshUILisener(new ShopcarAdapter2.RefreshUILisener() {

            @Override
            public void onRefresh(float totalPrices, int totalNums) {
                /**合计*/
                goodsMoney = totalPrices;
                String price = "合计:￥" + NumberUtils.formatNumber(totalPrices);
                number = totalNums;

                SpannableStringBuilder builder = StringUtils.changePartTextColor(getActivity(), price, R.color.red, 3, price.length());
                tvTotal.setText(builder);
                if (!"删除".equals(btnBalance.getText() + "")) {
                    btnBalance.setText("结算" + "(" + totalNums + ")");
                }
            }


        });
    }

    @OnClick({R.id.cb_all, R.id.btn_balance, R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.cb_all: {
                // The checkbox has already toggled by the time the click arrives, so its new state
                // is what gets pushed to every row.
                adapter.allCheck(cb_all.isChecked());

            }
            break;
            case R.id.btn_balance: {
                // Ignores repeated presses that FastDoubleClick rejects, so one tap sends at most
                // one request.
                if (!FastDoubleClick.isClickAllowed()) {
                    return;
                }
                // The button label decides the action: "删除" deletes, and any other label checks
                // out.
                String bt = btnBalance.getText() + "";
                ids = "";
                if ("删除".equals(bt)) {
                    ids = getIds(true);

                } else {
                    ids = getIds(false);
                }
                if (!TextUtils.isEmpty(ids)) {


                    if ("删除".equals(bt)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("ids", ids);

                        mode.sendPost(ShopcarMode.DO_DEL_SHOPCAR, Constants.SERVERIP + "auth/shoppingCar/deleteEntity", map);
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        // goodsMoney is sent as a decimal string along with the same comma-joined
                        // ids.
                        map.put("moneySum", goodsMoney + "");
                        map.put("carIds", ids);

                        mode.sendPost(ShopcarMode.POST_CHECK_ORD, Constants.SERVERIP + "auth/orders/judgeQuotaNum", map);
                    }
                } else {
                    // Reached when nothing is checked, or when getIds rejected a row.
                    ToastUtils.showToast("请选择商品!", 100);
                }

            }
            break;
            case R.id.btn_title_left: {
                getActivity().finish();
            }
            break;
        }
    }

    /**
     * Joins the ids of checked rows, in list order, with commas; checked ids 5 and 9 give "5,9".
     * For checkout, each checked row whose getIsSpike is not "1" must have num no higher than
     * stockNum and offShelve not 1. The first row that fails shows a toast and makes the whole
     * result "". Deletion skips these checks.
     */
    private String getIds(boolean isDelete) {
        String carIds = "";
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isChecked()) {
                if (!"1".equals(datas.get(i).getIsSpike()) && !isDelete) {
                    if (datas.get(i).getNum() > datas.get(i).getStockNum()) {
                        ToastUtils.showToast(datas.get(i).getGoodsName() + "库存不足", Toast.LENGTH_LONG);
                        return "";
                    } else if (datas.get(i).getOffShelve() == 1) {
                        ToastUtils.showToast(datas.get(i).getGoodsName() + "已经下架", Toast.LENGTH_LONG);
                        return "";
                    }
                }

            } else {
                continue;
            }

            // The first id is added without a leading comma.
            if (TextUtils.isEmpty(carIds)) {
                carIds += datas.get(i).getId();
            } else {
                carIds += "," + datas.get(i).getId();
            }
        }
        return carIds;
    }

    /**
     * Last id string built by the bottom button; the success branches read it back to open the
     * order screen.
     */
    private String ids = "";
    /**
     * Total price last reported by the adapter, used for the moneySum parameter and the
     * minimum-amount check.
     */
    private double goodsMoney;
    /**
     * Selected-item count last reported by the adapter, shown as "结算(n)".
     */
    private int number;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 刷新页面
         * */

        if (101 == requestCode && 101 == resultCode) {
            Log.v("map", "刷新页面=");
            mode.sendGet(ShopcarMode.GET_SHOPCAR_LIST, Constants.SERVERIP + "auth/shoppingCar/getGoodsList", null);
        }
    }
}
