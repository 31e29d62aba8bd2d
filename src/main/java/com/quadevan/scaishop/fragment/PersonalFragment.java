/*
 * Drives the signed-in user's profile tab. On start it asks PersonalModel for the user info under
 * request code 1 and fills the head image and name. Each tapped entry opens another screen, the
 * contact dialog or the logout dialog. Every tap goes through myClick, which sends the user to
 * LoginActivity when no u_token is stored. Model replies come back through onSuccess, onError and
 * onNet, where the request code picks the branch: 1 for user info, 2 for the shop phone. Returning
 * from the profile edit screen (request 110) reloads the user info so the header shows the edits.
 */
package com.quadevan.scaishop.fragment;

import com.quadevan.scaishop.info.Constants;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.CallPhoneUtils;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.itheima.roundedimageview.RoundedImageView;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.activity.WebInfoActivity;
import com.quadevan.scaishop.activity.login.LoginActivity;
import com.quadevan.scaishop.activity.personal.CollectionActivity;
import com.quadevan.scaishop.activity.personal.MyCouponActivity;
import com.quadevan.scaishop.activity.personal.OrderListActivity;
import com.quadevan.scaishop.activity.personal.PersonalInfoActivity;
import com.quadevan.scaishop.activity.personal.SettingActivity;
import com.quadevan.scaishop.activity.personal.address.AddressManageActivity;
import com.quadevan.scaishop.entity.UserInfoEntity;
import com.quadevan.scaishop.model.PersonalModel;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own model listener, so every PersonalModel reply lands in the three
 * callbacks below.
 */
public class PersonalFragment extends BaseFrament implements BaseModel.BackDataLisener<String> {

    @BindView(R.id.riv_head)
    RoundedImageView riv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Holds the last user info loaded; it is null until a code-1 reply succeeds, and myClick
     * copies it into the bundle for the profile edit screen.
     */
    private UserInfoEntity userInfo;
    private String CustomerNumber;
    private PersonalModel model;

    /**
     * initData and addListener both call the model, so it has to exist before either of them runs.
     */
    @Override
    protected void initView() {
        model=new PersonalModel(getActivity());
    }

    @Override
    protected void initData() {
        setImmerseLayout(false);
        // Request code 1 routes the reply to the user-info branch of onSuccess.
        model.getUserInfo(1);
    }

    @Override
    protected void addListener() {
        // Each model call passes its own request code, and onSuccess uses that code to decide how
        // to parse the reply.
        model.setBackDataLisener(this);
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_home_personal;
    }


    @OnClick({R.id.personal_order_all,R.id.personal_pending_delivery,R.id.personal_take_over,R.id.personal_completed
            ,R.id.btn_address,R.id.btn_setting,R.id.riv_head,R.id.btn_contactus,R.id.btn_terms,R.id.btn_intro,R.id.btn_exit
            ,R.id.btn_collection,R.id.btn_Coupon})
    public void myClick(View view){
        // The tap is dropped when isClickAllowed() returns false. This check runs before the
        // login check, so a dropped tap opens no screen at all.
        if (!FastDoubleClick.isClickAllowed())return;
        // A missing or empty token counts as signed out, and then every bound button, logout
        // included, opens LoginActivity instead of its own target.
        String u_token=(String) SharedPreferencesUtils.getParam("u_token","");
        if (TextUtils.isEmpty(u_token)){
            mystartActivity(LoginActivity.class);
            return;
        }
        switch (view.getId()){
            case R.id.personal_order_all:
                // The "page" extra picks the order list tab: 0 for all, 2 for pending delivery, 3
                // for take over, 4 for completed, matching the four ids below.
                Bundle bundle_all=new Bundle();
                bundle_all.putInt("page",0);
                mystartActivity(OrderListActivity.class,bundle_all);
                break;
                case R.id.personal_pending_delivery:
                Bundle bundle_ing=new Bundle();
                bundle_ing.putInt("page",2);
                mystartActivity(OrderListActivity.class,bundle_ing);
                break;
            case R.id.personal_take_over:
                Bundle bundle_wait=new Bundle();
                bundle_wait.putInt("page",3);
                mystartActivity(OrderListActivity.class,bundle_wait);
                break;
                case R.id.personal_completed:
                Bundle bundle_comp=new Bundle();
                bundle_comp.putInt("page",4);
                mystartActivity(OrderListActivity.class,bundle_comp);
                break;
                case R.id.btn_address:
                mystartActivity(AddressManageActivity.class);
                break;
                case R.id.btn_setting:
                mystartActivity(SettingActivity.class);
                break;
                // If the user info has not loaded yet, the bundle goes out empty; request code 110
                // makes onActivityResult reload the info when that screen returns.
                case R.id.riv_head:
                Bundle info_bundle=new Bundle();
                if (userInfo!=null){
                    info_bundle.putString("headImage",userInfo.getHeadImg());
                    info_bundle.putString("nickname",userInfo.getNickname());
                    info_bundle.putString("account",userInfo.getAccount());
                    info_bundle.putString("birthday",userInfo.getBirthday());
                    info_bundle.putInt("sex",userInfo.getSex());
                }
                mystartActivityForResult(PersonalInfoActivity.class,info_bundle,110);
                break;
                case R.id.btn_contactus:
                    // The loading indicator started here is stopped in the code-2 branch of
                    // onSuccess, or in onError or onNet.
                    startLoading();
                    model.getShopPhone(2);
                break;
                case R.id.btn_intro:
                    // WebInfoActivity gets a title and a codeKey, and the terms case below differs
                    // from this one only in those two values.
                    Bundle intro_bundle=new Bundle();
                    intro_bundle.putString("title","软件介绍");
                    intro_bundle.putString("codeKey", "SoftwareIntroduction");
                    mystartActivity(WebInfoActivity.class,intro_bundle);
                break;
                case R.id.btn_terms:
                    Bundle terms_bundle=new Bundle();
                    terms_bundle.putString("title","服务协议");
                    terms_bundle.putString("codeKey", "TermsOfService");
                    mystartActivity(WebInfoActivity.class,terms_bundle);
                break;
                case R.id.btn_exit:
                showExit();
                break;
                case R.id.btn_collection:
                mystartActivity(CollectionActivity.class);
                break;
                case R.id.btn_Coupon:
                mystartActivity(MyCouponActivity.class);
                break;
        }
    }

    /**
     * Shows a bottom dialog listing the given phone strings, one row per entry. Tapping a row
     * hands that string to CallPhoneUtils, and Cancel only dismisses. onSuccess passes a one-item
     * list holding the shop phone.
     */
    private void showLinkus(final List<String> datas){
        final AlertDialog dialog= BaseDialog.creatDialog(getActivity(),R.layout.layout_contact_us,Gravity.BOTTOM);
        Window window=dialog.getWindow();
        ListView lv_list=(ListView) window.findViewById(R.id.lv_list);
        Button btn_cancel=(Button) window.findViewById(R.id.btn_cancel);
        ContactAdapter adapter=new ContactAdapter(getActivity(),datas,R.layout.item_contact_us);
        lv_list.setAdapter(adapter);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes datas directly because the adapter shows that same list in the
                // same order.
                CallPhoneUtils.getInstent(getActivity()).showDialogPhone(datas.get(position));
            }
        });
    }

    /**
     * Reuses the layout_apply_shop dialog as the logout prompt: its tv_call row is turned red and
     * retitled as the confirm action, and tv_cancel only dismisses.
     */
    private void showExit(){
        final AlertDialog dialog= BaseDialog.creatDialog(getActivity(),R.layout.layout_apply_shop,Gravity.BOTTOM);
        Window window=dialog.getWindow();
        TextView tv_call=(TextView) window.findViewById(R.id.tv_call);
        TextView tv_cancel=(TextView) window.findViewById(R.id.tv_cancel);
        tv_call.setTextColor(getResources().getColor(R.color.red));
        tv_call.setText("确定退出登录?");
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // After the dismiss, LoginActivity is started and the host activity finished 100
                // ms later, posted to the main looper so both calls run on the UI thread.
                new Handler(getActivity().getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mystartActivity(LoginActivity.class);
                        getActivity().finish();
                    }
                },100);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onSuccess(String data, int requestCode) {
        // Request code 1 is parsed as HttpResult<UserInfoEntity>, 2 as the shop info with its phone.
        // A state other than "1" shows the server's message.
        if (requestCode==1){
            stopLoading();
            Type type = new TypeToken<HttpResult<UserInfoEntity>>() {}.getType();
            HttpResult<UserInfoEntity> httpResult= GsonUtils.getInstance().gsonJson(data, type);
            // On success the data goes to setViewData, which also stores it in userInfo.
            if ("1".equals(httpResult.getState())) setViewData(httpResult.getData());
            else ToastUtils.showToast(httpResult.getMsg(),100);
        }else if (requestCode==2){
            stopLoading();
            HttpResult<Map<String,String>> shop= GsonUtils.getInstance().gsonJson(data, new TypeToken<HttpResult<Map<String,String>>>() {}.getType());
            // Only the "phone" entry of the returned map is used, wrapped as a one-item list for
            // the dialog's adapter.
            if ("1".equals(shop.getState())) showLinkus(Arrays.asList(shop.getData().get("phone")));
            else ToastUtils.showToast(shop.getMsg(),100);
        }
    }

    /**
     * Any failure, whatever its request code, stops the loading indicator and shows the same
     * no-network text.
     */
    @Override
    public void onError(Exception e, int requestCode) {
        stopLoading();
        ToastUtils.showToast(getResources().getString(R.string.nonet),100);
    }

    /**
     * A no-network signal is reported exactly as onError reports a failure.
     */
    @Override
    public void onNet() {
        stopLoading();
        ToastUtils.showToast(getResources().getString(R.string.nonet),100);
    }

    /**
     * The head image URL is Constants.SERVERIP with the server path appended, so a path "a.png"
     * loads SERVERIP + "a.png". With an empty path the image view keeps what it shows. The name
     * falls back to the account when the nickname is empty.
     */
    private void setViewData(UserInfoEntity data){
        this.userInfo=data;
        if (!TextUtils.isEmpty(data.getHeadImg())) ImageLoadUtils.showImageViewCircle(getActivity(),R.drawable.default_head, Constants.SERVERIP + data.getHeadImg(),riv_head);
        tv_name.setText(TextUtils.isEmpty(data.getNickname())?data.getAccount():data.getNickname());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The info is reloaded for request 110 whatever the result code, so a cancelled edit also
        // triggers a fetch.
        if (requestCode==110) model.getUserInfo(1);
    }

    /**
     * Puts each phone string into the tv_tel text of one item_contact_us row.
     */
    private class ContactAdapter extends CommonAdapter<String>{

        public ContactAdapter(Context context, final List<String> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, String s) {
            holder.setText(R.id.tv_tel,s);
        }
    }
}
