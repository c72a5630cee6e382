/*
 * Holds the parsed cart-list reply: data carries a total count and a list of groups, and each
 * group holds its goods lines. The field names mirror the reply's keys, so a renamed field no
 * longer lines up with its key. The classes expose getters only.
 */
package com.ui.bean;

import java.util.List;

/**
 * Reply of act=member_cart&op=cart_list: {status, msg, data:{cart_count, cart_list:[{goods:[…]}]}}.
 */
public class ShopCarBean {
    /**
     * Has no setter or constructor, so only whatever builds this object from the reply fills it;
     * until then it is null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Taken from the reply as sent, separately from cart_list, so it is not computed from the
         * list's size here.
         */
        private int cart_count;
        private List<CartListBean> cart_list;

        public int getCart_count() {
            return cart_count;
        }

        public List<CartListBean> getCart_list() {
            return cart_list;
        }

        /** One store's group of cart lines. */
        public static class CartListBean {
            private List<GoodsBean> goods;

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public static class GoodsBean {
                /**
                 * Every goods value is kept as text, prices and quantity included; a caller that
                 * computes with goods_price or goods_num must parse it and deal with malformed
                 * text.
                 */
                private String cart_id;
                private String goods_id;
                private String goods_name;
                private String goods_image_url;
                private String goods_spec_str;
                private String goods_price;
                private String goods_num;
                private String golden_bean;

                public String getCart_id() {
                    return cart_id;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_image_url() {
                    return goods_image_url;
                }

                public String getGoods_spec_str() {
                    return goods_spec_str;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public String getGoods_num() {
                    return goods_num;
                }

                public String getGolden_bean() {
                    return golden_bean;
                }
            }
        }
    }
}
