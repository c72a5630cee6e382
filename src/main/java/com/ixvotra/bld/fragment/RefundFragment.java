/*
 * Shows an order list, filtered by the "type" argument, in a pull-to-refresh XListView, with an
 * empty view when the model's order_list is empty. The fragment listens to its own OrderModel.
 * onResume and pull-down call getOrder, and load-more calls getOrderMore. Each reply ends the
 * refresh animations, and an apigetOrderList reply runs setOrder to switch views and bind the
 * adapter. Rows call back through messageHandler: message 1 opens the refund screen and message 2
 * opens the refund detail screen.
 */
package com.ixvotra.bld.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.DoRefundActivity;
import com.ixvotra.bld.activity.RefundDetailActivity;
import com.ixvotra.bld.adapter.E7_RefundAdapter;
import com.ixvotra.bld.model.OrderModel;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundFragment extends Fragment implements BusinessResponse,XListView.IXListViewListener {
    private Activity mActivity;

    private XListView xlistView;

    private View null_paView;

    private OrderModel orderModel;
    private String type;

    /**
     * Set to true by onResume and pull-down, and to false by load-more. setOrder reads it to
     * decide whether the adapter is attached again.
     */
    private boolean isRefresh = false;


    private E7_RefundAdapter adapter;


    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refund, container, false);

        // The caller must supply arguments with a "type" key. An empty type stops onResume from
        // requesting anything.
        type = getArguments().getString("type");

        null_paView = view.findViewById(R.id.null_pager);
        xlistView = (XListView) view.findViewById(R.id.trade_list);
        // Load-more starts disabled, so the footer does not page until something enables it.
        xlistView.setPullLoadEnable(false);
        xlistView.setRefreshTime();
        // The id 1 comes back to onRefresh and onLoadMore, and both ignore it.
        xlistView.setXListViewListener(this, 1);

        if (orderModel == null) {
            orderModel = new OrderModel(mActivity);
            orderModel.addResponseListener(this);
        }

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        isRefresh = true;
        if (!TextUtils.isEmpty(type)) {
            orderModel.getOrder(type);
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Both stop calls run for every reply, whatever its URL, so the header and footer spinners
        // always end.
        xlistView.stopRefresh();
        xlistView.stopLoadMore();

        if (url.endsWith("/ApiPersonal/apigetOrderList")) {
            xlistView.setRefreshTime();
            setOrder();
        }

    }

    private void setOrder() {
        // An empty order_list shows the empty view instead of the list, but the adapter is still
        // created or updated below.
        if (orderModel.order_list.size() == 0) {
            null_paView.setVisibility(View.VISIBLE);
            xlistView.setVisibility(View.GONE);
        } else {
            null_paView.setVisibility(View.GONE);
            xlistView.setVisibility(View.VISIBLE);
        }

        // The first call creates the adapter over the model's list and attaches it. Later calls
        // point adapter.list at the current order_list and notify.
        if (adapter == null) {
            adapter = new E7_RefundAdapter(mActivity, orderModel.order_list, type);
            xlistView.setAdapter(adapter);
        } else {
            adapter.list = orderModel.order_list;
            adapter.notifyDataSetChanged();
        }
        // After a full reload the adapter is attached again. After load-more it is only notified.
        if (isRefresh) {
            xlistView.setAdapter(adapter);
        }

        // Assigned on every bind, so rows always report to this fragment's handler.
        adapter.parentHandler = messageHandler;

    }

    @Override
    public void onRefresh(int id) {
        isRefresh = true;
        orderModel.getOrder(type);
    }

    @Override
    public void onLoadMore(int id) {
        isRefresh = false;
        orderModel.getOrderMore(type);
    }

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Message 1 carries the order id as a boxed Integer in obj and the row position in
                // arg1. The position indexes the current order_list, so it must match the data the
                // adapter shows.
                int order_id = (int) msg.obj;
                int position = msg.arg1;

                Intent intent = new Intent(mActivity,DoRefundActivity.class);
                intent.putExtra("order_id",order_id);
                intent.putExtra("order",orderModel.order_list.get(position));

                startActivity(intent);

            } else if (msg.what == 2) {
                // Message 2 carries the order serial as a String, which is passed to the detail
                // screen under "id".
                String order_sn = (String) msg.obj;
                Intent intent = new Intent(mActivity, RefundDetailActivity.class);
                intent.putExtra("id", order_sn);
                startActivity(intent);
            }
        }
    };

}
