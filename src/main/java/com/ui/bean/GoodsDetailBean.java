/*
 * Data holders for a goods detail reply that are read only through getters. None of the fields has
 * a setter or a constructor argument, so they can only be filled by reflection, as a JSON mapper
 * does. Each field's name is the key that fills it, so renaming a field stops that key from being
 * read. DataBean groups the goods info (with its spec groups and options), the pictures, the
 * shipping origin, the review summary and the recommended goods.
 */
package com.ui.bean;

import java.util.List;

/**
 * Reply of act=goods&op=goods_detail: {status, msg, data:{goods_info, goods_image, spec_image, …}}.
 */
public class GoodsDetailBean {
    /**
     * Stays null unless the reply fills it, so callers check getData() before reading nested
     * values.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private GoodsInfoBean goods_info;
        /**
         * One string rather than a list like spec_image, so callers split it into pictures; a lone
         * picture has no comma.
         */
        private String goods_image;
        private List<String> spec_image;
        private String web_goods_url;
        private GoodsHairInfoBean goods_hair_info;
        private GoodsEvaluateInfoBean goods_evaluate_info;
        /**
         * Items carry the name, promotion price and image URL that GridViewSim2 reads, but they
         * are not GoodsRecomm, so that adapter cannot take this list as it is.
         */
        private List<GoodsCommendListBean> goods_commend_list;

        public GoodsInfoBean getGoods_info() {
            return goods_info;
        }

        /** Comma-separated picture URLs. */
        public String getGoods_image() {
            return goods_image;
        }

        public List<String> getSpec_image() {
            return spec_image;
        }

        public String getWeb_goods_url() {
            return web_goods_url;
        }

        public GoodsHairInfoBean getGoods_hair_info() {
            return goods_hair_info;
        }

        public GoodsEvaluateInfoBean getGoods_evaluate_info() {
            return goods_evaluate_info;
        }

        public List<GoodsCommendListBean> getGoods_commend_list() {
            return goods_commend_list;
        }

        public static class GoodsInfoBean {
            private String goods_id;
            private String goods_commonid;
            private String goods_name;
            private String goods_jingle;
            /**
             * The prices are text; arithmetic needs parsing first, and a missing key leaves null
             * rather than zero.
             */
            private String goods_price;
            private String goods_marketprice;
            private String goods_salenum;
            /**
             * The stock count is also a String, so a stock check such as
             * Integer.parseInt(getGoods_storage()) > 0 must handle null or non-numeric text.
             */
            private String goods_storage;
            /**
             * Read as a pair with golden_max_bean; both bounds are kept as text.
             */
            private String golden_min_bean;
            private String golden_max_bean;
            private List<SpecStyleListBean> spec_style_list;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_commonid() {
                return goods_commonid;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_jingle() {
                return goods_jingle;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_marketprice() {
                return goods_marketprice;
            }

            public String getGoods_salenum() {
                return goods_salenum;
            }

            public String getGoods_storage() {
                return goods_storage;
            }

            public String getGolden_min_bean() {
                return golden_min_bean;
            }

            public String getGolden_max_bean() {
                return golden_max_bean;
            }

            /** Null when the goods has no specs. */
            public List<SpecStyleListBean> getSpec_style_list() {
                return spec_style_list;
            }

            /**
             * One spec group: a title plus its options, each option being an id and a display
             * name.
             */
            public static class SpecStyleListBean {
                private String spec_title;
                private List<SpecContentBean> spec_content;

                public String getSpec_title() {
                    return spec_title;
                }

                public List<SpecContentBean> getSpec_content() {
                    return spec_content;
                }

                public static class SpecContentBean {
                    private String spec_id;
                    private String spec_name;

                    /**
                     * The id identifies the chosen option; the name is only for display.
                     */
                    public String getSpec_id() {
                        return spec_id;
                    }

                    public String getSpec_name() {
                        return spec_name;
                    }
                }
            }
        }

        public static class GoodsHairInfoBean {
            private String area_name;
            /**
             * Kept as text, not a boolean, so callers compare its string value.
             */
            private String if_store_cn;

            public String getArea_name() {
                return area_name;
            }

            public String getIf_store_cn() {
                return if_store_cn;
            }
        }

        public static class GoodsEvaluateInfoBean {
            /**
             * A percentage held as text next to the review count in all.
             */
            private String good_percent;
            private String all;

            public String getGood_percent() {
                return good_percent;
            }

            public String getAll() {
                return all;
            }
        }

        public static class GoodsCommendListBean {
            private String goods_id;
            private String goods_name;
            private String goods_promotion_price;
            private String goods_image_url;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_promotion_price() {
                return goods_promotion_price;
            }

            public String getGoods_image_url() {
                return goods_image_url;
            }
        }
    }
}
