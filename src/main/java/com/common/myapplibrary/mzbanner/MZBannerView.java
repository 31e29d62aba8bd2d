/*
 * Makes a banner that seems endless: the ViewPager gets LOOP copies of the data and starts in the
 * middle, and every page index maps back to a real position as position % datas.size(). setPages
 * builds the dots and the adapter, then jumps to the middle. start posts the loop runnable, which
 * moves one page every delayedTime and reposts itself until start or onDetachedFromWindow removes
 * it. Each page view comes from a new holder made by the creator and bound to its real position.
 */
package com.common.myapplibrary.mzbanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.common.myapplibrary.mzbanner.holder.MZHolderCreator;
import com.common.myapplibrary.mzbanner.holder.MZViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Looping banner: a ViewPager over many copies of the data, a dot indicator, and auto-play.
 * Listeners always get the real data position.
 */
public class MZBannerView<T> extends RelativeLayout {
    /**
     * With more than one item the adapter reports size * LOOP pages; for example, 3 items give
     * 3000.
     */
    private static final int LOOP = 1000;//页数 = 数据数 * LOOP

    public enum IndicatorAlign {CENTER}

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Created with the view, so the loop runs on the thread that built the view.
     */
    private final Handler handler = new Handler();
    private List<T> datas = new ArrayList<>();
    private MZHolderCreator creator;
    private BannerPageClickListener clickListener;
    /**
     * Milliseconds between auto-play steps; it is read on each step, so a new value applies from
     * the next one.
     */
    private int delayedTime = 3000;

    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            // Moves ahead one page; from the last page it jumps back to startItem without
            // animation, whose real position is 0, the same as the page that would follow the last
            // item.
            int next = viewPager.getCurrentItem() + 1;
            if (next >= viewPager.getAdapter().getCount()) {
                viewPager.setCurrentItem(startItem(), false);
            } else {
                viewPager.setCurrentItem(next);
            }
            // Reposts itself, so one post keeps the banner moving until removeCallbacks.
            handler.postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        int pad = dp(8);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setIndicatorAlign(IndicatorAlign.CENTER);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with both swipes and auto-play.
                selectDot(position % datas.size());
            }
        });
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorAlign(IndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        // The align value is not read; the indicator always sits at the bottom, horizontally
        // centred.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        indicator.setLayoutParams(lp);
    }

    /**
     * 翻页动画时长（替换ViewPager的Scroller）
     */
    public void setDuration(final int duration) {
        try {
            // Reaches the pager's private scroller by reflection; if the field can't be found or
            // set, the stack trace is printed and the default speed stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int d) {
                    // The passed duration d is ignored, so every page scroll, by swipe or by
                    // auto-play, takes the fixed duration.
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.clickListener = listener;
    }

    public void addPageChangeLisnter(final ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Page indices are reduced to real positions before the caller sees them.
                listener.onPageScrolled(position % datas.size(), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position % datas.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    public void setPages(List<T> datas, MZHolderCreator creator) {
        // null becomes an empty list; the given list is kept by reference.
        this.datas = datas == null ? new ArrayList<T>() : datas;
        this.creator = creator;
        // The dots are rebuilt on every call, one per item.
        indicator.removeAllViews();
        for (int i = 0; i < this.datas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
            lp.setMargins(dp(3), 0, dp(3), 0);
            indicator.addView(dot, lp);
        }
        // A new adapter is set so the page count follows the new data.
        viewPager.setAdapter(new BannerAdapter());
        // false skips the animation; with 3 items this lands on page 1500, real position 0.
        viewPager.setCurrentItem(startItem(), false);
        selectDot(0);
    }

    /**
     * 开始自动轮播（一页时不轮播）
     */
    public void start() {
        // Clearing first means calling start twice doesn't run two loops.
        handler.removeCallbacks(loop);
        // With one item or none the banner never auto-plays.
        if (datas.size() > 1) {
            handler.postDelayed(loop, delayedTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop once the view leaves the window, so the handler stops running it.
        handler.removeCallbacks(loop);
        super.onDetachedFromWindow();
    }

    private int startItem() {
        // The middle of the range is a multiple of size, so it maps to real position 0; for
        // example, 4 items give page 2000 of 4000, with room to swipe both ways.
        return datas.size() > 1 ? datas.size() * (LOOP / 2) : 0;
    }

    private void selectDot(int index) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // The first colour marks the selected dot, the second all the others.
            d.setColor(i == index ? 0xFFFFFFFF : 0x88888888);
            indicator.getChildAt(i).setBackground(d);
        }
    }

    private int dp(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 7 dp at density
        // 2.75 gives 19.25 + 0.5 = 19.75, which becomes 19.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A single item gives a single page with no copies, so it cannot be swiped round.
            return datas.size() > 1 ? datas.size() * LOOP : datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Captured so that a click reports the real position, not the page index.
            final int real = position % datas.size();
            // Each page gets a new holder and view; destroyItem only removes the view, and nothing
            // is reused.
            MZViewHolder<T> holder = creator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), real, datas.get(real));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPageClick(v, real);
                    }
                }
            });
            // The pager requires instantiateItem to add the view itself; the view is also the key
            // object that isViewFromObject compares.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
