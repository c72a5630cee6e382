/*
 * Shows the user's gold-voucher balance and its history of changes, and on request the voucher
 * count. onCreate binds the views and starts getEquity, which posts the session token and fills
 * the balance text and the detail ListView from the JSON reply. The rows travel as String arrays
 * from getEquity into ImzamoxAdapter, which draws each row and colours its amount. A tap on the
 * count text runs getEQUITYNUM and shows the result in a one-button dialog, and a tap on the
 * return image closes the screen.
 */
package com.ixvotra.bld.activity.my;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.model.entity.UserUtils;
import com.network.OkHttpClientManager;
import com.ui.view.UnLoginDialg;
import com.utils.DialogUtlis;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：金券页面
 */
public class VoucherActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView im_imazamox_return;//页面结束
    private ListView lv_imazamox_list;
    /**
     * Detail rows, each a three-element array of title, amount and time in that order; the adapter
     * reads index 1 as the amount and index 2 as the time.
     */
    private List<String[]> list;
    private TextView tv_imzamox;//余额
    private TextView tv_imazamox_detailed;//金券数量
    private LinearLayout ll_xiangqing;//详情
    private UnLoginDialg unLoginDialg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_voucher);
        list = new ArrayList<String[]>();
        im_imazamox_return = (ImageView) findViewById(R.id.im_imazamox_return);
        lv_imazamox_list = (ListView) findViewById(R.id.lv_imazamox_list);
        tv_imzamox = (TextView) findViewById(R.id.tv_imzamox);
        tv_imazamox_detailed = (TextView) findViewById(R.id.tv_imazamox_detailed);
        ll_xiangqing = (LinearLayout) findViewById(R.id.ll_xiangqing);

        // This runs before the click listeners are attached, but its reply arrives later through
        // the callback, which then sets the balance, the list and which of the two areas is
        // visible.
        getEquity();

        im_imazamox_return.setOnClickListener(this);
        tv_imazamox_detailed.setOnClickListener(this);
    }

    //获取金券余额和明细
    private void getEquity() {
        // The session token from the stored user info is put in the query string, so it is read at
        // the moment of the call.
        String url = "https://www.mall.example/api/index.php?act=member_property&op=member_equity&token=" + UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken();
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status "1" is handled; any other status leaves the balance and list as
                    // they were and shows no message.
                    if (jsonObject.getString("status").equals("1")) {
                        String data = jsonObject.getString("data");
                        JSONObject json = new JSONObject(data);
                        tv_imzamox.setText(json.getString("amount"));
                        JSONArray jsonArray = json.getJSONArray("list");
                        // An empty list shows the ll_xiangqing block and hides the ListView;
                        // otherwise the reverse, so exactly one of them is visible.
                        if (jsonArray.length() == 0) {
                            ll_xiangqing.setVisibility(View.VISIBLE);
                            lv_imazamox_list.setVisibility(View.GONE);
                        } else {
                            ll_xiangqing.setVisibility(View.GONE);
                            lv_imazamox_list.setVisibility(View.VISIBLE);
                        }
                        // Rows are appended to the field list, so a second call would add to the
                        // rows of an earlier reply; here it runs once, from onCreate.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String[] str = new String[3];
                            String imazamox = jsonArray.get(i).toString();
                            JSONObject obj = new JSONObject(imazamox);
                            str[0] = obj.getString("title");
                            str[1] = obj.getString("amount");
                            str[2] = obj.getString("time");
                            list.add(str);
                        }
                        ImzamoxAdapter imzamoxAdapter = new ImzamoxAdapter(VoucherActivity.this, list, R.layout.item_details);
                        lv_imazamox_list.setAdapter(imzamoxAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtlis.oneBtnNormal(VoucherActivity.this, "数据加载失败");
                }
            }

        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_imazamox_return:
                finish();
                break;
            case R.id.tv_imazamox_detailed:
                // Each tap sends a new request; the count is not kept between taps.
                getEQUITYNUM();
                break;
        }
    }

    //加载金券数量
    private void getEQUITYNUM() {
        String url = "https://www.mall.example/api/index.php?act=member_property&op=equity_num&token=" + UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken();
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("1")) {
                        String data = jsonObject.getString("data");
                        JSONObject json = new JSONObject(data);
                        // The amount string is shown exactly as received, after the label.
                        DialogUtlis.oneBtnNormal(VoucherActivity.this, "金券数量：" + json.getString("amount"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtlis.oneBtnNormal(VoucherActivity.this, "数据加载失败");
                }
            }

        });
    }

    //适配器
    class ImzamoxAdapter extends BaseAdapter {
        private final Context context;
        private final List<String[]> list;
        private LayoutInflater inflater;
        private int id;

        public ImzamoxAdapter(Context context, List<String[]> list, int id) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);
            this.id = id;

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder hloder = null;
            // A null view means nothing can be recycled, so the row is inflated and its three
            // TextViews are cached in the tag; otherwise the cached holder is read back.
            if (view == null) {
                hloder = new ViewHolder();
                view = inflater.inflate(R.layout.item_details, null);
                hloder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                hloder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                hloder.tv_amount = (TextView) view.findViewById(R.id.tv_amount);

                view.setTag(hloder);
            } else {
                hloder = (ViewHolder) view.getTag();
            }
            hloder.tv_title.setText(list.get(i)[0]);
            hloder.tv_time.setText(list.get(i)[2]);
            hloder.tv_amount.setText(list.get(i)[1]);

            // The sign test is a plain substring check: "+20" gets the first colour, while "-20"
            // or "20" gets the second.
            if (list.get(i)[1].contains("+")) {
                hloder.tv_amount.setTextColor(Color.parseColor("#19AE78"));
            } else {
                hloder.tv_amount.setTextColor(Color.parseColor("#F3A785"));
            }
            return view;
        }

        class ViewHolder {
            private TextView tv_title, tv_time, tv_amount;
        }
    }
}
