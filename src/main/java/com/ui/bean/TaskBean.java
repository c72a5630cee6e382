/*
 * A plain mutable holder of three String values with direct getters and setters; nothing is
 * validated, and each field stays null until it is set.
 */
package com.ui.bean;

public class TaskBean {
    private String article_title;
    private String notice_type;
    private String article_url;

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getNotice_type() {
        return notice_type;
    }

    public void setNotice_type(String notice_type) {
        this.notice_type = notice_type;
    }

    public String getArticle_url() {
        return article_url;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }
}
