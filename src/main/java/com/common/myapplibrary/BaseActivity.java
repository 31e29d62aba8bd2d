package com.common.myapplibrary;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;

import com.common.myapplibrary.statusbar.StatuBarUtils;
import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.ScreenUtil;

import butterknife.ButterKnife;

/**
 * Base activity: layout, view binding, then initView, initData and addListener.
 */
public abstract class BaseActivity extends FragmentActivity {
    private boolean swipeBackEnable = true;
    private AlertDialog loading;

    protected abstract int findViewByLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void addListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(findViewByLayout());
        ButterKnife.bind(this);
        initView();
        initData();
        addListener();
    }

    @Override
    protected void onDestroy() {
        stopLoading();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /** Status bar over the content; titleView gets the status bar height as top padding. */
    public void setImmerseLayout(View titleView, boolean darkText) {
        StatuBarUtils.setImmerseLayout(this, darkText);
        titleView.setPadding(titleView.getPaddingLeft(), ScreenUtil.getStatusBarHeight(this),
                titleView.getPaddingRight(), titleView.getPaddingBottom());
    }

    public void mystartActivity(Class<?> cls) {
        mystartActivity(cls, null);
    }

    public void mystartActivity(Class<?> cls, Bundle bundle) {
        startActivity(intent(cls, bundle));
    }

    public void mystartActivityForResult(Class<?> cls, int requestCode) {
        mystartActivityForResult(cls, null, requestCode);
    }

    public void mystartActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(intent(cls, bundle), requestCode);
    }

    private Intent intent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        return intent;
    }

    public void startLoading() {
        if (loading == null) {
            loading = BaseDialog.creatDialog(this, R.layout.lib_loading, Gravity.CENTER);
            loading.setCanceledOnTouchOutside(false);
        }
    }

    public void stopLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
