/*
 * Lets the user pick a bank. onCreate locks portrait, sets the title and starts an asynchronous
 * GET of the bank list with the stored user token. When the status is "1", each entry in
 * data.bank_list becomes a two-element name and logo-URL array in list, and a BankAdapter is set
 * on the ListView. Tapping a row returns that bank's name to the caller under extra "name" with
 * result code 1 and closes the screen.
 */
package com.ixvotra.bld.activity.my;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.ixvotra.bld.model.entity.UserUtils;
import com.network.OkHttpClientManager;
import com.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行列表
 */

public class BanklistActivity extends AppCompatActivity {

    private ListView lv_banklist;
    /**
     * Each entry is {bank_name, bank_logo}. The click listener and BankAdapter both index it by
     * row position.
     */
    private List<String[]> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_banklist);
        CommonUtils.setTitleBar(this, "银行选择");

        lv_banklist= (ListView) findViewById(R.id.lv_banklist);
        list = new ArrayList<>();
        getBanklist();
        lv_banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The launching intent is reused as the result, so the caller gets back its own
                // extras plus "name".
                Intent intent = getIntent();
                intent.putExtra("name", list.get(position)[0]);
                setResult(1, intent);
                finish();
            }
        });
    }

    private void getBanklist() {
        // The request is asynchronous. The adapter is set only when the reply arrives, so rows
        // appear after onCreate has returned.
        OkHttpClientManager.getAsyn("https://www.shop.example/api/index.php?act=index&op=public_bankList&token=" + UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken(),
                new OkHttpClientManager.ResultCallback<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any other status leaves list empty and sets no adapter. A malformed
                            // reply is caught and only printed.
                            if (jsonObject.getString("status").equals("1")) {
                                String data = jsonObject.getString("data");
                                JSONObject jsonObject1 = new JSONObject(data);
                                JSONArray jsonArray = jsonObject1.getJSONArray("bank_list");
                                String[] bank;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                      // A new array is needed for each item; reusing one would
                                      // leave every list entry pointing at the last bank.
                                      bank = new String[2];
                                    // Each array element is turned back into a string and parsed
                                    // again as a JSONObject.
                                    String bank_list = jsonArray.getString(i).toString();
                                    JSONObject jsonObject2 = new JSONObject(bank_list);
                                    bank[0] = jsonObject2.getString("bank_name");
                                    bank[1] = jsonObject2.getString("bank_logo");
                                    list.add(bank);
                                }
                                // list is passed by reference, so the adapter and the click
                                // listener read the same entries.
                                BankAdapter bankAdapter = new BankAdapter(BanklistActivity.this, list,R.layout.item_banklist);
                                lv_banklist.setAdapter(bankAdapter);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        super.onResponse(response);
                    }
                });
    }

    /**
     * Binds {name, logo} arrays to item_banklist rows; each row's position is also its item id.
     */
    class BankAdapter extends BaseAdapter {
        private final Context context;
        private final List<String[]> list;
        private LayoutInflater inflater;
        private int id;

        public BankAdapter(Context context, List<String[]> list, int id) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);
            this.id=id;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Child views are looked up once per inflated row and cached in its tag; recycled rows
            // reuse the cached holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_banklist, null);
                viewHolder.tv_bankname= (TextView) convertView.findViewById(R.id.tv_bankname);
                viewHolder.im_banklogo= (ImageView) convertView.findViewById(R.id.im_banklogo);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_bankname.setText(list.get(position)[0]);
            // The logo is loaded by GlideUtils from the URL in element 1.
            GlideUtils.getInstance().displayImage(context,list.get(position)[1],viewHolder.im_banklogo);
            return convertView;
        }

        class ViewHolder {

            private TextView tv_bankname;
            private ImageView im_banklogo;
        }
    }
}
