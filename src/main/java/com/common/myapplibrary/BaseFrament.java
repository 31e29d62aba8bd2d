/*
 * Mirrors BaseActivity for fragments. onCreateView inflates the layout without attaching it and
 * binds the views; onViewCreated runs initView, initData and addListener, then marks the view
 * ready. Pager visibility hints reach onFragmentVisibleChange only while the view is ready. A hint
 * that arrives early is kept by the framework and replayed from onViewCreated. onDestroyView
 * clears the flag and closes the loading dialog.
 */
package com.common.myapplibrary;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.myapplibrary.statusbar.StatuBarUtils;

import butterknife.ButterKnife;

/**
 * Base fragment: inflates and binds its layout, runs initView, initData and addListener once the
 * view is attached, and reports page visibility through onFragmentVisibleChange.
 */
public abstract class BaseFrament extends Fragment {
    /**
     * True from the end of onViewCreated until onDestroyView; it decides whether visibility hints
     * are passed on.
     */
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
        // Passing false leaves attaching to the framework, which adds the returned view to
        // container itself.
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
        // Example: a pager sets the hint to true before the view exists; setUserVisibleHint skips
        // the callback then, and this line delivers it.
        if (getUserVisibleHint()) onFragmentVisibleChange(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive while there is no view are dropped here, though super still stores
        // them.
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
        StatuBarUtils.setImmerseLayout(getActivity(), titleView, darkText);
    }

    public void mystartActivity(Class<?> cls) {
        mystartActivity(cls, null);
    }

    public void mystartActivity(Class<?> cls, Bundle bundle) {
        // The hosting activity is the intent's context, so these calls expect the fragment to be
        // attached.
        startActivity(BaseActivity.intent(getActivity(), cls, bundle));
    }

    public void mystartActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(BaseActivity.intent(getActivity(), cls, bundle), requestCode);
    }

    public void startLoading() {
        // One dialog per fragment; later calls reuse it until stopLoading.
        if (loading == null) loading = BaseDialog.loading(getActivity());
    }

    public void stopLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
