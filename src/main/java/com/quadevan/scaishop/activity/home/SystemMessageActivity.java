/*
 * Shows the signed-in user's system messages as a paged list with pull-to-refresh and load-more,
 * and opens the order details screen when a message is tapped. Each request goes through
 * setMyParams with the current pageIndex, and one listener on MessageMode handles the reply.
 * GET_MSG_SYS replies are used for the first load and for refresh: page 1 replaces the list, any
 * other page is appended. GET_SYS_ADD replies come from load-more and are appended. pageIndex and
 * totalPage are shared between the request code and the reply handler, so a failed load-more moves
 * pageIndex back one step.
 */
package com.quadevan.scaishop.activity.home;

import com.quadevan.scaishop.info.Constants;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.activity.personal.OrderDetailsActivity;
import com.quadevan.scaishop.entity.SysmsgEntity;
import com.quadevan.scaishop.model.MessageMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 系统消息
 */
public class SystemMessageActivity extends BaseActivity {

    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;

    /**
     * Backing list handed to the adapter; item clicks index into this list by position.
     */
    private List<SysmsgEntity.DataBean> datas = new ArrayList<>();
    /**
     * One-based page number sent as pageNum; the refresh and load-more handlers change it before
     * each request.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Page count taken from the last GET_MSG_SYS reply; while it is 0, load-more only closes its
     * indicator.
     */
    private int totalPage = 0;
    private SysmessageAdapter adapter = null;

    private MessageMode mode = null;// 消息数据接口

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_home_sysmessage;
    }

    @Override
    protected void initView() {
        baseTitle.setTitle("系统消息");
    }

    @Override
    protected void initData() {
        mode = new MessageMode(this);
        setImmerseLayout(baseTitle.layout_title, false);

        // 系统消息
        adapter = new SysmessageAdapter(this, datas, R.layout.item_sysmsg_list);
        list.setAdapter(adapter);
        // 获取消息数据
        setMyParams(MessageMode.GET_MSG_SYS);
    }


    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object object, int what) {
                // Page 1 replaces the adapter contents, so a refresh drops earlier pages; other
                // pages are appended.
                if (MessageMode.GET_MSG_SYS == what) {
                    HttpResult<SysmsgEntity> result = (HttpResult<SysmsgEntity>) object;
                    if ("1".equals(result.getState())) {
                        List<SysmsgEntity.DataBean> list = result.getData().getData();
                        // Refreshed on every successful first-page or refresh reply, so load-more
                        // follows the server's latest page count.
                        totalPage = result.getData().getOtherData().getPages();
                        if (list!=null){
                            if (1 == pageIndex) {
                                adapter.setData(list);
                            } else {
                                adapter.addData(list);
                            }
                        }
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                    // Set after the reply rather than in initData, so the no-data layout can only
                    // show once a response has arrived.
                    list.setEmptyView(layoutNodata);
                } else if (MessageMode.GET_SYS_ADD == what) {
                    HttpResult<SysmsgEntity> result = (HttpResult<SysmsgEntity>) object;
                    // On failure the page number moves back one, so the next load-more asks for
                    // the same page again instead of skipping it.
                    if ("1".equals(result.getState())) {
                        adapter.addData(result.getData().getData());
                    } else if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
            }

            @Override
            public void onError(Exception e, int what) {
                // Only load-more failures roll the page back; a failed first-page request leaves
                // pageIndex at 1.
                if (MessageMode.GET_SYS_ADD == what && pageIndex > 1) pageIndex--;
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                // Rolls back for any request type while pageIndex is above 1.
                if (pageIndex > 1) pageIndex--;
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });

        // 刷新操作
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: totalPage 3 and pageIndex 2 requests page 3; at pageIndex 3 nothing is
                // sent and the indicator closes after 100 ms.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    setMyParams(MessageMode.GET_SYS_ADD);
                    // Closes the indicator after a fixed delay, without waiting for the reply.
                    refreshLayout.finishLoadMore(1500);
                } else {
                    refreshLayout.finishLoadMore(100);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to page 1 so the GET_MSG_SYS reply replaces the list.
                pageIndex = 1;
                setMyParams(MessageMode.GET_MSG_SYS);
                refreshLayout.finishRefresh(1500, true);
            }
        });

        // 跳转订单详情
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // The message's objectId is passed to the details screen under the key "id".
                bundle.putString("id", datas.get(i).getObjectId());
                mystartActivity(OrderDetailsActivity.class, bundle);
            }
        });
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }

    // 系统消息适配器
    private class SysmessageAdapter extends CommonAdapter<SysmsgEntity.DataBean> {

        public SysmessageAdapter(Context context, List<SysmsgEntity.DataBean> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, SysmsgEntity.DataBean item) {
            ImageView icon = (ImageView) helper.getView(R.id.iv_icon);
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_time, item.getCreateTime());
            helper.setText(R.id.tv_content, item.getContent());
            // A type of exactly "money" gets the refund icon; an empty, null or any other type
            // gets the feedback icon.
            if (!TextUtils.isEmpty(item.getType())) {
                if (item.getType().equals("money"))
                    icon.setImageResource(R.drawable.tuikuan_icon);
                else
                    icon.setImageResource(R.drawable.yijianfankui_icon);
            } else {
                icon.setImageResource(R.drawable.yijianfankui_icon);
            }
        }
    }

    /**
     * 设置请求数据参数
     */
    private void setMyParams(int what) {
        HashMap<String, String> params = new HashMap<>();
        // Both values are sent as decimal strings, e.g. pageSize "10" and pageNum "2".
        params.put("pageSize", "" + pageSize);
        params.put("pageNum", "" + pageIndex);
        mode.sendGet(what, Constants.SERVERIP + "auth/notict/findByUser", params);
    }
}
