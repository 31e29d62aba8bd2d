/*
 * Single-order response: resultState and msg, then one data block. The block holds the goods
 * lines, an int state, contact name and phone, address, order number, payWay, three time strings,
 * and the total, discount and paid amounts, all as strings.
 */
package com.quadevan.scaishop.entity;

import java.util.ArrayList;

public class OrderInfoEntity {
    private String resultState;
    private String msg;
    private DataBean data;

    public String getResultState() { return resultState; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * The goods lines reuse OrderListEntity's nested GoodsInfoBean, so a field change there
         * also changes what this class exposes. The list is typed as ArrayList rather than List.
         */
        private ArrayList<OrderListEntity.DataBeanX.DataBean.GoodsInfoBean> goodsInfo;
        /**
         * state is an int, matching the state field of OrderListEntity's DataBean.
         */
        private int state;
        private String linkMan;
        private String linkPhone;
        private String addresss;
        private String orderNo;
        private String payWay;
        private String payTime;
        private String deliveryTime;
        private String receiveTime;
        private String totalMoney;
        private String discountMoney;
        private String payMoney;

        public ArrayList<OrderListEntity.DataBeanX.DataBean.GoodsInfoBean> getGoodsInfo() { return goodsInfo; }
        public int getState() { return state; }
        public String getLinkMan() { return linkMan; }
        public String getLinkPhone() { return linkPhone; }
        public String getAddresss() { return addresss; }
        public String getOrderNo() { return orderNo; }
        public String getPayWay() { return payWay; }
        public String getPayTime() { return payTime; }
        public String getDeliveryTime() { return deliveryTime; }
        public String getReceiveTime() { return receiveTime; }
        public String getTotalMoney() { return totalMoney; }
        public String getDiscountMoney() { return discountMoney; }
        public String getPayMoney() { return payMoney; }
    }
}
