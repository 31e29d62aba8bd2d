/*
 * Signs a user in by phone number and SMS code, with an optional invite code for new accounts.
 * Tapping the code button validates the number, fetches a server timestamp, signs the number with
 * it using MD5 and then requests the code. After that the 60-second countdown starts and the
 * invite field is shown when the account is not yet registered. Tapping login posts the number,
 * code and invite code; on success the account, token and id are saved to SharedPreferences, the
 * id is set as the push alias, and the screen closes. The countdown start time lives in
 * MyApplication, so reopening the screen within 60 s resumes the countdown.
 */
package com.quadevan.scaishop.activity.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.MD5Utils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.Verify;
import com.quadevan.scaishop.MyApplication;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.activity.MainActivity;
import com.quadevan.scaishop.activity.WebInfoActivity;
import com.quadevan.scaishop.entity.CodeEntity;
import com.quadevan.scaishop.entity.CouponEntity;
import com.quadevan.scaishop.entity.UserEntity;
import com.quadevan.scaishop.info.Constants;
import com.quadevan.scaishop.model.UserMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;// 顶部标题
    @BindView(R.id.et_inputTel)
    EditText etInputTel;// 输入手机号
    @BindView(R.id.btn_code)
    TextView btnCode;
    @BindView(R.id.et_inputCode)
    EditText etInputCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.et_inputInviteCode)
    EditText etInputInviteCode;
    /**
     * Sends every request and reports every reply to the single listener set in addListener.
     */
    private UserMode mode = null;// 登录接口
    /**
     * Always created in initData, so onDestroy can cancel it without a null check.
     */
    private TimeCount time = null;
    /**
     * Number last read from the input; the GET_TIME reply signs this value, so it must not change
     * between the two requests.
     */
    private String tel = "";
    private List<CouponEntity> datas = new ArrayList<>();// 优惠券

    /**
     * Taken from the code reply; "1" shows the invite field, and the value is saved with the user
     * data on login.
     */
    private String isRegister;

    @Override
    protected int findViewByLayout() {
        // Registers this screen in a shared list; onDestroy removes it again.
        Constants.activities.add(this);
        return R.layout.activity_login;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        time.cancel();
        Constants.activities.remove(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        titleBar.setLeftLayoutVisibility(View.INVISIBLE);
        setImmerseLayout(titleBar.layout_title, true);

        mode = new UserMode(this);

        // 刷新验证码时间控制
        if ((System.currentTimeMillis() - MyApplication.time) < 60000) {
            long cha = (System.currentTimeMillis() - MyApplication.time) / 1000;
            long remT = MyApplication.time2 - cha * 1000;
            time = new TimeCount(remT, 1000);
            time.start();
        } else {
            // A fresh 60 s timer is only created here; it starts when a code has been sent
            // successfully.
            time = new TimeCount(60000, 1000);
        }

        // 界面标签
        initLabel();
    }

    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object object, int what) {
                if (UserMode.GET_TIME == what) {
                    HttpResult result = (HttpResult) object;
                    if ("1".equals(result.getState())) {
                        String timestamp = (String) result.getData();// 时间戳
                        // Signs the number together with the server timestamp and a fixed suffix,
                        // so the code request needs a fresh GET_TIME reply first.
                        String secret = MD5Utils.MD5(tel + timestamp + "YOUR_SIGN_SALT");
                        HashMap<String, String> params = new HashMap<>();
                        params.put("account", tel);
                        params.put("secret", secret);
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("api-version", "1");
                        mode.sendPost(UserMode.GET_VERIFCODE, Constants.SERVERIP + "user/getMsgCode", params, headers);
                    }
                } else if (UserMode.GET_VERIFCODE == what) {
                    CodeEntity entity = (CodeEntity) object;
                    // Starts the countdown and records its start time only after the server
                    // accepts the request.
                    if ("1".equals(entity.getResultState())) {
                        isRegister = entity.getRemark().getIsRegister();// 0不展示邀请码
                        time.start();
                        MyApplication.time = System.currentTimeMillis();
                        MyApplication.time2 = 60000;
                        // Clears any invite code typed for an earlier number before the field is
                        // shown or hidden again.
                        etInputInviteCode.setText("");
                        if ("1".equals(isRegister))
                            etInputInviteCode.setVisibility(View.VISIBLE);
                        else
                            etInputInviteCode.setVisibility(View.GONE);
                    }
                } else if (UserMode.POST_URL_LOGIN == what) {
                    HttpResult<UserEntity> result = (HttpResult<UserEntity>) object;
                    if ("1".equals(result.getState())) {
                        // 保存用户信息到SharedPreferences中
                        UserEntity entity = result.getData();
                        SharedPreferencesUtils.setParam("account", entity.getAccount());
                        SharedPreferencesUtils.setParam("u_token", entity.getToken());// 用户的token
                        SharedPreferencesUtils.setParam("id", entity.getId());// 用户的ID
                        // Saved as given by the last code reply; it is null if the user never
                        // requested a code on this screen.
                        SharedPreferencesUtils.setParam("isRegister", isRegister);
                        // 1001 is the sequence number passed with the alias call; the user id
                        // becomes the push alias.
                        JPushInterface.setAlias(LoginActivity.this, 1001, entity.getId());

                        // Opens the main screen only when at most one activity is tracked, so a
                        // login reached from inside the app just returns to its caller.
                        if (ActivityCollector.activities.size() <=1)
                            mystartActivity(MainActivity.class);
                        finish();
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                } else if (UserMode.GET_MY_COUPON == what) {// 获取计划优惠列表
                    HttpResult result = (HttpResult) object;
                    if ("1".equals(result.getState())) {
                        // Shows the coupon dialog only for a non-empty list; the dialog's
                        // dismissal then does the same navigation as a successful login.
                        datas = (List<CouponEntity>) result.getData();
                        if (datas != null && datas.size() > 0) {
                            showHb();// 展示红包
                        }
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception e, int what) {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.btn_code, R.id.btn_login})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_code:
                // Prefixing "" turns the Editable into a String.
                tel = "" + etInputTel.getText();
                if (TextUtils.isEmpty(tel)) {
                    ToastUtils.showToast("请填写手机号码！", 100);
                } else {
                    if (!Verify.isMobileNum(tel)) {
                        ToastUtils.showToast("请填写合法的手机号码！", 100);
                    } else {
                        // 获取发送验证码参数
                        HashMap<String, String> params = new HashMap<>();
                        params.put("account", tel);
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("api-version", "1");
                        // Step one of the code request: the reply to GET_TIME sends the actual
                        // code request.
                        mode.sendGet(UserMode.GET_TIME, Constants.SERVERIP + "user/getSysTimestamp", params, headers);
                    }
                }
                break;
            case R.id.btn_login:
                tel = "" + etInputTel.getText();
                String code = "" + etInputCode.getText();
                String inviteCode = "" + etInputInviteCode.getText();
                if (TextUtils.isEmpty(tel)) {
                    ToastUtils.showToast("请填写手机号码！", 100);
                } else {
                    if (!Verify.isMobileNum(tel)) {
                        ToastUtils.showToast("请填写合法的手机号码！", 100);
                    } else {
                        // Checks run in order: empty number, invalid number, empty code; only the
                        // first failure is shown.
                        if (TextUtils.isEmpty(code)) {
                            ToastUtils.showToast("请输入验证码！", 100);
                        } else {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("account", tel);
                            params.put("msgCode", code);
                            // Sent even when empty or hidden.
                            params.put("inviteCode", inviteCode);
                            HashMap<String, String> headers = new HashMap<>();
                            headers.put("api-version", "1");
                            mode.sendPost(UserMode.POST_URL_LOGIN, Constants.SERVERIP + "user/login", params, headers);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 初始化标签
     */
    private void initLabel() {
        // Builds the agreement line from plain text followed by two clickable links joined by
        // plain text.
        tvXieyi.setText("登录即表示阅读并同意");
        SpannableString yonghu = new SpannableString("《用户协议》");
        yonghu.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Clears the highlight drawn on the tapped link.
                tvXieyi.setHighlightColor(getResources().getColor(android.R.color.transparent));
                // 跳转用户协议
                Bundle bundle = new Bundle();
                bundle.putString("title", "服务协议");
                // codeKey picks which document WebInfoActivity loads.
                bundle.putString("codeKey", "TermsOfService");
                mystartActivity(WebInfoActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Shows the link in green without an underline.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.green));
            }
        }, 0, yonghu.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvXieyi.append(yonghu);

        SpannableString he = new SpannableString("和");
        tvXieyi.append(he);

        SpannableString yinSi = new SpannableString("《隐私协议》");
        yinSi.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                tvXieyi.setHighlightColor(getResources().getColor(android.R.color.transparent));
                // 跳转隐私协议
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私协议");
                bundle.putString("codeKey", "privateProtocol");
                mystartActivity(WebInfoActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.green));
            }
        }, 0, yinSi.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvXieyi.append(yinSi);

        // 需要设置该属性，否则点击事件不生效
        tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 展示优惠券
     */
    private void showHb() {
        // Lists the coupons in a centred dialog; closing it, tapping any coupon or any other
        // dismissal all lead to the dismiss listener below.
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog_tips, Gravity.CENTER);
        Window window = dialog.getWindow();
        ListView list = (ListView) window.findViewById(R.id.list);
        ImageView btnClose = (ImageView) window.findViewById(R.id.btn_close);

        MyCouponAdapter adapter = new MyCouponAdapter(this, datas, R.layout.item_hb_layout);
        list.setAdapter(adapter);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Same navigation as after a successful login: open the main screen if nothing
                // else is tracked, then close this one.
                if (ActivityCollector.activities.size() <=1)
                    mystartActivity(MainActivity.class);
                finish();
            }
        });
    }

    // 计划优惠适配器
    private class MyCouponAdapter extends CommonAdapter<CouponEntity> {

        public MyCouponAdapter(Context context, List<CouponEntity> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, CouponEntity item) {
            TextView tvMoney = (TextView) helper.getView(R.id.tv_money);
            String m = "￥" + item.getFullReductionMoney();
            // Indices 0 to 1 cover just the leading "￥", so only that character gets size 14.
            tvMoney.setText(StringUtils.changePartTextSize(LoginActivity.this, m, 14, 0, 1));
            helper.setText(R.id.tv_intro, item.getUserReductionName());
            // Keeps the text before the first space and swaps hyphens for dots; an end time
            // without a space is used whole.
            helper.setText(R.id.tv_time, "有效期至" + item.getUserEndTime().split(" ")[0].replace("-", "."));
        }
    }

    // 定义一个倒计时的内部类
    class TimeCount extends CountDownTimer {
        /**
         * Both arguments are in milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnCode.setText("重新获取验证码");
            btnCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Locks the button on every tick; integer division shows whole seconds, e.g. 37999 ms
            // shows as "37秒".
            btnCode.setClickable(false);
            btnCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
