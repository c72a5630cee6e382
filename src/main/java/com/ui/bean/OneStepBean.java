/*
 * Nested holders for the first buy step, read by chaining getData(), getStore_cart_list(),
 * getStore1() and getGoods_list(). Any link in that chain is null when its key is missing, so each
 * step needs a check. Only the store under the key "1" has a field, so the goods of any other
 * store key are not read.
 */
package com.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of act=member_buy&op=buy_step1: data.store_cart_list is keyed by store id; the shop has one
 * store, id "1".
 */
public class OneStepBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private StoreCartListBean store_cart_list;

        public StoreCartListBean getStore_cart_list() {
            return store_cart_list;
        }

        public static class StoreCartListBean {
            @SerializedName("1")
            private Store1Bean store1;

            public Store1Bean getStore1() {
                return store1;
            }

            public static class Store1Bean {
                private List<GoodsListBean> goods_list;

                public List<GoodsListBean> getGoods_list() {
                    return goods_list;
                }

                public static class GoodsListBean {
                    private String goods_name;
                    private String goods_image_url;
                    /**
                     * Count and price are text; a line total needs parsing, e.g. "2" and "10.50"
                     * give 21.00.
                     */
                    private String goods_num;
                    private String goods_price;
                    /**
                     * This bean reads the key goods_spec, while the order beans read
                     * goods_spec_str.
                     */
                    private String goods_spec;

                    public String getGoods_name() {
                        return goods_name;
                    }

                    public String getGoods_image_url() {
                        return goods_image_url;
                    }

                    public String getGoods_num() {
                        return goods_num;
                    }

                    public String getGoods_price() {
                        return goods_price;
                    }

                    public String getGoods_spec() {
                        return goods_spec;
                    }
                }
            }
        }
    }
}
