/*
 * Parses a paged list reply with three parts: a status object, an array of COWDETAIL entries
 * nested at data.account_log, and a paginated block. fromJson fills the three fields in that
 * order. toJson writes status and paginated when they are set, and writes the entries as a
 * top-level "account_log" array.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unused","serial" })
@Table(name="mycowdetailResponse")
public class mycowdetailResponse extends Model{

	@Column(name = "status")
	public STATUS status;
	// Has no @Column annotation, unlike the other fields. fromJson appends to it without clearing,
	// so parsing twice into one instance keeps the first batch as well.
	public ArrayList<COWDETAIL> data = new ArrayList<COWDETAIL>();
	@Column(name = "paginated")
	public PAGINATED paginated;



	public void fromJson(JSONObject json) throws JSONException {
		if (json == null)
			return;

		STATUS status0 = new STATUS();
		status0.fromJson(json.optJSONObject("status"));
		status = status0;
		JSONObject temp_data = json.optJSONObject("data");
		// A missing "data" object or a missing "account_log" array both yield null and skip the
		// loop; for example {"data":{}} gives zero entries.
		JSONArray data_account_log = temp_data != null ? temp_data.optJSONArray("account_log") : null;
		if (data_account_log != null) {
			for (int j = 0; j < data_account_log.length(); j++) {
				// getJSONObject throws if an element is not an object. That aborts fromJson with
				// the entries so far already added and paginated not yet replaced.
				JSONObject item_data_account_log = data_account_log.getJSONObject(j);
				COWDETAIL data_account_log0 = new COWDETAIL();
				data_account_log0.fromJson(item_data_account_log);
				data.add(data_account_log0);
			}
		}
		PAGINATED paginated0 = new PAGINATED();
		paginated0.fromJson(json.optJSONObject("paginated"));
		paginated = paginated0;


	}

	public JSONObject toJson() throws JSONException {
		JSONObject item = new JSONObject();
		JSONArray tempJSONArray = new JSONArray();

		JSONObject tempJSONObject = null;

		if (status != null) {
			item.put("status", status.toJson());
		}

		if (paginated != null) {
			item.put("paginated", paginated.toJson());
		}

		for (int i = 0; i < data.size(); i++) {
			COWDETAIL item_data = data.get(i);
			tempJSONObject = item_data.toJson();
			tempJSONArray.put(tempJSONObject);
		}
		// An empty list still writes "account_log" as [].
		item.put("account_log", tempJSONArray);
		return item;
	}

}
