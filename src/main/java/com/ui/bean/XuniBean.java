/*
 * Holds the parsed first-step reply of a virtual-goods purchase: data wraps one goods_info object
 * with the store, goods, picture, unit price, quantity and total of the order to confirm. Each
 * value is text, and the classes have getters only.
 */
package com.ui.bean;

/**
 * Reply of act=member_vr_buy&op=buy_step1: {status, msg, data:{goods_info:{…}}}.
 */
public class XuniBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private GoodsInfoBean goods_info;

        public GoodsInfoBean getGoods_info() {
            return goods_info;
        }

        public static class GoodsInfoBean {
            private String store_name;
            private String goods_name;
            private String goods_image_url;
            private String goods_price;
            /**
             * Arrives as text next to goods_total; the total is not recomputed from price and
             * quantity here, so it shows whatever the reply sent.
             */
            private String quantity;
            /** Decimal text, used as a BigDecimal by the confirm screen. */
            private String goods_total;

            public String getStore_name() {
                return store_name;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_image_url() {
                return goods_image_url;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getGoods_total() {
                return goods_total;
            }
        }
    }
}
