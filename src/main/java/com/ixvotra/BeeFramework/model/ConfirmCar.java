/*
 * Mutable bean holding four String values with a getter and setter each and no validation or
 * defaults, so every field is null until set.
 */
package com.ixvotra.BeeFramework.model;

public class ConfirmCar {
    private String goods_img;
    private String goods_Name;
    /**
     * goods_num and tv_moneys are kept as text, so callers must parse them before any arithmetic.
     */
    private String goods_num;
    private String tv_moneys;

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_Name() {
        return goods_Name;
    }

    public void setGoods_Name(String goods_Name) {
        this.goods_Name = goods_Name;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getTv_moneys() {
        return tv_moneys;
    }

    public void setTv_moneys(String tv_moneys) {
        this.tv_moneys = tv_moneys;
    }
}
