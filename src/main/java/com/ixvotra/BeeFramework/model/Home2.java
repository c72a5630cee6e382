package com.ixvotra.BeeFramework.model;

/**
 * A home menu block: title, a square and two rectangle pictures.
 */
public class Home2 {
    private String title;
    private String square_image;
    private String rectangle1_image;
    private String rectangle2_image;

    public String getTitle() {
        return title;
    }

    public String getSquare_image() {
        return square_image;
    }

    public String getRectangle1_image() {
        return rectangle1_image;
    }

    public String getRectangle2_image() {
        return rectangle2_image;
    }
}
