/*
 * Holds one virtual order row as plain string fields with getters and setters and no checks.
 * Amounts, prices and counts stay as text, so callers parse them before doing arithmetic.
 */
package com.ixvotra.bld.model;

/**
 * A virtual order of act=member_vr_order&op=order_list (one goods per order).
 */
public class ChildListBean {
    private String order_sn;
    /**
     * Kept as text, so a value that doesn't parse as a number reaches the caller unchanged.
     */
    private String order_amount;
    private String order_state;
    private String state_desc;
    private String store_name;
    private String goods_name;
    private String goods_image_url;
    private String goods_price;
    private String goods_num;

    public String getOrder_sn() {
        return order_sn;
    }

    /**
     * Setters store values as given, null included.
     */
    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getState_desc() {
        return state_desc;
    }

    public void setState_desc(String state_desc) {
        this.state_desc = state_desc;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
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

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }
}
