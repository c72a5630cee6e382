/*
 * Binds a list of bank cards to rows that show bank name, holder name, a masked card number and a
 * logo, and lets the user delete a card when the adapter is built in edit mode. A delete tap hands
 * the card id to the one DeleteBankCardModel made in the constructor. This adapter is registered
 * as that model's listener and receives the reply in OnMessageResponse. The reply handler removes
 * the card from the same list object the rows read from and refreshes, so the caller's list is
 * changed in place.
 */
package com.ixvotra.bld.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.BeeFramework.view.ToastView;
import com.ixvotra.bld.ECMobileAppConst;
import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.K1_BankCardActivity;
import com.ixvotra.bld.model.DeleteBankCardModel;
import com.ixvotra.bld.protocol.BANKCARD;
import com.external.androidquery.callback.AjaxStatus;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class K1_MyBankCardAdapter extends BaseAdapter implements
		BusinessResponse {

	private ImageLoader imageLoader =ImageLoader.getInstance();
	private Context context;
	private LayoutInflater inflater;
	public ArrayList<BANKCARD> list;
	/**
	 * Holder of the row being bound; getView reassigns it on every call, so it refers to the
	 * current row only during that call.
	 */
	public ViewHolder holder;
	private String dealCardNum, cardNum;
	private boolean isEdit;
	private DeleteBankCardModel deleteBankCardModel;
	private int num;

	public K1_MyBankCardAdapter(Context context, ArrayList<BANKCARD> list,
			boolean isEdit) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.isEdit = isEdit;
		// The field is always null at this point, so each adapter makes exactly one model and
		// becomes its response listener.
		if (deleteBankCardModel == null) {
			deleteBankCardModel = new DeleteBankCardModel(context);
			deleteBankCardModel.addResponseListener(this);
		}
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.mybankcard_item, null);

			holder.bankfullname = (TextView) convertView
					.findViewById(R.id.tv_bankfullname);
			holder.realname = (TextView) convertView
					.findViewById(R.id.tv_realname);
			holder.cardid = (TextView) convertView.findViewById(R.id.tv_cardid);
			holder.del = (ImageView) convertView.findViewById(R.id.iv_del);
			holder.logo = (ImageView) convertView
					.findViewById(R.id.iv_bank_logo);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		BANKCARD bankCard = list.get(position);
		holder.bankfullname.setText(bankCard.bankid.bankname + "  "
				+ bankCard.bankfullname);
		holder.realname.setText(bankCard.true_name);
		cardNum = bankCard.cardnum;
		// Only numbers longer than four characters are masked. Otherwise the card id text is
		// cleared, so a recycled row does not keep what it showed before.
		if (!TextUtils.isEmpty(cardNum) && cardNum.length() > 4) {
			// For example, the card number "6222021234567890" keeps "7890" and is shown as "****
			// ****  ****  7890".
			dealCardNum = cardNum.substring(cardNum.length() - 4,
					cardNum.length());
			holder.cardid.setText("****  ****  ****  " + dealCardNum);
		} else {
			holder.cardid.setText("");
		}
		imageLoader.displayImage(ECMobileAppConst.IMG_URL + bankCard.bankid.logo, holder.logo);
		// isEdit is fixed at construction, so the delete icon is shown or hidden the same way on
		// every row.
		if (!isEdit) {
			holder.del.setVisibility(View.GONE);
		} else if (isEdit) {
			holder.del.setVisibility(View.VISIBLE);
		}

		holder.del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The id is read from the list at tap time, at the position captured when this row
				// was bound.
				deleteBankCardModel.deleteBankCard(list.get(position).id);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView bankfullname;
		private TextView realname;
		private TextView cardid;
		private ImageView del;
		private ImageView logo;
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// The model passes on successful deletes only: the toast shows, the deleted card's row is
		// removed, and an empty list switches the activity to its empty view.
		if (url.endsWith("/ApiPersonal/bankcardDel")) {
			ToastView toastView = new ToastView(context, "银行卡删除成功");
			toastView.setGravity(Gravity.CENTER, 0, 0);
			toastView.show();
			// Scans the whole list for the card whose id equals the model's cardid; if several
			// match, the last index wins, and if none match, num keeps the value from an earlier
			// delete.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).id.equals(deleteBankCardModel.cardid)) {
					num = i;
				}
			}
			list.remove(num);
			notifyDataSetChanged();
			if (list.size() == 0) {
				K1_BankCardActivity.showNull();
			}

		}

	}
}
