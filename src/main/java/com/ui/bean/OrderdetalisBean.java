/*
 * Holders for one order's detail: data pairs order_info (sums, times, receiver and goods lines)
 * with deliver_info (the newest tracking entry). Reading goes getData(), then one of the two
 * getters, and each level can be null. All values are Strings, so times and money are used as
 * received text unless callers parse them.
 */
package com.ui.bean;

import java.util.List;

/**
 * Reply of act=member_order&op=order_info: {status, msg, data:{order_info:{…}, deliver_info:{…}}}.
 */
public class OrderdetalisBean {
    private DataBean data;

    /**
     * Stays null unless the reply fills it, so getData() needs a null check.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OrderInfoBean order_info;
        private DeliverInfoBean deliver_info;

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public DeliverInfoBean getDeliver_info() {
            return deliver_info;
        }

        /** Latest tracking entry; context is "" when there is none. */
        public static class DeliverInfoBean {
            private String context;
            private String time;

            /**
             * The no-entry case is "" rather than null, so test it with isEmpty(); a null check
             * alone lets an empty line through.
             */
            public String getContext() {
                return context;
            }

            public String getTime() {
                return time;
            }
        }

        public static class OrderInfoBean {
            private String order_sn;
            private String store_name;
            private String state_desc;
            /**
             * add_time, payment_time and shipping_time are kept as received text; nothing here
             * parses or formats them.
             */
            private String add_time;
            private String payment_time;
            private String payment_name;
            private String shipping_time;
            private String shipping_fee;
            /**
             * The paid amount reads the key real_pay_amount, unlike order_amount in the order
             * list.
             */
            private String real_pay_amount;
            /**
             * The receiver fields keep the spelling of their keys; renaming them stops those keys
             * from being read.
             */
            private String reciver_name;
            private String reciver_addr;
            private String reciver_phone;
            private List<GoodsListBean> goods_list;

            public String getOrder_sn() {
                return order_sn;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getState_desc() {
                return state_desc;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getPayment_time() {
                return payment_time;
            }

            public String getPayment_name() {
                return payment_name;
            }

            public String getShipping_time() {
                return shipping_time;
            }

            public String getShipping_fee() {
                return shipping_fee;
            }

            public String getReal_pay_amount() {
                return real_pay_amount;
            }

            public String getReciver_name() {
                return reciver_name;
            }

            public String getReciver_addr() {
                return reciver_addr;
            }

            public String getReciver_phone() {
                return reciver_phone;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public static class GoodsListBean {
                private String goods_id;
                private String goods_name;
                /**
                 * This list reads the key image_url, while the other goods beans read
                 * goods_image_url.
                 */
                private String image_url;
                private String goods_price;
                private String goods_num;
                /**
                 * Same key as goods_spec_str in the order list's goods lines.
                 */
                private String goods_spec_str;

                public String getGoods_id() {
                    return goods_id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getImage_url() {
                    return image_url;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public String getGoods_num() {
                    return goods_num;
                }

                public String getGoods_spec_str() {
                    return goods_spec_str;
                }
            }
        }
    }
}
