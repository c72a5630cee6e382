/*
 * Wrapper for the "home2" section: a title and three pictures, each made of an image, a type and a
 * data string. Home4Bean has the same ten fields but is a separate type filled from the "home4"
 * key, so one cannot be passed in place of the other.
 */
package com.ui.bean;

/**
 * One {"home2":{…}} section of act=index&op=index: a square and two rectangles.
 */
public class Home2 {
    /**
     * Stays null unless the "home2" key is filled, so getHome2() needs a null check.
     */
    private Home2Bean home2;

    public Home2Bean getHome2() {
        return home2;
    }

    public static class Home2Bean {
        private String title;
        /**
         * Each picture slot uses the same three-part naming, <slot>_image, <slot>_type,
         * <slot>_data; code that handles the square and both rectangles alike must call each
         * slot's getters by name.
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
    }
}
