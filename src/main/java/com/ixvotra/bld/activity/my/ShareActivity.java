/*
 * Shows the user's share/invite image. The token is read once when the screen opens, and a single
 * GET request is made to the invite endpoint. On status "1", the nested "data" object's
 * "myurl_src" URL is loaded into the image view through GlideUtils. Any other status or a parse
 * failure leaves the view empty.
 */
package com.ixvotra.bld.activity.my;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.ixvotra.bld.model.entity.UserUtils;
import com.network.OkHttpClientManager;
import com.utils.GlideUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends AppCompatActivity {

    private ImageView im_erweima;
    private TextView tv_myhttp;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_share);
        CommonUtils.setTitleBar(this,"分享推广");
        im_erweima = (ImageView) findViewById(R.id.im_erweima);
        tv_myhttp = (TextView) findViewById(R.id.tv_myhttp);

        // The token is read before getShare runs, because the request URL is built from it.
        token = UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken();

        getShare();
    }

    /**
     * Runs once per onCreate with no retry or refresh, so returning to the screen does not reload
     * the image.
     */
    private void getShare() {
        OkHttpClientManager.getAsyn("https://www.shop.example/api/index.php?act=member_invite&op=pri_invite&token=" + token, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.getString("status").equals("1")){
                        String data = jsonObject.getString("data");
                        // "data" is read as a string and parsed again as its own object before
                        // "myurl_src" is taken from it.
                        JSONObject json = new JSONObject(data);
                        GlideUtils.getInstance().displayImage(ShareActivity.this,json.getString("myurl_src"),im_erweima);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
