package com.common.myapplibrary;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.myapplibrary.statusbar.StatuBarUtils;
import com.common.myapplibrary.utils.ScreenUtil;

import butterknife.ButterKnife;

/**
 * Base fragment: inflates and binds its layout, runs initView, initData and addListener once the
 * view is attached, and reports page visibility through onFragmentVisibleChange.
 */
public abstract class BaseFrament extends Fragment {
    private boolean viewReady;
    private AlertDialog loading;

    protected abstract int findViewByLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void addListener();

    /** Called when the page becomes visible or hidden, always after initView. */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(findViewByLayout(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        addListener();
        viewReady = true;
        if (getUserVisibleHint()) onFragmentVisibleChange(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewReady) onFragmentVisibleChange(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        viewReady = false;
        stopLoading();
        super.onDestroyView();
    }

    public void setImmerseLayout(boolean darkText) {
        StatuBarUtils.setImmerseLayout(getActivity(), darkText);
    }

    public void setImmerseLayout(View titleView, boolean darkText) {
        setImmerseLayout(darkText);
        titleView.setPadding(titleView.getPaddingLeft(), ScreenUtil.getStatusBarHeight(getActivity()),
                titleView.getPaddingRight(), titleView.getPaddingBottom());
    }

    public void mystartActivity(Class<?> cls) {
        mystartActivity(cls, null);
    }

    public void mystartActivity(Class<?> cls, Bundle bundle) {
        startActivity(intent(cls, bundle));
    }

    public void mystartActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(intent(cls, bundle), requestCode);
    }

    private Intent intent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) intent.putExtras(bundle);
        return intent;
    }

    public void startLoading() {
        if (loading == null) {
            loading = BaseDialog.creatDialog(getActivity(), R.layout.lib_loading, Gravity.CENTER);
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
