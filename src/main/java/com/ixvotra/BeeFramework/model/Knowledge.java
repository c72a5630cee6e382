/*
 * Holds an article's title, summary, picture and time as strings; with private fields, no setters
 * and no constructor, only reflection can fill them.
 */
package com.ixvotra.BeeFramework.model;

/**
 * An article row.
 */
public class Knowledge {
    private String article_title;
    private String article_desc;
    private String article_image;
    private String article_time;

    public String getArticle_title() {
        return article_title;
    }

    public String getArticle_desc() {
        return article_desc;
    }

    public String getArticle_image() {
        return article_image;
    }

    public String getArticle_time() {
        return article_time;
    }
}
