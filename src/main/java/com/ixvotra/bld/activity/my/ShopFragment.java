/*
 * Shows the consumption-points balance and its breakdown, with a link to withdraw. The token is
 * read once when the view is created. getBonus fetches the asset summary both in onCreateView and
 * in every onResume, so the first display sends two requests and figures refresh after returning
 * from withdrawal. On status "1", the "member_shop_bonus" object inside "data" fills the text
 * views; otherwise they keep their previous or layout text.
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

/**
 * 消费积分
 */
public class ShopFragment extends Fragment implements View.OnClickListener {

    /**
     * Only tv_withdrawals is clickable; the rest are display-only and are written solely by
     * getBonus.
     */
    private TextView tv_withdrawals, tv_bonus, tv_bonustype, tv_moneytotal, tv_moneyrawals, tv_moneyavailable, tv_moneyexpenditure;
    private String token;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = inflater.inflate(R.layout.shop_fragment, container, false);

        tv_bonustype = (TextView) view.findViewById(R.id.tv_bonustype);
        tv_bonus = (TextView) view.findViewById(R.id.tv_bonus);
        tv_withdrawals = (TextView) view.findViewById(R.id.tv_withdrawals);

        tv_moneytotal = (TextView) view.findViewById(R.id.tv_moneytotal);
        tv_moneyrawals = (TextView) view.findViewById(R.id.tv_moneyrawals);
        tv_moneyavailable = (TextView) view.findViewById(R.id.tv_moneyavailable);
        tv_moneyexpenditure = (TextView) view.findViewById(R.id.tv_moneyexpenditure);

        // Captured once; every later getBonus call, including those from onResume, uses this same
        // token.
        token = UserUtils.getInstance().getUserInfo(getActivity()).getTooken();

        getBonus(token);
        tv_withdrawals.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getBonus(token);
    }

    /**
     * 获取分红
     */
    private void getBonus(String token) {
        // Same endpoint as ShoppingFragment's getBonus; this fragment reads only the
        // "member_shop_bonus" part of the reply.
        OkHttpClientManager.getAsyn("https://www.shop.example/api/index.php?act=member_index&op=my_asset&token=" + token, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.getString("status").equals("1")){
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);

                        String member_shop_bonus = jsonObject1.getString("member_shop_bonus");
                        // The bonus block is itself a nested JSON string: response, then "data",
                        // then "member_shop_bonus", each parsed in turn.
                        JSONObject jsonObject2 = new JSONObject(member_shop_bonus);
                        tv_bonustype.setText("我的"+jsonObject2.getString("param"));
                        // The headline balance and the "available" row both show
                        // shop_bonus_available. Each amount is shown as the server's string with a
                        // currency suffix and no numeric parsing.
                        tv_bonus.setText(jsonObject2.getString("shop_bonus_available")+"元");
                        tv_moneytotal.setText(jsonObject2.getString("shop_bonus")+"元");
                        tv_moneyrawals.setText(jsonObject2.getString("shop_bonus_quato")+"元");
                        tv_moneyavailable.setText(jsonObject2.getString("shop_bonus_available")+"元");
                        tv_moneyexpenditure.setText(jsonObject2.getString("shop_bonus_payed")+"元");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_withdrawals:
                Intent intent = new Intent(getActivity(), WithdrawalsActivity.class);
                // "shop_bonus" tells WithdrawalsActivity which balance to draw from;
                // ShoppingFragment passes "global_bonus" to the same screen.
                intent.putExtra("choicetype","shop_bonus");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
        }
    }
}
