/*
 * One cart line. It holds server values for id, goodsId, image, name, specs, price, quantity,
 * stockNum, offShelve and isSpike, plus a local checked flag.
 */
package com.quadevan.scaishop.entity;

public class ShopcarListEntity {
    private String id;
    private String goodsId;
    private String img;
    private String goodsName;
    private String specs;
    private double price;
    private int num;
    private int stockNum;
    private int offShelve;
    private String isSpike;
    /** Local selection state, not sent by the server. */
    private boolean checked;

    public String getId() { return id; }
    public String getGoodsId() { return goodsId; }
    public String getImg() { return img; }
    public String getGoodsName() { return goodsName; }
    public String getSpecs() { return specs; }
    public double getPrice() { return price; }
    public int getNum() { return num; }
    /**
     * num and checked are the only fields with setters, so quantity and selection can change in
     * place on the same object.
     */
    public void setNum(int num) { this.num = num; }
    public int getStockNum() { return stockNum; }
    public int getOffShelve() { return offShelve; }
    public String getIsSpike() { return isSpike; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
