/*
 * Paged system-message response: a list of messages, each with title, createTime, content, type
 * and objectId, and a page count in otherData.
 */
package com.quadevan.scaishop.entity;

import java.util.List;

public class SysmsgEntity {
    private List<DataBean> data;
    private OtherDataBean otherData;

    public List<DataBean> getData() { return data; }
    public OtherDataBean getOtherData() { return otherData; }

    public static class OtherDataBean {
        private int pages;

        public int getPages() { return pages; }
    }

    public static class DataBean {
        private String title;
        private String createTime;
        private String content;
        private String type;
        /**
         * type and objectId are plain strings; nothing in this class ties them to a particular
         * kind of object.
         */
        private String objectId;

        public String getTitle() { return title; }
        public String getCreateTime() { return createTime; }
        public String getContent() { return content; }
        public String getType() { return type; }
        public String getObjectId() { return objectId; }
    }
}
