/*
 * Spike listing: an item list, a goods flag, spikeAround, spikeTime, and a page count borrowed
 * from GoodsEntity.OtherDataBean.
 */
package com.quadevan.scaishop.entity;

import java.util.List;

public class SpikeGoodsEntity {
    /**
     * goods is a primitive boolean and spikeTime a long, so when never set they read as false and
     * 0.
     */
    private boolean goods;
    private List<DataBean> data;
    private String spikeAround;
    private long spikeTime;
    private GoodsEntity.OtherDataBean otherData;

    public boolean isGoods() { return goods; }
    public List<DataBean> getData() { return data; }
    public String getSpikeAround() { return spikeAround; }
    public long getSpikeTime() { return spikeTime; }
    public GoodsEntity.OtherDataBean getOtherData() { return otherData; }

    public static class DataBean {
        private String id;
        private String firstImg;
        private String goodsName;
        /**
         * price is a String here, unlike the double in GoodsDetailsEntity.
         */
        private String price;
        private String sales;

        public String getId() { return id; }
        public String getFirstImg() { return firstImg; }
        public String getGoodsName() { return goodsName; }
        public String getPrice() { return price; }
        public String getSales() { return sales; }
    }
}
