/*
 * Holds one shipping address as plain string fields with getters and setters and no checks, so
 * ids, phone numbers and the default flag all stay as text.
 */
package com.ixvotra.bld.model;

/**
 * A shipping address of act=member_address&op=pri_addressList.
 */
public class Address {
    private String address_id;
    private String member_id;
    private String true_name;
    private String area_id;
    private String city_id;
    private String area_info;
    private String address;
    private String tel_phone;
    private String mob_phone;
    /**
     * Kept as the server's string, so callers compare it as text, not as a boolean.
     */
    private String is_default;
    private String dlyp_id;

    public String getAddress_id() {
        return address_id;
    }

    /**
     * Setters store the value as given, null included, with no trimming or validation.
     */
    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getArea_info() {
        return area_info;
    }

    public void setArea_info(String area_info) {
        this.area_info = area_info;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTel_phone(String tel_phone) {
        this.tel_phone = tel_phone;
    }

    public String getMob_phone() {
        return mob_phone;
    }

    public void setMob_phone(String mob_phone) {
        this.mob_phone = mob_phone;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public void setDlyp_id(String dlyp_id) {
        this.dlyp_id = dlyp_id;
    }
}
