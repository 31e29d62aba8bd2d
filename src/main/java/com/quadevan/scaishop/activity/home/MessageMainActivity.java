/*
 * Shows two entries, system messages and platform notices. Each entry has an unread marker that is
 * visible when the count passed in the intent extras is positive. Tapping an entry hides its
 * marker and opens SystemMessageActivity or PlatformMessageActivity; the title back button goes
 * back.
 */
package com.quadevan.scaishop.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.quadevan.scaishop.R;

public class MessageMainActivity extends BaseActivity {

    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.btn_sys_msg)
    TextView  btnSysMsg;
    @BindView(R.id.btn_platform_notice)
    TextView  btnPlatformNotice;
    @BindView(R.id.xitong_read)
    View  xitong_read;
    @BindView(R.id.gonggao_read)
    View  gonggao_read;
    private int messageNum,noticeNum;
    @Override
    protected int findViewByLayout() {
        return R.layout.activity_home_messagemain;
    }

    @Override
    protected void initView() {
        // A missing extra defaults to 0, which hides the marker. For example, messageNum 3 shows
        // xitong_read, and 0 or a negative value sets it to GONE.
        messageNum=getIntent().getIntExtra("messageNum",0);
        noticeNum=getIntent().getIntExtra("noticeNum",0);
        if(messageNum>0){
            xitong_read.setVisibility(View.VISIBLE);
        }else{
            xitong_read.setVisibility(View.GONE);
        }
        if(noticeNum>0){
            gonggao_read.setVisibility(View.VISIBLE);
        }else{
            gonggao_read.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {
        setImmerseLayout(baseTitle.layout_title, false);
    }

    @Override
    protected void addListener() {


    }

    @OnClick({R.id.btn_title_left,R.id.btn_sys_msg,R.id.btn_platform_notice})
    public void myClick(View view){
        // FastDoubleClick gates all three buttons. A rejected click returns before the switch, so
        // no marker is hidden and nothing opens.
        if (!FastDoubleClick.isClickAllowed()) {
            return;
        }
        switch (view.getId()){
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_sys_msg:
                // Only the marker view changes here, not messageNum. If initView runs again with
                // the same extras, the marker is shown again.
                xitong_read.setVisibility(View.GONE);
                mystartActivity(SystemMessageActivity.class);

                break;
            case R.id.btn_platform_notice:
                gonggao_read.setVisibility(View.GONE);

                mystartActivity(PlatformMessageActivity.class);
                break;

        }
    }
}
