/*
 * Lists orders, one row per MaterialBean, with store name, state description, order number and
 * amount, plus pay and cancel actions whose visibility follows the order state. Tapping pay opens
 * PaymenmodetActivity with the order number and amount as extras. Tapping cancel posts the order
 * id, with the user's token in the query, and toasts the server's msg. Each row also holds a
 * nested ListView whose CommodityAdapter is built from the single commodityBeens list given to the
 * constructor, so every row's inner list shows the same items.
 */
package com.ixvotra.bld.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvotra.BeeFramework.model.CommodityBean;
import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.PaymenmodetActivity;
import com.ixvotra.bld.model.MaterialBean;
import com.ixvotra.bld.model.entity.UserUtils;
import com.network.OkHttpClientManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterialAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private final List<MaterialBean> list;
    private final Context context;
    private int id;
    private List<CommodityBean> commodityBeens;


    public MaterialAdapter(Context context, List<MaterialBean> list, int res, List<CommodityBean> commodityBeens) {
        this.context = context;
        this.list = list;
        this.commodityBeens = commodityBeens;
        inflater = LayoutInflater.from(context);
        this.id = res;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Rows are recycled: a row is inflated only when convertView is null; otherwise the holder
        // kept in its tag is reused, so each field below must be set again for every position.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.item_businesslist, null);
            holder.tv_shopping_name = (TextView) convertView.findViewById(R.id.tv_shopping_name);
            holder.tv_payment = (TextView) convertView.findViewById(R.id.tv_payment);
            holder.tv_dingdanzhifu = (TextView) convertView.findViewById(R.id.tv_dingdanzhifu);
            holder.tv_dingdanzhuzngtai = (TextView) convertView.findViewById(R.id.tv_dingdanzhuzngtai);
            holder.tv_money_total = (TextView) convertView.findViewById(R.id.tv_money_total);
            holder.lv_commodity = (ListView) convertView.findViewById(R.id.lv_commodity);
            holder.tv_zongshu = (TextView) convertView.findViewById(R.id.tv_zongshu);
            holder.tv_diandanID = (TextView) convertView.findViewById(R.id.tv_diandanID);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so that the click listeners below capture the bean bound to this row.
        final MaterialBean materialBean = list.get(position);
        holder.tv_shopping_name.setText(materialBean.getStore_name());
        holder.tv_payment.setText(materialBean.getState_desc());
        holder.tv_diandanID.setText("订单号："+materialBean.getOrder_sn());
        holder.tv_money_total.setText(materialBean.getOrder_amount());
        // Order states arrive as strings. "10" shows both the pay and cancel actions, "20" and "0"
        // hide both. Any other state leaves visibility as the recycled row had
        // it. A null state throws here.
        if (materialBean.getOrder_state().equals("10")){
            holder.tv_dingdanzhifu.setVisibility(View.VISIBLE);
            holder.tv_dingdanzhuzngtai.setVisibility(View.VISIBLE);
            holder.tv_dingdanzhifu.setText("订单支付");
            holder.tv_dingdanzhuzngtai.setText("取消订单");
        }else if (materialBean.getOrder_state().equals("20")){
            holder.tv_dingdanzhifu.setVisibility(View.GONE);
            holder.tv_dingdanzhuzngtai.setVisibility(View.GONE);
        }else if (materialBean.getOrder_state().equals("0")){
            holder.tv_dingdanzhifu.setVisibility(View.GONE);
            holder.tv_dingdanzhuzngtai.setVisibility(View.GONE);
        }
        //支付
        holder.tv_dingdanzhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             Intent intent = new Intent(context, PaymenmodetActivity.class);
                intent.putExtra("Order_sn",materialBean.getOrder_sn());
                intent.putExtra("Order_amount",materialBean.getOrder_amount());
                context.startActivity(intent);
            }
        });
        //取消订单
        if (holder.tv_dingdanzhuzngtai.getText().toString().equals("取消订单")){
            holder.tv_dingdanzhuzngtai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user's token goes in the query string and order_id is sent as a Param;
                    // the callback gets the raw response body.
                    OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=member_order&op=order_cancel&token=" + UserUtils.getInstance().getUserInfo(context).getTooken(),
                            new OkHttpClientManager.ResultCallback<String>() {
                                @Override
                                public void onResponse(String response) {
                                    super.onResponse(response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // Both branches toast the server's msg. get("status") must
                                        // equal the String "1" to take the first branch, so a
                                        // numeric status goes to the else branch. A body that is
                                        // not JSON, or that lacks status or msg, throws
                                        // JSONException, which is only logged.
                                        if (jsonObject.get("status").equals("1")){
                                            Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                        }else {
                                            Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            },
                            new OkHttpClientManager.Param("order_id",materialBean.getOrder_id()));
                }
            });
        }else {
            holder.tv_dingdanzhuzngtai.setOnClickListener(null);
        }


        // Built again on every bind, including for a recycled row, so the nested list always gets
        // a fresh adapter over the shared commodityBeens.
        CommodityAdapter commodityAdapter = new CommodityAdapter(context, commodityBeens, R.layout.item_commodity);
        holder.lv_commodity.setAdapter(commodityAdapter);
        return convertView;
    }

    class ViewHolder {
        private TextView tv_shopping_name;//店铺的名字
        private TextView tv_payment;//订单状态描述
        private TextView tv_dingdanzhifu;//订单支付
        private TextView tv_dingdanzhuzngtai;//订单状态
        private TextView tv_zongshu;
        private TextView tv_money_total;
        private ListView lv_commodity;
        private TextView tv_diandanID;
    }

}
