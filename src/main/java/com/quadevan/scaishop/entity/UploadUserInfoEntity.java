/*
 * Response carrying resultState and msg, then a doubly nested data block. The inner object holds
 * sex as an int, the birthday and headImg.
 */
package com.quadevan.scaishop.entity;

public class UploadUserInfoEntity {
    private String resultState;
    private String msg;
    private DataBeanX data;

    public String getResultState() { return resultState; }
    public String getMsg() { return msg; }
    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private DataBean data;

        /**
         * Values are reached through getData().getData(), for example
         * getData().getData().getHeadImg().
         */
        public DataBean getData() { return data; }

        public static class DataBean {
            private int sex;
            private String birthday;
            private String headImg;

            public int getSex() { return sex; }
            public String getBirthday() { return birthday; }
            public String getHeadImg() { return headImg; }
        }
    }
}
