/*
 * Shows a city picker: a list with a header row for the current city, plus an A–Z side bar for
 * jumping to a letter. findViewByLayout inflates the header before initView attaches it, and
 * initView must run before addListener, which attaches a click listener to the header's text view.
 * setData, called from initData, fills the header from the "city" extra and builds the list from
 * one fixed entry sorted by PinyinComparator. Tapping a row or the header saves the name under the
 * "city" preference, sets result code 101 and closes the screen.
 */
package com.quadevan.scaishop.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.sortlist.PinyinComparator;
import com.common.myapplibrary.sortlist.SideBar;
import com.common.myapplibrary.sortlist.SortAdapter;
import com.common.myapplibrary.sortlist.SortModel;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.quadevan.scaishop.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 所有城市集合
 **/
public class CityActivity extends BaseActivity {
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.lv_citylist)
    ListView lvCitylist;
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;

    private PinyinComparator pinyinComparator;
    /**
     * Header view inflated in findViewByLayout; it takes list position 0, so data rows start at
     * position 1.
     */
    private View view = null;
    private TextView tv_loaction_city;
    /**
     * Backing data for the adapter; index i corresponds to list position i + 1 because of the
     * header.
     */
    private List<SortModel> datas = new ArrayList<SortModel>();

    @Override
    protected int findViewByLayout() {
        view = getLayoutInflater().inflate(
                R.layout.activity_choose_city_top, null);


        return R.layout.activity_home_city;
    }

    @Override
    protected void initView() {

        pinyinComparator = new PinyinComparator();
        tv_loaction_city = (TextView) view.findViewById(R.id.tv_loaction_city);

        lvCitylist.addHeaderView(view);
        sidrbar.setTextView(dialog);
    }

    @Override
    protected void initData() {
        setImmerseLayout(titleBar.layout_title,false);
        setData();
    }

    @Override
    protected void addListener() {
        lvCitylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position 0 is the header view
                if (position < 1) {
                    return;
                }
                // Subtracting one undoes the header offset, so tapping position 1 stores datas[0],
                // the fixed 德阳市 entry.
                SharedPreferencesUtils.setParam("city", datas.get(position - 1).getName());

                        setResult(101);
                        onBackPressed();
            }
        });
        tv_loaction_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtils.setParam("city", tv_loaction_city.getText());
                setResult(101);
                onBackPressed();
            }
        });
    }

    /**
     * 为ListView填充数据
     */
    private void setData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // When the caller passes no "city" extra, the header shows the same default city as the
        // fixed list entry.
        String city = bundle.getString("city", "德阳市");
        tv_loaction_city.setText(city);
        SortModel sortModel = new SortModel();
        sortModel.setPingyin("De Yang");
        sortModel.setSortLetters("D");
        sortModel.setName("德阳市");
        datas.add(sortModel);
        // 根据a-z进行排序源数据
        Collections.sort(datas, pinyinComparator);

        final SortAdapter adapter = new SortAdapter(this, datas);
        lvCitylist.setAdapter(adapter);

        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (adapter == null) {
                    return;
                }
                // A result of 0 selects list row 1, the first data row below the header; -1 means
                // no city starts with that letter, so the scroll position is left unchanged.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position == 0) {
                    lvCitylist.setSelection(1);
                } else if (position != -1) {
                    lvCitylist.setSelection(position);
                }
            }
        });
    }

    /**
     * The title bar's left button closes the picker without setting a result.
     */
    @OnClick(R.id.btn_title_left)
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;

        }
    }

}
