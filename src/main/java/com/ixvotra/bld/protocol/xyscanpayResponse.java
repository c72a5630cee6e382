/*
 * Parses the QR payment order reply into a STATUS and an ORDER_XYSCAN_PAY_DATA.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**QR-code payment order reply*/
@Table(name = "xyscanpayResponse")
public class xyscanpayResponse extends Model {

	@Column(name = "status")
	public STATUS status;
	@Column(name = "data")
	public ORDER_XYSCAN_PAY_DATA data;

	/**
	 * Status and data are read separately with optJSONObject, so a reply missing either still
	 * gives fresh objects for both. A null root changes nothing.
	 */
	public void fromJson(JSONObject jsonRoot) throws JSONException {
		if (null == jsonRoot) {
			return;
		}
		STATUS status = new STATUS();
		status.fromJson(jsonRoot.optJSONObject("status"));
		this.status = status;
		ORDER_XYSCAN_PAY_DATA data = new ORDER_XYSCAN_PAY_DATA();
		data.fromJson(jsonRoot.optJSONObject("data"));
		this.data = data;
	}

}
