/*
 * Renders ChildListBean order rows in a ListView. Each recycled row view is inflated from
 * item_childlist once, and its view lookups are cached in an inner ViewHolder stored as the view's
 * tag. On every bind, getView fills store name, state text, order number, amount and a single
 * goods line from the bean at that position. The two order-action text views are hidden on every
 * bind.
 */
package com.ixvotra.bld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.DisPlayHelper;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.ChildListBean;

import java.util.List;

public class ChildlistAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The list is kept by reference, so callers that change it must call notifyDataSetChanged for
     * the count and rows to follow.
     */
    private final List<ChildListBean> list;
    private LayoutInflater inflater;
    private int id;

    public ChildlistAdapter(Context context, List<ChildListBean> list, int id) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.id=id;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and findViewById run only for a fresh row; a recycled view returns its holder
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the layout parameters of the row's root are dropped and the
            // ListView supplies defaults.
            convertView = inflater.inflate(R.layout.item_childlist, null);
            viewHolder.commodity_name = (TextView) convertView.findViewById(R.id.commodity_name);
            viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.tv_mun = (TextView) convertView.findViewById(R.id.tv_mun);
            viewHolder.im_commodity = (ImageView) convertView.findViewById(R.id.commodity_names);
            viewHolder.tv_shopping_name = (TextView) convertView.findViewById(R.id.tv_shopping_name);
            viewHolder.tv_payment = (TextView) convertView.findViewById(R.id.tv_payment);
            viewHolder.tv_dingdanzhifu = (TextView) convertView.findViewById(R.id.tv_dingdanzhifu);
            viewHolder.tv_dingdanzhuzngtai = (TextView) convertView.findViewById(R.id.tv_dingdanzhuzngtai);
            viewHolder.tv_money_total = (TextView) convertView.findViewById(R.id.tv_money_total);
            viewHolder.lv_commodity = (ListView) convertView.findViewById(R.id.lv_commodity);
            viewHolder.tv_zongshu = (TextView) convertView.findViewById(R.id.tv_zongshu);
            viewHolder.tv_diandanID = (TextView) convertView.findViewById(R.id.tv_diandanID);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ChildListBean childListBean = list.get(position);
        viewHolder.tv_shopping_name.setText(childListBean.getStore_name());
        viewHolder.tv_payment.setText(childListBean.getState_desc());
        // String concatenation turns a null order number into the text "null" after the prefix.
        viewHolder.tv_diandanID.setText("订单号："+childListBean.getOrder_sn());
        // The total is shown exactly as the bean gives it, with no currency sign, unlike the goods
        // price below.
        viewHolder.tv_money_total.setText(childListBean.getOrder_amount());

        // The image loads on every bind, so a recycled row replaces the previous order's picture.
        DisPlayHelper.display1(context,childListBean.getGoods_image_url(),viewHolder.im_commodity);
        viewHolder.commodity_name.setText(childListBean.getGoods_name());
        viewHolder.tv_money.setText("￥"+childListBean.getGoods_price());
        viewHolder.tv_mun.setText("X"+childListBean.getGoods_num());
        // Hidden on each bind, not just on inflation, so these views stay gone whatever a recycled
        // view held before.
        viewHolder.tv_dingdanzhifu.setVisibility(View.GONE);
        viewHolder.tv_dingdanzhuzngtai.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Non-static inner class; its private fields are still reachable from getView because they
     * belong to the enclosing class.
     */
    class ViewHolder {
        private TextView commodity_name,tv_mun,tv_money,tv_shopping_name,tv_payment,tv_zongshu,tv_money_total,
        tv_diandanID;
        private TextView tv_dingdanzhifu,tv_dingdanzhuzngtai;
        private ImageView im_commodity;
        private ListView lv_commodity;
    }

}
