/*
 * Lists the user's saved delivery addresses and lets them pick one, edit it, delete it or make it
 * the default. initData builds the adapter over datas and sends the first list request. Every
 * later list request goes through the same AddressMode GET: pull-to-refresh, a successful default
 * change, and a 101 result from AppendAddressActivity. All replies arrive in the one
 * BackDataLisener set in addListener, which branches on the request type. curPostion is shared
 * between the row buttons and the delete reply, so the row removed is the one whose button was
 * pressed last.
 */
package com.quadevan.scaishop.activity.personal.address;

import com.quadevan.scaishop.info.Constants;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.entity.AddresslistEntity;
import com.quadevan.scaishop.model.AddressMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressManageActivity extends BaseActivity {

    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn_add)
    LinearLayout btnAdd;

    /**
     * Backing list of the adapter; it is replaced by the list the server returns, and the new list
     * is handed to refreshData so the adapter and this field stay in step.
     */
    private List<AddresslistEntity> datas = new ArrayList<>();
    private AddressManageAdapter adapter;
    private AddressMode mode;
    /**
     * Adapter position of the row whose delete or default control was pressed last; the delete
     * reply removes this index from datas.
     */
    private int curPostion = 0;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_address;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mode = new AddressMode(this);
        // Only pull-to-refresh is used, since the whole list comes back in one call, so load-more
        // is turned off.
        refreshLayout.setEnableLoadMore(false);
        setImmerseLayout(baseTitle.layout_title, false);

        adapter = new AddressManageAdapter(this, datas, R.layout.item_addressmanage_list);
        list.setAdapter(adapter);
        // Every request in this class carries an api-version header of 1, built fresh before each
        // call.
        HashMap<String, String> headerMaps = new HashMap<>();
        headerMaps.put("api-version", "1");
        // The GET_SEARCH_ADDRESS type comes back to onSuccess, where it separates this reply from
        // default and delete replies.
        mode.sendGet(AddressMode.GET_SEARCH_ADDRESS, Constants.SERVERIP + "auth/receiveAddress/findList", null, headerMaps);
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                HashMap<String, String> headerMaps = new HashMap<>();
                headerMaps.put("api-version", "1");
                mode.sendGet(AddressMode.GET_SEARCH_ADDRESS, Constants.SERVERIP + "auth/receiveAddress/findList", null, headerMaps);
                // The refresh indicator is closed after a fixed 1500 ms and marked as success,
                // whether or not the reply has arrived.
                refreshLayout.finishRefresh(1500, true);
            }
        });
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object obj, int type) {
                // One listener serves all three request kinds; type picks the branch, and any
                // other type is ignored.
                if (AddressMode.GET_SEARCH_ADDRESS == type) {
                    HttpResult httpResult = (HttpResult) obj;
                    // The server marks success with state "1"; any other state shows the server's
                    // message as a toast.
                    if ("1".equals(httpResult.getState())) {
                        if (httpResult.getData() != null) {
                            // The data payload is cast to a list of AddresslistEntity; datas is
                            // replaced rather than filled, so later index lookups in the click
                            // handlers read the new list.
                            datas = (List<AddresslistEntity>) httpResult.getData();
                            adapter.refreshData(datas);
                        }
                    } else {
                        ToastUtils.showToast(httpResult.getMsg(), 100);
                    }
                    // Set after every list reply, success or not, so an empty adapter shows the
                    // no-data layout instead of a blank list.
                    list.setEmptyView(findViewById(R.id.layout_nodata));
                } else if (AddressMode.DO_SET_ADDRESSDEF == type) {
                    HttpResult httpResult = (HttpResult) obj;
                    // After a successful default change the whole list is fetched again, so each
                    // row's checked state comes from the server rather than being flipped locally.
                    if ("1".equals(httpResult.getState())) {
                        HashMap<String, String> headerMaps = new HashMap<>();
                        headerMaps.put("api-version", "1");
                        mode.sendGet(AddressMode.GET_SEARCH_ADDRESS, Constants.SERVERIP + "auth/receiveAddress/findList", null, headerMaps);
                    } else {
                        ToastUtils.showToast(httpResult.getMsg(), 100);
                    }
                } else if (AddressMode.DO_DEL_ADDRESS == type) {
                    HttpResult httpResult = (HttpResult) obj;
                    if ("1".equals(httpResult.getState())) {
                        // Removes index curPostion, set by the delete control just before the
                        // dialog opened; the list is not fetched again.
                        datas.remove(curPostion);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(httpResult.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception e, int type) {
                // Any request failure, whatever its type, shows the same no-network toast; onNet
                // below does the same.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                if (!FastDoubleClick.isClickAllowed())
                    return;

                // Any extras at all put the screen in picker mode: the tapped address goes back to
                // the caller under "data" with result 101 and the screen closes. Without extras
                // the tap opens the editor filled with that address.
                Bundle bundle = getIntent().getExtras();
                if (null != bundle) {
                    Intent intent = new Intent();
                    Bundle bd = new Bundle();
                    // postion is used directly as an index into datas, the same list the adapter
                    // shows.
                    bd.putSerializable("data", datas.get(postion));
                    intent.putExtras(bd);
                    setResult(101, intent);
                    finish();
                } else {
                    Bundle params = new Bundle();
                    params.putSerializable("data", datas.get(postion));
                    // Request code 101 ties the editor's result to onActivityResult, which reloads
                    // the list when the editor returns 101.
                    mystartActivityForResult(AppendAddressActivity.class, params, 101);
                }
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.btn_add})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_add:
                if (!FastDoubleClick.isClickAllowed())
                    return;
                // No extras are passed, so the editor starts with empty fields and an empty id,
                // i.e. a new address.
                mystartActivityForResult(AppendAddressActivity.class, 101);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Result 102 is set on every back press, including the title back button, so a caller can
        // tell a cancel from the 101 set when a row is picked.
        setResult(102);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is fetched again only when the editor was opened with 101 and reports 101,
        // which it sets after a successful save.
        if (101 == requestCode && 101 == resultCode) {

            HashMap<String, String> headerMaps = new HashMap<>();
            headerMaps.put("api-version", "1");
            mode.sendGet(AddressMode.GET_SEARCH_ADDRESS, Constants.SERVERIP + "auth/receiveAddress/findList", null, headerMaps);
        }
    }

    /**
     * Binds each AddresslistEntity to a row and wires its edit, delete and default controls; the
     * handlers capture this row's entity and holder and are set again each time convert runs.
     */
    private class AddressManageAdapter extends CommonAdapter<AddresslistEntity> {

        public AddressManageAdapter(Context context, List<AddresslistEntity> datas, int id) {
            super(context, datas, id);
        }

        @Override
        public void convert(final ViewHolder holder, final AddresslistEntity data) {
            holder.setText(R.id.item_person, data.getUserName());
            holder.setText(R.id.item_phone_number, data.getPhone());
            // Area and street address are joined with no separator; the area is itself the
            // concatenated string the editor's picker produced.
            holder.setText(R.id.item_address, data.getArea() + data.getAddress());
            CheckedTextView choose = (CheckedTextView) holder.getView(R.id.item_choose);
            // Checked marks the default address; state "1" is the default flag, the same test the
            // editor uses for its switch.
            choose.setChecked("1".equals(data.getState()));
            TextView edit = (TextView) holder.getView(R.id.item_edit);
            TextView delete = (TextView) holder.getView(R.id.item_delete);
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", data);
                    // Passes the entity under "data", which the editor reads to fill its fields
                    // and keep the id.
                    mystartActivityForResult(AppendAddressActivity.class, bundle, 101);
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is recorded before the dialog opens because the delete reply
                    // carries only its type, not the row.
                    curPostion = holder.getPosition();
                    showDialog("确认删除当前地址?", data.getId());
                }
            });

            choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    curPostion = holder.getPosition();
                    // Tapping the current default sends nothing; otherwise the setDefault POST
                    // goes out and its reply reloads the list.
                    if (!"1".equals(data.getState())) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("id", data.getId());
                        HashMap<String, String> headerMaps = new HashMap<>();
                        headerMaps.put("api-version", "1");
                        mode.sendPost(AddressMode.DO_SET_ADDRESSDEF, Constants.SERVERIP + "auth/receiveAddress/setDefault", params, headerMaps);
                    }
                }
            });
        }
    }

    /**
     * Builds a confirm dialog from layout_dialog with the given title; cancel only dismisses,
     * while confirm dismisses and sends the delete request for id.
     */
    private void showDialog(String title, final String id) {
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        TextView tv_title = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title);
        Button cancel = (Button) dialog.getWindow().findViewById(R.id.btn_cancel);
        Button yes = (Button) dialog.getWindow().findViewById(R.id.btn_ok);
        tv_title.setText(title);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                HashMap<String, String> params = new HashMap<>();
                params.put("id", id);
                // Deletion goes through the same saveEntity endpoint used for saving, with delFlag
                // "1" marking the record as deleted.
                params.put("delFlag", "1");
                HashMap<String, String> headerMaps = new HashMap<>();
                headerMaps.put("api-version", "1");
                mode.sendPost(AddressMode.DO_DEL_ADDRESS, Constants.SERVERIP + "auth/receiveAddress/saveEntity", params, headerMaps);
            }
        });
    }

}
