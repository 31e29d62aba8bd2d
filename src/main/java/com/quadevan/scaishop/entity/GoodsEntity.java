/*
 * Paged goods listing: data holds the items and otherData the page count. Every item field,
 * including price and num, is a String, so any numeric use requires parsing. SpikeGoodsEntity
 * reuses this OtherDataBean, so changing it changes both classes.
 */
package com.quadevan.scaishop.entity;

import java.util.List;

public class GoodsEntity {
    private List<DataBean> data;
    private OtherDataBean otherData;

    public List<DataBean> getData() { return data; }
    public OtherDataBean getOtherData() { return otherData; }

    public static class OtherDataBean {
        /**
         * As an int, pages reads 0 when it is never set.
         */
        private int pages;

        public int getPages() { return pages; }
    }

    public static class DataBean {
        private String id;
        private String firstImg;
        private String goodsName;
        private String sales;
        private String isSpec;
        private String minproduct;
        private String maxproduct;
        private String price;
        private String num;

        public String getId() { return id; }
        public String getFirstImg() { return firstImg; }
        public String getGoodsName() { return goodsName; }
        public String getSales() { return sales; }
        public String getIsSpec() { return isSpec; }
        public String getMinproduct() { return minproduct; }
        public String getMaxproduct() { return maxproduct; }
        public String getPrice() { return price; }
        public String getNum() { return num; }
    }
}
