/*
 * Paged collection response. resultState and msg sit at the top, then data holds a page count in
 * otherData and the page's goods in a nested data list. Callers reach an item through
 * getData().getData() and the page count through getData().getOtherData().getPages().
 */
package com.quadevan.scaishop.entity;

import java.util.List;

public class CollectionEntity {
    private String resultState;
    private String msg;
    private DataBeanX data;

    public String getResultState() { return resultState; }
    public String getMsg() { return msg; }
    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private OtherDataBean otherData;
        private List<DataBean> data;

        public OtherDataBean getOtherData() { return otherData; }
        public List<DataBean> getData() { return data; }

        public static class OtherDataBean {
            /**
             * pages is an int, so when it is never set it reads as 0 rather than null.
             */
            private int pages;

            public int getPages() { return pages; }
        }

        public static class DataBean {
            private String goodsId;
            /**
             * num is an int here, while GoodsEntity.DataBean keeps num as a String, so the two
             * item types are not interchangeable.
             */
            private int num;
            private String firstImg;
            private String goodsName;
            private String sales;
            private String isSpec;
            private String minproduct;
            private String maxproduct;
            private String price;

            public String getGoodsId() { return goodsId; }
            public int getNum() { return num; }
            public String getFirstImg() { return firstImg; }
            public String getGoodsName() { return goodsName; }
            public String getSales() { return sales; }
            public String getIsSpec() { return isSpec; }
            public String getMinproduct() { return minproduct; }
            public String getMaxproduct() { return maxproduct; }
            public String getPrice() { return price; }
        }
    }
}
