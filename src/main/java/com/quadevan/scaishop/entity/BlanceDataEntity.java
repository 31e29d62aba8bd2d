/*
 * Read-only payload made of one address block, a list of goods lines and a total. Each nested type
 * exposes getters only, so callers can read these values but never change them.
 */
package com.quadevan.scaishop.entity;

import java.util.List;

public class BlanceDataEntity {
    private AddressInfoBean addressInfo;
    private List<GoodsInfoBean> goodsInfo;
    private String total;

    public AddressInfoBean getAddressInfo() { return addressInfo; }
    public List<GoodsInfoBean> getGoodsInfo() { return goodsInfo; }
    /**
     * total is kept as a String, so any sum or comparison needs parsing first.
     */
    public String getTotal() { return total; }

    public static class AddressInfoBean {
        private String addressId;
        private String userName;
        private String phone;
        private String area;
        private String address;

        public String getAddressId() { return addressId; }
        public String getUserName() { return userName; }
        public String getPhone() { return phone; }
        public String getArea() { return area; }
        public String getAddress() { return address; }
    }

    public static class GoodsInfoBean {
        private String img;
        private String goodsName;
        private String spec;
        private String price;
        /**
         * price and num are strings as well. Computing a line amount, such as price "2.50" times
         * num "3" = 7.50, requires parsing both values.
         */
        private String num;

        public String getImg() { return img; }
        public String getGoodsName() { return goodsName; }
        public String getSpec() { return spec; }
        public String getPrice() { return price; }
        public String getNum() { return num; }
    }
}
