package com.common.myapplibrary.sortlist;

/**
 * One row of the sorted list: a name, its pinyin and its index letter.
 */
public class SortModel {
    private String name;
    private String sortLetters;
    private String pingyin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setPingyin(String pingyin) {
        this.pingyin = pingyin;
    }
}
