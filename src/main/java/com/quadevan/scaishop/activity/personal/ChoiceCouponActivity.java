/*
 * Lets the user pick a coupon for an order and hands the choice back to the caller with result
 * code 103. On open, it posts the order total to the coupon endpoint through CouponMode. The reply
 * reaches the listener set in addListener, matched by request code, and fills the list. A tapped
 * row returns its CouponEntity under "data". The Uncoupon button returns the same code with no
 * Intent, so the caller can tell a declined coupon from a chosen one.
 */
package com.quadevan.scaishop.activity.personal;

import com.quadevan.scaishop.info.Constants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.entity.CouponEntity;
import com.quadevan.scaishop.model.CouponMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoiceCouponActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.btn_Uncoupon)
    Button btnUncoupon;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MyCouponAdapter adapter = null;
    /**
     * Rows are read from this list on click. It is replaced by the server list on each successful
     * reply, so positions line up with what the adapter was last given.
     */
    private List<CouponEntity> datas = new ArrayList<>();
    private CouponMode mode = null;

    @Override
    protected void initView() {
        // Made visible here so the user can always choose to use no coupon.
        btnUncoupon.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        mode = new CouponMode(this);
        setImmerseLayout(titleBar.layout_title, false);
        adapter = new MyCouponAdapter(this, datas, R.layout.item_personal_coupon);
        list.setAdapter(adapter);
        // The divider height is in pixels and gives a 10 px gap between coupon cards.
        list.setDividerHeight(10);
        // The caller must start this screen with extras, or getExtras() returns null and this line
        // throws. Without "totalMoney", "0" is sent.
        String totalMoney = getIntent().getExtras().getString("totalMoney", "0");
        HashMap<String, String> map = new HashMap<>();
        map.put("totalSum", totalMoney);
        // Request code GET_MY_COUPON is matched in onSuccess. The total goes to the server as
        // "totalSum".
        mode.sendPost(CouponMode.GET_MY_COUPON, Constants.SERVERIP + "fullReductionLog/findByUserId/reduction", map, null);
    }

    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object data, int what) {
                switch (what) {
                    case CouponMode.GET_MY_COUPON:
                        HttpResult<List<CouponEntity>> result = (HttpResult<List<CouponEntity>>) data;
                        // State "1" means success. Any other state shows the server message and
                        // leaves the current list untouched.
                        if (!"1".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), 100);
                            return;
                        }
                        // The field is repointed so that the click listener reads the same list
                        // the adapter now shows.
                        datas =  result.getData();
                        adapter.refreshData(datas);
                        break;
                }
            }

            @Override
            public void onError(Exception e, int what) {
                // A failed request and a missing network show the same toast and leave the list as
                // it was.
                ToastUtils.showToast(R.string.nonet, 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(R.string.nonet, 100);
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The cast requires CouponEntity to be Serializable, or a ClassCastException is
                // thrown when a row is tapped.
                bundle.putSerializable("data", (Serializable) datas.get(position));
                intent.putExtras(bundle);
                // Code 103 tells the caller a result is present, and the chosen coupon travels in
                // the bundle under "data".
                setResult(103,intent);
                onBackPressed();
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.btn_Uncoupon})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;

            case R.id.btn_Uncoupon:
                // Same code 103 but with no Intent, so the caller receives null data for "no
                // coupon".
                setResult(103);
                onBackPressed();
                break;
        }
    }


    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_coupon;
    }

    private class MyCouponAdapter extends CommonAdapter<CouponEntity> {

        public MyCouponAdapter(Context context, List<CouponEntity> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, CouponEntity data) {
            TextView tvMoney = holder.getView(R.id.tv_money);
            String str = "￥" + data.getFullReductionMoney();
            // The range 0 to 1 spans just the leading ¥ of str, so only that character gets size
            // 14.
            tvMoney.setText(StringUtils.changePartTextSize(ChoiceCouponActivity.this,str,14, 0, 1));

            holder.setText(R.id.tv_intor, data.getUserReductionName());
            // For both start and end, this keeps the text before the first space and changes every
            // '-' to '.'. It then joins the two with '-'. A null start or end time throws here.
            holder.setText(R.id.tv_time, data.getUserStartTime()
                    .split(" ")[0].replaceAll("-", ".") + "-" + data.getUserEndTime()
                    .split(" ")[0].replace("-", "."));
        }
    }
}
