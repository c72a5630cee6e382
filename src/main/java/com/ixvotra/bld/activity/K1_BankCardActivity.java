/*
 * Lists the user's bank cards from MyBankCardModel, can switch the list into an edit mode, and
 * returns a tapped card to the caller. onResume requests the list, and the myBankcard reply picks
 * between the list and the empty view and rebuilds the adapter in normal mode. The edit label
 * swaps in an adapter created with the edit flag true; the complete label fetches the list again,
 * which resets that mode. Several views are static so that showNull can switch to the empty state
 * without an instance, and onDestroy clears them.
 */
package com.ixvotra.bld.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.K1_MyBankCardAdapter;
import com.ixvotra.bld.model.MyBankCardModel;
import com.ixvotra.bld.protocol.BANKCARD;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class K1_BankCardActivity extends Activity implements BusinessResponse {

	/**
	 * Result code sent with the chosen card; a caller waiting for a card must test for 2.
	 */
	private int CHOOSE_CARD_COMPLETE = 2;
	/**
	 * Read once in onCreate. The value "appcash" means the screen is used to pick a card, which
	 * hides the edit labels.
	 */
	private String appcash;
	private ImageView iv_back;
	private Button btn_add_bankcard;
	/**
	 * The static views hold those of the most recently created instance, so showNull can reach
	 * them.
	 */
	private static ListView listView;
	private RelativeLayout footer;
	private static View null_view;
	private Button btn_end_add_bankcard;
	private Intent intent;
	private MyBankCardModel myBankCardModel;
	private static TextView tv_bankcard_edit;
	private static TextView tv_bankcard_edit_complete;
	private K1_MyBankCardAdapter myBankCardAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.k1_bank_card);
		iv_back = (ImageView) findViewById(R.id.back);
		btn_add_bankcard = (Button) findViewById(R.id.btn_addBankCard);
		null_view = findViewById(R.id.v_nobankcard);
		listView = (ListView) findViewById(R.id.lv_mybankcard);
		tv_bankcard_edit = (TextView) findViewById(R.id.bankcard_edit);
		tv_bankcard_edit_complete = (TextView) findViewById(R.id.bankcard_edit_complete);
		footer = (RelativeLayout) View.inflate(K1_BankCardActivity.this,
				R.layout.k1_footer_add_bankcard, null);
		btn_end_add_bankcard = (Button) footer
				.findViewById(R.id.btn_end_add_bankcard);
		// The footer is added before any setAdapter call, as older Android versions require for
		// footer views.
		listView.addFooterView(footer);
		myBankCardModel = new MyBankCardModel(this);
		myBankCardModel.addResponseListener(this);
		appcash = getIntent().getStringExtra("appcash");
		events();
	}

	private void events() {
		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		btn_add_bankcard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(K1_BankCardActivity.this,
						K2_AddBankCardActivity.class);
				startActivity(intent);
				// The header button closes this screen after opening the add screen, while the
				// footer button keeps it. In both cases the list reloads in onResume on return.
				finish();
			}
		});

		btn_end_add_bankcard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(K1_BankCardActivity.this,
						K2_AddBankCardActivity.class);
				startActivity(intent);
			}
		});

		tv_bankcard_edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_bankcard_edit.setVisibility(View.GONE);
				tv_bankcard_edit_complete.setVisibility(View.VISIBLE);
				// Edit mode wraps the same bankcard_list in a new adapter created with true;
				// nothing is fetched again.
				myBankCardAdapter = new K1_MyBankCardAdapter(
						K1_BankCardActivity.this,
						myBankCardModel.bankcard_list, true);
				listView.setAdapter(myBankCardAdapter);
			}
		});

		tv_bankcard_edit_complete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_bankcard_edit.setVisibility(View.VISIBLE);
				tv_bankcard_edit_complete.setVisibility(View.GONE);
				// Leaving edit mode fetches the list again, and the reply builds the adapter with
				// false.
				myBankCardModel.getBankCardList();
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v,
					int position, long arg3) {
				// Positions at or past the list size belong to the footer row; for example, with 3
				// cards the footer is position 3 and is ignored.
				if (position >= myBankCardModel.bankcard_list.size()) {
					return;
				}
				Bundle bundle = new Bundle();
				BANKCARD bankcard = myBankCardModel.bankcard_list.get(position);
				bundle.putString("id", bankcard.id);
				bundle.putString("bankfullname", bankcard.bankfullname);
				bundle.putString("cardnum", bankcard.cardnum);
				bundle.putString("bankname", bankcard.bankid.bankname);
				bundle.putString("realname", bankcard.true_name);
				bundle.putString("logo", bankcard.bankid.logo);
				// The card is placed in the launching intent under "bankcard" with result code 2.
				// The screen closes only when the intent's appcash extra is "appcash"; otherwise
				// the result is set but the user stays here.
				intent = getIntent();
				if (intent != null) {
					intent.putExtra("bankcard", bundle);
					K1_BankCardActivity.this.setResult(CHOOSE_CARD_COMPLETE,
							intent);
					if ("appcash".equals(intent.getStringExtra("appcash"))) {
						finish();
					}
				}
			}
		});
	}

	@Override
	public void OnMessageResponse(final String url, JSONObject jo,
			AjaxStatus status) throws JSONException {
		if (url.endsWith("/ApiPersonal/myBankcard")) {
			// An empty list shows null_view, hides both edit labels and hides the footer.
			if (myBankCardModel.bankcard_list.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				footer.setVisibility(View.VISIBLE);
				if ("appcash".equals(appcash)) {
					tv_bankcard_edit.setVisibility(View.GONE);
					tv_bankcard_edit_complete.setVisibility(View.GONE);
				} else {
					tv_bankcard_edit.setVisibility(View.VISIBLE);
					tv_bankcard_edit_complete.setVisibility(View.GONE);
				}
				myBankCardAdapter = new K1_MyBankCardAdapter(
						K1_BankCardActivity.this,
						myBankCardModel.bankcard_list, false);

				listView.setAdapter(myBankCardAdapter);
			} else {
				null_view.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				tv_bankcard_edit.setVisibility(View.GONE);
				tv_bankcard_edit_complete.setVisibility(View.GONE);
				footer.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is fetched on every resume, including the return from K2_AddBankCardActivity.
		myBankCardModel.getBankCardList();
	}

	@Override
	protected void onDestroy() {
		// The statics are cleared only while they still point at this instance's views. If a newer
		// instance has already replaced them, its views are left alone.
		if (listView == findViewById(R.id.lv_mybankcard)) {
			listView = null;
			null_view = null;
			tv_bankcard_edit = null;
			tv_bankcard_edit_complete = null;
		}
		super.onDestroy();
	}

	/**
	 * Does nothing when no instance has set null_view; otherwise it switches the most recent
	 * instance to the empty state.
	 */
	public static void showNull() {
		if (null_view == null) {
			return;
		}
		null_view.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		tv_bankcard_edit.setVisibility(View.GONE);
		tv_bankcard_edit_complete.setVisibility(View.GONE);
	}
}
