/*
 * Shows the user's orders as five swipeable pages, one OrderlistFragment per order status, under a
 * tab strip whose titles come from types. initData applies the immersive title layout and calls
 * initPage. initPage builds the fragments, hands them to the pager adapter, builds the
 * MagicIndicator tabs, binds indicator and pager together and finally jumps to the page passed in
 * the intent. The title's back button, routed through myClick, leaves the screen.
 */
package com.quadevan.scaishop.activity.personal;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseFragmentActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.utils.ScreenUtil;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.fragment.OrderlistFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseFragmentActivity {


    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.magic)
    MagicIndicator magic;
    @BindView(R.id.viewpager)
    ViewPagerCompat viewpager;

    /**
     * Fragments in tab order; the entry at index i matches types[i] and the tab at position i.
     */
    private List<Fragment> datas = new ArrayList<>();
    /**
     * Tab labels for all, awaiting payment, awaiting shipment, awaiting receipt and completed; the
     * array length fixes the page count, the tab count and each tab's width.
     */
    private String[] types = {"全部", "待支付", "待发货", "待收货", "已完成"};


    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_orderlist;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        //沉浸式布局
        setImmerseLayout(baseTitle.layout_title,false);
        initPage();
    }


    /**
     * Bound only to the title-back view; a click from any other id reaching here is ignored.
     */
    @OnClick({ R.id.btn_title_left})
    public void myClick(View v) {
        if (v.getId() == R.id.btn_title_left) {
            onBackPressed();
        }
    }

    private void initPage(){
        // Each fragment receives its status label under the key "tag" in its arguments, and
        // nothing else.
        for (int i=0;i<types.length;i++){
            OrderlistFragment orderlistFragment = new OrderlistFragment();
            Bundle bundle = new Bundle();
            bundle.putString("tag",types[i]);
            orderlistFragment.setArguments(bundle);
            datas.add(orderlistFragment);
        }

        // The adapter is set before the indicator binding and the setCurrentItem call below, so
        // the pager already has pages to move to.
        CommonViewPagerAdapter fragmentAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), datas);
        viewpager.setAdapter(fragmentAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return types == null ? 0 : types.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.black_33));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.green));
                colorTransitionPagerTitleView.setText(types[index]);
                // Tabs split the first value from ScreenUtil.getScreenDisplay equally by integer
                // division: 1080 over five labels gives 216 each, and any remainder is dropped.
                colorTransitionPagerTitleView.setWidth(ScreenUtil.getScreenDisplay(OrderListActivity.this)[0] / types.length);
                // Tapping a tab moves the pager to that index; the other direction, swiping the
                // pager, reaches the tabs through ViewPagerHelper.bind.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The indicator line uses the same green as the selected title color.
                linePagerIndicator.setColors(getResources().getColor(R.color.green));
                linePagerIndicator.setMode(1);
                linePagerIndicator.setBackgroundColor(Color.WHITE);
                return linePagerIndicator;
            }
        });
        magic.setNavigator(commonNavigator);
        // bind forwards the pager's scroll and selection events to the indicator, so title color
        // and underline follow swipes.
        ViewPagerHelper.bind(magic, viewpager);

        // Callers may pass an int "page" extra to open on a given tab; with no extras, or no
        // "page" key, the pager stays on tab 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle !=null){
            int  page = bundle.getInt("page",0);
            viewpager.setCurrentItem(page);
        }
    }
}
