/*
 * Shows the signed-in member's bound bank cards and opens the unbind or bind screens. Each
 * onResume fetches pri_bankList with the member token, rebuilds list from the reply and sets a
 * fresh SimpleAdapter on lv_bankcard. The click listener reads the same list field, so the row
 * tapped and the extras sent come from the latest parse.
 */
package com.ixvotra.bld.activity.my;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.ixvotra.bld.model.entity.UserUtils;
import com.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的银行卡: the bound cards (pri_bankList). A card opens RelieveActivity to unbind it, 添加银行卡
 * opens BindingbankcardActivity to bind one; the list is loaded again on return.
 */
public class MybankcardActivity extends AppCompatActivity {
    /**
     * Card fields copied from each JSON card into a row map, then forwarded under the same names
     * as RelieveActivity extras.
     */
    private static final String[] KEYS = {"mb_id", "mb_account_name", "mb_account_bank_name", "mb_account_branch", "mb_account_num"};
    private ListView lv_bankcard;
    /**
     * Rows of KEYS values plus a derived "num" display value; a new list replaces it on every
     * status-1 reply.
     */
    private List<Map<String, String>> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_mybankcard);
        CommonUtils.setTitleBar(this, "我的银行卡");
        lv_bankcard = (ListView) findViewById(R.id.lv_bankcard);
        // tv_nocard shows in place of the list when the adapter has no rows, as after a status-1
        // reply with an empty bank_list.
        lv_bankcard.setEmptyView(findViewById(R.id.tv_nocard));
        lv_bankcard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MybankcardActivity.this, RelieveActivity.class);
                // Sends all five KEYS values of the tapped row; position indexes list directly
                // because the adapter is built over that same list.
                for (String key : KEYS) {
                    intent.putExtra(key, list.get(position).get(key));
                }
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_add_bankcard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MybankcardActivity.this, BindingbankcardActivity.class);
                intent.putExtra("typelgin", "2");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the cards each time the user comes back
        // from unbinding or binding one.
        getBankList();
    }

    private void getBankList() {
        OkHttpClientManager.getAsyn("https://www.shop.example/api/index.php?act=member_bank&op=pri_bankList&token="
                + UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any status other than "1" leaves the shown rows and the adapter as they are.
                    if (jsonObject.getString("status").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("bank_list");
                        list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject card = jsonArray.getJSONObject(i);
                            Map<String, String> row = new HashMap<>();
                            for (String key : KEYS) {
                                // getString throws JSONException when a card lacks one of the
                                // KEYS; the catch below then prints it and no new adapter is set.
                                row.put(key, card.getString(key));
                            }
                            String num = row.get("mb_account_num");
                            // Masks all but the last four digits, e.g. "6222021234567890" becomes
                            // "**** **** ****7890"; a number shorter than four characters is shown
                            // whole.
                            row.put("num", num.length() < 4 ? num : "**** **** ****" + num.substring(num.length() - 4));
                            list.add(row);
                        }
                        // A new adapter on each load binds the bank name to tv_bank_name and the
                        // masked "num" to tv_bank_num.
                        lv_bankcard.setAdapter(new SimpleAdapter(MybankcardActivity.this, list, R.layout.item_mybankcard,
                                new String[]{"mb_account_bank_name", "num"}, new int[]{R.id.tv_bank_name, R.id.tv_bank_num}));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
