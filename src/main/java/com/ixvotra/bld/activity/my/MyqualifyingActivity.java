/*
 * Shows the members grouped under one card ("我的排位", my ranking) in a list, using the card_num
 * intent extra and the user's token. onCreate loads the list once through getMYQUALIFYING. That
 * method sends a GET request and, when status is "1", turns each entry of data.group into a
 * MyqualifyingBean appended to myqualifyingBean, the list behind the ListView's adapter.
 */
package com.ixvotra.bld.activity.my;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.ixvotra.BeeFramework.model.MyqualifyingBean;
import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.MyqualifyingAdapter;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.ixvotra.bld.model.entity.UserUtils;
import com.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：我的排位
 */

public class MyqualifyingActivity extends AppCompatActivity {
    private ListView lv_myqualifying;
    private MyqualifyingAdapter myqualifyingAdapter;
    private String token;
    private String card_num;
    /**
     * Backing list for the adapter. It is filled only by the one request made in onCreate.
     */
    private List<MyqualifyingBean> myqualifyingBean = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_myqualifying);
        lv_myqualifying = (ListView) findViewById(R.id.lv_myqualifying);
        CommonUtils.setTitleBar(this, "我的排位");
        card_num  = getIntent().getStringExtra("card_num");
        token = UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken();
        getMYQUALIFYING(token,card_num);
    }
    /**
     * 我的排位
     * @param token
     */
    private void getMYQUALIFYING(String token,String cardnum) {
        // Both token and card number are appended to the query string as given. A reply whose
        // status is not "1" leaves the list empty.
        OkHttpClientManager.getAsyn("https://www.beanshop.example/api/index.php?act=member_card&op=member_card_info"
                        + "&token="+token+"&card_num="+cardnum,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("1")) {
                                String data = jsonObject.getString("data");
                                JSONObject json = new JSONObject(data);
                                JSONArray jsonArray = json.getJSONArray("group");
                                // Each group element is converted to text and parsed again as an
                                // object. If a key such as "member_truename" is missing, the
                                // JSONException ends the loop, but entries already added stay in
                                // the list.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String groub = jsonArray.get(i).toString();
                                    JSONObject json1 = new JSONObject(groub);
                                    MyqualifyingBean bean = new MyqualifyingBean();
                                    bean.setMember_id(json1.getString("member_id"));
                                    bean.setCard_num(json1.getString("card_num"));
                                    bean.setMember_name(json1.getString("member_name"));
                                    bean.setMember_truename(json1.getString("member_truename"));
                                    bean.setAddtime(json1.getString("addtime"));
                                    myqualifyingBean.add(bean);
                                    // A new adapter is attached after each bean is added. As a
                                    // result, the list shown always matches the beans added so
                                    // far, even when a later entry fails to parse.
                                    myqualifyingAdapter = new MyqualifyingAdapter(MyqualifyingActivity.this, myqualifyingBean, R.layout.item_myqualifying);
                                    lv_myqualifying.setAdapter(myqualifyingAdapter);

                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
