/*
 * Wrapper for the one entry under the "home1" key: a title plus one image with its type and data.
 * Unlike the other section beans, image, type and data have setters, so code can build or change
 * an entry by hand.
 */
package com.ui.bean;

/**
 * One {"home1":{…}} section of act=index&op=index. Home1Bean is also used for banner entries.
 */
public class Home1 {
    /**
     * Stays null unless the "home1" key is filled.
     */
    private Home1Bean home1;

    public Home1Bean getHome1() {
        return home1;
    }

    public static class Home1Bean {
        private String title;
        private String image;
        private String type;
        private String data;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
