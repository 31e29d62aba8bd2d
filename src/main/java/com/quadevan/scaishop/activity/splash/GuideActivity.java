/*
 * Shows a three-page welcome carousel built from the images array, with a start button that
 * appears only on the last page. initView sets up the banner, and addListener wires the button and
 * a page listener that shows the button or hides it. Tapping start opens MainActivity and closes
 * this screen 1.5 seconds later.
 */
package com.quadevan.scaishop.activity.splash;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.mzbanner.MZBannerView;
import com.common.myapplibrary.mzbanner.holder.MZHolderCreator;
import com.common.myapplibrary.mzbanner.holder.MZViewHolder;
import com.common.myapplibrary.statusbar.StatuBarUtils;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
    private MZBannerView viewPager;
    private Button start;
    /**
     * The order here is the page order; the last index is the page that shows the start button.
     */
    private int[] images = {R.drawable.welcome_01, R.drawable.welcome_02, R.drawable.welcome_03};

    @Override
    protected void initView() {
        // Swipe-back is turned off, so this screen can only be left through the start button.
        setSwipeBackEnable(false);
        StatuBarUtils.setImmerseLayout(this, false);
        viewPager = (MZBannerView) findViewById(R.id.splase_viewpager);
        start = (Button) findViewById(R.id.splase_start_btn);
        initBanner(addData());
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void addListener() {
        start.setOnClickListener(this);
        viewPager.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three images, only page index 2 shows the button, fading in with the alpha
                // animation.
                if (position == images.length - 1) {
                    Animation animation = AnimationUtils.loadAnimation(GuideActivity.this, R.anim.activity_alpha);
                    start.setVisibility(View.VISIBLE);
                    start.startAnimation(animation);
                } else {
                    // Hidden on every other page, so swiping back from the last page removes it
                    // again.
                    start.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Boxes the drawable ids into a List because setPages takes a list of page data.
     */
    private List<Integer> addData() {
        List<Integer> datas = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            datas.add(images[i]);
        }
        return datas;
    }

    private void initBanner(List<Integer> datas) {
        // Delay of 3000 and duration of 1000 are handed to the banner before it is started.
        viewPager.setDelayedTime(3000);
        viewPager.setIndicatorVisible(true);
        viewPager.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        viewPager.setDuration(1000);
        viewPager.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {

            @Override
            public void onPageClick(View view, int position) {

            }
        });
        viewPager.setPages(datas, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        viewPager.start();

    }

    @Override
    public void onClick(View v) {
        // MainActivity starts first, and this activity finishes 1500 ms later on a Handler bound
        // to the calling thread.
        mystartActivity(MainActivity.class);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1500);
    }

    /**
     * One holder per page: createView inflates the image layout, and onBind sets the page's
     * drawable id on it.
     */
    private class BannerViewHolder implements MZViewHolder<Integer> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_image, null);
            imageView = (ImageView) view.findViewById(R.id.gimg);
            return view;
        }


        @Override
        public void onBind(Context context, int position, Integer data) {
            imageView.setImageResource(data);
        }
    }

    @Override
    public int findViewByLayout() {
        return R.layout.activity_guide;
    }
}
