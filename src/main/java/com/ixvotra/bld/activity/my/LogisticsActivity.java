/*
 * Shows shipment tracking for the order whose id arrives in the "order_id" intent extra. onCreate
 * binds the views and calls getWuliu. getWuliu posts the order id, with the token in the query
 * string. On status "1" it fills the header fields and loads the image named by the "image_url"
 * extra. It then turns each deliver_info entry into a {time, state, context} string array for the
 * inner LogisticsAdapter. Other statuses show the server's msg, and a JSONException shows a
 * generic failure toast.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

public class LogisticsActivity extends AppCompatActivity{

    private ListView lv_wuliuzhuangtai;
    private TextView tv_wuliu_type;
    private TextView tv_wuliu_name;
    private TextView tv_dingdanID;
    private TextView tv_wuliu_dianhua;
    private ImageView im_wuliutupian;
    /**
     * Each entry is a three-element array in the fixed order time, state, context, which getView
     * reads by index 0, 1 and 2.
     */
    private List<String[]> list;
    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_logistics);
        CommonUtils.setTitleBar(this,"查看物流");
        order_id  = getIntent().getStringExtra("order_id");
        lv_wuliuzhuangtai = findViewById(R.id.lv_wuliuzhuangtai);
        tv_wuliu_type = findViewById(R.id.tv_wuliu_type);
        tv_wuliu_name = findViewById(R.id.tv_wuliu_name);
        tv_dingdanID = findViewById(R.id.tv_dingdanID);
        tv_wuliu_dianhua = findViewById(R.id.tv_wuliu_dianhua);
        im_wuliutupian = findViewById(R.id.im_wuliutupian);
        list = new ArrayList<>();
        getWuliu();
    }

    private void getWuliu() {
        // The token is appended to the URL query, while order_id travels as a posted form
        // parameter.
        String url = "https://www.shop.example/api/index.php?act=member_order&op=search_deliver"+"&token="+ UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken();
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject json=new JSONObject(response);
                    String status=json.getString("status");
                    if (status.equals("1")){
                        String data = json.getString("data");
                        JSONObject  jsonobject=new JSONObject(data);
                        // The picture comes from the launching intent's "image_url" extra, not
                        // from the response.
                        GlideUtils.getInstance().displayImage(LogisticsActivity.this,getIntent().getStringExtra("image_url"),im_wuliutupian);
                        tv_wuliu_type.setText("物流状态:"+jsonobject.getString("state"));
                        tv_wuliu_name.setText("承运来源:"+jsonobject.getString("express_name"));
                        tv_dingdanID.setText("运单编号:"+jsonobject.getString("shipping_code"));
                        // The phone line is fixed text and does not come from the response.
                        tv_wuliu_dianhua.setText("官方电话：555010");
                        // Each element is parsed again from its string form; a missing key throws
                        // JSONException. Rows parsed before the failure stay in list, but no
                        // adapter is set.
                        JSONArray jsonArray = jsonobject.getJSONArray("deliver_info");
                        for (int i = 0; i <jsonArray.length() ; i++) {
                            String deliver_infoby = jsonArray.get(i).toString();
                            JSONObject object=new JSONObject(deliver_infoby);
                            String time = object.getString("time");
                            String state = object.getString("state");
                            String context = object.getString("context");
                            String[] deliver_info={time,state,context};
                            // The list is only appended to, never cleared; getWuliu runs once,
                            // from onCreate.
                            list.add(deliver_info);
                        }
                        LogisticsAdapter logisticsAdapter = new LogisticsAdapter(LogisticsActivity.this,list,R.layout.item_logistics);
                        lv_wuliuzhuangtai.setAdapter(logisticsAdapter);
                    }else{
                        Toast.makeText(LogisticsActivity.this,json.getString("msg"),Toast.LENGTH_SHORT ).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LogisticsActivity.this,"物流信息获取失败",Toast.LENGTH_SHORT ).show();
                }
            }
        },new OkHttpClientManager.Param("order_id",order_id));
    }

    /**
     * Adapter over the tracking string arrays; it keeps a reference to the caller's list rather
     * than copying it.
     */
    class LogisticsAdapter extends BaseAdapter {
        private final Context context;
        private final List<String[]> list;
        private LayoutInflater inflater;
        private int id;

        public LogisticsAdapter(Context context, List<String[]> list, int id) {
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder hloder=null;
            // New rows are inflated and their three TextViews cached in the tag; recycled rows
            // reuse the cached holder and skip the lookups.
            if (convertView==null){
                hloder=new ViewHolder();
                convertView  = inflater.inflate(R.layout.item_logistics,null);
                hloder.tv_logistics_time = (TextView)convertView.findViewById(R.id.tv_logistics_time);
                hloder.tv_logistics_state = (TextView) convertView.findViewById(R.id.tv_logistics_state);
                hloder.tv_logistics_context = (TextView) convertView.findViewById(R.id.tv_logistics_context);
                convertView.setTag(hloder);
            }else{
                hloder = (ViewHolder)convertView.getTag();
            }
            // Index 2 is the context text, 1 the state and 0 the time, matching the order built in
            // getWuliu.
            hloder.tv_logistics_context.setText(list.get(position)[2]);
            hloder.tv_logistics_state.setText(list.get(position)[1]);
            hloder.tv_logistics_time.setText(list.get(position)[0]);
            return convertView;
        }

        class ViewHolder {
            private TextView tv_logistics_time;
            private TextView tv_logistics_state;
            private TextView tv_logistics_context;
        }
    }

}
