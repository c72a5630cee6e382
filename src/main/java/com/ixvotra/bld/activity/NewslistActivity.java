/*
 * Fetches the system notice list and shows the notice titles in a ListView. Tapping a notice opens
 * WebarticleActivity with that notice's URL. getData parses each notice into a {title, url} pair
 * in list and sets the adapter over it. The click handler then reads the URL from the same list.
 */
package com.ixvotra.bld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvotra.BeeFramework.adapter.NewsListAdatper;
import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.my.WebarticleActivity;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewslistActivity extends AppCompatActivity {

    private ListView lv_newslist;
    /**
     * Each entry is {notice_title, notice_url}. The click handler relies on index 1 being the URL.
     */
    private List<String[]> list;
    private NewsListAdatper newsListAdatper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newslist);
        CommonUtils.setTitleBar(this,"系统消息");

        lv_newslist = (ListView) findViewById(R.id.lv_newslist);
        // list is created before getData, so the response handler can append to it.
        list = new ArrayList<>();
        getData();
        lv_newslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewslistActivity.this, WebarticleActivity.class);
                // position indexes list directly, which holds because the adapter is built over
                // this same list.
                intent.putExtra("url",list.get(position)[1]);
                startActivity(intent);
            }
        });
    }

    private void getData() {
        OkHttpClientManager.getAsyn("http://www.mall.example/api/index.php?act=index&op=notice_list", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Items are added and the adapter set only when status is "1". Otherwise the
                    // ListView gets no adapter and stays empty.
                    if(jsonObject.getString("status").equals("1")){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            // A missing notice_title or notice_url throws JSONException. Earlier
                            // items stay in list, but no adapter is set.
                            String[] item = new String[]{json.getString("notice_title"),json.getString("notice_url")};
                            list.add(item);
                        }
                        // The adapter is built over the shared list only after all items are
                        // added. getData runs once from onCreate, so entries are not duplicated.
                        newsListAdatper = new NewsListAdatper(NewslistActivity.this, list,R.layout.iitem_newslist);
                        lv_newslist.setAdapter(newsListAdatper);
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }
}
