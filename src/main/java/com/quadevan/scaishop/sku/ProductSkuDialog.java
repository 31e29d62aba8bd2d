/*
 * Shows a bottom-anchored dialog where the user picks a spec, when the goods has specs, and a
 * quantity, then hands the choice to a callback. setData has to run before confirm, because
 * confirm reads the goods and callback it stores. setData fills the name and first image, then
 * either builds a radio group of specs or shows the goods' own price and stock, and it resets the
 * quantity to 1. The minus and plus buttons keep the quantity between 1 and the stock shown.
 * confirm builds a Sku only for spec goods and passes null otherwise.
 */
package com.quadevan.scaishop.sku;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.entity.GoodsDetailsEntity;
import com.quadevan.scaishop.info.Constants;
import com.wuhenzhizao.sku.bean.Sku;

import java.util.List;

/** Bottom dialog to pick a spec (when the goods has specs) and a quantity. */
public class ProductSkuDialog extends Dialog {

    /**
     * Receives the chosen Sku, or null for goods without specs, together with the quantity, once
     * confirm passes its check.
     */
    public interface Callback {
        void onAdded(Sku sku, int quantity);
    }

    private TextView tvPrice, tvStock, tvQuantity;
    private GoodsDetailsEntity details;
    private GoodsDetailsEntity.ProductsBean chosen;
    private Callback callback;
    private int quantity = 1;
    /**
     * Upper bound for the plus button; it is 0 while a spec goods has no spec chosen, and since
     * quantity is at least 1 that blocks plus entirely.
     */
    private int stock;

    public ProductSkuDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_product_sku);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvPrice = findViewById(R.id.sku_price);
        tvStock = findViewById(R.id.sku_stock);
        tvQuantity = findViewById(R.id.sku_quantity);
        findViewById(R.id.sku_minus).setOnClickListener(v -> {
            if (quantity > 1) setQuantity(quantity - 1);
        });
        findViewById(R.id.sku_plus).setOnClickListener(v -> {
            if (quantity < stock) setQuantity(quantity + 1);
        });
        findViewById(R.id.sku_confirm).setOnClickListener(v -> confirm());
    }

    public void setData(GoodsDetailsEntity details, Callback callback) {
        this.details = details;
        this.callback = callback;
        ((TextView) findViewById(R.id.sku_name)).setText(details.getGoodsName());
        // Only the first of the comma-separated image paths is shown, prefixed with the server
        // address.
        ImageLoadUtils.showImageView(getContext(), R.drawable.ic_stub,
                Constants.SERVERIP + details.getImgs().split(",")[0], (ImageView) findViewById(R.id.sku_image));
        RadioGroup specs = findViewById(R.id.sku_specs);
        // Clearing the old buttons and chosen lets one dialog be reused for another goods without
        // stale specs.
        specs.removeAllViews();
        chosen = null;
        // Spec goods are marked by the string "1"; any other value, null included, takes the
        // single-price branch.
        boolean isSpec = "1".equals(details.getIsSpec());
        findViewById(R.id.sku_spec_title).setVisibility(isSpec ? View.VISIBLE : View.GONE);
        if (isSpec) {
            tvPrice.setText("￥" + details.getMinproduct() + "~" + details.getMaxproduct());
            tvStock.setText("");
            stock = 0;
            final List<GoodsDetailsEntity.ProductsBean> products = details.getProducts();
            for (int i = 0; i < products.size(); i++) {
                RadioButton button = new RadioButton(getContext());
                // Ids are index + 1, and the listener below subtracts 1 to find the product again:
                // the third spec gets id 3 and maps to products.get(2).
                button.setId(i + 1);
                button.setText(products.get(i).getSpec());
                specs.addView(button);
            }
            specs.setOnCheckedChangeListener((group, checkedId) -> {
                chosen = products.get(checkedId - 1);
                showStock(chosen.getPrice(), chosen.getStock());
            });
        } else {
            showStock(details.getPrice(), details.getNum());
        }
        // Reset after loading a goods, so a count left over from an earlier setData does not carry
        // over.
        setQuantity(1);
    }

    private void showStock(double price, int stock) {
        this.stock = stock;
        tvPrice.setText("￥" + NumberUtils.formatNumber(price));
        tvStock.setText("库存" + stock + "件");
        // Clamps the current count to the new stock, never below 1: moving from quantity 7 to a
        // spec with stock 3 gives min(7, 3) = 3, and stock 0 gives min(7, 1) = 1.
        setQuantity(Math.min(quantity, Math.max(stock, 1)));
    }

    private void setQuantity(int q) {
        quantity = q;
        tvQuantity.setText(String.valueOf(q));
    }

    private void confirm() {
        Sku sku = null;
        // For spec goods with no spec chosen, a toast shows and the dialog stays open; goods
        // without specs go straight to the callback with a null Sku.
        if ("1".equals(details.getIsSpec())) {
            if (chosen == null) {
                ToastUtils.showToast("请选择规格", 100);
                return;
            }
            sku = new Sku();
            sku.setId(chosen.getId());
            sku.setSellingPrice(chosen.getPrice());
            sku.setStockQuantity(chosen.getStock());
        }
        // The dialog closes only after the callback returns.
        callback.onAdded(sku, quantity);
        dismiss();
    }
}
