/*
 * Paged order-list response: resultState and msg at the top, then data holding a page count and a
 * list of orders. Each order carries its id, number, int state, goodsNum, discount and paid
 * amounts, and its own goods lines. Callers reach those lines through
 * getData().getData().get(i).getGoodsInfo().
 */
package com.quadevan.scaishop.entity;

import java.util.List;

public class OrderListEntity {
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

        /**
         * This OtherDataBean is its own nested class, distinct from GoodsEntity.OtherDataBean,
         * although both hold only an int pages.
         */
        public static class OtherDataBean {
            private int pages;

            public int getPages() { return pages; }
        }

        public static class DataBean {
            private String orderId;
            private String orderNo;
            private int state;
            private String goodsNum;
            private String discountMoney;
            private String payMoney;
            private List<GoodsInfoBean> goodsInfo;

            public String getOrderId() { return orderId; }
            public String getOrderNo() { return orderNo; }
            public int getState() { return state; }
            public String getGoodsNum() { return goodsNum; }
            public String getDiscountMoney() { return discountMoney; }
            public String getPayMoney() { return payMoney; }
            public List<GoodsInfoBean> getGoodsInfo() { return goodsInfo; }

            /**
             * GoodsInfoBean is also the element type of OrderInfoEntity's goodsInfo list, so it
             * serves both responses, and a field rename here affects both.
             */
            public static class GoodsInfoBean {
                private String firstImg;
                private String goodsName;
                private String spec;
                private String price;
                private String num;

                public String getFirstImg() { return firstImg; }
                public String getGoodsName() { return goodsName; }
                public String getSpec() { return spec; }
                public String getPrice() { return price; }
                public String getNum() { return num; }
            }
        }
    }
}
