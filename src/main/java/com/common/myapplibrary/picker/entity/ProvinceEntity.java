/*
 * Holds a three-level region tree: a province, its cities and each city's areas. Each level
 * exposes only its name through getPickerViewText, for display in a picker, and the two outer
 * levels expose the list one level down.
 */
package com.common.myapplibrary.picker.entity;

import java.util.List;

/**
 * Province → cities → areas, read from the asset myprovince.json.
 */
public class ProvinceEntity {
    private String name;
    private List<Citys> citylist;

    public String getPickerViewText() {
        return name;
    }

    public List<Citys> getCitylist() {
        return citylist;
    }

    public static class Citys {
        private String name;
        private List<Areas> arealist;

        public String getPickerViewText() {
            return name;
        }

        public List<Areas> getArealist() {
            return arealist;
        }

        public static class Areas {
            private String name;

            public String getPickerViewText() {
                return name;
            }
        }
    }
}
