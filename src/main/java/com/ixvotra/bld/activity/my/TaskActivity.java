/*
 * Shows one of two member-asset panels, chosen by the "type" intent extra: a floating-dividend
 * history list or a consumption total. onCreate binds the shared icon and hint views, reveals the
 * matching panel, looks up only that panel's views and starts its request. getData fills a list of
 * title/amount/time rows shown through the inner TaskAdapter1, while getData1 writes a single
 * amount into a text view. Both requests carry the stored token in the URL and act only when the
 * response status is "1".
 */
package com.ixvotra.bld.activity.my;

import android.content.Context;
import android.content.pm.ActivityInfo;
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
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.ixvotra.bld.model.entity.UserUtils;
import com.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskActivity extends AppCompatActivity {

    private LinearLayout ll_fudongfenhong;
    private ListView lv_tasklist;
    /**
     * Rows for the dividend list, each a String[3] of {title, amount, time}. It is created only in
     * the floating-dividend branch.
     */
    private List<String[]> list;
    private ImageView im_icon_09;
    private TextView tv_shuoming;
    private TextView tv_shuoming2;
    private TextView tv_imzamox;
    private LinearLayout ll_xiaofeier;
    private ImageView im_imazamox_return;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_task);
        ll_fudongfenhong = findViewById(R.id.ll_fudongfenhong);
        ll_xiaofeier = findViewById(R.id.ll_xiaofeier);
        im_icon_09 = findViewById(R.id.im_icon_09);
        tv_shuoming = findViewById(R.id.tv_shuoming);
        tv_shuoming2 = findViewById(R.id.tv_shuoming2);
        // The caller must supply the "type" extra. For any value other than the two handled here,
        // no panel is revealed and no request is sent.
        if (getIntent().getStringExtra("type").equals("浮动分红")) {
            im_icon_09.setImageResource(R.mipmap.icon_03);
            ll_fudongfenhong.setVisibility(View.VISIBLE);
            CommonUtils.setTitleBar(this, "浮动分红");
            // lv_tasklist is looked up only in this branch and tv_imzamox only in the other, so
            // each request method touches only the views found in its own branch.
            lv_tasklist = findViewById(R.id.lv_tasklist);
            list = new ArrayList<>();

            getData();

        }else if (getIntent().getStringExtra("type").equals("消费额")){
            ll_xiaofeier.setVisibility(View.VISIBLE);
            tv_imzamox = findViewById(R.id.tv_imzamox);
            im_icon_09.setImageResource(R.mipmap.icon_09);
            /**
             * 返回键
             */
            im_imazamox_return = findViewById(R.id.im_imazamox_return);
            // This panel has its own back image, which simply closes the activity.
            im_imazamox_return.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            getData1();

        }
    }

    /**
     * Expects {status, data:{amount}} and shows amount unchanged. A missing key raises
     * JSONException, which is only logged, so the text stays as it was.
     */
    private void getData1() {
        OkHttpClientManager.postAsyn("https://www.mall-api.example/api/index.php?act=member_property&op=member_consume"+
                "&token="+ UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken(), new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("1")){
                        String data = jsonObject.getString("data");
                        JSONObject json1 = new JSONObject(data);
                        tv_imzamox.setText(json1.getString("amount"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Expects {status, data:{list:[{title, amount, time}, ...]}}, and each entry becomes one row.
     */
    private void getData() {
        OkHttpClientManager.postAsyn("https://www.mall-api.example/api/index.php?act=member_property&op=member_float_dividend"+
                "&token="+ UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken(), new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("1")){
                        String data = jsonObject.getString("data");
                        JSONObject json1 = new JSONObject(data);
                        JSONArray jsonArray = json1.getJSONArray("list");
                        // An empty list keeps the icon and shows both explanation texts as the
                        // empty state. Otherwise the icon and texts are hidden to make room for
                        // the rows.
                        if (jsonArray.length()==0){


                            im_icon_09.setImageResource(R.mipmap.icon_03);

                            tv_shuoming.setVisibility(View.VISIBLE);
                            tv_shuoming2.setVisibility(View.VISIBLE);


                        }else {
                            im_icon_09.setVisibility(View.GONE);
                            tv_shuoming.setVisibility(View.GONE);
                            tv_shuoming2.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String[] s = new String[3];
                            String s1 = jsonArray.get(i).toString();
                            JSONObject json2 = new JSONObject(s1);

                            s[0] =  json2.getString("title");
                            s[1] =  json2.getString("amount");
                            s[2] =  json2.getString("time");
                            // Rows are appended to the list field, which is not cleared here, so
                            // each call adds to whatever the list already holds.
                            list.add(s);

                        }
                        // A new adapter is built over the same list after each response, so every
                        // row parsed so far appears at once.
                        TaskAdapter1 taskAdapter = new TaskAdapter1(TaskActivity.this, list, R.layout.item_details);
                        lv_tasklist.setAdapter(taskAdapter);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }


    /**
     * Read-only ListView adapter over the String[3] rows, using the position as the item id.
     */
    class TaskAdapter1 extends BaseAdapter {
        private LayoutInflater inflater;
        private final List<String[]> list;
        private final Context context;
        private int id;

        class ViewHolder {

            private TextView tv_time;
            private TextView tv_title;
            private TextView tv_amount;

        }

        public TaskAdapter1(Context context, List<String[]> list, int id) {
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
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder hloder;
            // View-holder recycling: a new row inflates item_details once and caches its three
            // text views in the tag, and recycled rows reuse them.
            if (convertView == null) {
                hloder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_details, null);

                hloder.tv_title = convertView.findViewById(R.id.tv_title);
                hloder.tv_time = convertView.findViewById(R.id.tv_time);
                hloder.tv_amount = convertView.findViewById(R.id.tv_amount);
                convertView.setTag(hloder);
            } else {
                hloder = (ViewHolder) convertView.getTag();
            }

            // Array order differs from screen order: index 0 is the title, index 2 the time and
            // index 1 the amount.
            hloder.tv_title.setText(list.get(position)[0]);
            hloder.tv_time.setText(list.get(position)[2]);
            hloder.tv_amount.setText(list.get(position)[1]);




            return convertView;
        }


    }

}
