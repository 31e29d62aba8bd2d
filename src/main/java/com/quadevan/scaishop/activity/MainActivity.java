/*
 * Main screen that hosts four tab fragments in one container, switched by the bottom menu; the
 * cart and personal tabs open the login screen instead when no user token is stored. initData
 * builds the request model and fragment manager, shows the home tab, registers a local receiver
 * for the exit broadcast, and schedules an update check. addListener uses mode, so it depends on
 * initData having created it first. The call button asks the server for customer numbers and lists
 * them in a bottom dialog whose items open a phone dialog. Back must be pressed twice within a
 * second to finish, and a touch outside a focused EditText hides the keyboard.
 */
package com.quadevan.scaishop.activity;

import com.quadevan.scaishop.info.Constants;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseFragmentActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.update.UpdataAPP;
import com.common.myapplibrary.utils.CallPhoneUtils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.activity.login.LoginActivity;
import com.quadevan.scaishop.entity.SysCodeEntity;
import com.quadevan.scaishop.fragment.ClassifFragment;
import com.quadevan.scaishop.fragment.HomeFragment;
import com.quadevan.scaishop.fragment.PersonalFragment;
import com.quadevan.scaishop.fragment.ShoppingCarFragment2;
import com.quadevan.scaishop.jpush.OfflineReceiver;
import com.quadevan.scaishop.model.SysCodeMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseFragmentActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;

    @BindView(R.id.main_bottom_menu)
    LinearLayout main_bottom_menu;

    @BindView(R.id.menu_home)
    CheckedTextView menuHome;

    @BindView(R.id.menu_classif)
    CheckedTextView menuClassif;

    @BindView(R.id.btn_call)
    CheckedTextView btnCall;

    @BindView(R.id.menu_buycar)
    CheckedTextView menuBuycar;

    @BindView(R.id.menu_my)
    CheckedTextView menuMy;

    /**
     * Each tab fragment stays null until it is first shown or found by tag in HideFragment, and
     * afterwards it is hidden or shown rather than replaced.
     */
    private HomeFragment homeFragment;
    private ClassifFragment classifFragment;
    private ShoppingCarFragment2 shoppingCarFragment;
    private PersonalFragment personalFragment;
    private FragmentManager fragmentManager;

    /**
     * Requested in addListener; both result callbacks are empty, so granting or denying changes
     * nothing here.
     */
    private String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Null until initData runs; addListener and the call button both dereference it.
     */
    private SysCodeMode mode = null;

    @Override
    protected int findViewByLayout() {
        // Passing 0, 0 turns off the transition animation for this screen.
        overridePendingTransition(0, 0);
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {

    }

    /**
     * Only set in initData, together with localBroadcastManager, so onDestroy can use either when
     * this one is non-null.
     */
    private OfflineReceiver offlineReceiver = null;
    //创建一个广播注册内容
    private LocalBroadcastManager localBroadcastManager = null;

    @Override
    public void initData() {
        setSwipeBackEnable(false);
        mode = new SysCodeMode(this);
        fragmentManager = getSupportFragmentManager();
        setImmerseLayout(titleBar.layout_title, false);
        // Needs fragmentManager, which is assigned above, because showFragment opens a transaction
        // on it.
        showFragment(0);
        //创建广播注册
        offlineReceiver = new OfflineReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Only "com.quadevan.exit" intents sent through LocalBroadcastManager reach this receiver. A
        // global sendBroadcast does not.
        IntentFilter intentFilter = new IntentFilter("com.quadevan.exit");
        localBroadcastManager.registerReceiver(offlineReceiver, intentFilter);
        // new Handler() binds to the calling thread's looper; the update check runs 5000 ms later
        // on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UpdataAPP.updataApp(MainActivity.this,Constants.SERVERIP + "getUpdateInfo");
            }
        },5000);
    }

    @Override
    protected void onDestroy() {
        if (offlineReceiver != null) {
            localBroadcastManager.unregisterReceiver(offlineReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void addListener() {

        // Mark GET_SYS_CODE identifies the customer-number request sent by btn_call. Successes
        // for other marks are ignored.
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object dataBean, int mark) {
                if (SysCodeMode.GET_SYS_CODE == mark) {
                    HttpResult httpResult = (HttpResult) dataBean;
                    // A state of "1" is success; any other state shows the server's message
                    // instead.
                    if ("1".equals(httpResult.getState())) {
                        List<SysCodeEntity> dates = (List<SysCodeEntity>) httpResult.getData();
                        // Null data shows nothing at all, and an empty list still opens an empty
                        // dialog.
                        if (dates != null) {
                            List<String> datas = new ArrayList<>();
                            for (SysCodeEntity code : dates) {
                                datas.add(code.getCodeValue());
                            }
                            showContactus(datas);
                        }
                    } else {
                        ToastUtils.showToast(httpResult.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception ex, int mark) {
                // Both a failed request and the no-network callback show the same no-network text.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);

            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });

        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
            }
        }, permissions);
    }

    @OnClick({R.id.menu_home, R.id.menu_classif, R.id.btn_call, R.id.menu_buycar, R.id.menu_my})
    public void myClick(View v) {

        // Read on every click but only checked by the cart and personal tabs; an empty result,
        // including the "" default, means not logged in.
        String userToken = (String) SharedPreferencesUtils.getParam("u_token", "");
        switch (v.getId()) {
            case R.id.menu_home:
                showFragment(0);
                break;
            case R.id.menu_classif:
                showFragment(1);
                break;
            case R.id.btn_call:
                HashMap<String, String> params = new HashMap<>();
                // Asks for the code stored under key CustomerNumber, sent with header api-version
                // 1.
                params.put("key", "CustomerNumber");
                HashMap<String, String> heads = new HashMap<>();
                heads.put("api-version", "1");
                // The response arrives in onSuccess with mark GET_SYS_CODE, and that handler opens
                // the contact dialog.
                mode.sendGet(SysCodeMode.GET_SYS_CODE, Constants.SERVERIP + "code/findCodeByKey", params, heads);
                break;
            case R.id.menu_buycar:
                if (TextUtils.isEmpty(userToken)) {
                    // Returning here keeps the current tab and its checked state unchanged.
                    mystartActivity(LoginActivity.class);
                    return;
                }
                showFragment(2);
                break;
            case R.id.menu_my:
                if (TextUtils.isEmpty(userToken)) {
                    mystartActivity(LoginActivity.class);
                    return;
                }
                showFragment(3);
                break;
        }
    }

    /**
     * Hides the fragments it already holds. For null fields it looks the fragment up by tag and
     * hides it too, because after the activity is recreated the FragmentManager restores fragments,
     * with the tab that was shown still visible, while these fields start out null. Without the
     * lookup, showFragment would add a second copy.
     */
    private void HideFragment(FragmentTransaction ft) {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        } else {
            homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("tag1");
            if (homeFragment != null) ft.hide(homeFragment);
        }
        if (classifFragment != null) {
            ft.hide(classifFragment);
        } else {
            classifFragment = (ClassifFragment) fragmentManager.findFragmentByTag("tag2");
            if (classifFragment != null) ft.hide(classifFragment);
        }
        if (shoppingCarFragment != null) {
            ft.hide(shoppingCarFragment);
        } else {
            shoppingCarFragment = (ShoppingCarFragment2) fragmentManager.findFragmentByTag("tag3");
            if (shoppingCarFragment != null) ft.hide(shoppingCarFragment);
        }

        if (personalFragment != null) {
            ft.hide(personalFragment);
        } else {
            personalFragment = (PersonalFragment) fragmentManager.findFragmentByTag("tag4");
            if (personalFragment != null) ft.hide(personalFragment);
        }

    }

    private void showFragment(int index) {

        // All four tabs are unchecked, and the chosen one is rechecked below; btnCall is not a tab
        // and is never checked here.
        menuHome.setChecked(false);
        menuClassif.setChecked(false);
        menuBuycar.setChecked(false);
        menuMy.setChecked(false);

        // A single transaction hides every known fragment, then adds or shows one, and is
        // committed once at the end.
        FragmentTransaction ft = fragmentManager.beginTransaction();

        HideFragment(ft);
        switch (index) {
            case 0:
                // The tags tag1 to tag4 given to add must match those HideFragment looks up, or
                // restored fragments would be duplicated.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.main_content, homeFragment, "tag1");
                } else {
                    ft.show(homeFragment);
                }
                menuHome.setChecked(true);
                break;
            case 1:
                if (classifFragment == null) {
                    classifFragment = new ClassifFragment();
                    ft.add(R.id.main_content, classifFragment, "tag2");
                } else {
                    ft.show(classifFragment);
                }
                menuClassif.setChecked(true);
                break;

            case 2:
                if (shoppingCarFragment == null) {
                    shoppingCarFragment = new ShoppingCarFragment2();
                    ft.add(R.id.main_content, shoppingCarFragment, "tag3");
                } else {
                    ft.show(shoppingCarFragment);
                }
                menuBuycar.setChecked(true);
                break;
            case 3:
                if (personalFragment == null) {
                    personalFragment = new PersonalFragment();
                    ft.add(R.id.main_content, personalFragment, "tag4");
                } else {
                    ft.show(personalFragment);
                }
                menuMy.setChecked(true);

                break;
        }
        ft.commit();
    }

    /**
     * Starts at 0, so the first back press always counts as a first press, since the current time
     * is far more than a second past 0.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // Example: a press at 10000 ms stores that time, and a press at 10800 ms (gap 800)
            // finishes the activity; a press at 11200 ms (gap 1200) shows the toast again and
            // stores 11200.
            if (secondTime - firstTime <= 1000) {
                finish();
                overridePendingTransition(0, 0);
            } else {
                ToastUtils.showToast("再按一次回到桌面", 50);
                firstTime = secondTime;
            }
            // Consuming the back key here stops the default handling from finishing the activity
            // on a single press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showContactus(List<String> datas) {
        // Shows a bottom dialog holding the number list and a cancel button.
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_contact_us, Gravity.BOTTOM);
        Window window = dialog.getWindow();
        ListView lv_list = (ListView) window.findViewById(R.id.lv_list);
        Button bt_cancel = (Button) window.findViewById(R.id.btn_cancel);
        lv_list.setAdapter(new ContactAdapter(this, datas, R.layout.item_contact_us));

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a number hands it to the phone dialog; the contact dialog stays open.
                CallPhoneUtils.getInstent(MainActivity.this).showDialogPhone(datas.get(position));
            }
        });
    }

    /**
     * Binds each number string into the tv_tel view of item_contact_us.
     */
    private class ContactAdapter extends CommonAdapter<String> {

        public ContactAdapter(Context context, List<String> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, String s) {
            holder.setText(R.id.tv_tel, s);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so the touch
        // still reaches its target view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
                //软键盘隐藏后清楚掉edittext的焦点
                if (v instanceof EditText) {
                    ((EditText) v).clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Example: an EditText at window position (20, 100) sized 200x50 spans x 20 to 220 and y
        // 100 to 150; a touch at (100, 120) keeps the keyboard, while (100, 160) hides it. The
        // bounds are strict, so a touch exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);//获取view相对于窗口左上角的x,y
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // A null token, for example from a detached view, skips hiding.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open when it was shown with the forced flag.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
