package com.ixvotra.BeeFramework.model;

/**
 * A home special: title and picture.
 */
public class Home1 {
    private String title;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
