/*
 * Three-level category tree. The root carries a label, a remark and child categories. Each child
 * carries its own label, value and grandchildren, and the grandchildren add an icon. Only the two
 * inner levels have setters, so code can rewrite labels, values or the child list there, while the
 * root keeps the values it was created with.
 */
package com.quadevan.scaishop.entity;

import java.util.List;

public class ClassifEntity {
    private String label;
    private String remraks;
    private List<ChildrenBeanX> children;

    public String getLabel() { return label; }
    public String getRemraks() { return remraks; }
    public List<ChildrenBeanX> getChildren() { return children; }

    public static class ChildrenBeanX {
        private String label;
        private String value;
        private List<ChildrenBean> children;

        public String getLabel() { return label; }
        public void setLabel(String label) { this.label = label; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
        public List<ChildrenBean> getChildren() { return children; }
        public void setChildren(List<ChildrenBean> children) { this.children = children; }

        /**
         * The innermost level ends the tree; it has no children list.
         */
        public static class ChildrenBean {
            private String label;
            private String value;
            private String icon;

            public String getLabel() { return label; }
            public void setLabel(String label) { this.label = label; }
            public String getValue() { return value; }
            public void setValue(String value) { this.value = value; }
            public String getIcon() { return icon; }
        }
    }
}
