/*
 * Drives the shop home screen: a header banner, an advertisement banner, a scrolling notice line,
 * paged category menus, and a paged grid of flash-sale goods with a countdown. initView and
 * initData set up layout sizes and the first two requests (home info via GET and flash-sale page 1
 * via POST); addListener wires one HomeMode callback that routes every response by its integer
 * flag to the matching UI update. Paging state (pageIndex, totalPage) is shared between the
 * refresh/load-more listener, which advances it before each request, and the callback, which rolls
 * it back on failure. City detection runs only when no city is stored: a location permission
 * request, then a one-shot AMap fix.
 */
package com.quadevan.scaishop.fragment;

import com.quadevan.scaishop.info.Constants;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.mzbanner.MZBannerView;
import com.common.myapplibrary.mzbanner.holder.MZHolderCreator;
import com.common.myapplibrary.mzbanner.holder.MZViewHolder;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ScreenUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyGridView;
import com.common.myapplibrary.view.ObservableScrollView;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.activity.WebInfoActivity;
import com.quadevan.scaishop.activity.home.CityActivity;
import com.quadevan.scaishop.activity.home.MessageMainActivity;
import com.quadevan.scaishop.activity.home.SearchActivity;
import com.quadevan.scaishop.activity.home.ShoppingDetailsActivity;
import com.quadevan.scaishop.activity.login.LoginActivity;
import com.quadevan.scaishop.entity.CouponEntity;
import com.quadevan.scaishop.entity.HomeinfoEntity;
import com.quadevan.scaishop.entity.SpikeGoodsEntity;
import com.quadevan.scaishop.model.HomeMode;
import com.quadevan.scaishop.page.MudeFrament;
import com.quadevan.scaishop.page.SimplePageAdapter;
import com.quadevan.scaishop.page.TagList;
import com.quadevan.scaishop.view.VerticalTextview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseFrament {
    /**
     * Views are bound by Butterknife from fragment_home_layout (see findViewByLayout); the two
     * MZBannerView fields are separate carousels, the loop one filled from home-info banners and
     * this one from the comma-separated advertisement string.
     */
    @BindView(R.id.banner_viewpage)
    MZBannerView bannerViewpage;
    @BindView(R.id.btn_message)
    ImageButton btnMessage;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.viewpager)
    ViewPagerCompat vp_mude;
    @BindView(R.id.scroll_view)
    ObservableScrollView scrollView;
    @BindView(R.id.sc_textview)
    VerticalTextview scTextview;
    @BindView(R.id.btn_city)
    TextView btnCity;
    @BindView(R.id.gv_list)
    MyGridView gvList;
    @BindView(R.id.layout_point)
    LinearLayout layout_point;
    @BindView(R.id.loop_viewpager)
    MZBannerView viewpager;
    @BindView(R.id.view_point)
    View viewPoint;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.counttime)
    CountdownView counttime;
    @BindView(R.id.layout_time)
    LinearLayout layout_time;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_title)
    FrameLayout titleBar;
    /**
     * Indicator dots under the category pager, one per menu page; rebuilt in initMoudle so its
     * size always matches the pager's page count, which onPageSelected relies on when indexing it.
     */
    private List<ImageView> imgs = new ArrayList<>();
    /**
     * Texts for the scrolling notice line; seeded with two default messages in the constructor and
     * replaced by notice titles in the same order as boardBeans, so a clicked position maps
     * straight back to a notice.
     */
    private List<String> msgData = new ArrayList<>();
    private List<TagList> tagList = new ArrayList<>();
    /**
     * Category entries per menu page, used to round the page count up in initMoudle (for example 8
     * types give 1 page, 9 give 2); distinct from pageSize, which is the flash-sale request size.
     */
    public static final int PAGE_SIZE = 8;
    /**
     * Backing list handed to SpecialAdapter; the grid click handler reads the tapped goods id from
     * this list by position.
     */
    private List<SpikeGoodsEntity.DataBean> datas = new ArrayList<>();
    private HomeMode mode;

    private SpecialAdapter adapter = null;
    /**
     * 1-based flash-sale page number sent as pageNum; incremented before a load-more request and
     * decremented again when that request fails, so it always names the last page that actually
     * loaded.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Page count reported by the last successful flash-sale response; stays 0 until then, so a
     * load-more before the first answer ends immediately with no more data.
     */
    private int totalPage = 0;
    /**
     * Kept so banner and notice click handlers can look up the tapped item's type and content
     * after the response that filled them.
     */
    private List<HomeinfoEntity.BannerBean> banner = null;
    private List<HomeinfoEntity.NoticeBean> boardBeans = null;

    private String[] clas = {"新鲜蔬菜", "新鲜水果", "活鸡家禽", "新鲜肉类", "活鲜水产", "米面粮油", "优质干货", "熟食糕点"};
    private String[] clasicon = {"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1552644439547&di=4db4d9ca53f65ad2fda8b92ee0b1a65a&imgtype=0&src=http%3A%2F%2Fimage06.71.net%2Fimage06%2F61%2F70%2F16%2F90%2F698d2684-7039-4013-a9b3-f7fa35320b7c.jpg",
            "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1726764989,108290891&fm=26&gp=0.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1552643156441&di=2587a20ac8d952aa3ce27ed50bbc009e&imgtype=0&src=http%3A%2F%2Fwww.jlv8.com%2Fimages%2F201503%2Fsource_img%2F904_P_1425279743011.JPG",
            "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=3964920332,2948098302&fm=26&gp=0.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1553237979&di=bc3272d323ed4f4ca293a75c61bb3984&imgtype=jpg&er=1&src=http%3A%2F%2Fimage3.suning.cn%2Fuimg%2Fb2c%2Fnewcatentries%2F0070106710-000000000607684292_2_800x800.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1552626306611&di=18a972df925aa938eacb839385ec547a&imgtype=0&src=http%3A%2F%2Fjinsuiyunchu.b0.upaiyun.com%2F1526369576658.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1552643530908&di=b8b3e77d2c0c7cd014b1d4551b1a2908&imgtype=0&src=http%3A%2F%2Fm.360buyimg.com%2Fn12%2Fjfs%2Ft2065%2F306%2F2244259851%2F502102%2Fb8eb9f15%2F56c3ea3bNdfc7ff69.jpg%2521q70.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1552626634734&di=ece8ecc39ba1b59ec3ae91b356ac6af5&imgtype=0&src=http%3A%2F%2Fpic3.womai.com%2Fupload%2F601%2F603%2F606%2F64306%2F280375%2F219400%2F219423%2F599472%2F599472_1_pic270_1955.JPG"};

    public HomeFragment() {
        msgData.add("最新商品正在打折！");
        msgData.add("十一国庆黄金周大甩卖，买一送一优惠多多！");
    }

    @Override
    protected void initView() {
        // The model is created here, before initData and addListener use it, so this ordering of
        // the base-class hooks matters.
        mode = new HomeMode(getActivity());
        float screenW = ScreenUtil.getScreenSize(getActivity())[0];
        // Scroll distance over which the title bar fades in: the 210dp header height minus status
        // bar and 48dp title bar. With density 2 and a 50px status bar: 420 - 50 - 96 = 274px.
        imageHeight = DisplayUtil.dip2px(getActivity(), 210) - ScreenUtil.getStatusBarHeight(getActivity()) - DisplayUtil.dip2px(getActivity(), 48);
        // cale is the 210dp height as a fraction of screen width, so multiplying back gives
        // roughly 210dp in pixels (e.g. 420 / 1080 × 1080 ≈ 420), truncated by the int cast.
        float cale = DisplayUtil.dip2px(getActivity(), 210) / screenW;
        viewpager.getLayoutParams().height = (int) (cale * screenW);
        LogUtil.v("TAG--", viewpager.getLayoutParams().height + "========");
    }

    @Override
    protected void initData() {
        // Lays the title bar under the status bar; the scroll listener later fades its background
        // in over the banner.
        setImmerseLayout(titleBar, false);
        // Carousel timing and indicators are configured before any pages are set, since pages
        // arrive only with the home-info response.
        initBanner();//初始化广告
        initshowText();//滚动 公告
        // The grid starts empty; the flash-sale response fills it via setData or addData depending
        // on pageIndex.
        adapter = new SpecialAdapter(getActivity(), datas, R.layout.item_special_list);
        gvList.setAdapter(adapter);
        HashMap<String, String> map = new HashMap<>();
        map.put("api-version", "1");
        // Home info carries banners, notices, categories, the unread flag and the advertisement
        // string; the response is handled under GET_HOME_INFO in the callback set in addListener.
        mode.sendGet(HomeMode.GET_HOME_INFO, Constants.SERVERIP + "index/getIndexData", null, map);
        HashMap<String, String> map1 = new HashMap<>();
        // Page numbers and sizes travel as strings in the form map; the second map goes alongside
        // as the api-version header set.
        map1.put("pageNum", "" + pageIndex);
        map1.put("pageSize", "" + pageSize);
        HashMap<String, String> map3 = new HashMap<>();
        map3.put("api-version", "1");
        mode.sendPost(HomeMode.GET_HOME_SPIKE, Constants.SERVERIP + "activitySeckill/findSpike", map1, map3);
        // Runs 100ms after setup; a stored city is shown directly, otherwise location permission
        // is requested so the city can be detected.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String city = (String) SharedPreferencesUtils.getParam("city", "");
                if (TextUtils.isEmpty(city)) {
                    sendPermission();
                } else {
                    btnCity.setText(city);
                }
            }
        }, 100);

    }

    /**
     * 发送权限申请
     */
    private void sendPermission() {
        // Only a granted permission starts location; a denial leaves the city button text
        // unchanged.
        PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permission) {
                        initLoaction();
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {

                    }
                },
                per);
    }

    /**
     * Coarse location is the only permission requested; it is enough for the city-level result
     * read in the listener.
     */
    private String[] per = {"android.permission.ACCESS_COARSE_LOCATION"};

    //声明定位回调监听器
    AMapLocationListener locationSingleListener = new AMapLocationListener() {
        // Any non-zero error code drops the result silently, leaving the city button as it was.
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation.getErrorCode() != 0) {
                return;
            }
            String city = aMapLocation.getCity();//定位的城市
            btnCity.setText(city);
            // Any detected city other than the single hard-coded one in the comparison triggers
            // the out-of-service dialog; the detected name is still shown on the button.
            if (!"德阳市".equals(city)) {
                showDialog();
            }
            //当前app不支持该城市开展服务
        }
    };
    /**
     * Created lazily in initLoaction only after permission is granted, hence the null check in
     * onDestroy.
     */
    private AMapLocationClient locationClientSingle = null;//声明AMapLocationClient类对象
    private int imageHeight = 0;

    private void initLoaction() {
        //初始化client
        locationClientSingle = new AMapLocationClient(getActivity());
        // One-shot mode with caching disabled: a single fresh fix, at the cost of failing where
        // there is no network.
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
//设置为单次定位
        locationClientOption.setOnceLocation(true);
// 设置是否开启缓存,初始值是true,单次定位模式下才有效。如果设置为true,在网络不通的地方可以定位，
// 但是有可能结果误差会比较大。如果是想要更高的精度需要设置为false,但是在网络不通的地方无法定位。
        locationClientOption.setLocationCacheEnable(false);
//给定位客户端对象设置定位参数
        locationClientSingle.setLocationOption(locationClientOption);
//设置定位监听
        locationClientSingle.setLocationListener(locationSingleListener);
//启动定位
        locationClientSingle.startLocation();

    }

    private void showDialog() {
        // The dialog comes from BaseDialog.creatDialog with the shared layout_dialog; both buttons
        // only dismiss it, so it is informational.
        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.layout_dialog, Gravity.CENTER);
        TextView tv_title = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title);
        TextView btn_cacel = (TextView) dialog.getWindow().findViewById(R.id.btn_cancel);
        TextView btn_ok = (TextView) dialog.getWindow().findViewById(R.id.btn_ok);
        tv_title.setText("当前城市不在服务范围内");
        btn_cacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void addListener() {
        // FastDoubleClick gates every navigation in this fragment so a quick double tap does not
        // open the same screen twice.
        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!FastDoubleClick.isClickAllowed()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", datas.get(position).getId());
                mystartActivity(ShoppingDetailsActivity.class, bundle);
            }
        });
        vp_mude.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageSelected(int position) {
                // Highlights the dot for the selected menu page and blurs all others; position is
                // in range because imgs has one entry per pager page.
                imgs.get(position).setBackgroundResource(R.drawable.page_dian_focus);
                for (int i = 0; i < imgs.size(); i++) {
                    if (position != i) {
                        imgs.get(i).setBackgroundResource(R.drawable.page_dian_blur);
                    }
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        // Single callback for every request from mode; the flag passed to sendGet or sendPost
        // picks the branch, so a new request type needs both a flag and a branch here.
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object o, int flag) {
                // Both indicators are stopped on every success, with a 1500ms delay, because the
                // callback does not know whether a pull-to-refresh or a load-more started the
                // request.
                refreshLayout.finishRefresh(1500);
                refreshLayout.finishLoadMore(1500);
                if (flag == HomeMode.GET_HOME_SPIKE) {
                    HttpResult<SpikeGoodsEntity> result = (HttpResult<SpikeGoodsEntity>) o;
                    if ("1".equals(result.getState())) {
                        // Both views are made visible first so a previous no-goods response does
                        // not leave them hidden once goods return.
                        layout_time.setVisibility(View.VISIBLE);
                        gvList.setVisibility(View.VISIBLE);
                        // When the server reports no goods, the countdown and grid are hidden and
                        // nothing else, including totalPage, is updated.
                        if (!result.getData().isGoods()) {
                            layout_time.setVisibility(View.GONE);
                            gvList.setVisibility(View.GONE);
                            return;
                        }
                        List<SpikeGoodsEntity.DataBean> data = result.getData().getData();
                        if (data != null) {
                            // Page 1 replaces the grid contents (first load or refresh); later
                            // pages are appended.
                            if (1 == pageIndex) {
                                adapter.setData(data);
                            } else {
                                adapter.addData(data);
                            }
                            totalPage = result.getData().getOtherData().getPages();
                        }
                        // A spike-around value of "2" labels the countdown as time until the sale
                        // ends; any other value labels it as time until it starts.
                        if ("2".equals(result.getData().getSpikeAround())) {
                            tvTips.setText("距离结束：");

                        } else {
                            tvTips.setText("距离开始：");
                        }
                        counttime.start(result.getData().getSpikeTime());
                    } else {
                        // On a failed state the speculative page increment from onLoadMore is
                        // undone so the next load-more retries the same page.
                        if (pageIndex > 1) pageIndex--;
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                } else if (HomeMode.GET_HOME_INFO == flag) {
                    HttpResult<HomeinfoEntity> result = (HttpResult<HomeinfoEntity>) o;
                    if ("1".equals(result.getState())) {
                        // A successful state without data leaves the whole screen as it was.
                        if (result.getData() == null) {
                            return;
                        }
                        banner = result.getData().getBanner();//轮播图
                        boardBeans = result.getData().getNotice();//公告
                        List<HomeinfoEntity.TypesBean> types = result.getData().getTypes();//分类
                        // The loop banner is only rebuilt when at least one banner arrived; an
                        // empty list keeps whatever pages it had.
                        if (banner != null && banner.size() > 0) {
                            setBanner(viewpager, banner);
                        }
                        // The red dot on the message button reflects the server's unread flag on
                        // every refresh.
                        if (result.getData().isNoRead()) {
                            viewPoint.setVisibility(View.VISIBLE);
                        } else {
                            viewPoint.setVisibility(View.INVISIBLE);
                        }
                        // Notice titles replace msgData in boardBeans order, keeping positions
                        // aligned for the notice click handler.
                        if (boardBeans != null) {
                            msgData.clear();
                            for (int i = 0; i < boardBeans.size(); i++) {
                                msgData.add(boardBeans.get(i).getTitle());
                            }
                            scTextview.setTextList(msgData);
                        }
                        if (types != null) {
                            initmuen(types);
                        }
                        // The advertisement is a comma-separated list of image paths;
                        // "a.jpg,b.jpg" becomes two BannerBeans with only the image set. Having no
                        // type, these pages match no branch in the click listener and do nothing
                        // when tapped.
                        if (TextUtils.isEmpty(result.getData().getAdvertisement())) {
                            bannerViewpage.setVisibility(View.GONE);
                        } else {
                            List<HomeinfoEntity.BannerBean> bannerBeans = new ArrayList<>();
                            String[] ads = result.getData().getAdvertisement().split(",");
                            for (int i = 0; i < ads.length; i++) {
                                HomeinfoEntity.BannerBean bean = new HomeinfoEntity.BannerBean();
                                bean.setImg(ads[i]);
                                bannerBeans.add(bean);
                            }
                            setBanner(bannerViewpage, bannerBeans);
                            bannerViewpage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                } else if (HomeMode.GET_HOME_BRANNER == flag) {
                    // Same advertisement handling as the home-info branch, but the comma-separated
                    // paths arrive as the whole data string.
                    HttpResult<String> result = (HttpResult<String>) o;
                    if ("1".equals(result.getState())) {
                        if (TextUtils.isEmpty(result.getData())) {
                            bannerViewpage.setVisibility(View.GONE);
                        } else {
                            List<HomeinfoEntity.BannerBean> bannerBeans = new ArrayList<>();
                            String[] ads = result.getData().split(",");
                            for (int i = 0; i < ads.length; i++) {
                                HomeinfoEntity.BannerBean bean = new HomeinfoEntity.BannerBean();
                                bean.setImg(ads[i]);
                                bannerBeans.add(bean);
                            }
                            setBanner(bannerViewpage, bannerBeans);
                            bannerViewpage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                } else if (HomeMode.GET_MY_COUPON == flag) {
                    HttpResult<List<CouponEntity>> result = (HttpResult<List<CouponEntity>>) o;
                    if ("1".equals(result.getState())) {
                        List<CouponEntity> data = result.getData();
                        // The coupon dialog appears only when at least one coupon came back;
                        // showHb is also where the isRegister flag is cleared.
                        if (data != null && data.size() > 0) {
                            showHb(data);
                        }
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }


            @Override
            public void onError(Exception e, int flag) {
                // Unlike onSuccess, the indicators stop immediately here.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Only a failed flash-sale request rolls back the page, since only that request
                // advances it.
                if (HomeMode.GET_HOME_SPIKE == flag && pageIndex > 1) pageIndex--;
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Rolls back the page whichever request hit the no-network case, as long as it is
                // past page 1.
                if (pageIndex > 1) pageIndex--;
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example with totalPage 3: pageIndex goes 1 to 2 to 3, and the next pull ends
                // with no more data.
                if (pageIndex < totalPage) { //不是最后一页
                    pageIndex++;
                    HashMap<String, String> map2 = new HashMap<>();
                    map2.put("pageNum", "" + pageIndex);
                    map2.put("pageSize", "" + pageSize);
                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("api-version", "1");
                    // The trailing false is passed on each refresh and load-more request but not
                    // on the requests in initData.
                    mode.sendPost(HomeMode.GET_HOME_SPIKE, Constants.SERVERIP + "activitySeckill/findSpike", map2, map1, false);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh reloads both home info and page 1 of the sale list, then resetNoMoreData
                // re-enables load-more after a previous end-of-list.
                pageIndex = 1;
                HashMap<String, String> map = new HashMap<>();
                map.put("api-version", "1");
                mode.sendGet(HomeMode.GET_HOME_INFO, Constants.SERVERIP + "index/getIndexData", null, map, false);
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("pageNum", "" + pageIndex);
                map1.put("pageSize", "" + pageSize);
                HashMap<String, String> map3 = new HashMap<>();
                map3.put("api-version", "1");
                mode.sendPost(HomeMode.GET_HOME_SPIKE, Constants.SERVERIP + "activitySeckill/findSpike", map1, map3, false);
                refreshlayout.resetNoMoreData();
            }
        });
        scTextview.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!FastDoubleClick.isClickAllowed()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", "图文详情");
                // Positions match because msgData was rebuilt from boardBeans in the same order.
                bundle.putString("content", boardBeans.get(position).getDetails());
                mystartActivity(WebInfoActivity.class, bundle);
            }
        });
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Title bar alpha tracks scroll: 0 at the top, 255 past imageHeight, linear in
                // between. With imageHeight 274, y = 137 gives scale 0.5 and alpha 127.
                if (y <= 0) {   //设置标题的背景颜色
                    titleBar.setBackgroundColor(Color.argb(0, 152, 216, 228));
                } else if (y > 0 && y <= imageHeight) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
                    float scale = (float) y / imageHeight;
                    float alpha = (255 * scale);
                    titleBar.setBackgroundColor(Color.argb((int) alpha, 152, 216, 228));
                } else {    //滑动到banner下面设置普通颜色
                    titleBar.setBackgroundColor(Color.argb(255, 152, 216, 228));
                }
            }
        });

    }

    /**
     * 跑马灯效果
     */
    private void initshowText() {

        scTextview.setText(14, 3, Color.parseColor("#4e4e4e"));          //设置属性

        // Each notice stays 3.5s and the transition between notices takes 2s.
        scTextview.setTextStillTime(3500);  //设置停留时长间隔

        scTextview.setAnimTime(2000);      //设置进入和退出的时间间隔

        scTextview.startAutoScroll();
    }

    /**
     * 初始化菜单
     */
    private void initmuen(List<HomeinfoEntity.TypesBean> types) {
        // Converts server category types into TagList entries with the icon path prefixed by the
        // server address, then rebuilds the menu pager from scratch.
        tagList.clear();
        for (int i = 0; i < types.size(); i++) {
            TagList tag = new TagList();
            tag.setId(types.get(i).getValue());
            tag.setName(types.get(i).getLabel());
            tag.setIcon(Constants.SERVERIP + types.get(i).getIcon());
            tagList.add(tag);
        }
        initMoudle(tagList);
    }

    /**
     * 广告栏
     */
    private void initBanner() {
        // Both carousels share the same settings: 3s between pages, 1s transition, centered
        // indicator.
        viewpager.setDelayedTime(3000);
        viewpager.setIndicatorVisible(true);
        viewpager.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        viewpager.setDuration(1000);
        bannerViewpage.setDelayedTime(3000);
        bannerViewpage.setIndicatorVisible(true);
        bannerViewpage.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        bannerViewpage.setDuration(1000);
    }

    /**
     * Used for both carousels; the click listener captures the list passed in, so each carousel
     * resolves taps against its own data.
     */
    private void setBanner(final MZBannerView view, final List<HomeinfoEntity.BannerBean> banner) {
        view.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                if (!FastDoubleClick.isClickAllowed()) {
                    return;
                }
                // Dispatch by type: "imgTxt" shows content as rich text, "outside" opens content
                // as a URL, "goods" opens the goods whose id is in content; any other or missing
                // type does nothing.
                String type = banner.get(position).getType();
                if ("imgTxt".equals(type)) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("title", "图文详情");
                    bundle1.putString("content", banner.get(position).getContent());
                    mystartActivity(WebInfoActivity.class, bundle1);
                } else if ("outside".equals(type)) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("title", "图文详情");
                    bundle1.putString("typeurl", "url");
                    bundle1.putString("url", banner.get(position).getContent());
                    mystartActivity(WebInfoActivity.class, bundle1);
                } else if ("goods".equals(type)) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("id", banner.get(position).getContent());
                    mystartActivity(ShoppingDetailsActivity.class, bundle1);
                }

            }
        });
        view.setPages(banner, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {

                return new BannerViewHolder();
            }
        });
        // Starts auto-paging after the pages are replaced.
        view.start();

    }


    /**
     * 广告栏
     */

    private class BannerViewHolder implements MZViewHolder<HomeinfoEntity.BannerBean> {
        /**
         * Set in createView and reused in onBind, so each holder serves exactly one inflated page.
         */
        private ImageView imageView;


        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_image, null);
            imageView = (ImageView) view.findViewById(R.id.gimg);
            return view;
        }

        @Override
        public void onBind(Context context, int position, HomeinfoEntity.BannerBean data) {
            // Image paths are relative and get the server address prepended; ic_stub shows until
            // loading completes.
            ImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, Constants.SERVERIP + data.getImg(), imageView);

        }
    }

    /**
     * 初始化特产数据
     */
    private class SpecialAdapter extends CommonAdapter<SpikeGoodsEntity.DataBean> {

        /**
         * Renders one flash-sale goods cell of the grid.
         */
        public SpecialAdapter(Context context, List<SpikeGoodsEntity.DataBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, SpikeGoodsEntity.DataBean data) {
            TextView tv_price = (TextView) holder.getView(R.id.tv_price);
            TextView tv_old_price = (TextView) holder.getView(R.id.tv_old_price);
            ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
            // Resets to a gray fill first so a recycled cell does not flash the previous goods
            // image while the new one loads.
            imageView.setImageResource(R.color.gray_f4);
            // Square-ish cells for two columns: (screen width - 35dp) / 2, e.g. (1080 - 70) / 2 =
            // 505px tall.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (ScreenUtil.getScreenDisplay(getActivity())[0] - DisplayUtil.dip2px(getActivity(), 35)) / 2);
            imageView.setLayoutParams(param);
            holder.setImageByUrl(R.id.iv_image, Constants.SERVERIP + data.getFirstImg());
            holder.setText(R.id.tv_name, data.getGoodsName());
            // The old price is hidden but keeps its space, so cell layout stays the same.
            tv_old_price.setVisibility(View.INVISIBLE);
            tv_price.setText("￥" + data.getPrice());
            holder.setText(R.id.tv_buy_num, data.getSales() + "人购买");
            // The price text is read back and rebuilt with StringUtils.changePartTextSize using
            // size 10 over positions 0 to 1.
            String price = tv_price.getText() + "";
            tv_price.setText(StringUtils.changePartTextSize(getActivity(), price, 10, 0, 1));
        }
    }

    /**
     * Renders one coupon row in the coupon dialog built by showHb.
     */
    private class MyCouponAdapter extends CommonAdapter<CouponEntity> {

        public MyCouponAdapter(Context context, List<CouponEntity> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, CouponEntity data) {
            TextView tv_money = (TextView) holder.getView(R.id.tv_money);
            String price = "￥" + data.getFullReductionMoney();
            tv_money.setText(StringUtils.changePartTextSize(getActivity(), price, 14, 0, 1));
            holder.setText(R.id.tv_intro, data.getUserReductionName());
            // Shows only the date part of the end time with dashes turned into dots, so
            // "YYYY-MM-DD hh:mm:ss" becomes "YYYY.MM.DD".
            holder.setText(R.id.tv_time, "有效期至" + data.getUserEndTime().split(" ")[0].replace("-", "."));
        }
    }


    private void initMoudle(List<TagList> tagList) {
        int moudels = tagList.size();//菜单数
        int pageNum = 0;//页数
        // Ceiling division by PAGE_SIZE: 16 entries give 2 pages, 17 give 3, and an empty list
        // gives 0 pages and no dots.
        if (moudels % PAGE_SIZE == 0) {
            pageNum = moudels / PAGE_SIZE;
        } else {
            pageNum = moudels / PAGE_SIZE + 1;
        }
        ArrayList<Fragment> moudleframent = new ArrayList<>();
        for (int i = 0; i < pageNum; i++) {
            // Each page fragment gets its index and the whole list.
            moudleframent.add(MudeFrament.newInstance(i, (ArrayList<TagList>) tagList));
        }
        // Child fragment manager because the pages are nested inside this fragment.
        SimplePageAdapter pageAdapter = new SimplePageAdapter(getChildFragmentManager(), moudleframent);
        vp_mude.setAdapter(pageAdapter);
        // Old dots are removed before imgs is refilled, so repeated home-info responses do not
        // stack indicators.
        layout_point.removeAllViews();
        imgs.clear();
        for (int i = 0; i < pageNum; i++) {
            ImageView imageView = new ImageView(getActivity());
            // Dots are 24×6 pixels with a 5-pixel left gap; the first starts focused to match the
            // pager's initial page.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(24, 6);
            param.setMargins(5, 0, 0, 0);
            imageView.setLayoutParams(param);
            imgs.add(imageView);
            if (i == 0) {
                imgs.get(i).setBackgroundResource(R.drawable.page_dian_focus);
            } else {
                imgs.get(i).setBackgroundResource(R.drawable.page_dian_blur);
            }
            layout_point.addView(imageView);
        }
    }


    @Override
    public int findViewByLayout() {
        return R.layout.fragment_home_layout;
    }

    @OnClick({R.id.btn_city, R.id.btn_message, R.id.btn_search})
    public void myClick(View view) {
        if (!FastDoubleClick.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_city:
                Bundle bundle = new Bundle();
                bundle.putString("city", btnCity.getText() + "");
                // The current city is passed along, and the result is handled in onActivityResult
                // under the same request code 101.
                mystartActivityForResult(CityActivity.class, bundle, 101);
                break;
            case R.id.btn_message:
                // An empty stored token sends the user to login instead of messages.
                String u_token = (String) SharedPreferencesUtils.getParam("u_token", "");
                if (TextUtils.isEmpty(u_token)) {
                    mystartActivity(LoginActivity.class);
                } else {
                    mystartActivity(MessageMainActivity.class);
                }
                break;
            case R.id.btn_search:
                mystartActivity(SearchActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request and result code must be 101; the chosen city is read back from shared
        // preferences rather than the result intent, falling back to the same hard-coded city used
        // in the location check.
        if (101 == requestCode && 101 == resultCode) {
            String city = (String) SharedPreferencesUtils.getParam("city", "德阳市");
            btnCity.setText(city);
        }
    }

    /**
     * Builds the coupon dialog from layout_dialog_tips; closing it or tapping any coupon only
     * dismisses it.
     */
    private void showHb(List<CouponEntity> couponEntities) {
        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.layout_dialog_tips, Gravity.CENTER);
        Window window = dialog.getWindow();
        ListView list = (ListView) window.findViewById(R.id.list);
        ImageView btn_close = (ImageView) window.findViewById(R.id.btn_close);
        MyCouponAdapter myCouponAdapter = new MyCouponAdapter(getActivity(), couponEntities, R.layout.item_hb_layout);
        list.setAdapter(myCouponAdapter);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
            }
        });
        // Clearing the flag here means onResume stops requesting coupons once a non-empty list has
        // been displayed.
        SharedPreferencesUtils.setParam("isRegister", "0");


    }

    @Override
    public void onResume() {
        super.onResume();
        // A value of "1" triggers a coupon request on each resume until showHb resets the flag to
        // "0".
        String isRegister = (String) SharedPreferencesUtils.getParam("isRegister", "0");
        if ("1".equals(isRegister)) {
            //检查是否有优惠券
            mode.sendPost(HomeMode.GET_MY_COUPON, Constants.SERVERIP + "fullReductionLog/findByUserId/reduction", null, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the location client only if location was ever started.
        if (locationClientSingle != null) {
            locationClientSingle.onDestroy();
        }
    }
}
