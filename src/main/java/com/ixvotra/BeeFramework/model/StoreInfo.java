/*
 * Mutable holder of a store's display name and its is_only flag, both strings with a getter and
 * setter each, filled from the goods detail reply.
 */
package com.ixvotra.BeeFramework.model;

/**
 * data.store_info of act=goods&op=goods_detail; is_only "0" means the shop's own store.
 */
public class StoreInfo {
    private String store_name;
    private String is_only;

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getIs_only() {
        return is_only;
    }

    public void setIs_only(String is_only) {
        this.is_only = is_only;
    }
}
