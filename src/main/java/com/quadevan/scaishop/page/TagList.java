/*
 * Plain serializable bean with three string fields, each behind a getter and setter that do no
 * checks, so any of them may be null.
 */
package com.quadevan.scaishop.page;

import java.io.Serializable;

/** One home category: id, name and icon URL. */
public class TagList implements Serializable {
    private String id;
    private String name;
    private String icon;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
}
