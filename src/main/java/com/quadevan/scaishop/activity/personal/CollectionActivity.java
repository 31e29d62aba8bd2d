/*
 * Shows the user's saved goods as a paged list with pull-to-refresh, load-more and swipe-to-delete
 * rows. CollectionModel requests report to this class, and onSuccess tells the replies apart by
 * the what code. Code 1 replaces the list with the first page and stores pageCount. Code 2 appends
 * the next page and advances indexPosition. Code 12 confirms a cancel and removes curData. Tapping
 * a row opens ShoppingDetailsActivity with that item's goods id.
 */
package com.quadevan.scaishop.activity.personal;

import com.quadevan.scaishop.info.Constants;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.common.myapplibrary.BaseFragmentActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.activity.home.ShoppingDetailsActivity;
import com.quadevan.scaishop.entity.CollectionEntity;
import com.quadevan.scaishop.model.CollectionModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionActivity extends BaseFragmentActivity implements BaseModel.BackDataLisener<String> {
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;

    private CollectionModel model;
    private CollectAdapter adapter;

    /**
     * Total page count taken from the last successful first-page reply. It stays 0 until then, so
     * load-more stops at once.
     */
    private int pageCount;
    /**
     * Last page loaded, counted from 1.
     */
    private int indexPosition=1;
    private List<CollectionEntity.DataBeanX.DataBean> datas = new ArrayList<>();
    /**
     * The row whose delete button was tapped last. A reply with code 12 removes it, and a second
     * delete tapped before that reply replaces it.
     */
    private CollectionEntity.DataBeanX.DataBean curData = null;

    @Override
    protected void initView() {
        model = new CollectionModel(this);
        // 设置沉浸式布局
        setImmerseLayout(baseTitle.layout_title, false);

        adapter = new CollectAdapter(this, datas, R.layout.item_goods_colllist);
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // 请求收藏列表
        model.getCollectList(1,1);
    }

    @Override
    protected void addListener() {
        model.setBackDataLisener(this);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rapid repeat taps are dropped so the detail screen is not opened twice.
                if (!FastDoubleClick.isClickAllowed()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", datas.get(position).getGoodsId());
                mystartActivity(ShoppingDetailsActivity.class, bundle);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The counter is reset before the request so that a later load-more continues from
                // page 2.
                indexPosition = 1;
                model.getCollectList(1,indexPosition);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The counter is raised only when the next page arrives, so a failed pull asks for
                // the same page again.
                if (indexPosition + 1 > pageCount) {
                    // Example: with pageCount 3 and indexPosition 3, 4 > 3, so the spinner is
                    // ended as successful and no request is sent.
                    refreshlayout.finishLoadMore(true);
                    return;
                }
                model.getCollectList(2,indexPosition + 1);
            }
        });


        // 返回
        baseTitle.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_collection;
    }

    @Override
    public void onSuccess(String data, int what) {
        // Both indicators are ended on every reply, whichever request it answers.
        refreshLayout.finishLoadMore(true);
        refreshLayout.finishRefresh(true);
        switch (what) {
            case 1:
                Log.v("map", "收藏=" + data);
                refreshLayout.finishRefresh(true);
                CollectionEntity entity = GsonUtils.gsonToObject(data, CollectionEntity.class);
                if (entity.getResultState().equals("1")) {
                    // pageCount is refreshed only by first-page replies; load-more replies do not
                    // change it.
                    pageCount = entity.getData().getOtherData().getPages();
                    // Clearing and refilling the same list instance the adapter holds is why
                    // notifyDataSetChanged is enough here.
                    datas.clear();
                    datas.addAll(entity.getData().getData());
                    adapter.notifyDataSetChanged();
                    // The no-data layout is attached once a first page has loaded, and it shows
                    // whenever the list is empty.
                    list.setEmptyView(layoutNodata);

                } else {
                    ToastUtils.showToast(entity.getMsg(), Toast.LENGTH_LONG);
                }
                break;

            case 2:
                refreshLayout.finishLoadMore(true);
                CollectionEntity entityLoad = GsonUtils.gsonToObject(data, CollectionEntity.class);
                if (entityLoad.getResultState().equals("1")) {
                    // The page counter moves forward only after a page actually arrives.
                    indexPosition++;
                    datas.addAll(entityLoad.getData().getData());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(entityLoad.getMsg(), Toast.LENGTH_LONG);
                }
                break;

            case 12:
                // The anonymous TypeToken subclass keeps the generic type so Gson can parse
                // HttpResult<String>.
                Type type = new TypeToken<HttpResult<String>>() {
                }.getType();
                HttpResult<String> result = (HttpResult<String>) GsonUtils.getInstance().gsonJson(data, type);
                if (!"1".equals(result.getState())) {
                    ToastUtils.showToast(result.getMsg(), 100);
                    return;
                }
                // Removes the remembered row. If curData is null or no longer in the list, nothing
                // changes, but the message is still shown.
                datas.remove(curData);
                adapter.notifyDataSetChanged();
                ToastUtils.showToast(result.getMsg(), 100);
                break;
        }
    }

    @Override
    public void onError(Exception e, int what) {
        // On failure only the spinners are ended. The list and indexPosition stay unchanged and no
        // message is shown.
        refreshLayout.finishLoadMore(true);
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void onNet() {
        refreshLayout.finishLoadMore(true);
        refreshLayout.finishRefresh(true);
    }

    private class CollectAdapter extends CommonAdapter<CollectionEntity.DataBeanX.DataBean> {
        public CollectAdapter(Context context, List<CollectionEntity.DataBeanX.DataBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final CollectionEntity.DataBeanX.DataBean data) {
            final SwipeMenuLayout swipemenu = holder.getView(R.id.swipemenu);
            RelativeLayout layoutRoot = holder.getView(R.id.layout_root);
            TextView btnDelete = holder.getView(R.id.btnDelete);
            ImageView ivNoGoods = holder.getView(R.id.iv_no_goods);

            // The iv_no_goods marker shows when num is 0 or less and is hidden otherwise.
            if (data.getNum() > 0) {
                ivNoGoods.setVisibility(View.GONE);
            } else {
                ivNoGoods.setVisibility(View.VISIBLE);
            }

            // The image URL is the server base followed by the item's first image path.
            holder.setImageByUrl(R.id.iv_shopimg, Constants.SERVERIP + data.getFirstImg());
            holder.setText(R.id.tv_shopname, TextUtils.isEmpty(data.getGoodsName()) ? "" : data.getGoodsName());
            holder.setText(R.id.tv_num, "已售" + data.getSales() + "件");

            TextView tvPrice = holder.getView(R.id.tv_price);
            // An isSpec of "1" shows a min~max price range; any other value shows the single
            // price.
            if ("1".equals(data.getIsSpec())) {
                tvPrice.setText("¥" + data.getMinproduct() + "~" + data.getMaxproduct());
            } else {
                tvPrice.setText("¥" + data.getPrice());
            }
            // Reads back the text just set so the leading ¥ (range 0 to 1) can be resized to 14.
            tvPrice.setText( StringUtils.changePartTextSize(CollectionActivity.this,tvPrice.getText()+"",14, 0, 1));

            // Rows are recycled, so each bind replaces the listener with one bound to the current
            // data.
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is closed right away, but the row stays until the code 12 reply
                    // removes it.
                    swipemenu.smoothClose();
                    curData = data;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("goodsId", data.getGoodsId());
                    map.put("state", "1");
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("api-version", "1");
                    // Only goodsId and state "1" are sent with the cancel request.
                    model.cancelCollection(map);
                }
            });

            // Tapping the row body opens the details screen with the same double-tap guard as the
            // list listener.
            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FastDoubleClick.isClickAllowed()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("id", data.getGoodsId());
                    mystartActivity(ShoppingDetailsActivity.class, bundle);
                }
            });
        }
    }
}
