/*
 * Shows a paged grid of goods for the category whose id, names and tree position arrive in the
 * starting intent. initData sends two requests through one GoodsMode: the category tree and the
 * first goods page. The listener set in addListener sorts the responses by request type. A
 * category response builds the drop-down menus in initType from the top-level entry at position.
 * Picking a menu item changes typeIds or sort and calls getGoods, which starts again at page 1,
 * while pull-to-refresh and load-more send the same request themselves. The fields pageIndex,
 * totalPage, sort and typeIds are shared by all these paths, and pageIndex is lowered again when a
 * page fails.
 */
package com.quadevan.scaishop.activity.home;

import com.quadevan.scaishop.info.Constants;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ScreenUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.qlh.dropdownmenu.DropDownMenu;
import com.qlh.dropdownmenu.view.MultiMenusView;
import com.qlh.dropdownmenu.view.SingleMenuView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.entity.ClassifEntity;
import com.quadevan.scaishop.entity.GoodsEntity;
import com.quadevan.scaishop.model.GoodsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Goods list for one category, with a two-tab drop-down for category (two levels) and sort order.
 * Request type GET_GOODS_LIST loads goods pages and GET_ALL_TYPES the category tree.
 */
public class ShoppingListActivity extends BaseActivity {

    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    /**
     * Hosts contentView as its content area below the two tabs once initType has run.
     */
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;

    /**
     * Inflated in findViewByLayout, not through the activity layout, and passed to dropDownMenu as
     * its content only when initType runs.
     */
    private View contentView;
    private GridView gvList;

    private SmartRefreshLayout refreshLayout;
    private LinearLayout layoutNodata;
    private ClassifEntity classif;
    /**
     * The order matches headers: index 0 is the two-level category menu and index 1 is the sort
     * menu.
     */
    private List<View> popupViews = new ArrayList<>();
    String headers[] = {"商品分类", "智能排序"};
    /**
     * The sort listener matches these labels by their text, so a changed label needs the matching
     * switch case in initType changed too.
     */
    String sorts[] = {"智能排序", "销量最高", "价格最低", "价格最高"};

    /**
     * Both default menus are replaced as a whole in initType before any menu view is built from
     * them.
     */
    private String[] levelOneMenu = {"全部", "塑料盒", "高端吸塑餐盒", "锡纸餐盒", "竹浆餐盒"};
    private String[][] levelTwoMenu = {{"全部", "正方形", "长方形", "圆形", "其他"},
            {"全部", "正方形", "其他"},
            {"全部", "正方形", "圆形", "其他"},
            {"全部", "正方形", "长方形", "圆形", "其他"},
            {"全部"}};

    @Override
    protected int findViewByLayout() {
        // The grid, refresh layout and empty view are taken from this separately inflated view,
        // while the returned id is the activity's own layout.
        contentView = LayoutInflater.from(this).inflate(R.layout.fragment_gridview_list, null);
        gvList = contentView.findViewById(R.id.gv_list);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        layoutNodata = contentView.findViewById(R.id.layout_nodata);
        return R.layout.activity_shopping_list;
    }

    private ShoplistAdapter adapter;
    private List<GoodsEntity.DataBean> datas = new ArrayList<>();
    /**
     * 1-based number of the most recently requested page. Load-more raises it before sending, and
     * failures lower it again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Page count taken from the last successful goods response. While it is 0, load-more goes
     * straight to no-more-data.
     */
    private int totalPage = 0;

    @Override
    protected void initView() {
        // One GoodsMode sends both request types, and results return through the single listener
        // set in addListener.
        mode = new GoodsMode(this);
    }

    private GoodsMode mode;

    /**
     * Index into the top-level category list returned by GET_ALL_TYPES. It must be below that
     * list's size.
     */
    private int position = 0;

    @Override
    protected void initData() {
        setImmerseLayout(baseTitle.layout_title, false);
        adapter = new ShoplistAdapter(this, datas, R.layout.item_special_list);
        gvList.setAdapter(adapter);
        //获取商品分类传过来的参数
        typeIds = getIntent().getExtras().getString("id", "");
        typeName = getIntent().getExtras().getString("typeName", "");
        typeName2 = getIntent().getExtras().getString("typeName2", "");
        // Picks which top-level entry of the category tree this screen builds its menus from.
        position = getIntent().getExtras().getInt("position", 0);
        HashMap<String, String> heards = new HashMap<>();
        heards.put("api-version", 1 + "");
        mode.sendGet(GoodsMode.GET_ALL_TYPES, Constants.SERVERIP + "index/findAllType", null, heards);
        // Sent right after the category request without waiting for it, so the two responses may
        // arrive in either order.
        getGoods();
    }

    /**
     * Prepends a "全部" entry to each level, changing the server lists in place, and then builds
     * label arrays from them. Example: children A(x, y) and B() become [全部, A, B], and the
     * level-two labels become [[全部], [全部, x, y], [全部]]. Both "全部" entries take the typeIds current
     * at this point, which is the intent's id. One ChildrenBean instance is shared by every
     * second-level list.
     */
    private void initType(ClassifEntity classifEntity) {
        if (classifEntity == null) {
            return;
        }
        ClassifEntity.ChildrenBeanX beanX = new ClassifEntity.ChildrenBeanX();
        beanX.setLabel("全部");
        beanX.setValue(typeIds);
        beanX.setChildren(new ArrayList<>());
        classifEntity.getChildren().add(0, beanX);
        String[] levelOneMenu1 = new String[classifEntity.getChildren().size()];
        String[][] levelTwoMenu1 = new String[classifEntity.getChildren().size()][];
        ClassifEntity.ChildrenBeanX.ChildrenBean childrenBean = new ClassifEntity.ChildrenBeanX.ChildrenBean();
        childrenBean.setLabel("全部");
        childrenBean.setValue(typeIds);
        for (int j = 0; j < classifEntity.getChildren().size(); j++) {
            levelOneMenu1[j] = classifEntity.getChildren().get(j).getLabel();
            List<ClassifEntity.ChildrenBeanX.ChildrenBean> childrenBeans = classifEntity.getChildren().get(j).getChildren();
            childrenBeans.add(0, childrenBean);
            levelTwoMenu1[j] = new String[childrenBeans.size()];
            for (int k = 0; k < childrenBeans.size(); k++) {
                levelTwoMenu1[j][k] = childrenBeans.get(k).getLabel();
            }
        }
        levelOneMenu = levelOneMenu1;
        levelTwoMenu = levelTwoMenu1;
        MultiMenusView multiView = new MultiMenusView(this, levelOneMenu, levelTwoMenu);
        popupViews.add(multiView);
        SingleMenuView singleView = new SingleMenuView(this, sorts);
        popupViews.add(singleView);

        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
        // Shows the category names passed in the intent as the initial selection, on the tab and
        // inside the menu.
        dropDownMenu.setTabText(typeName, 0);
        multiView.updateShowText(typeName, typeName2);
        multiView.setOnSelectListener(new MultiMenusView.OnSelectListener() {
            @Override
            public void getValue(int levelOne, int levelTwo, String showString) {
                dropDownMenu.closeMenu();
                // Takes the chosen second-level value. When the shown text is exactly "全部", the
                // parent's value is used instead, because the shared second-level "全部" entry
                // always carries the intent's id.
                typeIds = classifEntity.getChildren().get(levelOne).getChildren().get(levelTwo).getValue();
                if ("全部".equals(showString)) {
                    typeIds = classifEntity.getChildren().get(levelOne).getValue();
                }
                getGoods();
            }
        });
        singleView.setOnSelectListener(new SingleMenuView.OnSelectListener() {
            @Override
            public void getValue(int position, String showText) {
                dropDownMenu.setTabText(showText);
                dropDownMenu.closeMenu();
                // Maps the label to the order parameter; a label without a case leaves sort
                // unchanged.
                switch (showText) {
                    case "智能排序":
                        sort = "";
                        break;
                    case "销量最高":
                        sort = "sales";
                        break;
                    case "价格最低":
                        sort = "up";
                        break;
                    case "价格最高":
                        sort = "down";
                        break;
                }
                getGoods();
            }
        });
    }

    /**
     * "default" is sent until a sort is picked. Choosing 智能排序 then sends an empty order instead.
     */
    private String sort = "default";
    private String typeIds = "";
    private String typeName = "";
    private String typeName2 = "";

    //获取商品列表
    private void getGoods() {
        // A new filter starts a fresh list, so paging goes back to 1 and the no-more-data footer
        // is re-enabled.
        pageIndex = 1;
        refreshLayout.resetNoMoreData();
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", pageIndex + "");
        params.put("pageSize", pageSize + "");
        params.put("order", sort);
        params.put("typeId", typeIds);
        HashMap<String, String> heards = new HashMap<>();
        heards.put("api-version", 1 + "");
        mode.sendGet(GoodsMode.GET_GOODS_LIST, Constants.SERVERIP + "goods/findListByInfo", params, heards);
    }

    @Override
    protected void addListener() {
        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps that FastDoubleClick does not allow, so repeated taps do not open
                // several detail screens.
                if (!FastDoubleClick.isClickAllowed())
                    return;
                Bundle bundle = new Bundle();
                // The detail screen receives the goods id under the key "id".
                bundle.putString("id", datas.get(position).getId());
                mystartActivity(ShoppingDetailsActivity.class, bundle);
            }
        });


        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object data, int type) {
                // Both indicators are finished for every response type, because the listener does
                // not track whether a refresh or a load-more triggered the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                if (GoodsMode.GET_GOODS_LIST == type) {
                    HttpResult result = (HttpResult) data;
                    if ("1".equals(result.getState())) {
                        List<GoodsEntity.DataBean> tempList = ((GoodsEntity) result.getData()).getData();
                        // Updated on every successful page, which keeps onLoadMore's bound current
                        // after a filter change.
                        totalPage=((GoodsEntity) result.getData()).getOtherData().getPages();
                        if (tempList != null) {
                            // Page 1 (first load, refresh or new filter) replaces the grid
                            // contents, and later pages append to them.
                            if (1 == pageIndex) {
                                adapter.setData(tempList);
                            } else {
                                adapter.addData(tempList);
                            }
                        }
                    } else {
                        // Lowering the page lets the next load-more request the same page again.
                        if (pageIndex > 1) pageIndex--;
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                    // Set after every goods response, so the no-data layout appears whenever the
                    // adapter is empty.
                    gvList.setEmptyView(layoutNodata);

                }else if (GoodsMode.GET_ALL_TYPES == type) {
                    HttpResult result = (HttpResult) data;
                    if ("1".equals(result.getState())) {
                        List<ClassifEntity> listDatas = (List<ClassifEntity>) result.getData();
                        if (listDatas == null || listDatas.size() <= 0) {
                            return;
                        }
                        // position must be below listDatas' size, or get throws.
                        initType(listDatas.get(position));
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }

            }

            @Override
            public void onError(Exception ex, int type) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Only a goods request rolls back the page. A failed category request leaves
                // paging untouched and shows no menus.
                if (GoodsMode.GET_GOODS_LIST == type && pageIndex > 1) pageIndex--;
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Unlike onError, this rollback does not check the request type.
                if (pageIndex > 1) pageIndex--;
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: with totalPage 3, load-more runs from pages 1 and 2, and on page 3 the
                // footer switches to no-more-data. pageIndex is raised before the response
                // arrives, and lowered again if that page fails.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("pageNum", pageIndex + "");
                    params.put("pageSize", pageSize + "");
                    params.put("order", sort);
                    params.put("typeId", typeIds);
                    HashMap<String, String> heards = new HashMap<>();
                    heards.put("api-version", 1 + "");
                    mode.sendGet(GoodsMode.GET_GOODS_LIST, Constants.SERVERIP + "goods/findListByInfo", params, heards,false);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh keeps the current sort and typeIds and only restarts paging; the
                // no-more-data footer is re-enabled after the request is sent.
                pageIndex = 1;
                HashMap<String, String> params = new HashMap<>();
                params.put("pageNum", pageIndex + "");
                params.put("pageSize", pageSize + "");
                params.put("order", sort);
                params.put("typeId", typeIds);
                HashMap<String, String> heards = new HashMap<>();
                heards.put("api-version", 1 + "");
                mode.sendGet(GoodsMode.GET_GOODS_LIST, Constants.SERVERIP + "goods/findListByInfo", params, heards,false);
                refreshlayout.resetNoMoreData();
            }
        });
    }


    @OnClick({R.id.btn_title_left})
    public void myClick(View v) {
        // Only the title back button is wired to this method.
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;

        }
    }

    private class ShoplistAdapter extends CommonAdapter<GoodsEntity.DataBean> {

        public ShoplistAdapter(Context mContext, List<GoodsEntity.DataBean> mDatas, int itemLayoutId) {
            super(mContext, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, GoodsEntity.DataBean dataBean) {
            // setFlags replaces all paint flags with strike-through and anti-alias, drawing the
            // old price crossed out.
            TextView tvOldPrice = (TextView) holder.getView(R.id.tv_old_price);
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
            // The grey placeholder clears any image already in the view until the URL image loads.
            imageView.setImageResource(R.color.gray_f4);
            // Height is half of the first ScreenUtil.getScreenDisplay value minus 5dp, using
            // integer division. Example: a value of 1080 and 5dp as 15px give (1080 - 15) / 2 =
            // 532.
            RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (ScreenUtil.getScreenDisplay(ShoppingListActivity.this)[0] - DisplayUtil.dip2px(ShoppingListActivity.this, 5.0F)) / 2);
            imageView.setLayoutParams(lay);
            holder.setImageByUrl(R.id.iv_image, Constants.SERVERIP + dataBean.getFirstImg());
            holder.setText(R.id.tv_name, dataBean.getGoodsName());
            // getIsSpec is turned into a string first, so the check works whatever its type. Goods
            // with specs show a min~max price range; other goods show a single price.
            if ("1".equals(dataBean.getIsSpec() + "")) {
                holder.setText(R.id.tv_price, "￥" + dataBean.getMinproduct() + "~" + dataBean.getMaxproduct());
            } else {
                holder.setText(R.id.tv_price, "￥" + dataBean.getPrice());
            }
            holder.setText(R.id.tv_buy_num, "已售"+dataBean.getSales()+"件");
        }
    }
}
