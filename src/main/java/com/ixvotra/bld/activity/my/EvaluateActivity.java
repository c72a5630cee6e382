/*
 * Lets the member rate each item of one order. getGoods fetches the order's goods and adds one row
 * per item, recording the row view and its rec_id at the same index. onClick reads the stars and
 * comment back from every row, refuses to send while any row is incomplete, and posts all rows in
 * one save request; success closes the screen. Both requests carry order_id and the token as form
 * params.
 */
package com.ixvotra.bld.activity.my;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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

/**
 * Function:   评价 a finished order (extra order_id): member_evaluate&op=index lists its goods, each
 * gets stars and a comment, member_evaluate&op=save sends them as goods[rec_id][score|comment].
 */
public class EvaluateActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout ll_goods;
    private String order_id;
    /**
     * Parallel to rows: recIds.get(i) is the rec_id of the goods shown in rows.get(i), so the two
     * lists must grow together.
     */
    private List<String> recIds = new ArrayList<>();
    private List<View> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_evaluate);
        CommonUtils.setTitleBar(this, "评价");
        order_id = getIntent().getStringExtra("order_id");
        ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        getGoods();
    }

    private String token() {
        return UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken();
    }

    private void getGoods() {
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=member_evaluate&op=index", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any status other than "1" shows the server's msg and adds no rows.
                    if (!jsonObject.getString("status").equals("1")) {
                        Toast.makeText(EvaluateActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A missing field throws into the catch below, and the rows already added
                    // before the failing item stay on screen.
                    JSONArray goods = jsonObject.getJSONObject("data").getJSONArray("order_goods");
                    for (int i = 0; i < goods.length(); i++) {
                        JSONObject g = goods.getJSONObject(i);
                        // Inflated without a parent, so the layout params of the item's root are
                        // dropped and ll_goods applies its defaults when the row is added.
                        View row = View.inflate(EvaluateActivity.this, R.layout.item_evaluate_goods, null);
                        ((TextView) row.findViewById(R.id.tv_goods_name)).setText(g.getString("goods_name"));
                        GlideUtils.getInstance().displayImage(EvaluateActivity.this, g.getString("goods_image_url"), R.mipmap.bg_bld_position,
                                (ImageView) row.findViewById(R.id.iv_goods_image));
                        ll_goods.addView(row);
                        rows.add(row);
                        recIds.add(g.getString("rec_id"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new OkHttpClientManager.Param("order_id", order_id), new OkHttpClientManager.Param("token", token()));
    }

    @Override
    public void onClick(View v) {
        // Does nothing before the goods list has loaded, because there are no rows to read yet.
        if (v.getId() != R.id.tv_submit || rows.isEmpty()) {
            return;
        }
        List<OkHttpClientManager.Param> params = new ArrayList<>();
        params.add(new OkHttpClientManager.Param("order_id", order_id));
        params.add(new OkHttpClientManager.Param("token", token()));
        for (int i = 0; i < rows.size(); i++) {
            // Ratings are truncated: 3.5 stars send 3, and half a star becomes 0, which the check
            // below rejects.
            int score = (int) ((RatingBar) rows.get(i).findViewById(R.id.rb_score)).getRating();
            String comment = ((EditText) rows.get(i).findViewById(R.id.et_comment)).getText().toString().trim();
            // One incomplete row aborts the whole submission, so no partial save is ever sent.
            if (score == 0 || TextUtils.isEmpty(comment)) {
                Toast.makeText(this, "请完善评论内容哦~", Toast.LENGTH_SHORT).show();
                return;
            }
            // For example, rec_id 12 rated 4 sends goods[12][score]=4 and goods[12][comment] with
            // the text.
            params.add(new OkHttpClientManager.Param("goods[" + recIds.get(i) + "][score]", String.valueOf(score)));
            params.add(new OkHttpClientManager.Param("goods[" + recIds.get(i) + "][comment]", comment));
        }
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=member_evaluate&op=save", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Toast.makeText(EvaluateActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    // msg is always toasted, but the screen closes only when status is "1";
                    // otherwise the entries stay in place for another try.
                    if (jsonObject.getString("status").equals("1")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params.toArray(new OkHttpClientManager.Param[0]));
    }
}
