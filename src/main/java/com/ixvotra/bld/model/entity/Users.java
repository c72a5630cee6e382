/*
 * Read-only snapshot of the stored login, built by UserUtils.getUserInfo. Its package-private
 * constructor keeps creation inside the entity package.
 */
package com.ixvotra.bld.model.entity;

/**
 * The signed-in member as stored in the "userInfo" preferences; see UserUtils.
 */
public class Users {
    /**
     * Holds the stored "token" value; phone holds "mobile" and userName holds "username".
     */
    private String tooken;
    private String phone;
    private String userName;
    private String member_paypwd;
    /**
     * Kept as text, "0" when no count was ever saved.
     */
    private String cart_count;

    Users(String tooken, String phone, String userName, String member_paypwd, String cart_count) {
        this.tooken = tooken;
        this.phone = phone;
        this.userName = userName;
        this.member_paypwd = member_paypwd;
        this.cart_count = cart_count;
    }

    public String getTooken() {
        return tooken;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserName() {
        return userName;
    }

    public String getMember_paypwd() {
        return member_paypwd;
    }

    public String getCart_count() {
        return cart_count;
    }
}
