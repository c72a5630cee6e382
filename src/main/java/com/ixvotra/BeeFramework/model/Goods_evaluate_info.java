/*
 * Holds the rating summary of a goods entry as two strings: the share of good ratings and the all
 * count.
 */
package com.ixvotra.BeeFramework.model;

/**
 * data.goods_evaluate_info of act=goods&op=goods_detail.
 */
public class Goods_evaluate_info {
    private String good_percent;
    private String all;

    public void setGood_percent(String good_percent) {
        this.good_percent = good_percent;
    }

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }
}
