/*
 * Holds a cart row's title, jingle, money, num and picture as strings; with private fields and no
 * setters, only reflection can fill them.
 */
package com.ixvotra.BeeFramework.model;

/**
 * A cart row of the older cart adapters.
 */
public class ShopCar {
    private String title;
    private String jingle;
    private String money;
    private String num;
    private String img;

    public String getTitle() {
        return title;
    }

    public String getJingle() {
        return jingle;
    }

    public String getMoney() {
        return money;
    }

    public String getNum() {
        return num;
    }

    public String getImg() {
        return img;
    }
}
