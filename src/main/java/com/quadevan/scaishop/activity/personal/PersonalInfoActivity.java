/*
 * Shows and edits the user's profile: avatar, display name, sex and birthday. Starting values
 * arrive as Intent extras. Name, sex and birthday edits go through UploadTextModel.uploadUserInfo
 * with a type code (1 sex, 2 birthday, 3 name), and that code comes back in onSuccess to choose
 * how the JSON reply is parsed and shown. The avatar goes through a permission check, a
 * single-image gallery pick with crop, Luban compression into an external upload folder, and then
 * a multipart upload whose callbacks are posted through handler. Each request is wrapped in
 * startLoading and stopLoading. Successful sex, birthday and avatar replies are also written to
 * SharedPreferences.
 */
package com.quadevan.scaishop.activity.personal;

import com.quadevan.scaishop.info.Constants;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.httpclient.UploadMultiFile;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.DateUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.itheima.roundedimageview.RoundedImageView;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.entity.UploadUserInfoEntity;
import com.quadevan.scaishop.model.UploadTextModel;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Listens to both network helpers: BaseModel replies arrive in onSuccess, onError and onNet, and
 * multipart upload results arrive in UploadSuccess and UoloadFail.
 */
public class PersonalInfoActivity extends BaseActivity implements BaseModel.BackDataLisener<String>, UploadMultiFile.OnResultLisener {
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_Sex)
    TextView tvSex;
    @BindView(R.id.btn_sex)
    LinearLayout btnSex;
    @BindView(R.id.tv_Birthday)
    TextView tvBirthday;
    @BindView(R.id.btn_Birthday)
    LinearLayout btnBirthday;
    /**
     * Created in initView; UploadSuccess and UoloadFail post their view work through it instead of
     * touching views directly in the callback.
     */
    private Handler handler;
    private UploadTextModel model;
    private UploadMultiFile uploadMultiFile;
    /**
     * Storage and camera permissions checked or requested before the gallery picker is opened for
     * the avatar.
     */
    private String[] permission = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    /**
     * Options for the sex picker; filled in initView with the male label at index 0 and the female
     * label at index 1.
     */
    private List<String> sexs = new ArrayList<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initView() {
        // Order matters: showPickerView maps the male label to index 0 and anything else to index
        // 1 when choosing the preselected row.
        sexs.add("男");
        sexs.add("女");
        handler = new Handler();
        // Both helpers are created here, but their listeners are attached only in addListener;
        // until then their results have nowhere to go.
        uploadMultiFile = new UploadMultiFile(this);
        model = new UploadTextModel(this);
    }

    @Override
    protected void initData() {
        setImmerseLayout(baseTitle.layout_title, false);
        // The headImage extra is a path relative to the server, so Constants.SERVERIP is prefixed;
        // default_head is passed as the placeholder drawable.
        ImageLoadUtils.showImageViewCircle(this, R.drawable.default_head, Constants.SERVERIP + getIntent().getStringExtra("headImage"), ivHead);
        // Shows the account extra when nickname is missing or empty.
        tvUserName.setText(
                TextUtils.isEmpty(getIntent().getStringExtra("nickname")) ? getIntent().getStringExtra("account")
                        : getIntent().getStringExtra("nickname")
        );
        // Sex is coded 0 for female and 1 for male. A missing extra defaults to 0 and shows
        // female; any other value leaves the label as laid out.
        int sex = getIntent().getIntExtra("sex", 0);
        if (sex == 0) {
            tvSex.setText("女");
        } else if (sex == 1) {
            tvSex.setText("男");
        }
        // A missing birthday becomes an empty string, so the label never receives null.
        tvBirthday.setText(
                TextUtils.isEmpty(getIntent().getStringExtra("birthday")) ? "" : getIntent().getStringExtra("birthday")
        );
    }

    @Override
    protected void addListener() {
        model.setBackDataLisener(this);
        uploadMultiFile.setOnResultLisener(this);
    }

    /**
     * Single handler for all five clickable views; the generated ViewBinding forwards each click
     * here.
     */
    @OnClick({R.id.btn_title_left, R.id.btn_sex, R.id.btn_Birthday, R.id.re_head, R.id.ll_user_name})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_sex:
                showPickerView("性别", sexs, tvSex);
                break;
            case R.id.btn_Birthday:
                showTime(tvBirthday);
                break;
            case R.id.re_head: //头像
                // If the permissions are already held, the picker opens at once; otherwise the
                // same configuration is built inside the grant callback.
                if (PermissionsUtil.hasPermission(this,permission)){
                    // Single selection with crop enabled at a 1:1 ratio and 300 by 300 size; the
                    // chosen path list is delivered to callBack.
                    GalleryConfig galleryConfig = SelectPicUtils.getInstance(this).initSelectPic(new ArrayList<String>(),1,callBack);
                    galleryConfig.getBuilder().multiSelect(false).build();
                    galleryConfig.getBuilder().crop(true, 1, 1, 300, 300).build();
                    GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(PersonalInfoActivity.this);
                }else {
                    PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            GalleryConfig galleryConfig = SelectPicUtils.getInstance(PersonalInfoActivity.this).initSelectPic(new ArrayList<String>(),1,callBack);
                            galleryConfig.getBuilder().multiSelect(false).build();
                            galleryConfig.getBuilder().crop(true, 1, 1, 300, 300).build();
                            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(PersonalInfoActivity.this);
                        }
                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                            // On denial only a message is shown and the picker stays closed.
                            ToastUtils.showToast("没有相机权限，无法打开相机",Toast.LENGTH_LONG);
                        }
                    }, permission);
                }
                break;
            case R.id.ll_user_name:
                String name = tvUserName.getText().toString().trim();
                Bundle bundle = new Bundle();
                bundle.putString("name",name);
                // Request code 101 is matched in onActivityResult, which also requires
                // EditUserNameActivity to return result code 101.
                mystartActivityForResult(EditUserNameActivity.class,bundle,101);
                break;
            default:
                break;
        }
    }

    /**
     * show选择时间
     */
    private void showTime(final TextView lable) {
        // The picker shows year, month and day only, starts on the current birthday text and is
        // limited to the range from minDate up to today.
        Calendar currentDate = Calendar.getInstance();  // 当前日期
        Calendar selectDate = Calendar.getInstance();	// 已选日期
        String birthday = tvBirthday.getText().toString().trim();
        // Expects the yyyy-MM-dd form. The month part is reduced by one because Calendar months
        // are zero-based, so "05" becomes index 4. Text without a dash leaves the picker on today.
        if (!TextUtils.isEmpty(birthday) && birthday.indexOf("-") >= 0) {
            String[] birs = birthday.split("-");
            selectDate.set(Calendar.YEAR, Integer.parseInt(birs[0]));
            selectDate.set(Calendar.MONTH, Integer.parseInt(birs[1]) - 1);
            selectDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(birs[2]));
        }
        Calendar minDate = Calendar.getInstance();
        minDate.set(Calendar.YEAR, 1945);
        // Written as 2 - 1 because Calendar.MONTH is zero-based.
        minDate.set(Calendar.MONTH, 2 - 1);
        minDate.set(Calendar.DAY_OF_MONTH, 1);
        Calendar maxDate = Calendar.getInstance();
        //最大日期
        maxDate.set(Calendar.YEAR,currentDate.get(Calendar.YEAR));
        maxDate.set(Calendar.MONTH,currentDate.get(Calendar.MONTH));
        maxDate.set(Calendar.DAY_OF_MONTH,currentDate.get(Calendar.DAY_OF_MONTH));
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String strCurandDate = format.format(System.currentTimeMillis());
                String strData = format.format(date);
                // compareDate checks the picked day against today; the label is updated and the
                // upload sent only when it returns true.
                boolean b = DateUtils.compareDate(
                        strData,
                        strCurandDate,
                        "yyyy-MM-dd");
                if (b) {
                     // The label changes before the server answers. A type 2 success then
                     // overwrites it with the server's birthday, while a failure leaves the picked
                     // value shown.
                     lable.setText(strData); //选择日期
                    //修改用户信息
                    HashMap<String,String> parms = new HashMap<>();
                    parms.put("birthday",strData);
                    startLoading();
                    model.uploadUserInfo(2,parms);
                } else {
                    ToastUtils.showToast("选择的生日不能大于当前日期",100);
                }
            }
        }).setDate(selectDate).setType(new boolean[]{true, true, true, false, false, false}).setRangDate(minDate, maxDate).build();
        pvTime.setTitleText("选择时间");
        pvTime.show();
    }

    private void showPickerView(String title, final List<String> datas, final TextView tv) {
        // The preselected row is taken from tvSex: empty text or the male label gives 0, and any
        // other text gives 1.
        int selIndex = 0;
        String old = tvSex.getText().toString().trim();
        if (TextUtils.isEmpty(old)
                || old.equals("男"))
            selIndex = 0;
        else
            selIndex = 1;
        OptionsPickerView pvPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The chosen label is sent as server code "1" for male or "0" for female with type
                // 1; tvSex is updated only when the reply arrives in onSuccess.
                String sex = datas.get(options1);
                HashMap<String,String> parms = new HashMap<>();
                if (sex.equals("男")) {
                    parms.put("sex","1");
                } else {
                    parms.put("sex","0");
                }
                startLoading();
                model.uploadUserInfo(1,parms);
            }
        }).setTitleText(title).setSelectOptions(selIndex).setDividerColor(Color.GRAY).setTextColorCenter(Color.BLACK) // 设置选中文本的颜色值
                .setContentTextSize(18).build();
        // setPicker takes the same list whose indexes are used in onOptionsSelect.
        pvPicker.setPicker(datas);//添加数据源
        pvPicker.show();
    }

    // 压缩图片
    private void compressImg(final List<String> paths) {
        // Loading is also started in callBack before this call; stopLoading runs on a compression
        // error or when the upload callbacks fire.
        startLoading();
        final List<String> results = new ArrayList<>();
        // ignoreBy(100) skips compressing files under 100 KB, output goes to the folder from
        // getFilePath, and the predicate excludes empty paths and GIFs from compression.
        Luban.with(this)
                .load(paths)
                .ignoreBy(100)
                .setTargetDir(getFilePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(File file) {
                        // Logs the path of each compressed file.
                        LogUtil.e("TAG-path",file.getAbsolutePath());
                        results.add(file.getAbsolutePath());
                        // onSuccess runs once per file, so the upload starts when results holds
                        // one entry per input path; with single selection, the first result
                        // triggers it.
                        if (results.size() == paths.size()){
                            // Sends the compressed file as multipart field "file" with no extra
                            // parameters to the updateInfo endpoint; the reply comes back through
                            // UploadSuccess or UoloadFail.
                            uploadMultiFile.SingleUploadFile(Constants.SERVERIP + "user/auth/user/updateInfo", null, new File(file.getAbsolutePath()), "file");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A compression failure ends the flow here, and no upload is attempted.
                        stopLoading();
                        ToastUtils.showToast("图片压缩失败",Toast.LENGTH_LONG);
                    }
                }).launch();
    }

    // 定义压缩图片存放路径
    private static String getFilePath() {
        // Uses a folder named upload at the external storage root; mkdir creates only this last
        // level.
        String file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/upload/";
        File fileP = new File(file);
        if (!fileP.exists()){
            fileP.mkdir();
        }
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning without data, such as pressing back in the editor, leaves the name unchanged.
        if (null == data){
            return;
        }
        if (requestCode == 101 && resultCode == 101){
            String name = data.getStringExtra("name");
            // The new name is shown before the upload; a type 3 reply only shows a toast and never
            // changes the label back.
            tvUserName.setText(name);
            //修改用户名称
            HashMap<String,String> parms = new HashMap<>();
            parms.put("nickname",name);
            startLoading();
            model.uploadUserInfo(3,parms);
        }
    }

    /**
     * Receives the gallery result; only onSuccess acts, passing the cropped path list to
     * compressImg.
     */
    IHandlerCallBack callBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(List<String> photoList) {
            startLoading();
            compressImg(photoList);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onError() {
        }
    };

    @Override
    public void onSuccess(String result, int type) {
        // type is the code given to uploadUserInfo: 1 sex, 2 birthday, 3 name. Each reply is
        // parsed as UploadUserInfoEntity, and resultState "1" means success; any other state shows
        // the server's msg.
        switch (type){
            case 1: //修改性别
                stopLoading();
                UploadUserInfoEntity entity = GsonUtils.gsonToObject(result, UploadUserInfoEntity.class);
                if (entity.getResultState().equals("1")){
                    ToastUtils.showToast("性别修改成功",Toast.LENGTH_LONG);
                    // The label follows the server's stored value, using the same 0 female and 1
                    // male coding as initData.
                    if (entity.getData().getData().getSex() == 0){
                        tvSex.setText("女");
                    }else {
                        tvSex.setText("男");
                    }
                    // Saves the confirmed sex under the key "sex".
                    SharedPreferencesUtils.setParam("sex",entity.getData().getData().getSex());
                }else {
                    ToastUtils.showToast(entity.getMsg(),Toast.LENGTH_LONG);
                }
                break;
            case 2: //修改生日
                stopLoading();
                UploadUserInfoEntity entity1 = GsonUtils.gsonToObject(result, UploadUserInfoEntity.class);
                if (entity1.getResultState().equals("1")){
                    ToastUtils.showToast("生日修改成功",Toast.LENGTH_LONG);
                    // Replaces the locally picked text with the birthday the server returns, then
                    // stores it under "birthday".
                    tvBirthday.setText(entity1.getData().getData().getBirthday());
                    SharedPreferencesUtils.setParam("birthday",entity1.getData().getData().getBirthday());
                }else {
                    ToastUtils.showToast(entity1.getMsg(),Toast.LENGTH_LONG);
                }
                break;
            case 3: //修改用户名称
                stopLoading();
                UploadUserInfoEntity entity2 = GsonUtils.gsonToObject(result, UploadUserInfoEntity.class);
                // Name success only shows a toast; the label was already set in onActivityResult,
                // and nothing is written to preferences.
                if (entity2.getResultState().equals("1")){
                    ToastUtils.showToast("名称修改成功",Toast.LENGTH_LONG);
                }else {
                    ToastUtils.showToast(entity2.getMsg(),Toast.LENGTH_LONG);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Request errors only clear the loading state; any label set before the request keeps its new
     * text.
     */
    @Override
    public void onError(Exception e, int type) {
        stopLoading();
    }
    @Override
    public void onNet() {
        stopLoading();
    }


    @Override
    public void UploadSuccess(final String result) {
        // Parsing and view updates are posted through handler rather than run directly in this
        // callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                stopLoading();
                UploadUserInfoEntity entity = GsonUtils.gsonToObject(result, UploadUserInfoEntity.class);
                if (entity.getResultState().equals("1")){
                    // The returned headImg is relative to the server like the launch extra, so
                    // SERVERIP is prefixed before loading it into the round view.
                    ImageLoadUtils.showImageViewCircle(PersonalInfoActivity.this,R.drawable.default_head,Constants.SERVERIP + entity.getData().getData().getHeadImg(),ivHead);
                    ToastUtils.showToast("头像修改成功",Toast.LENGTH_LONG);
                    SharedPreferencesUtils.setParam("headImg",entity.getData().getData().getHeadImg());
                }else {
                    ToastUtils.showToast(entity.getMsg(),Toast.LENGTH_LONG);
                }
            }
        });
    }
    @Override
    public void UoloadFail(IOException e) {
        // A failed upload only clears loading, so the old avatar stays and no message is shown.
        handler.post(new Runnable() {
            @Override
            public void run() {
                stopLoading();
            }
        });
    }

}
