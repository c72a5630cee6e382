/*
 * Parses a paged reply made of a status object, a list of COWDETAIL entries found at
 * data.cash_log, and a paginated block. toJson writes status and paginated when they are non-null,
 * plus every entry in a top-level "cash_log" array.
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
@Table(name="mymoneydetailResponse")
public class mymoneydetailResponse extends Model{

	@Column(name = "status")
	public STATUS status;
	// Carries no @Column annotation. fromJson adds to it without clearing, so reusing one instance
	// for two replies mixes their entries.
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
		// A missing level at either depth gives null and skips the loop: both
		// {"data":{"cash_log":[]}} and {} leave the list empty.
		JSONArray data_cash_log = temp_data != null ? temp_data.optJSONArray("cash_log") : null;
		if (data_cash_log != null) {
			for (int j = 0; j < data_cash_log.length(); j++) {
				// A non-object element makes getJSONObject throw. fromJson then ends after the
				// earlier entries were added and before paginated is set.
				JSONObject item_data_cash_log = data_cash_log.getJSONObject(j);
				COWDETAIL data_cash_log0 = new COWDETAIL();
				data_cash_log0.fromJson(item_data_cash_log);
				data.add(data_cash_log0);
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
		// Written even when the list is empty, as [].
		item.put("cash_log", tempJSONArray);
		return item;
	}

}
