/*
 * Sorts SortModel rows by their index letter string and puts every "#" row after all others.
 */
package com.common.myapplibrary.sortlist;

import java.util.Comparator;

/**
 * Orders by index letter, with "#" after all letters.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        boolean h1 = "#".equals(o1.getSortLetters());
        boolean h2 = "#".equals(o2.getSortLetters());
        if (h1 || h2) {
            // Two "#" rows compare equal; a "#" row against a lettered one gives 1, so "#" vs "B"
            // returns 1 and "B" vs "#" returns -1.
            return h1 == h2 ? 0 : (h1 ? 1 : -1);
        }
        // Otherwise plain string order applies, so "A" comes before "B".
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
