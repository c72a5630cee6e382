/*
 * Mutable holder of the goods fields a detail screen shows, all kept as strings: name, jingle
 * text, price, picture, sold count, stock and two flags. Setters fill it from the reply, and
 * getters feed the views.
 */
package com.ixvotra.BeeFramework.model;

/**
 * Goods fields of act=goods&op=goods_detail as DetailActivity shows them; goods_introd holds
 * goods_jingle, sell holds goods_salenum.
 */
public class GoodsDetail {
    private String goods_id;
    private String goods_name;
    private String goods_introd;
    /**
     * Kept as the server's text, so it must be parsed before any arithmetic, such as a total for
     * several items.
     */
    private String goods_price;
    private String goods_img;
    private String sell;
    /**
     * Stock is text as well, so it can be compared numerically only after parsing.
     */
    private String storage;
    /**
     * These flags stay raw strings, so callers test them with equals against the server's values
     * instead of treating them as booleans.
     */
    private String is_member_card;
    private String is_virtual;

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_introd() {
        return goods_introd;
    }

    public void setGoods_introd(String goods_introd) {
        this.goods_introd = goods_introd;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getSell() {
        return sell;
    }

    public void setSell(String sell) {
        this.sell = sell;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public String getIs_member_card() {
        return is_member_card;
    }

    public void setIs_member_card(String is_member_card) {
        this.is_member_card = is_member_card;
    }

    public String getIs_virtual() {
        return is_virtual;
    }

    public void setIs_virtual(String is_virtual) {
        this.is_virtual = is_virtual;
    }
}
