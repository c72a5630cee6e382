/*
 * Mutable holder of one member card's type, number and add time. All three are strings with
 * getters and setters, so the time stays as the server's text until a reader formats it.
 */
package com.ixvotra.BeeFramework.model;

/**
 * A member card of act=member_card&op=member_card_list.
 */
public class MemberBean {
    private String card_type;
    private String card_num;
    private String addtime;

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getCard_num() {
        return card_num;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
