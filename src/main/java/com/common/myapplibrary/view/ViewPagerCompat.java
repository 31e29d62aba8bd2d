/*
 * ViewPager subclass that adds nothing and has only the constructor used when inflating from a
 * layout.
 */
package com.common.myapplibrary.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ViewPagerCompat extends ViewPager {
    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
