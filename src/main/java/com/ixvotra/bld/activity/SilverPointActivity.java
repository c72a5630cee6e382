/*
 * Shows the user's silver point balance and its log. onCreate asks PointModel for both, and
 * OnMessageResponse fills the balance or the list depending on which URL answered. An empty log
 * shows the null_result view instead of the list.
 */
package com.ixvotra.bld.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.SilverDetailAdapter;
import com.ixvotra.bld.model.PointModel;
import com.external.androidquery.callback.AjaxStatus;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class SilverPointActivity extends AppCompatActivity implements BusinessResponse{
    private ImageView iv_back;
    private PointModel dataModel;
    private TextView tv_point;
    private ListView lv;
    private SilverDetailAdapter adapter;
    private View null_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_silver_point);

        iv_back= (ImageView) findViewById(R.id.back);
        tv_point= (TextView) findViewById(R.id.tv_silverpoint);
        lv= (ListView) findViewById(R.id.lv_silver);
        null_result= findViewById(R.id.null_result);
        // setBackground exists only from API 16 on, so older devices keep the view's background.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            null_result.setBackground(null);
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dataModel=new PointModel(this);
        dataModel.addResponseListener(this);
        dataModel.getPoint();
        dataModel.getSilverLog();
    }

    /**
     * Gives plain decimal text, e.g. "2.50E+2" becomes "250". Null or empty gives "0".
     */
    private String getStringOutE(String trim) {
        String s = "";
        if (TextUtils.isEmpty(trim)) {
            s = "0";
        } else {
            BigDecimal bd = new BigDecimal(trim);
            s = bd.toPlainString();
        }
        return s;
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith("/ApiPersonal/silverGold")){
            // Only the literal text "null" becomes "0.00"; a null or empty value goes through
            // getStringOutE and shows "0".
            if ("null".equals(dataModel.point.silver)){
                tv_point.setText("0.00");
            }else {
                tv_point.setText(getStringOutE(dataModel.point.silver));
            }

        }
        if (url.endsWith("/ApiPersonal/mySilver")){
            if (dataModel.silverdetails.size()>0){
                null_result.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                // The adapter is created once; later replies swap its list and refresh it instead
                // of rebuilding it.
                if (adapter==null){
                    adapter=new SilverDetailAdapter(this, dataModel.silverdetails);
                    lv.setAdapter(adapter);
                }else {
                    adapter.list=dataModel.silverdetails;
                    adapter.notifyDataSetChanged();
                }
            }else {
                null_result.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
            }

        }
    }
}
