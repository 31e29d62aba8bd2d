/*
 * Settings screen that shows the app's version name with a "V" in front and answers six clickable
 * entries. Every click first passes FastDoubleClick's gate. Then it goes back, opens feedback,
 * opens WebInfoActivity for one of two pages, checks the server for an update, or asks before
 * logging out. Confirming logout clears the stored preferences, finishes the activities tracked by
 * ActivityCollector and opens the login screen.
 */
package com.quadevan.scaishop.activity.personal;

import com.quadevan.scaishop.info.Constants;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseFragmentActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.update.UpdataAPP;
import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.activity.WebInfoActivity;
import com.quadevan.scaishop.activity.login.LoginActivity;
import com.vector.update_app.utils.AppUpdateUtils;

/**
 * 设置
 */
public class SettingActivity extends BaseFragmentActivity {
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.btn_feedback)
    TextView btnFeedback;
    @BindView(R.id.btn_version)
    RelativeLayout btnVersion;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.btn_exit)
    TextView btnExit;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setImmerseLayout(baseTitle.layout_title,false);
        // A version name of "1.2" is shown as "V1.2".
        tvVersion.setText("V"+AppUpdateUtils.getVersionName(this));

    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_setting;
    }

    @OnClick({R.id.btn_title_left, R.id.btn_feedback,R.id.btn_softintor,R.id.btn_support, R.id.btn_version, R.id.btn_exit})
    public void myClick(View view) {
        // Taps refused by FastDoubleClick return here before any branch runs, so a quick second
        // tap cannot open a screen twice.
        if (!FastDoubleClick.isClickAllowed()) {
            return;
        }
        // Declared once because two branches fill it. Each of them builds a new Bundle, so no
        // extras carry over between clicks.
        Bundle bundle;
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_feedback:
                mystartActivity(FeedbackActivity.class);
                break;
            case R.id.btn_softintor:
                bundle = new Bundle();
                bundle.putString("title","软件介绍");
                // Both web entries open WebInfoActivity with a title and a codeKey extra; only
                // these two strings differ between them.
                bundle.putString("codeKey","SoftwareIntroduction");
                mystartActivity(WebInfoActivity.class,bundle);
                break;
            case R.id.btn_support:
                bundle = new Bundle();
                bundle.putString("title","技术支持");
                bundle.putString("codeKey","TechnicalSupport");
                mystartActivity(WebInfoActivity.class,bundle);
                break;
            case R.id.btn_version:
                // The update-info URL is built by appending "getUpdateInfo" to Constants.SERVERIP,
                // so the constant must end with a separator.
                UpdataAPP.updataApp(this, Constants.SERVERIP + "getUpdateInfo");
                break;
            case R.id.btn_exit:
                showExit();
                break;
        }
    }

    /**
     * The dialog's views are found through its Window, which requires the dialog returned by
     * BaseDialog.creatDialog to be using layout_dialog. Cancel only dismisses the dialog.
     */
    private void showExit() {
        final AlertDialog dialog = BaseDialog.creatDialog(this,R.layout.layout_dialog, Gravity.CENTER);
        Window window = dialog.getWindow();
        TextView tv_title = (TextView) window.findViewById(R.id.tv_dialog_title);
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
        tv_title.setText("确定是否注销账号?");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the preferences are cleared, then the
                // tracked activities are finished, and only then is the login screen started from
                // this activity.
                dialog.dismiss();
                SharedPreferencesUtils.ClearData();
                ActivityCollector.finishAll();
                mystartActivity(LoginActivity.class);
            }
        });
    }
}
