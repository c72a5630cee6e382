package com.ixvotra.BeeFramework.model;

/**
 * One page of an image carousel: the picture's URL.
 */
public class PagerView {
    private String image;

    public String getImage() {
        return image;
    }
}
