/*
 * Item kinds carrying explicit int codes 0, 2, 3 and 4, which differ from ordinal(); for example,
 * SPECIAL is ordinal 1 but code 2.
 */
package com.ixvotra.BeeFramework.model;

public enum ItemType {
    //签到商城
    SIGN_MALL(0),
    //品牌专场
    SPECIAL(2),
    //广告与活动集合
    AD(3),
    //常见分类信息
    MENU(4);
    private int value;

    public int getValue() {
        return value;
    }

    ItemType(int value) {
        this.value = value;
    }

}
