/*
 * Shows the shopping-points balance, with a link to withdraw. It calls the same asset endpoint as
 * ShopFragment but reads the "member_global_bonus" block. The request runs in onCreateView and
 * again in each onResume. The headline balance is not taken from the server: it is the exact
 * decimal sum of two returned amounts, computed with add.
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

import java.math.BigDecimal;

/**
 * 购物积分
 */
public class ShoppingFragment extends Fragment implements View.OnClickListener {

    private TextView tv_withdrawals, tv_bonus, tv_bonustype, tv_globalmoneytotal, tv_globalmoneyrawals, tv_globalmoneyexpenditure;
    private String token;
    /**
     * The last sum shown in tv_bonus; it is overwritten on each successful response.
     */
    private double aDouble;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = inflater.inflate(R.layout.shopping_fragment, container, false);

        tv_bonustype = (TextView) view.findViewById(R.id.tv_bonustype);
        tv_bonus = (TextView) view.findViewById(R.id.tv_bonus);
        tv_globalmoneytotal = (TextView) view.findViewById(R.id.tv_globalmoneytotal);
        tv_globalmoneyrawals = (TextView) view.findViewById(R.id.tv_globalmoneyrawals);
        tv_globalmoneyexpenditure = (TextView) view.findViewById(R.id.tv_globalmoneyexpenditure);
        tv_withdrawals = (TextView) view.findViewById(R.id.tv_withdrawals);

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

    /**
     * 获取分红
     */
    private void getBonus(String token) {
        OkHttpClientManager.getAsyn("https://www.shop.example/api/index.php?act=member_index&op=my_asset&token=" + token, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.getString("status").equals("1")){
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        //会员购物积分信息
                        String member_global_bonus = jsonObject1.getString("member_global_bonus");
                        JSONObject jsonObject2 = new JSONObject(member_global_bonus);
                        tv_bonustype.setText("我的"+jsonObject2.getString("param"));
                        // These two texts are written first because the sum below is read back
                        // from the text views, not from the JSON.
                        tv_globalmoneytotal.setText(jsonObject2.getString("member_global_bonus"));
                        tv_globalmoneyrawals.setText(jsonObject2.getString("agent_global_bonus"));
                        // Example: a total of "12.30" and "0.70" give 13.00 in BigDecimal, which
                        // becomes 13.0 as a double, so tv_bonus reads "13.0". A non-numeric value
                        // throws NumberFormatException.
                        aDouble = add(tv_globalmoneytotal.getText().toString(), tv_globalmoneyrawals.getText().toString());
                        tv_bonus.setText("" + aDouble);
                        tv_globalmoneyexpenditure.setText(jsonObject2.getString("global_bonus_payed"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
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
                // "global_bonus" selects the shopping-points balance in WithdrawalsActivity.
                intent.putExtra("choicetype", "global_bonus");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
        }
    }

    /**
     * The sum is exact in BigDecimal and rounded only when converted to double. For example, "0.1"
     * and "0.2" give 0.3, where double addition would give 0.30000000000000004. A null argument
     * throws NullPointerException and a malformed one throws NumberFormatException.
     */
    public static double add(String d1, String d2) {
        double v = new BigDecimal(d1).add(new BigDecimal(d2)).doubleValue();
        return v;
    }
}
