package com.ixvotra.BeeFramework.model;

/**
 * A goods category (gc_id, gc_name, image) or a recommended goods shown in the category grid (goods_id).
 */
public class Goods_Size {
    private int gc_id;
    private String gc_name;
    private String goods_id;
    private String image;

    public int getGc_id() {
        return gc_id;
    }

    public void setGc_id(int gc_id) {
        this.gc_id = gc_id;
    }

    public String getGc_name() {
        return gc_name;
    }

    public void setGc_name(String gc_name) {
        this.gc_name = gc_name;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
