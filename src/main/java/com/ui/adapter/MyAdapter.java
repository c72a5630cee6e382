/*
 * Lists Goods_Size categories in size_item rows behind one fixed first row for 新品上架, and
 * highlights the row whose position matches selectItem. getCount adds one for that first row, and
 * getView maps each later position to the list index one lower.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.Goods_Size;
import com.ixvotra.bld.R;
import com.utils.GlideUtils;

import java.util.List;

public class MyAdapter extends BaseAdapter {
    private List<Goods_Size > goodsList;
    private Context context;
    /**
     * Adapter position of the highlighted row, counting the fixed first row; 0 highlights that
     * first row.
     */
    private  int selectItem=0;

    public MyAdapter(List<Goods_Size> goodsList, Context context) {
        this.goodsList=goodsList;
        this.context=context;
    }
    @Override
    public int getCount() {
        // One extra row for the fixed first entry: 3 categories give 4 rows, and a null list gives
        // 0.
        return goodsList == null?0:goodsList.size()+1;
    }

    @Override
    public Goods_Size getItem(int i) {
        return goodsList.get(i);
    }
    /**
     * Only stores the position; the list must be refreshed before the new highlight is drawn.
     */
    public void setSelectItem (int selectItem){
        this.selectItem=selectItem;
    }
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null){
            convertView = View.inflate(context, R.layout.size_item,null);
            holder=new ViewHolder();
            holder.tv_size_main=(TextView)convertView.findViewById(R.id.tv_size_main);
            holder.ll_size=(LinearLayout)convertView.findViewById(R.id.ll_size);
            holder.img_size_main=(ImageView)convertView.findViewById(R.id.img_size_main);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        if (i==0){
            holder.tv_size_main.setText("新品上架");
            holder.img_size_main.setImageResource(R.mipmap.bu_bld_icon);
        } else {
            // Positions from 1 map to list index i-1, so position 2 shows the second category,
            // goodsList.get(1).
            GlideUtils.getInstance().displayImage(context,getItem(i-1).getImage(),holder.img_size_main);
            holder.tv_size_main.setText(getItem(i-1).getGc_name());
        }
        //把位置和选中Item的位置比较,修改控件颜色
        if (selectItem==i){
            holder.ll_size.setBackgroundColor(context.getResources().getColor(R.color.list_divider_color));
            holder.tv_size_main.setTextColor(context.getResources().getColor(R.color.viewfinder_laser));
        } else {
            holder.ll_size.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tv_size_main.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
}
    class ViewHolder {
        ImageView img_size_main;
        TextView tv_size_main;
        LinearLayout ll_size;
    }
}
