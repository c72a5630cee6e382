/*
 * Loads the member's store-bonus figures from the my_asset endpoint, writes them into text views,
 * and opens WithdrawalsActivity from the withdraw button. The token is read once in onCreateView
 * and reused by getBonus, which runs on creation and again on every onResume. The response is
 * nested JSON: data holds store_bonus, whose fields fill the views. The ally and city row pairs
 * are shown or hidden depending on which keys store_bonus carries.
 */
package com.ixvotra.bld.activity.my;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.model.entity.UserUtils;
import com.network.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalFragment extends Fragment implements View.OnClickListener {
    private TextView tv_bonustype;
    private TextView tv_bonus;
    private TextView tv_shopmoneytotal;
    private TextView tv_shopmoneyrawals;
    private TextView tv_shopshimoneytotal;
    private TextView tv_shopshimoneyrawals;
    private TextView tv_shopmoneyavailable;
    private TextView tv_shopmoneyexpenditure;
    private TextView tv_withdrawals;
    private RelativeLayout rl_allybonus;
    private RelativeLayout rl_allybonusquato;
    private RelativeLayout rl_citybonus;
    private RelativeLayout rl_citybonusquato;
    /**
     * Login token captured when the view is created; onResume reuses it without reading the user
     * info again.
     */
    private String token;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = inflater.inflate(R.layout.global_fragment, container, false);
        tv_bonustype = view.findViewById(R.id.tv_bonustype);
        tv_bonus = view.findViewById(R.id.tv_bonus);
        tv_shopmoneytotal = view.findViewById(R.id.tv_shopmoneytotal);
        tv_shopmoneyrawals = view.findViewById(R.id.tv_shopmoneyrawals);
        tv_shopshimoneytotal = view.findViewById(R.id.tv_shopshimoneytotal);
        tv_shopshimoneyrawals = view.findViewById(R.id.tv_shopshimoneyrawals);
        tv_shopmoneyavailable = view.findViewById(R.id.tv_shopmoneyavailable);
        tv_shopmoneyexpenditure = view.findViewById(R.id.tv_shopmoneyexpenditure);
        tv_withdrawals = view.findViewById(R.id.tv_withdrawals);
        rl_allybonus = view.findViewById(R.id.rl_allybonus);
        rl_allybonusquato = view.findViewById(R.id.rl_allybonusquato);
        rl_citybonus = view.findViewById(R.id.rl_citybonus);
        rl_citybonusquato = view.findViewById(R.id.rl_citybonusquato);
        token = UserUtils.getInstance().getUserInfo(getActivity()).getTooken();
        // Fetches on creation; onResume fetches again, so the figures refresh each time the
        // fragment comes back into view.
        getBonus(token);
        tv_withdrawals.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getBonus(token);
    }

    private void getBonus(String token) {
        // Sends a GET with the token in the query string; the callback parses the reply below.
        OkHttpClientManager.getAsyn("https://www.shop.example/api/index.php?" + "act=member_index&op=my_asset&token=" + token, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        // data and store_bonus are read as strings and parsed again, since
                        // getString on a nested object returns its JSON text.
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        String store_bonus = jsonObject1.getString("store_bonus");
                        JSONObject jsonObject2 = new JSONObject(store_bonus);
                        // The heading is the server-supplied param value after a fixed prefix.
                        tv_bonustype.setText("我的" + jsonObject2.getString("param"));
                        tv_bonus.setText(jsonObject2.getString("store_bonus_available"));
                        // The ally rows depend on the store_ally_bonus_quato key. If that key
                        // exists but store_ally_bonus doesn't, getString throws and the catch
                        // below runs, so the city and total fields keep their previous text.
                        if (jsonObject2.has("store_ally_bonus_quato")) {
                            rl_allybonus.setVisibility(View.VISIBLE);
                            rl_allybonusquato.setVisibility(View.VISIBLE);
                            tv_shopmoneytotal.setText(jsonObject2.getString("store_ally_bonus"));
                            tv_shopmoneyrawals.setText(jsonObject2.getString("store_ally_bonus_quato"));
                        } else {
                            rl_allybonus.setVisibility(View.GONE);
                            rl_allybonusquato.setVisibility(View.GONE);
                        }

                        // The city rows are keyed on store_city_bonus, so store_city_bonus_quato
                        // must also be present or the same early exit to the catch happens.
                        if (jsonObject2.has("store_city_bonus")) {
                            rl_citybonus.setVisibility(View.VISIBLE);
                            rl_citybonusquato.setVisibility(View.VISIBLE);
                            tv_shopshimoneytotal.setText(jsonObject2.getString("store_city_bonus"));
                            tv_shopshimoneyrawals.setText(jsonObject2.getString("store_city_bonus_quato"));
                        } else {
                            rl_citybonus.setVisibility(View.GONE);
                            rl_citybonusquato.setVisibility(View.GONE);
                        }

                        // store_bonus_available fills both tv_bonus and this view.
                        tv_shopmoneyavailable.setText(jsonObject2.getString("store_bonus_available"));
                        tv_shopmoneyexpenditure.setText(jsonObject2.getString("store_bonus_payed"));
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
                // Passes choicetype "store_bonus", the same key under which this screen read the
                // balance.
                intent.putExtra("choicetype", "store_bonus");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
        }
    }
}
