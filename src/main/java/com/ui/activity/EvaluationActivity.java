/*
 * Loads the reviews of one goods item once, in onCreate. It fills EvaluationBean objects from the
 * reply, hands them to an EvaluationAdapter and shows or hides the empty-state view.
 */
package com.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.network.OkHttpClientManager;
import com.ui.adapter.EvaluationAdapter;
import com.ui.bean.EvaluationBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品评价: the reviews of the goods given by the "goods_id" extra (int), with stars and the seller's reply.
 */
public class EvaluationActivity extends AppCompatActivity {

    private ListView lv_evaluation;
    private View null_result;
    /**
     * Only the response callback fills this list, with one bean for each review that parsed fully.
     */
    private List<EvaluationBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        CommonUtils.setTitleBar(this, "商品评价");
        lv_evaluation = (ListView) findViewById(R.id.lv_evaluation);
        null_result = findViewById(R.id.null_result);
        // A missing extra gives goods_id 0, which is still sent as the query value.
        getEvaluate(getIntent().getIntExtra("goods_id", 0));
    }

    private void getEvaluate(int goods_id) {
        // Only onResponse is overridden, so a failed request leaves the list and the empty view as
        // the layout set them. The callback runs on the main thread, which lets it touch views
        // directly.
        OkHttpClientManager.getAsyn("http://www.shop.example/api/index.php?act=goods&op=goods_evaluate&goods_id=" + goods_id, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // getString returns a numeric status as its text, so both 1 and "1" count as
                    // success. Any other status shows the server's msg and stops.
                    if (!json.getString("status").equals("1")) {
                        Toast.makeText(EvaluationActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONArray array = json.getJSONObject("data").getJSONArray("goods_eval_list");
                    for (int i = 0; i < array.length(); i++) {
                        // Each review is parsed in its own try. A review lacking any of the five
                        // keys is skipped, and the rest are still shown.
                        try {
                        JSONObject item = array.getJSONObject(i);
                        EvaluationBean bean = new EvaluationBean();
                        bean.setTv_geval_frommembername(item.getString("geval_frommembername"));
                        bean.setTv_geval_addtime_date(item.getString("geval_addtime_date"));
                        bean.setGeval_scores(item.getString("geval_scores"));
                        bean.setTv_geval_content(item.getString("geval_content"));
                        bean.setTv_geval_explain(item.getString("geval_explain"));
                        list.add(bean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    null_result.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    lv_evaluation.setAdapter(new EvaluationAdapter(EvaluationActivity.this, list));
                } catch (JSONException e) {
                    e.printStackTrace();
                    null_result.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    lv_evaluation.setAdapter(new EvaluationAdapter(EvaluationActivity.this, list));
                }
            }
        });
    }
}
