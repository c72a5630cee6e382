/*
 * Mutable holder of one member entry of a card's group: the member id, card number, the two names
 * member_name and member_truename, and the add time. All five are strings with a getter and setter
 * each, so numbers and times stay as text until a caller parses them.
 */
package com.ixvotra.BeeFramework.model;

/**
 * A member of data.group of act=member_card&op=member_card_info.
 */
public class MyqualifyingBean {
    private String member_id;
    private String card_num;
    private String member_name;
    private String member_truename;
    private String addtime;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getCard_num() {
        return card_num;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_truename() {
        return member_truename;
    }

    public void setMember_truename(String member_truename) {
        this.member_truename = member_truename;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
