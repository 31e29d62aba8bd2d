/*
 * Binds each cart entry to a row with a checkbox, image, name, spec, price, quantity stepper and
 * swipe-delete button, and reports the checked total back through RefreshUILisener. Stepper clicks
 * and delete taps send a ShopcarMode request right away. The shared lisener callback applies a
 * successful result to whichever entry was last stored in cardata, using number for a quantity
 * change. Typed quantities wait: touching a row's quantity box arms isFlag, the next text change
 * records that row, and the keyboard-close callback registered by setSoftHelp sends the update.
 * Every row bind ends by recomputing the totals.
 */
package com.quadevan.scaishop.activity.shopcar;

import com.quadevan.scaishop.info.Constants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.ToastUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.activity.home.ShoppingDetailsActivity;
import com.quadevan.scaishop.entity.ShopcarListEntity;
import com.quadevan.scaishop.model.ShopcarMode;
import com.quadevan.scaishop.utils.SoftKeyboardStateHelper;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import ren.qinc.numberbutton.NumberButton;

public class ShopcarAdapter2 extends CommonAdapter<ShopcarListEntity> {
    /**
     * Told whether every entry is now checked, after a single row's checkbox is toggled.
     */
    public isCheckedAllListener listener;
    public RefreshUILisener refreshLisener;
    /**
     * Quantity carried by the last update request; the success callback writes it into cardata.
     */
    private int number = 1;
    /**
     * Non-null only while a typed quantity edit is waiting to be sent when the keyboard closes.
     */
    private EditText currentEdit;
    /**
     * Set when a quantity box is touched and cleared by the next text change, so a text change
     * with no touch before it records no row.
     */
    public boolean isFlag;
    private ShopcarListEntity currenData;
    private NumberButton currentButton;
    private boolean isShowSoft;
    private Context context;
    private List<ShopcarListEntity> datas;
    private ShopcarMode mode;
    /**
     * Adapter position of the quantity box last touched; -1 means none. convert uses it to give
     * focus back to that row after a rebind.
     */
    private int selectedEditTextPosition = -1;
    /**
     * Entry that the most recent update or delete targets; the success callback changes or removes
     * this entry.
     */
    private ShopcarListEntity cardata = null;

    public ShopcarAdapter2(Context context, List<ShopcarListEntity> datas, int layoutId) {
        super(context, datas, layoutId);

        this.context = context;
        this.datas = datas;
        // Field initializers run before the constructor body, so lisener is already assigned when
        // it is registered here.
        mode = new ShopcarMode(context);
        mode.setBackDataLisener(lisener);

    }


    /**
     * Watches root for the soft keyboard closing; tag is the view that takes focus from the
     * quantity box so the edit ends. The host has to call this for typed quantities to be sent at
     * all.
     */
    public void setSoftHelp(View root, final View tag) {
        SoftKeyboardStateHelper helper = new SoftKeyboardStateHelper(root);
        helper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                // Nothing to send unless a touched quantity box also changed its text since the
                // last send.
                if (currentEdit != null) {
                    currentEdit.clearFocus();
                    tag.requestFocus();
                    // number and cardata must be set before the request because the success handler
                    // for DO_UPDATA_SHOPCAR writes number into cardata.
                    number = currentButton.getNumber();
                    cardata = currenData;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("carId", currenData.getId());
                    map.put("num", currentButton.getNumber() + "");//修改后的数量
                    mode.sendPostNo(ShopcarMode.DO_UPDATA_SHOPCAR, Constants.SERVERIP + "auth/shoppingCar/updateGoodsNum", map);
                    currentEdit = null; // sent once; a later close sends nothing until the next typed edit


                }
            }
        });

    }

    @Override
    public void convert(final ViewHolder holder, final ShopcarListEntity cartInfo) {
        final SwipeMenuLayout swipemenu = (SwipeMenuLayout) holder.getView(R.id.swipemenu);
        final CheckedTextView cb_child = (CheckedTextView) holder.getView(R.id.cb_child);
        final TextView btnDelete = (TextView) holder.getView(R.id.btnDelete);
        // Image URL is the server base joined with the entry's relative path.
        holder.setImageByUrl(R.id.iv_shopimg, Constants.SERVERIP + cartInfo.getImg());
        holder.setText(R.id.tv_shopname, cartInfo.getGoodsName());
        holder.setText(R.id.tv_sku, cartInfo.getSpecs());
        // Price is shown with two decimals, e.g. 12.5 becomes 12.50.
        holder.setText(R.id.tv_price, "￥" + scientificNotation2String(cartInfo.getPrice()));
        final NumberButton numberButton = (NumberButton) holder.getView(R.id.number_button);
        final RelativeLayout layoutRoot = (RelativeLayout) holder.getView(R.id.layout_root);
        // Views are recycled, so the stepper value, the check state and all listeners below are
        // set again on every bind.
        numberButton.setCurrentNumber(cartInfo.getNum());
        cb_child.setChecked(cartInfo.isChecked());
        cb_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the model first and then the view. notifyDataSetChanged rebinds every row,
                // and each bind calls statisticsAll, which refreshes the totals.
                cartInfo.setChecked(!cartInfo.isChecked());
                cb_child.setChecked(cartInfo.isChecked());
                changeAllCbState(isAllCbSelected());
                notifyDataSetChanged();
            }
        });
        layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", cartInfo.getGoodsId());
                Intent intent = new Intent(context, ShoppingDetailsActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before sending so the delete success handler removes this entry.
                cardata = cartInfo;
                swipemenu.smoothClose();
                HashMap<String, String> map = new HashMap<>();
                map.put("ids", cartInfo.getId());
                mode.sendPost(ShopcarMode.DO_DEL_SHOPCAR, Constants.SERVERIP + "auth/shoppingCar/deleteEntity", map);
            }
        });

        numberButton.setOnnumListener(new NumberButton.numListener() {
            @Override
            public void onClick(View view, String num) {
                // No request when the stepper value equals the stored quantity.
                if (num.equals(cartInfo.getNum() + "")) {
                    return;
                }
                cardata = cartInfo;
                number = Integer.parseInt(num);
                HashMap<String, String> map = new HashMap<>();
                map.put("carId", cartInfo.getId());
                map.put("num", num);//修改后的数量
                mode.sendPost(ShopcarMode.DO_UPDATA_SHOPCAR, Constants.SERVERIP + "auth/shoppingCar/updateGoodsNum", map);
            }
        });

        // The row position rides on the EditText tag so the touch listener can read it back from
        // the view it receives.
        numberButton.getEditText().setTag(holder.getPosition());
        numberButton.getEditText().setSelection(numberButton.getEditText().getText().length());
        numberButton.getEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Acts only on ACTION_UP. Returning false lets the EditText still handle the
                // touch, so it still gains focus and places the cursor.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isFlag = true;
                    selectedEditTextPosition = (int) view.getTag();
                }

                return false;
            }
        });


        // After notifyDataSetChanged, only the touched row keeps focus; the other rows drop it.
        if (selectedEditTextPosition != -1 && holder.getPosition() == selectedEditTextPosition) {
            numberButton.getEditText().requestFocus();
        } else {
            numberButton.getEditText().clearFocus();
        }

        numberButton.setTextChangedListener(new NumberButton.myTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Records the row only once per touch, then disarms. A change arriving without a
                // touch leaves the previous capture in place.
                if (isFlag) {
                    currentEdit = numberButton.getEditText();
                    currenData = cartInfo;
                    currentButton = numberButton;
                    isFlag = false;
                }
            }
        });
        // Shows a toast when the stepper reports the stock limit; the purchase-maximum warning
        // does nothing.
        numberButton.setOnWarnListener(new NumberButton.OnWarnListener() {
            @Override
            public void onWarningForInventory(int sotck) {
                ToastUtils.showToast("商品库存不足啦！", 100);
            }

            @Override
            public void onWarningForBuyMax(int buymax) {

            }
        });
        // Runs over the whole list on every row bind, so totals stay current after any rebind.
        statisticsAll();
    }


    /**
     * 全选
     *
     * @param flag
     */
    public void allCheck(boolean flag) {
        // Sets every entry to flag and rebinds, which recomputes the totals. The all-checked
        // listener is not notified here.
        for (int i = 0; i < datas.size(); i++) {
            ShopcarListEntity data = datas.get(i);
            data.setChecked(flag);
        }
        notifyDataSetChanged();
    }

    /**
     * 判断购物车子Item 是否全选中
     *
     * @return
     */
    public boolean isAllCbSelected() {
        // An empty list counts as all selected, since the loop never finds an unchecked entry.
        boolean isAllSeletedChild = true;
        for (int i = 0; i < datas.size(); i++) {

            ShopcarListEntity data = datas.get(i);
            if (data.isChecked() == false) {
                isAllSeletedChild = false;
                break;
            }
        }
        return isAllSeletedChild;
    }

    @Override
    public void refreshData(List<ShopcarListEntity> datas) {
        // Keeps this adapter's own list reference in step with the base class. Selection, totals
        // and delete all read this.datas.
        this.datas = datas;
        super.refreshData(datas);
    }

    /**
     * 改变全选状态按钮
     */
    private void changeAllCbState(boolean istrue) {

        if (listener != null) {
            listener.isCheckedAll(istrue);
        }
    }

    /**
     * 设置 监听
     *
     * @param listener
     */
    public void setCheckedAllListener(isCheckedAllListener listener) {
        this.listener = listener;
    }

    /**
     * 统计总金额
     */
    public void statisticsAll() {
        // Sums quantity times price for checked entries. Example: 2 × 9.99 plus 1 × 5.00 gives
        // 24.98 and a count of 2; the count is of lines, not units. The compound += narrows each
        // double step to float.
        float priceAll = 0f;
        int countAll = 0;
        for (int i = 0; i < datas.size(); i++) {
            ShopcarListEntity data = datas.get(i);
            if (data.isChecked()) {
                priceAll += (data.getNum() * data.getPrice()); // 所有已勾选商品的 单价*数量 = 该商品的总价
                countAll++;// 统计有多少单品 被选中。
            }
        }

        // With no listener set, the computed totals are dropped.
        if (refreshLisener != null) {
            refreshLisener.onRefresh(priceAll, countAll); //将数据回调给Activity
        }
    }

    /**
     * 设置 更新UI 监听
     *
     * @param lisener
     */
    public void setRefreshUILisener(RefreshUILisener lisener) {
        this.refreshLisener = lisener;
    }

    /**
     * 用于 实时更新 陪结算总金额 和 已选商品个数
     */
    public interface RefreshUILisener {
        void onRefresh(float priceAll, int countAll);
    }

    public interface isCheckedAllListener {
        void isCheckedAll(boolean istrue);
    }

    /**
     * Uses the 0.00 pattern with DecimalFormat's default half-even rounding, e.g. 3.456 becomes
     * 3.46 and 7 becomes 7.00.
     */
    public static String scientificNotation2String(Double db) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(db);

    }

    /**
     * Request code DO_UPDATA_SHOPCAR is a quantity update and DO_DEL_SHOPCAR a delete. A state of
     * "1" means the server accepted it.
     */
    private BaseModel.BackDataLisener lisener = new BaseModel.BackDataLisener() {
        @Override
        public void onSuccess(Object data, int requestCode) {
            // On success, the stored quantity becomes number and the rows rebind. Otherwise the
            // server's message is shown.
            if (ShopcarMode.DO_UPDATA_SHOPCAR == requestCode) {

                HttpResult result = (HttpResult) data;
                if ("1".equals(result.getState())) {
                    cardata.setNum(number);
                    notifyDataSetChanged();

                } else {
                    ToastUtils.showToast(result.getMsg(), 100);
                }
            } else if (ShopcarMode.DO_DEL_SHOPCAR == requestCode) {
                HttpResult result = (HttpResult) data;
                if ("1".equals(result.getState())) {
                    // Removes the entry by equals. If the list is now empty, no row binds to run
                    // statisticsAll, so zero totals are reported directly.
                    datas.remove(cardata);
                    if (datas.size() <= 0) {
                        if (refreshLisener != null) {
                            refreshLisener.onRefresh(0, 0); //将数据回调给Activity
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(result.getMsg(), 100);
                }
            }
        }

        @Override
        public void onError(Exception e, int requestCode) {
            // A request error and the onNet callback both show the same no-network string.
            ToastUtils.showToast(context.getResources().getString(R.string.nonet), 100);
        }

        @Override
        public void onNet() {
            ToastUtils.showToast(context.getResources().getString(R.string.nonet), 100);
        }
    };

}
