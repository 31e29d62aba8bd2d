// Stand-in for the status view library's MultipleStatusView: swaps its content for an empty, error or no-network message, and back.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MultipleStatusView extends FrameLayout {
    private TextView status;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showEmpty() {
        show("暂无数据");
    }

    public void showError() {
        show("加载失败");
    }

    public void showNoNetwork() {
        show("网络连接失败");
    }

    public void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == status ? GONE : VISIBLE);
        }
    }

    /**
     * Each status is a plain centered TextView with fixed text, whereas the library shows an
     * empty, error or no-network layout that the app can replace through attributes.
     */
    private void show(String text) {
        if (status == null) {
            status = new TextView(getContext());
            status.setGravity(Gravity.CENTER);
            addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == status ? VISIBLE : GONE);
        }
        status.setText(text);
    }
}
