/*
 * Full-screen splash that shows the logo and, after TIME ms, picks the next screen. With no ad
 * image path it opens GuideActivity on a first launch (the First preference defaults to true) or
 * MainActivity otherwise, then clears First. With an image path, into() fades in the ad banner and
 * runs a one-second countdown through handler message 0 that opens MainActivity when it reaches
 * zero; the skip button does the same at once. Message 1 parses a JSON reply for the image path,
 * and messages 2 and 3 fall back to the logo; each of these reschedules the route decision.
 */
package com.quadevan.scaishop.activity.splash;

import com.quadevan.scaishop.info.Constants;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToolNetwork;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoActivity extends Activity implements View.OnClickListener {
    private static final String NAME = "appini";
    private boolean first;
    /**
     * Delay in ms before lancherActivity's runnable chooses the next screen.
     */
    private static int TIME = 3000;
    /**
     * Seconds left on the ad countdown, decremented once per tick.
     */
    private int count = 3;
    private ImageView iv_logo;
    private ImageView iv_lancher;
    private RelativeLayout layout_banner;
    private TextView btn_skip;
    private SharedPreferences shared;
    private Animation animation;
    /**
     * Relative ad image path; empty means no ad, which makes the route go to the guide or main
     * screen.
     */
    private String image = "";
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Navigation keys are hidden before super.onCreate and before the layout is set.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);// 隐藏虚拟按键(全屏)
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_logo);
        iv_logo = (ImageView) findViewById(R.id.welcome_ad);
        iv_lancher = (ImageView) findViewById(R.id.iv_lancher);
        iv_lancher.setImageResource(R.drawable.img_logo);
        layout_banner = (RelativeLayout) findViewById(R.id.layout_banner);
        btn_skip = (TextView) findViewById(R.id.btn_skip);
        shared = getSharedPreferences(NAME, Context.MODE_PRIVATE);
        btn_skip.setOnClickListener(this);
        setImmerseLayout();
        // Schedules the first route decision TIME ms from now.
        lancherActivity();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A null obj becomes the text null. It is not empty, fails JSON parsing and lands in
            // the catch.
            String data = msg.obj + "";
            switch (msg.what) {

                case 0:
                    // Countdown tick: getCount decrements first, so starting from 3 the label
                    // first reads 2. The next tick is queued one second later.
                    btn_skip.setText(getCount() + "s跳过");
                    handler.sendEmptyMessageDelayed(0, 1000);
                    animation = AnimationUtils.loadAnimation(LogoActivity.this, R.anim.scale_time);
                    animation.reset();
                    break;
                case 1:
                    LogUtil.e("启动页", data);
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject ob = new JSONObject(data);
                            // Only a flag of 200 takes the image path from data; otherwise image
                            // keeps its value. The logo is loaded as placeholder and the route is
                            // scheduled again.
                            if ("200".equals(ob.getString("flag"))) {
                                image = ob.getString("data");
                            }
                            ImageLoadUtils.showImageView(LogoActivity.this, R.drawable.img_logo, Constants.SERVERIP + image, iv_logo);
                            lancherActivity();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 2:
                    // Fallback to the bundled logo, then the same delayed route decision.
                    iv_logo.setImageResource(R.drawable.img_logo);
                    lancherActivity();
                    break;
                case 3:
                    iv_logo.setImageResource(R.drawable.img_logo);
                    lancherActivity();
                    break;
            }
        }

        ;
    };

    private void getSpash() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(context);
    }

    @Override
    public void onPause() {
        JPushInterface.onPause(context);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks and delayed route runnables so none of them fire after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void lancherActivity() {
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = null;
                // A non-empty image path leads to the ad countdown instead of an immediate jump.
                if (!TextUtils.isEmpty(image)) {
                    into();

                } else {
                    first = shared.getBoolean("First", true);
                    if (first) {
                        intent = new Intent(LogoActivity.this, GuideActivity.class);
                    } else {
                        intent = new Intent(LogoActivity.this, MainActivity.class);
                    }
                    startActivity(intent);
                    finish();
                    // Clearing First after the first run sends later launches straight to
                    // MainActivity.
                    shared.edit().putBoolean("First", false).commit();
                }
            }

        }, TIME);

    }

    /**
     * 进入广告
     */
    @SuppressLint("NewApi")
    private void into() {
        // The ad is shown only with a network available; otherwise a dialog offers the network
        // settings.
        if (ToolNetwork.isOpenNetwork()) {
            first = shared.getBoolean("First", true);
            animation = AnimationUtils.loadAnimation(this, R.anim.activity_alpha);
            layout_banner.setVisibility(View.VISIBLE);
            layout_banner.startAnimation(animation);
            // First countdown tick arrives one second after the banner appears.
            handler.sendEmptyMessageDelayed(0, 1000);
        } else {

            AlertDialog.Builder build = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            build.setTitle("没有可用的网络");
            build.setMessage("是否对网络进行设置?");
            build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Intent mIntent = null;
                    try {
                        // Parses the SDK level from the string field. Above 10 it uses the
                        // wireless-settings action; otherwise it targets the settings component
                        // explicitly.
                        if (Integer.valueOf(android.os.Build.VERSION.SDK) > 10) {
                            mIntent = new Intent(
                                    Settings.ACTION_WIRELESS_SETTINGS);
                        } else {
                            mIntent = new Intent();
                            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                            mIntent.setComponent(comp);
                            mIntent.setAction("android.intent.action.VIEW");
                        }
                        startActivity(mIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Declining closes the splash without opening another screen.
                    finish();
                }
            });
            build.show();
        }

    }

    /**
     * 计时
     *
     * @return
     */

    private int getCount() {
        // At zero it opens MainActivity and finishes; the value is still returned and shown on the
        // label.
        count--;
        if (count == 0) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        return count;
    }


    /**
     * 跳过
     */
    @Override
    public void onClick(View v) {
        // Skip leaves at once, whatever the countdown shows.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * 沉浸式布局
     */
    protected void setImmerseLayout() {
        // From Lollipop on, layout runs under transparent status and navigation bars. On KitKat
        // only the status bar turns translucent, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 清除半透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            // 由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏全透明
            window.setStatusBarColor(Color.TRANSPARENT);
            // 设置导航栏全透明
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
