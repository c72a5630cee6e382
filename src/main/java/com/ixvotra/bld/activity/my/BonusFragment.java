/*
 * Shows the card bonus breakdown from the same my_asset endpoint that BonationFragment uses,
 * reading data.member_card_bonus when the status is "1". The token is read once in onCreateView
 * and kept in a field. The request runs then and again on every onResume, so the amounts are
 * refreshed on returning from the withdrawal screen. The withdrawals button opens
 * WithdrawalsActivity with choicetype "card_bonus".
 */
package com.ixvotra.bld.activity.my;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.model.entity.UserUtils;
import com.network.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BonusFragment extends Fragment implements View.OnClickListener {

    private View view;
    private TextView tv_withdrawals;
    private TextView tv_bonustype;
    private TextView tv_bonus;
    /**
     * Cached when the view is created and reused by onResume. A token change after that is not
     * used until the view is created again.
     */
    private String token;
    private TextView tv_moneytotal;
    private TextView tv_moneyrawals;
    private TextView tv_moneyavailable;
    private TextView tv_moneyexpenditure;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        view = inflater.inflate(R.layout.mybonus_fragment, container, false);
        tv_bonustype = (TextView) view.findViewById(R.id.tv_bonustype);
        tv_bonus = (TextView) view.findViewById(R.id.tv_bonus);
        tv_withdrawals = (TextView) view.findViewById(R.id.tv_withdrawals);
        tv_moneytotal = (TextView) view.findViewById(R.id.tv_moneytotal);
        tv_moneyrawals = (TextView) view.findViewById(R.id.tv_moneyrawals);
        tv_moneyavailable = (TextView) view.findViewById(R.id.tv_moneyavailable);
        tv_moneyexpenditure = (TextView) view.findViewById(R.id.tv_moneyexpenditure);
        tv_withdrawals.setOnClickListener(this);
        token = UserUtils.getInstance().getUserInfo(getActivity()).getTooken();
        getBonus(token);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getBonus(token);
    }

    private void getBonus(String tooken) {
        OkHttpClientManager.getAsyn("https://www.shop.example/api/index.php?act=member_index&op=my_asset&token=" + tooken,
                new OkHttpClientManager.ResultCallback<String>() {

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("1")) {
                                String data = jsonObject.getString("data");
                                JSONObject jsonObject1 = new JSONObject(data);
                                // member_card_bonus is both the name of the nested object under
                                // data and the name of one field inside it.
                                String member_card_bonus = jsonObject1.getString("member_card_bonus");
                                JSONObject jsonObject2 = new JSONObject(member_card_bonus);
                                tv_bonustype.setText("我的"+jsonObject2.getString("param"));
                                // member_card_bonus_available feeds both tv_bonus and
                                // tv_moneyavailable, so the two always show the same figure.
                                tv_bonus.setText(jsonObject2.getString("member_card_bonus_available")+"元");
                                // Amounts are shown as the server sends them, with 元 appended as
                                // text and no number parsing; a member_card_bonus of "12.50" shows
                                // as 12.50元.
                                tv_moneytotal.setText(jsonObject2.getString("member_card_bonus")+"元");
                                // tv_moneyrawals shows member_card_bonus_quato, and
                                // tv_moneyexpenditure shows member_card_bonus_payed.
                                tv_moneyrawals.setText(jsonObject2.getString("member_card_bonus_quato")+"元");
                                tv_moneyavailable.setText(jsonObject2.getString("member_card_bonus_available")+"元");
                                tv_moneyexpenditure.setText(jsonObject2.getString("member_card_bonus_payed")+"元");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_withdrawals:
                Intent intent = new Intent(getActivity(), WithdrawalsActivity.class);
                // The value card_bonus is passed to WithdrawalsActivity under the key choicetype.
                intent.putExtra("choicetype", "card_bonus");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;

        }


    }
}
