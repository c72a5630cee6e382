/*
 * Wrapper for the "home3" section: a title and a list of items, each an image, a type and a data
 * string. To show the items with Home3Adapter, each one must become a String[] with the image at
 * index 0, the only element that adapter reads.
 */
package com.ui.bean;

import java.util.List;

/**
 * One {"home3":{title, item:[…]}} section of act=index&op=index: a grid of pictures.
 */
public class Home3 {
    private Home3Bean home3;

    public Home3Bean getHome3() {
        return home3;
    }

    public static class Home3Bean {
        private String title;
        /**
         * Null when the section has no item list, so check it before iterating.
         */
        private List<ItemBean> item;

        public String getTitle() {
            return title;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private String image;
            private String type;
            private String data;

            public String getImage() {
                return image;
            }

            public String getType() {
                return type;
            }

            public String getData() {
                return data;
            }
        }
    }
}
