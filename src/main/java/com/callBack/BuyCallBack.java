/*
 * Single-method callback that hands one integer sum to its implementer.
 */
package com.callBack;

public interface BuyCallBack {
    void getData(int sum);
}
