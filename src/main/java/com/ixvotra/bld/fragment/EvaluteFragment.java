/*
 * Builds a goods review screen whose view is inflated once in onCreate and returned unchanged by
 * onCreateView. It fills a RecyclerView with six fixed filter labels. It then requests the goods'
 * evaluations from the shop API, using the "goods_ids" extra of the host activity's intent and an
 * empty type. Clicking an item only toasts its position, and a successful reply's "data" is only
 * written to the log.
 */
package com.ixvotra.bld.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixvotra.BeeFramework.adapter.EvaulateAdapter;
import com.ixvotra.BeeFramework.fragment.BaseFragment;
import com.ixvotra.BeeFramework.view.MyLayoutManager;
import com.ixvotra.bld.R;
import com.external.activeandroid.util.Log;
import com.network.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluteFragment extends BaseFragment {
    /**
     * Labels in display order, handed to the adapter as its items. Position 0 is the all-reviews
     * label and position 5 is the follow-up label.
     */
    public List<String> evatitle = new ArrayList<>();
    private View view;
    private EvaulateAdapter adapter;
    private int no;
    private String title;
    public IntentFilter filter;



    public static EvaluteFragment newInstance() {
        EvaluteFragment fragment = new EvaluteFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating here with a null parent means the view exists before onCreateView runs, and
        // onCreateView simply returns it.
        view = View.inflate(getContext(), R.layout.fragment_evalute, null);

        RecyclerView lv_equip = (RecyclerView) view.findViewById(R.id.lv_equip);
        MyLayoutManager la_equip = new MyLayoutManager();
        // Auto-measure lets the RecyclerView size itself to its items under this custom layout
        // manager.
        la_equip.setAutoMeasureEnabled(true);
        lv_equip.setLayoutManager(la_equip);//设置RecyclerView 布局管理器

        // The host activity's intent must carry "goods_ids". That value becomes both the title
        // field and the goods_id query parameter.
        String data =getActivity().getIntent().getStringExtra("goods_ids");
        Log.e("SSSSSSSS",data);
        title = data;
        evatitle.add("全部评价");
        evatitle.add("好评");
        evatitle.add("中评");
        evatitle.add("差评");
        evatitle.add("订单晒图");
        evatitle.add("追加评价");
        adapter = new EvaulateAdapter(evatitle, getContext());
        lv_equip.setAdapter(adapter);
        // The first request is sent with an empty type value.
        getEvau(title,"");
        adapter.setmOnItemClickListeners(new EvaulateAdapter.OnItemClickListeners() {
            @Override
            public void onItemClick(View view, int position) {
                // The toast shows only the clicked position wrapped in marker characters. For
                // example, tapping the third label shows "====2+++".
                Toast.makeText(getContext(), "===="+position+"+++", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void getEvau(String goods_id, String type) {
        // goods_id and type are appended directly to the query string of a GET request.
        OkHttpClientManager.getAsyn("http://www.shop.example/api/index.php?act=goods&op=goods_evaluate&goods_id="+goods_id+"&type="+type, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void doRightResponse(String s, JSONObject jsonObject) {
                super.doRightResponse(s, jsonObject);
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                super.onResponse(s);
                try {
                    JSONObject object = new JSONObject(s);
                    // "status" is compared as the string "1". A missing "status" or "data" key
                    // throws a JSONException, which is caught and printed.
                    if (object.getString("status").equals("1")) {

                                String data = object.getString("data");

                        Log.e("SSSSSSS",data);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        });
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

}
