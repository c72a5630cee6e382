/*
 * Callback for handing a chosen address id, as a string, to its implementer.
 */
package com.ui.mycallback;

public interface AdressCallBack {

	public void getAddress_id(String address_id);
}
