/*
 * Binds a list of cart goods into check_item rows for a RecyclerView, showing price, image, name,
 * spec and count. Each row's checkbox state is kept in a map keyed by adapter position. The
 * constructor seeds that map with false for every item, and onBindViewHolder reads it to check the
 * box. While an OnitemClickListerner is set, binding also writes every checked change back. Plus,
 * minus, delete and checkbox taps update the count text in place, then pass the view, position and
 * count text to that listener. Tapping the image opens the goods detail screen.
 */
package com.ixvotra.BeeFramework.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ui.activity.GoodsDetailActivity;
import com.ui.bean.ShopCarBean;
import com.utils.GlideUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewRecycleAdapter extends RecyclerView.Adapter<NewRecycleAdapter.ItemHolder>
        implements View.OnClickListener {

    private Context context;
    private List<ShopCarBean.DataBean.CartListBean.GoodsBean> pList;
    private static final String TAG = "NewRecycleAdapter";
    public OnitemClickListerner mOnItemClick;
    /**
     * Keys are adapter positions, not goods items, and nothing here shifts them when rows are
     * inserted or removed.
     */
    private Map<Integer, Boolean> isSelected = new HashMap<>();
    private RecyclerViewOnItemClickListener onclicks;

    public Map<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * A replacement map should have a Boolean for every position that gets bound;
     * onBindViewHolder shows a missing entry as unchecked.
     */
    public void setIsSelected(Map<Integer, Boolean> isSelected) {
        this.isSelected = isSelected;
    }

    public RecyclerViewOnItemClickListener getOnclicks() {
        return onclicks;
    }

    /**
     * Flips the stored value for position and rebinds that row so the checkbox redraws. The
     * position must already have an entry, since the Boolean is unboxed directly.
     */
    public void setSelectItem(final int position) {
        if (isSelected.get(position)) {
            isSelected.put(position, false);
        } else {
            isSelected.put(position, true);
        }
        notifyItemChanged(position);
    }

    public Map<Integer, Boolean> getMap(){
        return isSelected;
    }

    /**
     * pList is stored before initData runs because initData sizes its loop from pList.
     */
    public NewRecycleAdapter(List<ShopCarBean.DataBean.CartListBean.GoodsBean> car, Context context) {
        
        this.pList = car;
        isSelected = new HashMap<>();
        this.context = context;
        initData();
    }

    public void setOnclicks(RecyclerViewOnItemClickListener onclicks) {
        this.onclicks = onclicks;
    }

    /**
     * Reports the clicked view and its tag as the position. The view must carry an Integer tag or
     * the cast fails.
     */
    @Override
    public void onClick(View v) {
        if (onclicks != null) {
            onclicks.onItemClickListener(v, (Integer) v.getTag());
        }
    }


    /**
     * Puts false at positions 0 to size-1 and overwrites any entry already there; a three-item
     * list gives {0=false, 1=false, 2=false}.
     */
    public void initData() {
        for (int i = 0; i < pList.size(); i++) {
            isSelected.put(i, false);
        }
    }

    public void setmOnItemClick(OnitemClickListerner mOnItemClick) {

        this.mOnItemClick = mOnItemClick;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_item, null);
        ItemHolder holder = new ItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {

        // The currency sign is prepended to the price string, so a price of 12.50 shows as ￥12.50.
        holder.tv_money.setText("￥"+pList.get(position).getGoods_price());
        GlideUtils.getInstance().displayImage(context,pList.get(position).getGoods_image_url(),holder.img_child);
        holder.tv_title.setText(pList.get(position).getGoods_name());
        holder.tv_small_name.setText(pList.get(position).getGoods_spec_str());
        // The plus and minus handlers later parse this text back into an int, so it has to hold
        // digits only.
        holder.et_goods_num.setText(pList.get(position).getGoods_num());
        // Clearing the old listener first stops the next setChecked from firing the previous
        // binding's listener. That listener would otherwise write this row's state under the
        // position the recycled holder showed before.
        holder.check_child.setOnCheckedChangeListener(null);
        holder.check_child.setChecked(Boolean.TRUE.equals(getIsSelected().get(position)));


        // Without a listener, binding stops at display. The holder's own plus handler stays in
        // place, and checkbox changes are never written to the map.
        if (mOnItemClick != null) {

            // A View holds one click listener, so this replaces the plus handler set in the
            // holder's constructor. These instanceof checks pass whenever the view was found,
            // since the fields already have these types.
            if (holder.add_goods instanceof ImageView) {

                holder.add_goods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Increments the shown count and reports the new text; for example, 3
                        // becomes 4 and "4" is passed on.
                        String num=holder.et_goods_num.getText().toString();
                        int no=Integer.parseInt(num);

                       no++;

                        holder.et_goods_num.setText(no+"");
                        mOnItemClick.onItemClick(holder.add_goods, position, holder.et_goods_num.getText().toString());
                    }
                });
            }

            if (holder.min_goods instanceof ImageView) {

                holder.min_goods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String num=holder.et_goods_num.getText().toString();
                        // Counts above 1 go down by one, while 1 or less is reset to 1, so the
                        // shown count never falls below 1. The listener is called either way; for
                        // example, 1 stays 1 and "1" is reported.
                        if(Integer.parseInt(num)>1)
                        {
                            int no=Integer.parseInt(num);
                            no--;
                            holder.et_goods_num.setText(no+"");

                        }else{
                            holder.et_goods_num.setText("1");
                        }


                        mOnItemClick.onItemClick(holder.min_goods, position, holder.et_goods_num.getText().toString());
                    }
                });
            }

            if (holder.img_delete instanceof ImageView) {

                holder.img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String num=holder.et_goods_num.getText().toString();

                        // Delete and checkbox taps pass an empty count string, so the listener
                        // tells them apart by the view.
                        mOnItemClick.onItemClick(holder.img_delete, position, "");
                    }
                });
            }

            if (holder.check_child instanceof CheckBox) {

                holder.check_child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        mOnItemClick.onItemClick(holder.check_child, position, "");
                    }
                });
            }

            // CompoundButton toggles before calling its click listener, so on a tap the map is
            // already updated when onItemClick runs.
            holder.check_child.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    isSelected.put(position, isChecked);
                }
            });


            // Fills a missing entry so the unboxing in the next setChecked never meets null. With
            // the listener now attached, that setChecked also writes the same value back.
            if (isSelected.get(position) == null) {
                isSelected.put(position, false);
            }
            holder.check_child.setChecked(isSelected.get(position));

        }

        // Sends the goods id as an int extra named data, so the id string must parse as an int.
        holder.img_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("data", Integer.parseInt(pList.get(position).getGoods_id()));
                context.startActivity(intent);

            }
        });
    }




    @Override
    public int getItemCount() {
        return pList.size();
    }

    /**
     * The third argument is the count text after the change, or an empty string for delete and
     * checkbox taps.
     */
    public interface OnitemClickListerner {
        void onItemClick(View view, int position, String num);
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        private CheckBox check_child;
        private ImageView img_child;
        private TextView tv_title;
        private TextView tv_money;
        private ImageView img_delete;
        private ImageView add_goods;
        private ImageView min_goods;
        private TextView et_goods_num;

        private TextView tv_small_name;

        public ItemHolder(View itemView) {
            super(itemView);


            check_child = (CheckBox) itemView.findViewById(R.id.check_child);
            img_child = (ImageView) itemView.findViewById(R.id.img_child);

            tv_title = (TextView) itemView.findViewById(io.rong.imkit.R.id.tv_title);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_small_name=(TextView)itemView.findViewById(R.id.tv_small_name);

            img_delete = (ImageView) itemView.findViewById(R.id.img_delete);


            add_goods = (ImageView) itemView.findViewById(R.id.add_goods);
            min_goods = (ImageView) itemView.findViewById(R.id.min_goods);
            et_goods_num = (TextView) itemView.findViewById(R.id.et_goods_num);
            // Acts as the default plus handler when no OnitemClickListerner is set. It only
            // increments the shown count, after trimming spaces, and reports nothing.
            add_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int a=Integer.parseInt(et_goods_num.getText().toString().trim());
                   a+=1;
                    et_goods_num.setText(a+"");
                }
            });


        }

    }

    public interface RecyclerViewOnItemClickListener {
        void onItemClickListener(View view, int position);
    }

}
