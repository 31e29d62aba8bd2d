/*
 * Cycles through a list of strings one at a time in a TextSwitcher, using a Handler on the thread
 * that built the view to post each next step. setTextList shows the first entry at once, without
 * animation. startAutoScroll then advances every stillTime milliseconds and wraps back to the
 * start. The scroll runnable posts itself again even while the list is empty. Clicks report the
 * index of the line on screen, and makeView styles each new TextView with the style fields as they
 * stand at that moment.
 */
package com.quadevan.scaishop.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/** Vertical ticker: shows one line of a list at a time and scrolls to the next one. */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private float textSize = 14;
    private int padding = 5;
    private int textColor = Color.BLACK;
    private long stillTime = 3000;
    private final List<String> textList = new ArrayList<>();
    /**
     * -1 means nothing is shown, and clicks are ignored until a list with at least one entry has
     * been set.
     */
    private int currentId = -1;
    private OnItemClickListener itemClickListener;
    private final Handler handler = new Handler();
    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            if (textList.size() > 0) {
                // Wraps around: with three lines the index goes 0, 1, 2, 0.
                currentId = (currentId + 1) % textList.size();
                setText(textList.get(currentId));
            }
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setOnClickListener(v -> {
            if (itemClickListener != null && currentId >= 0) {
                itemClickListener.onItemClick(currentId);
            }
        });
    }

    /**
     * Besides storing the style, restyles the TextViews the factory already built when setFactory
     * ran in the constructor, since makeView only applies the style to new views.
     */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
        for (int i = 0; i < getChildCount(); i++) {
            style((TextView) getChildAt(i));
        }
    }

    public void setAnimTime(long animDuration) {
        // In slides from one view height below up to its place (y from 1 to 0 of its own height)
        // while out slides from 0 to -1, so lines move upward.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setTextStillTime(long time) {
        stillTime = time;
    }

    /** Copies the list and shows its first line at once. */
    public void setTextList(List<String> list) {
        textList.clear();
        textList.addAll(list);
        currentId = -1;
        if (textList.size() > 0) {
            currentId = 0;
            setCurrentText(textList.get(0));
        }
    }

    public void startAutoScroll() {
        // Removing first means repeated calls leave only one pending scroll.
        handler.removeCallbacks(scroll);
        handler.postDelayed(scroll, stillTime);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        style(t);
        return t;
    }

    private void style(TextView t) {
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        t.setPadding(padding, padding, padding, padding);
        t.setTextColor(textColor);
    }
}
