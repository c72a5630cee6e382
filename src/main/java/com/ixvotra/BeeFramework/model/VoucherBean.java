/*
 * Mutable holder of one coupon entry: its coupon code, add and expiry times, type, list code, and
 * the member's id and real name. All are strings with getter and setter pairs. The list code is
 * Chinese text, so any filter must compare it exactly with equals against the same literal.
 */
package com.ixvotra.BeeFramework.model;

/**
 * A coupon; code tells the list it belongs to ("我的体验券" own, "我接收的体验券" received).
 */
public class VoucherBean {
    private String coupon_code;
    private String addtime;
    private String expiretime;
    private String type;
    /**
     * This is separate from coupon_code; it names the list the entry belongs to, not the coupon
     * itself.
     */
    private String code;
    private String member_id;
    private String member_truename;

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_truename() {
        return member_truename;
    }

    public void setMember_truename(String member_truename) {
        this.member_truename = member_truename;
    }
}
