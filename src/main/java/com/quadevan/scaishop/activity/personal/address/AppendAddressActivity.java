/*
 * Form for creating or editing one delivery address. initData loads the province, city and area
 * tree from myprovince.json into three index-aligned lists for the picker. If an entity came in
 * under "data", it also fills the fields and keeps the entity's id. Commit reads every field,
 * checks them in order and posts them to saveEntity. A successful reply sets result 101 and closes
 * the screen, which the list screen uses to reload.
 */
package com.quadevan.scaishop.activity.personal.address;

import com.quadevan.scaishop.info.Constants;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.picker.entity.ProvinceEntity;
import com.common.myapplibrary.utils.FileUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.entity.AddresslistEntity;
import com.quadevan.scaishop.model.AddressMode;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppendAddressActivity extends BaseActivity {

    @BindView(R.id.title)
    BaseTitleBar title;
    @BindView(R.id.activity_add_address_edit_name)
    EditText activityAddAddressEditName;
    @BindView(R.id.activity_add_address_edit_phone)
    EditText activityAddAddressEditPhone;
    @BindView(R.id.activity_add_address_tv_area)
    TextView activityAddAddressTvArea;
    @BindView(R.id.choose_area_layout)
    LinearLayout chooseAreaLayout;
    @BindView(R.id.activity_add_address_edit_details)
    EditText activityAddAddressEditDetails;
    @BindView(R.id.set_default_address)
    SwitchButton setDefaultAddress;
    @BindView(R.id.btn_commit)
    Button btn_commit;

    /**
     * Three picker levels kept index-aligned: options2Items.get(i) holds the cities of
     * options1Items.get(i), and options3Items.get(i).get(j) holds the areas of city j in that
     * province.
     */
    private List<ProvinceEntity> options1Items = new ArrayList<>();
    private List<List<ProvinceEntity.Citys>> options2Items = new ArrayList<>();
    private List<List<List<ProvinceEntity.Citys.Areas>>> options3Items = new ArrayList<>();

    private AddressMode mode;

    /**
     * These hold the form values read from the views at commit time.
     */
    private String name = "";
    private String phone = "";
    private String provinceCity = "";
    private String address = "";
    /**
     * Sent as "1" or "0" depending on the switch.
     */
    private String isDefault = "0";
    /**
     * Stays "" for a new address and holds the edited entity's id otherwise; the same saveEntity
     * call is made in both cases.
     */
    private String id = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_add_address;
    }

    @Override
    protected void initView() {
        mode = new AddressMode(this);
    }

    @Override
    protected void initData() {
        // The option lists must be filled before the picker can open, since showPickerView indexes
        // them directly.
        initJsonData();
        setImmerseLayout(title.layout_title, false);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            AddresslistEntity data = (AddresslistEntity) bundle.getSerializable("data");
            if (null != data) {
                id = data.getId();
                activityAddAddressEditName.setText(data.getUserName());
                activityAddAddressEditPhone.setText(data.getPhone());
                // Only the saved concatenated area text is restored; the picker's wheel positions
                // are not.
                activityAddAddressTvArea.setText(data.getArea());
                activityAddAddressEditDetails.setText(data.getAddress());
                // State "1" marks the default, so the switch starts on when the current default is
                // edited.
                setDefaultAddress.setChecked("1".equals(data.getState()));
            }
        }
    }

    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object obj, int type) {
                // Only save replies are handled here; other types are ignored.
                if (AddressMode.DO_ADD_ADDRESS == type) {
                    HttpResult httpResult = (HttpResult) obj;
                    if ("1".equals(httpResult.getState())) {
                        // Result 101 is set before closing because the list screen reloads only
                        // when both request and result codes are 101.
                        setResult(101);
                        onBackPressed();
                    } else {
                        ToastUtils.showToast(httpResult.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception e, int type) {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.btn_commit, R.id.choose_area_layout})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.choose_area_layout:
                // The keyboard is hidden first so it does not sit over the picker.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                showPickerView("城市选择");
                break;
            case R.id.btn_commit:
                // Prefixing "" turns the view's text into a String.
                name = "" + activityAddAddressEditName.getText();
                phone = "" + activityAddAddressEditPhone.getText();
                provinceCity = "" + activityAddAddressTvArea.getText();
                address = "" + activityAddAddressEditDetails.getText();
                isDefault = setDefaultAddress.isChecked() ? "1" : "0";
                // Checks run in field order and stop at the first empty one, showing a single
                // toast; for example an empty name and an empty phone show only the name message.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast("请填写用户名!", 100);
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请填写联系电话!", 100);
                } else if (TextUtils.isEmpty(provinceCity)) {
                    ToastUtils.showToast("请选择区域!", 100);
                } else if (TextUtils.isEmpty(address)) {
                    ToastUtils.showToast("请填写详细地址!", 100);
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", id);
                    params.put("userName", name);
                    params.put("phone", phone);
                    params.put("area", provinceCity);
                    params.put("address", address);
                    params.put("isDefault", isDefault);
                    HashMap<String, String> headerMaps = new HashMap<>();
                    headerMaps.put("api-version", "1");
                    mode.sendPost(AddressMode.DO_ADD_ADDRESS, Constants.SERVERIP + "auth/receiveAddress/saveEntity", params, headerMaps);
                }
                break;
        }
    }

    /**
     * 根据获取到的省市区信息显示选择器
     */
    private void showPickerView(final String title) {// 弹出条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three indexes are the picker's selected positions and read the aligned
                // lists; for 2, 0, 1 the text is province 2, then its city 0, then that city's
                // area 1, joined with no separators.
                String province = options1Items.get(options1).getPickerViewText();
                String city = options2Items.get(options1).get(options2).getPickerViewText();
                String area = options3Items.get(options1).get(options2).get(options3).getPickerViewText();
                String sel = province + city + area;
                activityAddAddressTvArea.setText(sel);
            }
        }).setTitleText(title).setDividerColor(Color.GRAY).setTextColorCenter(Color.BLACK).setContentTextSize(18).build();
        // All three lists are passed together so each lower wheel shows the children of the
        // selection above it.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * 解析json数据
     * 拿到省市区基础数据
     */
    private void initJsonData() {//解析数据

        // Reads myprovince.json as text and parses it into provinces, each with nested cities and
        // areas.
        String myJson = FileUtils.getContent(this, "myprovince.json");
        List<ProvinceEntity> provinceEntityList = GsonUtils.gsonToList(myJson, ProvinceEntity.class);
        // options1Items becomes the parsed list itself.
        options1Items = provinceEntityList;

        // Walks each province's cities once, copying each city and its area list into the second
        // and third levels at matching indexes, so all three lists share the province index.
        for (int i = 0; i < provinceEntityList.size(); i++) {
            List<ProvinceEntity.Citys> cityList = new ArrayList<>();
            List<List<ProvinceEntity.Citys.Areas>> arealist2 = new ArrayList<>();
            List<ProvinceEntity.Citys> citys = provinceEntityList.get(i).getCitylist();
            for (int j = 0; j < citys.size(); j++) {
                cityList.add(citys.get(j));
                arealist2.add(citys.get(j).getArealist());
            }
            options2Items.add(cityList);
            options3Items.add(arealist2);
        }
    }
}
