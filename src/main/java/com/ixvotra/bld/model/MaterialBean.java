/*
 * Holds one order row as six private strings read through getters. The class has no setters or
 * constructor of its own, so it never assigns them itself.
 */
package com.ixvotra.bld.model;

/**
 * An order row of MaterialAdapter; order_state "0" cancelled, "10" unpaid, "20" paid.
 */
public class MaterialBean {
    private String order_id;
    private String order_sn;
    private String order_amount;
    private String order_state;
    private String state_desc;
    private String store_name;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    /**
     * The amount is kept as text, not as a number.
     */
    public String getOrder_amount() {
        return order_amount;
    }

    public String getOrder_state() {
        return order_state;
    }

    public String getState_desc() {
        return state_desc;
    }

    public String getStore_name() {
        return store_name;
    }
}
