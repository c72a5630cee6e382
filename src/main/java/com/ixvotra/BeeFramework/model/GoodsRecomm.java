/*
 * Mutable holder of one recommended goods entry: its id, name, picture URL and two prices, all as
 * strings with a getter and setter each.
 */
package com.ixvotra.BeeFramework.model;

/**
 * One entry of data.goods_commend_list of act=goods&op=goods_detail.
 */
public class GoodsRecomm {
    private String goods_id;
    private String goods_name;
    private String goods_image_url;
    private String goods_price;
    /**
     * Sits beside goods_price, and both are text, so a screen choosing between the two prices must
     * parse or compare the strings.
     */
    private String goods_promotion_price;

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

    public String getGoods_promotion_price() {
        return goods_promotion_price;
    }

    public void setGoods_promotion_price(String goods_promotion_price) {
        this.goods_promotion_price = goods_promotion_price;
    }
}
