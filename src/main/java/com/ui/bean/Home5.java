/*
 * Wrapper for the "home5" section: a title and four pictures, one square and three rectangles,
 * each an image, a type and a data string. It has the Home2 and Home4 layout plus a third
 * rectangle, and it is a separate type filled from the "home5" key.
 */
package com.ui.bean;

/**
 * One {"home5":{…}} section of act=index&op=index: a square and three rectangles.
 */
public class Home5 {
    /**
     * Stays null unless the "home5" key is filled, so getHome5() needs a null check.
     */
    private Home5Bean home5;

    public Home5Bean getHome5() {
        return home5;
    }

    public static class Home5Bean {
        private String title;
        /**
         * Every slot has an image, a type and a data string under a shared prefix; a slot missing
         * from the reply leaves its three fields null.
         */
        private String square_image;
        private String square_type;
        private String square_data;
        private String rectangle1_image;
        private String rectangle1_type;
        private String rectangle1_data;
        private String rectangle2_image;
        private String rectangle2_type;
        private String rectangle2_data;
        /**
         * The third rectangle exists only in this bean, so code that lays out Home2 or Home4
         * sections needs an extra slot for it here.
         */
        private String rectangle3_image;
        private String rectangle3_type;
        private String rectangle3_data;

        public String getTitle() {
            return title;
        }

        public String getSquare_image() {
            return square_image;
        }

        public String getSquare_type() {
            return square_type;
        }

        public String getSquare_data() {
            return square_data;
        }

        public String getRectangle1_image() {
            return rectangle1_image;
        }

        public String getRectangle1_type() {
            return rectangle1_type;
        }

        public String getRectangle1_data() {
            return rectangle1_data;
        }

        public String getRectangle2_image() {
            return rectangle2_image;
        }

        public String getRectangle2_type() {
            return rectangle2_type;
        }

        public String getRectangle2_data() {
            return rectangle2_data;
        }

        public String getRectangle3_image() {
            return rectangle3_image;
        }

        public String getRectangle3_type() {
            return rectangle3_type;
        }

        public String getRectangle3_data() {
            return rectangle3_data;
        }
    }
}
