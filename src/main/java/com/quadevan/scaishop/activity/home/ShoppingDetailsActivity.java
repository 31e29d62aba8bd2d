/*
 * Shows one product by id: it loads the goods record from the server and fills in the price, sales
 * count, name, image banner, collection state, flash-sale countdown and an HTML description in a
 * WebView. Every server reply comes back through the single listener registered on GoodsMode and
 * is dispatched on the request-type constant, so click handlers only send requests and the
 * reaction happens in onSuccess. The fields details, sku, quantity, goodsMoney and tag are shared
 * state. Collection, cart and buy do nothing until details has loaded. The cart and buy buttons
 * set tag and open the SKU dialog, whose callback stores sku and quantity and then either posts to
 * the cart or runs an order check before ConfirmOrderActivity starts. Pull-to-refresh repeats the
 * initial load.
 */
package com.quadevan.scaishop.activity.home;

import com.quadevan.scaishop.info.Constants;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.mzbanner.MZBannerView;
import com.common.myapplibrary.mzbanner.holder.MZHolderCreator;
import com.common.myapplibrary.mzbanner.holder.MZViewHolder;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ScreenUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.activity.login.LoginActivity;
import com.quadevan.scaishop.entity.GoodsDetailsEntity;
import com.quadevan.scaishop.entity.SysCodeEntity;
import com.quadevan.scaishop.model.GoodsMode;
import com.quadevan.scaishop.sku.ProductSkuDialog;
import com.wuhenzhizao.sku.bean.Sku;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ShoppingDetailsActivity extends BaseActivity {

    @BindView(R.id.loop_viewpager)
    MZBannerView viewpager;
    @BindView(R.id.tv_shopping_name)
    TextView tvShoppingName;
    @BindView(R.id.tv_sale_num)
    TextView tvSaleNum;
    @BindView(R.id.btn_Collection)
    CheckedTextView btnCollection;
    @BindView(R.id.gv_list)
    MyGridView gvList;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.btn_addCar)
    Button btnAddCar;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_tuijian)
    TextView tvTuijian;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @BindView(R.id.counttime)
    CountdownView counttime;
    @BindView(R.id.layout_Countdown)
    LinearLayout layoutCountdown;

    /**
     * Sends every request this screen makes; its replies arrive in the listener set in
     * addListener, keyed by the GoodsMode request constants.
     */
    private GoodsMode mode;
    /**
     * Goods id read from the intent extra "id" in initData; it is sent as goodsId in every
     * request, and the collection click returns while it is empty.
     */
    private String id = "";
    /**
     * Null until the first successful GET_GOODS_INFO reply; the collection, cart and buy handlers
     * return early while it is null, and every later branch reads it without a null check.
     */
    private GoodsDetailsEntity details;
    /**
     * Either "addcar" or "buy", set by the button click just before showSkuDialog; the dialog
     * callback reads it when the user confirms, which lets one dialog instance serve both buttons.
     */
    private String tag = "addcar";
    /**
     * Last SKU confirmed in the dialog; it stays null until onAdded runs and is only read when the
     * goods have specs (isSpec "1").
     */
    private Sku sku = null;
    /**
     * Holds a unit price and is later overwritten with unit price times quantity, e.g. 12.5 × 3 =
     * 37.5, so its meaning depends on which branch last wrote it.
     */
    private double goodsMoney;
    /**
     * Count confirmed in the SKU dialog; 0 until onAdded runs.
     */
    private int quantity = 0;
    /**
     * Created on the first cart or buy click and reused afterwards, so its setData call happens
     * only once.
     */
    private ProductSkuDialog dialog = null;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_shoppingdetails;
    }

    @Override
    protected void initView() {
        mode = new GoodsMode(this);
    }

    @Override
    protected void initData() {
        // The banner takes the parent's width and, as its height, the first value returned by
        // ScreenUtil.getScreenDisplay.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenDisplay(this)[0]);
        viewpager.setLayoutParams(params);
        initBanner();
        refreshLayout.setEnableLoadMore(false);
        setImmerseLayout(baseTitle.layout_title,false);
        // getExtras() must not be null here, so the launching intent has to carry extras; a
        // missing "id" key leaves id as the empty string.
        id = getIntent().getExtras().getString("id", "");
        HashMap<String, String> requestparams = new HashMap<>();
        HashMap<String, String> header = new HashMap<>();
        requestparams.put("goodsId", id);
        header.put("api-version", "1");
        // The reply is handled in the GET_GOODS_INFO branch of onSuccess; the same request is
        // built again in onRefresh.
        mode.sendGet(GoodsMode.GET_GOODS_INFO, Constants.SERVERIP + "goods/findById", requestparams, header);
    }

    @Override
    protected void addListener() {
        // Keeps link navigation inside this WebView and cancels any page load whose SSL
        // certificate fails, instead of proceeding.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 返回false由当前的webview控制网页加载
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });

        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!FastDoubleClick.isClickAllowed()) {
                }
            }
        });
        // One listener serves all request types, so each branch below must match the constant
        // passed to sendGet or sendPost.
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object back, int requstType) {
                if (GoodsMode.GET_GOODS_INFO == requstType) {
                    HttpResult data = (HttpResult) back;
                    // A state of "1" is treated as success; any other state shows the server's
                    // message.
                    if ("1".equals(data.getState())) {
                        details = (GoodsDetailsEntity) data.getData();
                        if(details==null) return;
                        // Goods with specs show a price range from min to max; goods without specs
                        // show one price to two decimals (9.5 becomes "￥9.50") and keep it in
                        // goodsMoney as the unit price.
                        if("1".equals(""+details.getIsSpec())){
                            tvPrice.setText("￥" + details.getMinproduct() + "~" +details.getMaxproduct());
                        }else {
                            goodsMoney=details.getPrice();
                            tvPrice.setText("￥" + String.format("%.2f", goodsMoney));
                        }
                        // Reads back whichever price text was just set, so the size change applies
                        // to both the range form and the single-price form.
                        SpannableStringBuilder price = StringUtils.changePartTextSize(ShoppingDetailsActivity.this, tvPrice.getText() + "", 14, 0, 1);
                        tvPrice.setText(price);
                        tvSaleNum.setText("已售" + details.getSales() + "件");
                        tvShoppingName.setText(details.getGoodsName());
                        // imgs is a comma-separated list of paths, e.g. "a.jpg,b.jpg" gives two
                        // banner pages; each path is prefixed with SERVERIP in
                        // BannerViewHolder.onBind.
                        String[] split = details.getImgs().split(",");
                        setBanner(Arrays.asList(split));
                        // The checked state decides the label and is also the state value the next
                        // collection request sends.
                        btnCollection.setChecked("1".equals(details.getIsCollection()));
                        btnCollection.setText(!btnCollection.isChecked() ? "收藏" : "已收藏");
                        //秒杀 2进行中，其他未开始
                        if ("1".equals(details.getIsSpike())) {
                            // For a flash-sale item the collection button is hidden and the
                            // countdown shown; when spikeAround is not "2" the bottom cart and buy
                            // bar is hidden too, so nothing can be bought before the sale starts.
                            btnCollection.setVisibility(View.GONE);
                            layoutCountdown.setVisibility(View.VISIBLE);
                            if ("2".equals(details.getSpikeAround())) {
                                tvTips.setText("距离结束：");
                                layout_bottom.setVisibility(View.VISIBLE);
                            } else {
                                tvTips.setText("距离开始：");
                                layout_bottom.setVisibility(View.GONE);
                            }
                            // The spikeTime value is passed to CountdownView.start as the
                            // remaining time to count down.
                            counttime.start(details.getSpikeTime());
                        } else {
                            btnCollection.setVisibility(View.VISIBLE);
                            layoutCountdown.setVisibility(View.GONE);
                        }
                        // The product description HTML is wrapped by getHtmlData and loaded into
                        // the WebView.
                        initWebView(details.getContent());
                    } else {
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                } else if (GoodsMode.DO_COLL_SHOP == requstType) {
                    HttpResult data1 = (HttpResult) back;
                    if ("1".equals(data1.getState())) {
                        // The local checked state flips only after the server confirms, so a
                        // failed request leaves the button unchanged.
                        btnCollection.setChecked(!btnCollection.isChecked());
                        btnCollection.setText(!btnCollection.isChecked() ? "收藏" : "已收藏");
                    } else {
                        ToastUtils.showToast(data1.getMsg(), 100);
                    }
                } else if (GoodsMode.DO_ADD_SHOPCAR == requstType) {
                    HttpResult data2 = (HttpResult) back;
                    if ("1".equals(data2.getState())) {
                        ToastUtils.showToast("添加购物车成功！", 100);
                    } else {
                        ToastUtils.showToast(data2.getMsg(), 100);
                    }
                }else if (GoodsMode.GET_SYS_CODE == requstType) {
                    HttpResult data12 = (HttpResult) back;
                    if ("1".equals(data12.getState())) {
                        // The minimum amount is the codeValue of the first entry, with an empty
                        // value read as "0". The purchase goes ahead only if goodsMoney is
                        // strictly greater: with a minimum of "30", 10 × 3 = 30 is refused and the
                        // toast is shown.
                        List<SysCodeEntity> data =(List<SysCodeEntity>) data12.getData();
                        if(data==null||data.size()<=0) return;
                        String price;
                        if(TextUtils.isEmpty(data.get(0).getCodeValue())){
                            price="0";
                        }else {
                            price=data.get(0).getCodeValue();
                        }
                        String productId = "";
                        // For goods with specs the selected SKU's id and selling price are used;
                        // for other goods productId stays empty and goodsMoney keeps its earlier
                        // value.
                        if("1".equals(details.getIsSpec())){
                            productId=(sku.getId());
                            goodsMoney=sku.getSellingPrice();
                        }
                        goodsMoney=goodsMoney*quantity;
                        LogUtil.v("TAG==",goodsMoney+"========");
                        if(goodsMoney>Float.valueOf(price)){
                            Bundle bundle = new Bundle();
                            bundle.putString("num", quantity + "");
                            bundle.putSerializable("productId", productId);
                            bundle.putSerializable("goodsId", id);
                            mystartActivity(ConfirmOrderActivity.class, bundle);
                        }else {
                            ToastUtils.showToast("亲,满"+price+"元才配送哦!",5000);
                        }
                    } else {
                        ToastUtils.showToast(data12.getMsg(), 100);
                    }
                }else if (GoodsMode.POST_CHECK_ORD == requstType) {
                    HttpResult data12 = (HttpResult) back;
                    // A successful order check opens ConfirmOrderActivity with the quantity as a
                    // string, the SKU id (empty for goods without specs) and the goods id.
                    if ("1".equals(data12.getState())){

                        String productId = "";
                        if("1".equals(details.getIsSpec())){
                            productId=(sku.getId());
                            goodsMoney=sku.getSellingPrice();
                        }
                        goodsMoney=goodsMoney*quantity;
                        Bundle bundle = new Bundle();
                        bundle.putString("num", quantity + "");
                        bundle.putSerializable("productId", productId);
                        bundle.putSerializable("goodsId", id);
                        mystartActivity(ConfirmOrderActivity.class, bundle);

                    } else {
                        ToastUtils.showToast(data12.getMsg(), 5000);
                    }
                }
            }

            @Override
            public void onError(Exception ex, int requstType) {
                // Both a request failure and the network callback show the same no-network string.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Ends the refresh animation after 1500 ms whether or not the reload has finished,
                // then sends the same goods request as initData.
                refreshlayout.finishRefresh(1500, true);
                HashMap<String, String> requestparams = new HashMap<>();
                HashMap<String, String> header = new HashMap<>();
                requestparams.put("goodsId", id);
                header.put("api-version", "1");
                mode.sendGet(GoodsMode.GET_GOODS_INFO, Constants.SERVERIP + "goods/findById", requestparams, header);
            }
        });
    }

    /**
     * Back leaves the screen. Collection needs an id, loaded details and a login token. Cart and
     * buy need a token and loaded details, and only open the SKU dialog.
     */
    @OnClick({R.id.btn_title_left, R.id.btn_Collection, R.id.btn_addCar, R.id.btn_buy})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_Collection:
                if (TextUtils.isEmpty(id)) return;
                if(details==null)return;
                // The login token is read from the "u_token" preference; an empty token sends the
                // user to LoginActivity instead.
                String tokens = (String) SharedPreferencesUtils.getParam("u_token", "");
                if (TextUtils.isEmpty(tokens)) {
                    mystartActivity(LoginActivity.class);
                } else {
                    // Sends the current state ("1" when already collected), and the DO_COLL_SHOP
                    // branch flips the button once the server accepts.
                    String state = btnCollection.isChecked() ? "1" : "0";
                    HashMap<String, String> requestparams = new HashMap<>();
                    HashMap<String, String> header = new HashMap<>();
                    requestparams.put("goodsId", id);
                    requestparams.put("state", state);
                    header.put("api-version", "1");
                    mode.sendPost(GoodsMode.DO_COLL_SHOP, Constants.SERVERIP + "auth/collection/saveOrCancel", requestparams, header);
                }
                break;
            case R.id.btn_addCar:
                String token1 = (String) SharedPreferencesUtils.getParam("u_token", "");
                if (TextUtils.isEmpty(token1)) {
                    mystartActivity(LoginActivity.class);
                } else {
                    if(details==null)return;
                    // tag must be set before the dialog opens, because the shared dialog callback
                    // reads it only at confirm time.
                    tag="addcar";
                    showSkuDialog();
                }
                break;
            case R.id.btn_buy:
                String token = (String) SharedPreferencesUtils.getParam("u_token", "");
                if (TextUtils.isEmpty(token)) {
                    mystartActivity(LoginActivity.class);
                } else {
                    if(details==null)return;
                    tag= "buy";
                    showSkuDialog();
                }
                break;
        }
    }

    /**
     * 初始化bannerview
     */
    private void initBanner() {
        // 设置轮播时间间隔
        viewpager.setDelayedTime(3000);
        // 设置是否显示indicator指示器
        viewpager.setIndicatorVisible(true);
        // 设置indicatorVisible指示器的位置
        viewpager.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        // 设置轮播的动画时间
        viewpager.setDuration(1000);
    }

    /**
     * 设置轮播数据
     *
     * @param list
     */
    private void setBanner(List<String> list) {
        // 设置轮播view的监听事件
        viewpager.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, final int position) {
                if (!FastDoubleClick.isClickAllowed()) {
                }
            }
        });
        // 设置轮播的数据集合
        viewpager.setPages(list, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        // Starts autoplay using the 3000 ms interval and 1000 ms animation set in initBanner.
        viewpager.start();
    }

    /**
     * viewpager的适配器
     */
    private class BannerViewHolder implements MZViewHolder<String> {
        /**
         * Each holder keeps the view it inflated; createView must run before onBind, because
         * onBind loads into this reference.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.layout_image, null);
            imageView = inflate.findViewById(R.id.gimg);
            return inflate;
        }

        @Override
        public void onBind(Context context, int position, String path) {
            // Paths from imgs are relative and get SERVERIP prepended; ic_stub is passed as the
            // image shown by default.
            ImageLoadUtils.showImageView(ShoppingDetailsActivity.this, R.drawable.ic_stub, Constants.SERVERIP + path, imageView);
        }
    }
    private void showSkuDialog() {
        // setData runs only when the dialog is first built, so it receives details as they stood
        // at the first cart or buy click.
        if(dialog==null){
            dialog = new ProductSkuDialog(ShoppingDetailsActivity.this);
            dialog.setData(details, new ProductSkuDialog.Callback() {
                @Override
                public void onAdded(Sku sku, int count) {
                    // Stores the confirmed SKU and count in the activity fields, where the reply
                    // branches of onSuccess read them later.
                    ShoppingDetailsActivity.this.sku=sku;
                    quantity=count;
                    if("addcar".equals(tag)){
                        HashMap<String, String> requestparams = new HashMap<>();
                        HashMap<String, String> header = new HashMap<>();
                        // productId is added only for goods with specs; isSpike is passed so the
                        // cart entry records whether this is a flash-sale item.
                        if("1".equals(details.getIsSpec())){
                            requestparams.put("productId", sku.getId());
                        }
                        requestparams.put("num", quantity+"");
                        requestparams.put("goodsId", id);
                        requestparams.put("isSpike", details.getIsSpike());
                        header.put("api-version", "1");
                        mode.sendPost(GoodsMode.DO_ADD_SHOPCAR, Constants.SERVERIP + "auth/shoppingCar/saveEntity", requestparams, header);
                    }else {
                        HashMap<String, String> requestparams = new HashMap<>();
                        HashMap<String, String> header = new HashMap<>();
                        requestparams.put("goodsId", id);
                        // The order-check amount is unit price times count: a SKU at 8.5 with
                        // count 2 sends moneySum "17.0", because a double turns into a string with
                        // at least one decimal.
                        if("1".equals(details.getIsSpec())){
                            requestparams.put("productId", sku.getId());
                            goodsMoney=sku.getSellingPrice();
                        }else {
                            goodsMoney=details.getPrice();
                        }
                        goodsMoney=goodsMoney*quantity;
                        requestparams.put("moneySum", goodsMoney+"");
                        header.put("api-version", "1");
                        // The server's answer comes back in the POST_CHECK_ORD branch, which opens
                        // the order confirmation on success.
                        mode.sendPost(GoodsMode.POST_CHECK_ORD, Constants.SERVERIP + "auth/orders/judgeQuotaNum", requestparams, header);
                    }

                }
            });
        }

        dialog.show();

    }


    /**
     * 初始化webview
     */
    private void initWebView(String text) {
        // The WebView is set not to scroll on its own and shows no vertical bar, so the
        // description sits inside the page's outer scrolling layout.
        webView.setScrollContainer(false);    // 禁止滚动
        webView.setScrollbarFadingEnabled(false);// 滚动条不隐藏
        webView.setVerticalScrollBarEnabled(false);// 不显示纵向的滚动条
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // JavaScript is on for the description HTML, and the settings below fit the page to the
        // screen width in a single column with zoom turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        //自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        // The HTML is loaded from a string with an empty base URL, so any images in it need
        // absolute addresses.
        webView.loadDataWithBaseURL("", getHtmlData(text), "text/html", "UTF-8", "");
    }

    private String getHtmlData(String bodyHTML) {
        // The wrapper sets a device-width viewport with user scaling off, and scales every image
        // down to at most the page width while keeping its aspect ratio.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body style=\"margin: 0; padding: 15\">";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy to free its resources; the null check
        // covers the case where view binding never ran.
        if (null != webView) {
            webView.destroy();
        }
    }
}
