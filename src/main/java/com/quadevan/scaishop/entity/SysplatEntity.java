/*
 * Paged message response: a list of entries, each with title, details, createTime and photo, and a
 * page count in otherData. As an int, the page count reads 0 when it is never set.
 */
package com.quadevan.scaishop.entity;

import java.util.List;

public class SysplatEntity {
    private List<DataBean> data;
    private OtherDataBean otherData;

    public List<DataBean> getData() { return data; }
    public OtherDataBean getOtherData() { return otherData; }

    /**
     * This page-count holder is its own copy, separate from SysmsgEntity's.
     */
    public static class OtherDataBean {
        private int pages;

        public int getPages() { return pages; }
    }

    public static class DataBean {
        private String details;
        private String createTime;
        private String photo;
        private String title;

        public String getDetails() { return details; }
        public String getCreateTime() { return createTime; }
        public String getPhoto() { return photo; }
        public String getTitle() { return title; }
    }
}
