/*
 * Home payload made of banner, notice and category lists, a noRead flag and an advertisement
 * string.
 */
package com.quadevan.scaishop.entity;

import java.util.List;

public class HomeinfoEntity {
    private List<BannerBean> banner;
    private List<NoticeBean> notice;
    private List<TypesBean> types;
    /**
     * noRead is a primitive boolean, so it reads false unless it is set.
     */
    private boolean noRead;
    private String advertisement;

    public List<BannerBean> getBanner() { return banner; }
    public List<NoticeBean> getNotice() { return notice; }
    public List<TypesBean> getTypes() { return types; }
    public boolean isNoRead() { return noRead; }
    public String getAdvertisement() { return advertisement; }

    public static class BannerBean {
        private String img;
        private String type;
        private String content;

        public String getImg() { return img; }
        /**
         * BannerBean is the only nested type here with a setter, which lets callers replace a
         * banner's img after creation.
         */
        public void setImg(String img) { this.img = img; }
        public String getType() { return type; }
        public String getContent() { return content; }
    }

    public static class NoticeBean {
        private String title;
        private String details;

        public String getTitle() { return title; }
        public String getDetails() { return details; }
    }

    /**
     * TypesBean has value, label and icon, the same fields as ClassifEntity's innermost level, but
     * it is a separate, read-only type.
     */
    public static class TypesBean {
        private String value;
        private String label;
        private String icon;

        public String getValue() { return value; }
        public String getLabel() { return label; }
        public String getIcon() { return icon; }
    }
}
