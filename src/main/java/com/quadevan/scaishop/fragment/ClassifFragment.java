/*
 * Shows a two-pane category browser that loads all category levels from the server in one GET
 * request. The left list holds first-level categories and the right list holds second-level
 * groups, each with a grid of third-level items. A single result listener fills both lists on the
 * first load and on pull-to-refresh, and it selects index 0 by default. Clicking a left row swaps
 * in that row's children and banner image. Clicking a grid cell opens the shopping list screen
 * with ids and labels drawn from the current row. The fields leftdata and currentItem are shared
 * by the click handlers, the result listener and the grid listeners.
 */
package com.quadevan.scaishop.fragment;

import com.quadevan.scaishop.info.Constants;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ScreenUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.activity.home.ShoppingListActivity;
import com.quadevan.scaishop.entity.ClassifEntity;
import com.quadevan.scaishop.model.ClassifMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页面
 */
public class ClassifFragment extends BaseFrament {
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.main_left_recycle)
    ListView leftMenu;
    @BindView(R.id.main_right_recycle)
    ListView rightMenu;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView statusView;
    private ImageView topImage;//顶部图片
    private LeftdataAdapter leftdataAdapter;
    private RightdataAdapter rightdataAdapter;
    /**
     * Screen width in pixels, read once in initView and used only to size the banner.
     */
    private int windWidth;
    /**
     * Index of the selected left row; it is sent as "position" when a grid cell opens the shopping
     * list.
     */
    private int currentItem;//当前选中项

    private String[] types = new String[]{"热门分类","配件类","轮胎类","轮胎类","锁具类","刹车类","灯具类","开关类","铁件类"};
    /**
     * Replaced wholesale by the server's list on success, so the click handlers always index the
     * latest response.
     */
    private List<ClassifEntity> leftdata=new ArrayList<>();//一级分类
    private List<ClassifEntity.ChildrenBeanX> rightdata=new ArrayList<>();//二级分类
    private ClassifMode mode=null;
    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_home_classif;
    }

    @Override
    protected void initView() {
        mode=new ClassifMode(getActivity());
        // Only pull-to-refresh is used, because the category tree arrives in one response with no
        // paging.
        refreshLayout.setEnableLoadMore(false);
        //顶部导航栏
        setImmerseLayout(baseTitle.layout_title,false);
        baseTitle.setLeftLayoutVisibility(View.INVISIBLE);
        //动态获取顶部图片高度
        windWidth = ScreenUtil.getScreenDisplay(ClassifFragment.this.getActivity())[0];
        View view= getActivity().getLayoutInflater().inflate(R.layout.layout_classif_topimg,null);
        topImage= (ImageView) view.findViewById(R.id.iv_banner);
        // The banner height is 0.432 of three quarters of the screen width, less 20dp. For
        // example, at 1080px wide with 20dp converting to 60px, this gives (810 - 60) * 0.432 =
        // 324px.
        topImage.getLayoutParams().height=(int)((windWidth*0.75- DisplayUtil.dip2px(getActivity(),20.0F))*0.432);
        topImage.setImageResource(R.color.bgColor);
        // The banner becomes the right list's header, so it scrolls with the second-level rows.
        // Older Android versions require addHeaderView before setAdapter, so this must stay ahead
        // of the adapter set in initData.
        rightMenu.addHeaderView(view);
    }

    @Override
    protected void initData() {
        // Both adapters start on the empty field lists and are filled later through refreshData
        // when the response arrives.
        leftdataAdapter=new LeftdataAdapter(getActivity(),leftdata,R.layout.layout_classif_left);
        leftMenu.setAdapter(leftdataAdapter);
        rightdataAdapter=new RightdataAdapter(getActivity(),rightdata,R.layout.layout_classif_right);
        rightMenu.setAdapter(rightdataAdapter);

        // The first load. Its reply is handled by the listener registered in addListener.
        mode.sendGet(ClassifMode.GET_ALL_TYPES,Constants.SERVERIP + "index/findAllType",null);
    }

    @Override
    protected void addListener() {
        leftMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentItem = position;
                // Stores the index so convert can restyle the selected row.
                // notifyDataSetInvalidated then forces every visible row to redraw with the new
                // highlight.
                leftdataAdapter.setSelectItem(position);
                leftdataAdapter.notifyDataSetInvalidated();
                // The right pane is replaced with the clicked category's second-level groups.
                rightdataAdapter.refreshData(leftdata.get(position).getChildren());

                // The banner URL is the server base plus the category's getRemraks path. ic_stub
                // is shown while it loads.
                ImageLoadUtils.showImageView(getActivity(),R.drawable.ic_stub,Constants.SERVERIP + leftdata.get(position).getRemraks(),topImage);
            }
        });

        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object result, int eventType) {
                // GET_ALL_TYPES is the tag of both sendGet calls; results with any other tag are
                // ignored.
                if(ClassifMode.GET_ALL_TYPES==eventType){
                    // The refresh spinner stops on every reply with this tag, whatever its state.
                    refreshLayout.finishRefresh(true);
                    HttpResult hr= (HttpResult) result;
                    // State "1" means success and shows the lists again. Any other state shows the
                    // empty view and the server's message.
                    if ("1".equals(hr.getState())){
                        statusView.showContent();
                        // This is an unchecked cast: the response data is taken to be the
                        // first-level list.
                        leftdata=(List<ClassifEntity>)hr.getData();
                        // On a null or empty list the content view still shows, but both panes
                        // keep their previous rows.
                        if (leftdata!=null&&leftdata.size()>0){
                            leftdataAdapter.refreshData(leftdata);

                            // The first category is selected by default, mirroring what a click on
                            // row 0 does.
                            rightdataAdapter.refreshData(leftdata.get(0).getChildren());
                            currentItem = 0;
                            leftdataAdapter.setSelectItem(0);
                            leftdataAdapter.notifyDataSetInvalidated();

                            ImageLoadUtils.showImageView(getActivity(),R.drawable.ic_stub,Constants.SERVERIP + leftdata.get(0).getRemraks(),topImage);
                        }
                    }else {
                        statusView.showEmpty();
                        ToastUtils.showToast(hr.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception e, int eventType) {
                // onError and onNet both end the refresh and show the same no-network toast; only
                // the status view they switch to differs.
                statusView.showError();
                refreshLayout.finishRefresh(true);
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                statusView.showNoNetwork();
                refreshLayout.finishRefresh(true);
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reuses GET_ALL_TYPES so the reply goes through the same onSuccess branch as the
                // first load.
                mode.sendGet(ClassifMode.GET_ALL_TYPES,Constants.SERVERIP + "index/findAllType",null);
            }
        });
    }
    /**
     * 设置二级分类下的子分类网格
     * @param view  GridView
     * @param data  子分类数据
     */
    public void updateDetailsRecycle(GridView view, List<ClassifEntity.ChildrenBeanX.ChildrenBean> data) {
        // A new grid adapter is built on every bind, because the row views are recycled across
        // different second-level groups.
        view.setAdapter(new GridviewAdapter(getActivity(),data,R.layout.item_classif_list));
    }

    /**
     * 左边一级分类适配器
     */
    private class LeftdataAdapter extends CommonAdapter<ClassifEntity>{
        /**
         * Starts at 0 so the first row is highlighted before any click.
         */
        private int selectItem=0;

        public LeftdataAdapter(Context context, List<ClassifEntity> mData, int layoutId) {
            super(context, mData, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, ClassifEntity item) {
            View view=holder.getView(R.id.view);
            TextView tv_type = (TextView) holder.getView(R.id.tv_type);
            tv_type.setText(item.getLabel());
            // The position of the holder is compared with selectItem. The match gets a white
            // background, green text and a visible indicator, and every other row gets grey
            // styling with the indicator hidden.
            if (holder.getPosition()==selectItem) {
                tv_type.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_type.setTextColor(getResources().getColor(R.color.green));
                view.setVisibility(View.VISIBLE);
            }else {
                tv_type.setBackgroundColor(Color.parseColor("#f4f4f4"));
                tv_type.setTextColor(getResources().getColor(R.color.black_66));
                view.setVisibility(View.GONE);
            }
        }

        public int getSelectItem() {
            return selectItem;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }
    }

    /**
     * 右边二级分类适配器
     */
    private class RightdataAdapter extends CommonAdapter<ClassifEntity.ChildrenBeanX>{

        public RightdataAdapter(Context context, List<ClassifEntity.ChildrenBeanX> mData, int layoutId) {
            super(context, mData, layoutId);
        }
        @Override
        public void convert(ViewHolder holder, ClassifEntity.ChildrenBeanX data) {
            // Each second-level row shows its label above a grid of its own third-level children.
            holder.setText(R.id.tv_type,data.getLabel());
            GridView view = (GridView)holder.getView(R.id.gv_list);
            updateDetailsRecycle(view,data.getChildren());
            // The listener is set again on every bind, so it captures the data object of the row
            // currently shown in this recycled view.
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rapid repeat taps are dropped here so that one tap opens at most one screen.
                    if (FastDoubleClick.isClickAllowed()){
                        //数据传递
                        Bundle bundle=new Bundle();
                        // "id" and "typeName2" come from the tapped third-level item, "typeName"
                        // is the second-level label, and "position" is the selected left index.
                        bundle.putString("id",data.getChildren().get(position).getValue());
                        bundle.putString("typeName",data.getLabel());
                        bundle.putString("typeName2",data.getChildren().get(position).getLabel());
                        bundle.putInt("position",currentItem);
                        mystartActivity(ShoppingListActivity.class,bundle);
                    }
                }
            });
        }
    }

    /**
     * 子适配器
     */
    private class GridviewAdapter extends CommonAdapter<ClassifEntity.ChildrenBeanX.ChildrenBean> {

        public GridviewAdapter(Context context, List<ClassifEntity.ChildrenBeanX.ChildrenBean> mData, int layoutId) {
            super(context, mData, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, ClassifEntity.ChildrenBeanX.ChildrenBean data) {
            // The icon URL is the server base plus the item's relative icon path.
            holder.setImageByUrl(R.id.iv_type_img, Constants.SERVERIP + data.getIcon());
            holder.setText(R.id.tv_type_name, data.getLabel());
        }
    }
}
