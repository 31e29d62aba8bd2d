/*
 * A product search screen: it sends the typed keyword to the server's goods/indexSerch endpoint
 * through HomeMode and shows the goods it returns, page by page, in a pull-to-refresh list. The
 * search button and the keyboard's search key both reset paging to page 1 and request it.
 * Pull-to-refresh requests page 1 again with the last keyword, and load-more asks for the next
 * page while pages remain. Every reply comes back through the single listener set in addListener,
 * which replaces the list on page 1, appends on later pages, and steps pageIndex back when a
 * request fails. addListener registers that listener on mode, so mode must already have been
 * created in initData.
 */
package com.quadevan.scaishop.activity.home;

import com.quadevan.scaishop.info.Constants;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseFragmentActivity;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.entity.GoodsEntity;
import com.quadevan.scaishop.model.HomeMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseFragmentActivity {
    @BindView(R.id.btn_search)//搜索关键字
    EditText etSearch;
    @BindView(R.id.layout_title)
    FrameLayout layoutTitle;
    @BindView(R.id.btn_title_left)
    ImageView btnTitleLeft;//返回
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn_clear)
    ImageButton btn_clear;

    private List<GoodsEntity.DataBean> datas = new ArrayList<>();//数据源
    private HomeMode mode = null;
    private SearchAdapter adapter = null;
    /**
     * pageIndex is the 1-based page last requested, and totalPage is the page count from the
     * latest successful reply. totalPage starts at 0, so a load-more before any reply fails the
     * check 1 < 0 and ends with no more data.
     */
    private int pageIndex = 1, pageSize = 10, totalPage = 0;
    /**
     * The last trimmed keyword that was submitted. Refresh and load-more reuse it instead of
     * reading the box again, so text typed without pressing search does not change which results
     * are paged.
     */
    private String content = "";

    @Override
    protected void initView() {
        // The keyboard request waits 100 ms instead of running at once. The task runs on the
        // Timer's own thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etSearch, 0);
                // Cancelling after the single run lets the Timer's background thread end.
                timer.cancel();
            }

        },  100);//延时弹出软键盘
    }

    @Override
    protected void initData() {
        mode = new HomeMode(this);
        setImmerseLayout(layoutTitle, false);
        //商品
        adapter = new SearchAdapter(this, datas, R.layout.item_goods_list);
        list.setAdapter(adapter);
    }

    @OnClick({R.id.btn_title_left, R.id.btn_clear, R.id.btnSearch})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left://返回
                onBackPressed();
                break;
            case R.id.btn_clear://清除关键字
                etSearch.setText("");
                break;
            case R.id.btnSearch://搜索
                InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The trimmed text is stored even when it is empty, so a later refresh would send
                // an empty keyword.
                content = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    //搜索
                    pageIndex = 1;
                    // Clears a "no more data" state left by an earlier search, so load-more works
                    // again for the new keyword.
                    refreshLayout.resetNoMoreData();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("serch", content);
                    map.put("pageSize", pageSize + "");
                    map.put("pageNum", pageIndex + "");
                    mode.sendGet(HomeMode.GET_HOME_SERCH, Constants.SERVERIP + "goods/indexSerch", map, null);
                } else ToastUtils.showToast("请输入关键词", 100);
                break;
        }
    }

    @Override
    protected void addListener() {
        //监听软键盘的搜索键
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    content = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        //搜索
                        pageIndex = 1;
                        refreshLayout.resetNoMoreData();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("serch", content);
                        map.put("pageSize", pageSize + "");
                        map.put("pageNum", pageIndex + "");
                        mode.sendGet(HomeMode.GET_HOME_SERCH, Constants.SERVERIP + "goods/indexSerch", map, null);
                    } else ToastUtils.showToast("请输入关键词", 100);
                    return true;
                }
                return false;
            }
        });
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object object, int falg) {
                // Both finish calls run on every reply because the listener can't tell whether a
                // refresh, a load-more or a plain search started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Search, refresh and load-more all send GET_HOME_SERCH, so one branch handles
                // every reply whatever started it.
                if (HomeMode.GET_HOME_SERCH == falg) {
                    HttpResult<GoodsEntity> result = (HttpResult<GoodsEntity>) object;
                    if ("1".equals(result.getState())) {
                        List<GoodsEntity.DataBean> goodslist = result.getData().getData();
                        // totalPage is updated on each successful reply, and onLoadMore compares
                        // against it.
                        totalPage = result.getData().getOtherData().getPages();
                        if (goodslist != null) {
                            // Page 1 replaces the adapter data and later pages are added to it.
                            // For example, a reply while pageIndex is 2 is appended below the
                            // first ten items.
                            if (1 == pageIndex) adapter.setData(goodslist);
                            else adapter.addData(goodslist);
                        }
                    } else {
                        // Stepping back lets the next load-more ask for the same page again. For
                        // example, a load-more that moved to page 3 and failed returns to 2, so
                        // the next attempt requests 3 again.
                        if (pageIndex > 1) pageIndex--;
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                    // The no-data layout is tied to the list only once a search reply arrives.
                    // From then on the ListView shows it whenever the adapter is empty.
                    list.setEmptyView(layoutNodata);
                }
            }

            @Override
            public void onError(Exception e, int falg) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Only GET_HOME_SERCH errors undo the page step. onNet below steps back whatever
                // request it was.
                if (HomeMode.GET_HOME_SERCH == falg && pageIndex > 1) pageIndex--;
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (pageIndex > 1) pageIndex--;
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                // With pageIndex 2 and totalPage 3 this requests page 3. With pageIndex 3 it marks
                // the list as having no more data and sends nothing.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    //搜索
                    HashMap<String, String> map = new HashMap<>();
                    map.put("serch", content);
                    map.put("pageSize", pageSize + "");
                    map.put("pageNum", pageIndex + "");
                    mode.sendGet(HomeMode.GET_HOME_SERCH, Constants.SERVERIP + "goods/indexSerch", map, null, false);
                } else refreshlayout.finishLoadMoreWithNoMoreData();

            }

            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // Going back to page 1 makes the reply replace the whole list, using the stored
                // keyword.
                pageIndex = 1;
                //搜索
                HashMap<String, String> map = new HashMap<>();
                map.put("serch", content);
                map.put("pageSize", pageSize + "");
                map.put("pageNum", pageIndex + "");
                mode.sendGet(HomeMode.GET_HOME_SERCH, Constants.SERVERIP + "goods/indexSerch", map, null, false);
                // Re-enables load-more in case the previous results had reached their last page.
                refreshlayout.resetNoMoreData();
            }

        });
        //用户输入框输入变化监听
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only while the box has text. INVISIBLE keeps its space,
                // so the layout does not shift.
                if (editable.toString().length() > 0) {
                    btn_clear.setVisibility(View.VISIBLE);
                } else {
                    btn_clear.setVisibility(View.INVISIBLE);
                }

            }
        });


    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_search;
    }

    /**
     * Fills one item_goods_list row per DataBean from the shared datas list, with image, name,
     * sales count, price and an out-of-stock mark.
     */
    private class SearchAdapter extends CommonAdapter<GoodsEntity.DataBean> {
        public SearchAdapter(Context context, List<GoodsEntity.DataBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final GoodsEntity.DataBean data) {
            holder.setImageByUrl(R.id.iv_shopimg, Constants.SERVERIP + data.getFirstImg());
            holder.setText(R.id.tv_shopname, data.getGoodsName());
            // An empty sales value is shown as 0.
            holder.setText(R.id.tv_num, "已售" + (TextUtils.isEmpty(data.getSales()) ? "0" : data.getSales()) + "件");
            TextView tv_price = (TextView) holder.getView(R.id.tv_price);
            // When IsSpec is "1" the goods have variants, and a min~max price range is shown
            // instead of a single price.
            if ("1".equals(data.getIsSpec()))
                tv_price.setText("￥" + data.getMinproduct() + "~" + data.getMaxproduct());
            else tv_price.setText("￥" + data.getPrice());
            //是否无货标记
            ImageView iv_no_goods = (ImageView) holder.getView(R.id.iv_no_goods);
            // The out-of-stock mark shows only when a stock number is present and is zero or
            // below. An empty stock value leaves the mark hidden.
            if (!TextUtils.isEmpty(data.getNum()) && Integer.valueOf(data.getNum()) <= 0)
                iv_no_goods.setVisibility(View.VISIBLE);
            else iv_no_goods.setVisibility(View.INVISIBLE);
            holder.getView(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation goes ahead only when FastDoubleClick.isClickAllowed() returns
                    // true.
                    if (!FastDoubleClick.isClickAllowed()) return;
                    // The goods id is passed under the key "id" to the detail screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", data.getId());
                    mystartActivity(ShoppingDetailsActivity.class, bundle);
                }
            });
        }


    }
}
