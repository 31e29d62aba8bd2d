// Stand-in for the SKU selector's Sku bean: the product the SKU dialog hands back.
package com.wuhenzhizao.sku.bean;

public class Sku {
    private String id;
    private double sellingPrice;
    private int stockQuantity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }
}
