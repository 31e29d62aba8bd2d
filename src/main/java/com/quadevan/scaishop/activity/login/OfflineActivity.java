/*
 * Shows a full-width, dialog-style screen from layout_offline_dialog whose OK button logs the user
 * out: it removes the push alias, clears stored preferences, opens LoginActivity and then closes
 * itself. Zero-duration transitions are requested on the way in and again in onDestroy, so the
 * screen appears and disappears without the default animation.
 */
package com.quadevan.scaishop.activity.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.quadevan.scaishop.R;

public class OfflineActivity extends BaseActivity {

    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_context)
    TextView tvDialogContext;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_ok)
    Button btnOk;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    @Override
    public int findViewByLayout() {
        // Runs when the base class asks for the layout id: the width is made to fill the screen
        // and the height to wrap the dialog content, so it does not take the whole window.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Passing 0 for both enter and exit animation ids turns the opening transition off.
        overridePendingTransition(0, 0);
        return R.layout.layout_offline_dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Zero animations are requested again after super.onDestroy so that closing is not
        // animated either.
        overridePendingTransition(0, 0);
    }

    /**
     * Only btn_ok is routed to this handler.
     */
    @OnClick({R.id.btn_ok})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // 退出登入
                JPushInterface.deleteAlias(OfflineActivity.this, 1001);
                SharedPreferencesUtils.ClearData();
                // LoginActivity is started before onBackPressed closes this screen, so the user
                // lands on the login page.
                mystartActivity(LoginActivity.class);
                onBackPressed();
                break;
        }
    }
}
