/*
 * Shows the user's gold balance and a gold log list, and refreshes both each time the screen
 * resumes. onCreate wires the views and registers this activity as the PointModel's response
 * listener. onResume sends the balance and log requests, and OnMessageResponse routes each reply
 * by its URL suffix to either the balance text or the list.
 */
package com.ixvotra.bld.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.GoldDetailAdapter;
import com.ixvotra.bld.model.PointModel;
import com.external.androidquery.callback.AjaxStatus;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldPointActivity extends AppCompatActivity implements BusinessResponse {

    private ImageView iv_back;
    private TextView tv_point;
    private Button btn_exchange;

    private PointModel dataModel;

    private ListView lv;

    private GoldDetailAdapter adapter;

    // no result view
    private View null_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gold_point);

        iv_back =(ImageView)findViewById(R.id.back);
        tv_point =(TextView)findViewById(R.id.tv_goldpoint);
        btn_exchange =(Button)findViewById(R.id.btn_exchange);
        btn_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GoldPointActivity.this,M1_ExchangeActivity.class);
                startActivity(intent);
            }
        });

        lv=(ListView)findViewById(R.id.lv_gold);
        null_result=findViewById(R.id.null_result);
        // setBackground exists only from API 16, so older devices keep the layout's background on
        // the empty-result view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            null_result.setBackground(null);
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The listener is registered here, before the first onResume, so replies to the first
        // requests reach OnMessageResponse.
        dataModel = new PointModel(this);
        dataModel.addResponseListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called on every resume rather than in onCreate, so returning from the exchange screen
        // shows the current balance and log.
        dataModel.getPoint();
        dataModel.getGoldLog();
    }

    /**
     * Returns a numeric string in plain notation for display. Null or empty gives "0", and
     * "1.5E+3" becomes "1500"; other non-numeric text makes BigDecimal throw
     * NumberFormatException.
     */
    private String getStringOutE(String value)
    {
        String result;
        if(TextUtils.isEmpty(value))
            result="0";
        else {
            BigDecimal bd = new BigDecimal(value);
            result = bd.toPlainString();
        }
        return result;
    }


    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith("/ApiPersonal/silverGold"))
        {
            // The literal text "null" is handled here because getStringOutE would throw on it.
            if("null".equals(dataModel.point.gold)) tv_point.setText("0.00");
            else
            tv_point.setText(getStringOutE(dataModel.point.gold));
        }else if(url.endsWith("/ApiPersonal/myGold"))
         {
             if (dataModel.golddetails.size() > 0)
             {
                 null_result.setVisibility(View.GONE);
                 lv.setVisibility(View.VISIBLE);
                 // The adapter is built on the first non-empty log and reused afterwards by
                 // pointing it at the model's current list and notifying it.
                 if(adapter == null)
                 {
                     adapter = new GoldDetailAdapter(this, dataModel.golddetails);
                     lv.setAdapter(adapter);
                 }
                 else
                 {
                     adapter.list = dataModel.golddetails;
                     adapter.notifyDataSetChanged();
                 }

             }else{
                 // An empty log swaps the list for the no-result view.
                 null_result.setVisibility(View.VISIBLE);
                 lv.setVisibility(View.GONE);
             }
         }
    }
}
