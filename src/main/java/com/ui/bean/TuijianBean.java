/*
 * Holds the parsed recommendation-list reply: data wraps good_list, and each entry gives one
 * recommended item's id, name, picture, price and a pair of values under golden_min_bean and
 * golden_max_bean. All values stay as text, as in the reply, and the classes expose getters only.
 */
package com.ui.bean;

import java.util.List;

/**
 * Reply of act=brand&op=recommend_list: {status, msg, data:{good_list:[…]}}.
 */
public class TuijianBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GoodListBean> good_list;

        public List<GoodListBean> getGood_list() {
            return good_list;
        }

        public static class GoodListBean {
            private String goods_id;
            private String goods_name;
            private String goods_image;
            private String goods_price;
            /**
             * The two values arrive as separate strings; nothing here checks that the first is not
             * above the second.
             */
            private String golden_min_bean;
            private String golden_max_bean;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGolden_min_bean() {
                return golden_min_bean;
            }

            public String getGolden_max_bean() {
                return golden_max_bean;
            }
        }
    }
}
