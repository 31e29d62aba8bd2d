/*
 * Gives every screen a fixed startup order, helpers to open other activities, and one shared
 * loading dialog. onCreate registers the activity with ActivityCollector, sets the layout from
 * findViewByLayout and binds the views. It then runs initView, initData and addListener in that
 * order. onDestroy removes the registration and closes the dialog.
 */
package com.common.myapplibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.common.myapplibrary.statusbar.StatuBarUtils;
import com.common.myapplibrary.utils.ActivityCollector;

import butterknife.ButterKnife;

/**
 * Base activity: layout, view binding, then initView, initData and addListener.
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Holds at most one dialog at a time; startLoading and stopLoading treat null as no dialog
     * showing.
     */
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
        // Binding must follow setContentView, because the views it looks up only exist once the
        // layout is set; the three hooks after it can then use bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
        addListener();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loading dialog before the window goes away.
        stopLoading();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    public void setSwipeBackEnable(boolean enable) {
    }

    public void setImmerseLayout(View titleView, boolean darkText) {
        StatuBarUtils.setImmerseLayout(this, titleView, darkText);
    }

    public void mystartActivity(Class<?> cls) {
        mystartActivity(cls, null);
    }

    public void mystartActivity(Class<?> cls, Bundle bundle) {
        startActivity(intent(this, cls, bundle));
    }

    public void mystartActivityForResult(Class<?> cls, int requestCode) {
        mystartActivityForResult(cls, null, requestCode);
    }

    public void mystartActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(intent(this, cls, bundle), requestCode);
    }

    /**
     * Shared with BaseFrament; extras are copied only when a bundle is given, so a null bundle
     * yields a bare intent.
     */
    static Intent intent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) intent.putExtras(bundle);
        return intent;
    }

    public void startLoading() {
        // Repeated calls keep the first dialog instead of stacking more.
        if (loading == null) loading = BaseDialog.loading(this);
    }

    public void stopLoading() {
        if (loading != null) {
            loading.dismiss();
            // Cleared so that a later startLoading opens a fresh dialog.
            loading = null;
        }
    }
}
