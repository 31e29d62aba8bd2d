/*
 * Passes a fragment manager and a fixed list of fragments straight to CommonViewPagerAdapter,
 * adding no behaviour of its own.
 */
package com.quadevan.scaishop.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.common.myapplibrary.adapter.CommonViewPagerAdapter;

import java.util.ArrayList;

public class SimplePageAdapter extends CommonViewPagerAdapter {

    public SimplePageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
