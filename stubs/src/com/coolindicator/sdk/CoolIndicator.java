// Stand-in for the page-load indicator library's CoolIndicator: a thin bar that creeps forward until complete().
package com.coolindicator.sdk;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CoolIndicator extends ProgressBar {
    private ObjectAnimator animator;

    public CoolIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void start() {
        if (animator != null) {
            animator.cancel();
        }
        setVisibility(VISIBLE);
        animator = ObjectAnimator.ofInt(this, "progress", 0, 90).setDuration(3000);
        animator.start();
    }

    public void complete() {
        if (animator != null) {
            animator.cancel();
        }
        setProgress(100);
        setVisibility(INVISIBLE);
    }
}
