/*
 * Lists the current user's reduction coupons. initData creates CouponMode, attaches an adapter
 * over the datas list, and posts a request to SERVERIP +
 * "fullReductionLog/findByUserId/reduction". The listener set in addListener replaces datas with
 * the returned list when the state is "1" and refreshes the adapter. The adapter formats each
 * coupon's amount, name and validity dates.
 */
package com.quadevan.scaishop.activity.personal;

import com.quadevan.scaishop.info.Constants;

import android.content.Context;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

/**
 * @description 我的优惠券
 */
public class MyCouponActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;

    private MyCouponAdapter adapter = null;
    /**
     * Starts as an empty list, so the list view is empty until the reply arrives.
     */
    private List<CouponEntity> datas = new ArrayList<>();
    private CouponMode mode = null;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_coupon;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mode = new CouponMode(this);
        setImmerseLayout(titleBar.layout_title, false);
        adapter = new MyCouponAdapter(this, datas, R.layout.item_personal_coupon);
        list.setAdapter(adapter);
        // ListView takes the divider height in pixels.
        list.setDividerHeight(10);
        mode.sendPost(CouponMode.GET_MY_COUPON, Constants.SERVERIP + "fullReductionLog/findByUserId/reduction", null, null);
    }

    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object o, int what) {
                if (what == CouponMode.GET_MY_COUPON) {
                    // The cast relies on CouponMode handing over an already parsed HttpResult,
                    // whereas FeedbackActivity parses a JSON string itself.
                    HttpResult<List<CouponEntity>> result = (HttpResult<List<CouponEntity>>) o;
                    // On any state other than "1", the message is shown and the current list stays
                    // as it is.
                    if (!"1".equals(result.getState())) {
                        ToastUtils.showToast(result.getMsg(), 100);
                        return;
                    }
                    // Both the field and the adapter switch to the list the server returned.
                    datas = result.getData();
                    adapter.refreshData(datas);
                }
            }

            @Override
            public void onError(Exception ex, int what) {
                ToastUtils.showToast(R.string.nonet, 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(R.string.nonet, 100);
            }
        });
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }

    /**
     * Fills one row of item_personal_coupon for each coupon entity.
     */
    private class MyCouponAdapter extends CommonAdapter<CouponEntity> {

        public MyCouponAdapter(Context context, List<CouponEntity> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, CouponEntity entity) {
            TextView textView = (TextView) holder.getView(R.id.tv_money);
            // An amount of 20 gives "￥20". The call below receives size 14 and the range 0 to 1,
            // which in that text covers the ￥ sign.
            String changText = "￥" + entity.getReduceReductionMoney();
            textView.setText(StringUtils.changePartTextSize(MyCouponActivity.this, changText, 14, 0, 1));
            holder.setText(R.id.tv_intor, entity.getUserReductionName());
            // Splitting on the first space keeps only the date part, and the dashes become dots.
            // The time line shows the start and end dates joined by "-".
            String startTime = entity.getUserStartTime().split(" ")[0].replaceAll("-", ".");
            String endTime = entity.getUserEndTime().split(" ")[0].replace("-", ".");
            holder.setText(R.id.tv_time, startTime + "-" + endTime);
            // INVISIBLE hides the use button but keeps its space in the row layout.
            holder.getView(R.id.btn_Use).setVisibility(View.INVISIBLE);
        }
    }
}
