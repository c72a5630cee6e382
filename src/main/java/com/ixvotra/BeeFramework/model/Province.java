/*
 * Plain holder of an area entry's id and name as strings; its area_id becomes the area_id
 * parameter when cities are requested.
 */
package com.ixvotra.BeeFramework.model;

/**
 * A first-level area (act=area&op=area_list).
 */
public class Province {
    private String area_id;
    private String area_name;

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }
}
