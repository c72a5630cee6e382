/*
 * Holds one goods row with every value kept as a String as received, the price included. Each
 * field has a getter and a setter except store_name, which can only be set.
 */
package com.ixvotra.bld.model;

/**
 * A goods of a goods_list (search, member card gift). Lists that carry no golden beans leave them "",
 * which the list adapter shows as is.
 */
public class SearchGoods {
    /**
     * These fields start unset, so their getters return null until a setter has been called.
     */
    private String goods_id;
    private String goods_name;
    private String goods_image_url;
    /**
     * Kept as text; nothing here parses or formats the price.
     */
    private String goods_price;
    private String goods_jingle;
    private String store_name;
    private String golden_min_bean = "";
    private String golden_max_bean = "";

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_jingle() {
        return goods_jingle;
    }

    public void setGoods_jingle(String goods_jingle) {
        this.goods_jingle = goods_jingle;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    /**
     * Returns "" when the setter was never called; passing null to the setter makes it null.
     */
    public String getGolden_min_bean() {
        return golden_min_bean;
    }

    public void setGolden_min_bean(String golden_min_bean) {
        this.golden_min_bean = golden_min_bean;
    }

    public String getGolden_max_bean() {
        return golden_max_bean;
    }

    public void setGolden_max_bean(String golden_max_bean) {
        this.golden_max_bean = golden_max_bean;
    }
}
