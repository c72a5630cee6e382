/*
 * Single-method callback that hands a goods id and a quantity to its implementer.
 */
package com.callBack;

public interface AddCarCallBack {
    void getSum(int goodID, int quantity);
}
