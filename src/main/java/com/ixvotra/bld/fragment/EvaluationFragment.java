/*
 * Shows one list of the user's evaluations, chosen by the "type" argument, or an empty-state view
 * when that list has no entries. The fragment registers itself as the response listener of its own
 * OrderModel. It asks for evaluations on every resume and builds or refreshes the adapter when the
 * matching myEvaluation reply reaches OnMessageResponse. The adapter is given the fragment's
 * handler so it can send message 1, which asks again for the same type.
 */
package com.ixvotra.bld.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixvotra.BeeFramework.fragment.BaseFragment;
import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.MyEvaluationAdapter;
import com.ixvotra.bld.model.OrderModel;
import com.ixvotra.bld.protocol.EVALUATION;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationFragment extends BaseFragment implements BusinessResponse {

    private Activity mActivity;

    /**
     * Read from the arguments in onCreateView. "0" selects the model's noEvals list and "1"
     * selects its yesEvals list.
     */
    private String type;

    private ListView lv;
    private View null_pager;

    private MyEvaluationAdapter adapter;

    private OrderModel orderModel;

    /**
     * Starts empty. Each reply replaces it with a reference to a model list rather than copying
     * entries into it.
     */
    private List<EVALUATION> evaluations = new ArrayList<>();

    public EvaluationFragment() {
    }

    public static Fragment newInstance() {
        EvaluationFragment fragment = new EvaluationFragment();
        return fragment;

    }

    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_evaluation, container, false);

        // The caller must set arguments with a "type" key, because newInstance does not set any.
        type = getArguments().getString("type");

        lv = (ListView) view.findViewById(R.id.lv_level);
        null_pager = view.findViewById(R.id.null_result);


        // The null guard keeps a single model and a single listener registration if the view is
        // created again.
        if (orderModel == null) {
            orderModel = new OrderModel(mActivity);
            orderModel.addResponseListener(this);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty or null type sends no request, so the list stays as it was.
        if (!TextUtils.isEmpty(type)) {
            orderModel.getEvaluation(type);
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith("/ApiPersonal/myEvaluation")) {

            // For a type other than "0" or "1", evaluations keeps whatever value it held before.
            if (type.equals("0")) {
                evaluations = orderModel.noEvals;
            } else if (type.equals("1")){
                evaluations = orderModel.yesEvals;
            }

            if (evaluations.size() > 0) {
                lv.setVisibility(View.VISIBLE);
                null_pager.setVisibility(View.GONE);
                // The first non-empty reply creates the adapter. Later replies point adapter.list
                // at the new model list and notify it.
                if (adapter == null) {
                    adapter = new MyEvaluationAdapter(mActivity, evaluations,type);
                } else {
                    adapter.list = evaluations;
                    adapter.notifyDataSetChanged();
                }
                lv.setAdapter(adapter);
                // The adapter gets the handler on every non-empty reply, so it can ask for a
                // reload through message 1.
                adapter.handler = handler;
            }else {
                null_pager.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
            }
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled. It repeats the request for the current type, and the
            // reply then refreshes the list through OnMessageResponse.
            switch (msg.what) {
                case 1:
                    orderModel.getEvaluation(type);
                    break;
            }

        }
    };

}
