/*
 * Shows the paged list of platform notices inside a pull-to-refresh layout. initData requests page
 * 1 through MessageMode with request code GET_MSG_PLAT. onRefresh repeats that request with
 * pageIndex reset to 1, and onLoadMore asks for the next page with GET_PLAT_ADD while pageIndex is
 * below totalPage. Responses arrive in the BackDataLisener set in addListener, which stops both
 * refresh animations, replaces or appends the adapter data by request code, and moves pageIndex
 * back when a further page fails. addListener calls methods on mode, so it depends on initData
 * having created it.
 */
package com.quadevan.scaishop.activity.home;

import com.quadevan.scaishop.info.Constants;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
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
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.activity.WebInfoActivity;
import com.quadevan.scaishop.entity.SysplatEntity;
import com.quadevan.scaishop.model.MessageMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlatformMessageActivity extends BaseActivity {
    @BindView(R.id.baseTitle)
    BaseTitleBar  baseTitle;
    @BindView(R.id.list)
    ListView  list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;

    /**
     * This list is handed to the adapter when it is constructed, and row clicks index into it by
     * position.
     */
    private List<SysplatEntity.DataBean> datas = new ArrayList<SysplatEntity.DataBean>();
    /**
     * The 1-based page sent as pageNum. onLoadMore raises it before a request, and it is lowered
     * again when that request fails.
     */
    private int pageIndex = 1;
    private int pageSize =10;
    /**
     * The page count from the last successful GET_MSG_PLAT response. It stays 0 until then, so a
     * load-more before the first page arrives is marked as having no more data, because 1 < 0 is
     * false.
     */
    private int totalPage = 0;
    private MessageMode mode = null;
    private SysmessageAdapter adapter = null;
    @Override
    protected int findViewByLayout() {
        return R.layout.activity_home_sysmessage;
    }

    @Override
    protected void initView() {
        baseTitle.setTitle("平台公告");

    }


    @Override
    protected void initData() {
        mode = new MessageMode(this);
        setImmerseLayout(baseTitle.layout_title, false);
        adapter = new SysmessageAdapter(this, datas, R.layout.item_platformessage_list);
        list.setAdapter(adapter);
        // Both paging values are sent as strings, here pageSize 10 and pageNum 1.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("pageSize",pageSize+"");
        param.put("pageNum",pageIndex+"");
        mode.sendGet(MessageMode.GET_MSG_PLAT,Constants.SERVERIP + "auth/notict/findList",param);
    }

    @Override
    protected void addListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click that comes too soon after the previous one is dropped, so the detail
                // page opens only once.
                if (!FastDoubleClick.isClickAllowed()) {
                    return;
                }
                Bundle bundle=new Bundle();

                bundle.putString("title","图文详情");
                // The notice's details go to WebInfoActivity as the "content" extra, with a fixed
                // title.
                bundle.putString("content",datas.get(position).getDetails());

                mystartActivity(WebInfoActivity.class,bundle);

            }
        });
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object object, int requestCode) {
                // One callback serves both refresh and load-more, so both finish calls run for
                // every response.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // GET_MSG_PLAT: first page or refresh, GET_PLAT_ADD: next page
                if (MessageMode.GET_MSG_PLAT == requestCode) {

                    HttpResult result = (HttpResult)object;
                    // A state of "1" marks success. Any other state shows the server's msg as a
                    // toast and leaves the list as it was.
                    if ("1".equals(result.getState())) {
                        List<SysplatEntity.DataBean> list1=((SysplatEntity) result.getData()).getData();
                        // totalPage is updated only here, from first-page responses, and it bounds
                        // the following onLoadMore calls.
                        totalPage=((SysplatEntity) result.getData()).getOtherData().getPages();
                        if(list1!=null){
                            // When pageIndex is 1 the adapter data is replaced; at any higher page
                            // it is appended.
                            if(1==pageIndex){
                                adapter.setData(list1);
                            }else{
                                adapter.addData(list1);
                            }
                        }



                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                    // The empty view is attached only after the first response, so the no-data
                    // layout does not flash while page 1 is still loading.
                    list.setEmptyView(layoutNodata);
                }else  if (MessageMode.GET_PLAT_ADD == requestCode) {

                    HttpResult result = (HttpResult)object;
                    if ("1".equals(result.getState())) {

                        adapter.addData(((SysplatEntity) result.getData()).getData());

                    }else if(pageIndex>1){
                        // A failed next page undoes the increment made in onLoadMore. For example,
                        // pageIndex goes from 3 back to 2, so the next pull asks for page 3 again.
                        pageIndex=pageIndex-1;
                    }
                }
            }

            @Override
            public void onError(Exception ex, int requestCode) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // An error moves pageIndex back only for a load-more request. A failed first page
                // leaves it at 1.
                if (MessageMode.GET_PLAT_ADD == requestCode && pageIndex > 1) pageIndex=pageIndex-1;
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Here pageIndex is moved back for either request code, as long as it is above 1.
                if (pageIndex > 1) pageIndex=pageIndex-1;
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // With totalPage 3, pageIndex goes 1→2 and then 2→3, each step sending a request.
                // At 3 the footer reports that there is no more data.
                if(pageIndex<totalPage){
                    pageIndex=pageIndex+1;
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("pageSize",pageSize+"");
                    param.put("pageNum",pageIndex+"");

                    mode.sendGet(MessageMode.GET_PLAT_ADD,Constants.SERVERIP + "auth/notict/findList",param,false);
                }else{
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to 1 makes the response replace the list. resetNoMoreData turns
                // load-more back on after it was marked finished.
                pageIndex=1;
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("pageSize",pageSize+"");
                param.put("pageNum",pageIndex+"");
                mode.sendGet(MessageMode.GET_MSG_PLAT,Constants.SERVERIP + "auth/notict/findList",param,false);
                refreshlayout.resetNoMoreData();
            }
        });
    }
    @OnClick(R.id.btn_title_left)
    public void myClick(View view){
        switch (view.getId()){
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }

    /**
     * Fills each item_platformessage_list row with the creation time, the title, and an image
     * loaded from the notice's photo path.
     */
    private class SysmessageAdapter extends CommonAdapter<SysplatEntity.DataBean> {


        public SysmessageAdapter(Context context, List<SysplatEntity.DataBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, SysplatEntity.DataBean data) {
            viewHolder.setText(R.id.tv_time,data.getCreateTime());
            // The photo value is appended to SERVERIP, so it is used as a path relative to that
            // server address.
            viewHolder.setImageByUrl(R.id.iv_image, Constants.SERVERIP + data.getPhoto());
            viewHolder.setText(R.id.tv_title,data.getTitle());
        }
    }
}
