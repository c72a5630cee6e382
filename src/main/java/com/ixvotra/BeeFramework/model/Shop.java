/*
 * Serializable bean for one store, holding image, name, distance and area text plus a coordinate
 * pair, exposed through getters and setters.
 */
package com.ixvotra.BeeFramework.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so one is computed from the class structure, and adding,
 * removing or retyping fields changes it.
 */
public class Shop implements Serializable {
    private String mb_title_img;
    private String store_name;
    /**
     * The distance is held as a String, so sorting or comparing shops by distance needs parsing
     * first.
     */
    private String distance;
    private String area_info;

    /**
     * The coordinates are primitives that default to 0.0 when never set, and that value cannot be
     * told apart from a real zero coordinate.
     */
    private double baidu_lng;
    private double baidu_lat;

    public double getBaidu_lng() {
        return baidu_lng;
    }

    public void setBaidu_lng(double baidu_lng) {
        this.baidu_lng = baidu_lng;
    }

    public double getBaidu_lat() {
        return baidu_lat;
    }

    public void setBaidu_lat(double baidu_lat) {
        this.baidu_lat = baidu_lat;
    }

    public String getArea_info() {
        return area_info;
    }

    public void setArea_info(String area_info) {
        this.area_info = area_info;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getMb_title_img() {
        return mb_title_img;
    }

    public void setMb_title_img(String mb_title_img) {
        this.mb_title_img = mb_title_img;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }
}
