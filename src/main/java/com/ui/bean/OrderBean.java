/*
 * Holders for one page of the order list: data gives the page count and a list of groups, and each
 * group holds the orders paid together. Each order carries its amounts, its state code, the
 * payment options it offers and its goods lines. Reading goes getData(), then
 * getOrder_group_list(), then each group's getOrder_list(), with null checks at each level. Every
 * value is a String except total_page.
 */
package com.ui.bean;

import java.util.List;

/**
 * Reply of act=member_order&op=order_list:
 * {status, msg, data:{total_page, order_group_list:[{order_list:[…]}]}}.
 */
public class OrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, so a missing key reads as 0, not null.
         */
        private int total_page;
        private List<OrderGroupListBean> order_group_list;

        public int getTotal_page() {
            return total_page;
        }

        public List<OrderGroupListBean> getOrder_group_list() {
            return order_group_list;
        }

        /**
         * The only setter here; the list is stored as given, not copied.
         */
        public void setOrder_group_list(List<OrderGroupListBean> order_group_list) {
            this.order_group_list = order_group_list;
        }

        /** Orders paid together (one pay_sn). */
        public static class OrderGroupListBean {
            private List<OrderListBean> order_list;

            public List<OrderListBean> getOrder_list() {
                return order_list;
            }

            public static class OrderListBean {
                private String order_id;
                private String order_sn;
                private String pay_sn;
                private String store_name;
                private String state_desc;
                /**
                 * Amount and shipping fee are text and must be parsed before they are summed or
                 * compared.
                 */
                private String order_amount;
                private String shipping_fee;
                /**
                 * The golden bean total is also text, kept beside the money amounts.
                 */
                private String total_golden_bean;
                /** "0" cancelled, "10" unpaid, "20" paid, "30" shipped, "40" done. */
                private String order_state;
                /**
                 * Kept as text like order_state; compare it with equals.
                 */
                private String evaluation_state;
                private PaymentListBean payment_list;
                private List<ExtendOrderGoodsBean> extend_order_goods;

                public String getOrder_id() {
                    return order_id;
                }

                public String getOrder_sn() {
                    return order_sn;
                }

                public String getPay_sn() {
                    return pay_sn;
                }

                public String getStore_name() {
                    return store_name;
                }

                public String getState_desc() {
                    return state_desc;
                }

                public String getOrder_amount() {
                    return order_amount;
                }

                public String getShipping_fee() {
                    return shipping_fee;
                }

                public String getTotal_golden_bean() {
                    return total_golden_bean;
                }

                /**
                 * The codes are Strings, so test them with equals, not ==, e.g.
                 * "10".equals(getOrder_state()) for an unpaid order.
                 */
                public String getOrder_state() {
                    return order_state;
                }

                public String getEvaluation_state() {
                    return evaluation_state;
                }

                public PaymentListBean getPayment_list() {
                    return payment_list;
                }

                public List<ExtendOrderGoodsBean> getExtend_order_goods() {
                    return extend_order_goods;
                }

                /** Each field holds its own name when that way of paying is offered. */
                public static class PaymentListBean {
                    private String alipay;
                    private String wxpay;
                    private String beanpay;
                    /**
                     * Named sliver_beanpay as the key stands; renaming the field changes which key
                     * fills it.
                     */
                    private String sliver_beanpay;

                    public String getAlipay() {
                        return alipay;
                    }

                    public String getWxpay() {
                        return wxpay;
                    }

                    public String getBeanpay() {
                        return beanpay;
                    }

                    public String getSliver_beanpay() {
                        return sliver_beanpay;
                    }
                }

                public static class ExtendOrderGoodsBean {
                    private String goods_name;
                    private String goods_image_url;
                    private String goods_price;
                    private String goods_num;
                    /**
                     * The spec of a goods line as one text string, read from the key
                     * goods_spec_str.
                     */
                    private String goods_spec_str;

                    public String getGoods_name() {
                        return goods_name;
                    }

                    public String getGoods_image_url() {
                        return goods_image_url;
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
}
