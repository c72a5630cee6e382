/*
 * Shows the user's charity fund balance. The fragment fetches the asset summary from the my_asset
 * endpoint when its view is created and again on every onResume. When the status is "1", it reads
 * data.member_charity_fund to fill a label and an amount in yuan. The withdrawals button opens
 * DonationcouponsActivity with the "typer" extra and a slide-in transition.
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

public class BonationFragment extends Fragment implements View.OnClickListener {
    private View view;
    private TextView tv_withdrawals;
    private TextView tv_bonustype;
    private TextView tv_bonus;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        view = inflater.inflate(R.layout.bonation_fragment, container, false);
        tv_withdrawals = (TextView) view.findViewById(R.id.tv_withdrawals);
        tv_bonustype = (TextView) view.findViewById(R.id.tv_bonustype);
        tv_bonus = (TextView) view.findViewById(R.id.tv_bonus);

        tv_withdrawals.setOnClickListener(this);
        // onResume runs after this as well, so the request goes out twice on first display. Each
        // reply overwrites the same two TextViews, so their order does not matter.
        getBonus(UserUtils.getInstance().getUserInfo(getActivity()).getTooken());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The token is looked up again on each resume, unlike BonusFragment, which keeps it in a
        // field.
        getBonus(UserUtils.getInstance().getUserInfo(getActivity()).getTooken());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_withdrawals:
                Intent intent = new Intent(getActivity(), DonationcouponsActivity.class);
                // DonationcouponsActivity receives this label under the key "typer".
                intent.putExtra("typer","捐赠慈善基金");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;


        }
    }

    private void getBonus(String tooken) {

        // The TextViews are set in the callback after the reply arrives, which is after
        // onCreateView has returned.
        OkHttpClientManager.getAsyn("https://www.shop.example/api/index.php?act=member_index&op=my_asset&token=" + tooken,
                new OkHttpClientManager.ResultCallback<String>() {

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any other status leaves the previous text on screen. Bad JSON or
                            // missing keys are only printed.
                            if (jsonObject.getString("status").equals("1")) {
                                String data = jsonObject.getString("data");
                                JSONObject jsonObject1 = new JSONObject(data);
                                String member_charity_fund = jsonObject1.getString("member_charity_fund");
                                // member_charity_fund is a nested object holding param and
                                // charity_fund. If param is X, the label reads 我的X ("my X"), and
                                // the amount gets 元 appended.
                                JSONObject jsonObject2 = new JSONObject(member_charity_fund);
                                tv_bonustype.setText("我的"+jsonObject2.getString("param"));
                                tv_bonus.setText(jsonObject2.getString("charity_fund") + "元");

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });


    }
}
