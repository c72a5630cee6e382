/*
 * Binds ShopCar items into check_item rows for a RecyclerView, showing money, image, title and
 * count. Each row's checkbox state comes from a static map keyed by position. The constructor
 * replaces that map and fills it with false for each item. Plus, minus and delete taps only report
 * the view and position to OnitemClickListerner; this adapter changes neither the count nor the
 * map on a tap.
 */
package com.ixvotra.BeeFramework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.DisPlayHelper;
import com.ixvotra.BeeFramework.model.ShopCar;
import com.ixvotra.BeeFramework.view.BaseEditText;
import com.ixvotra.bld.R;

import java.util.HashMap;
import java.util.List;

public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.ItemHolder> {

    private Context context;
    private List<ShopCar> pList;

    public OnitemClickListerner mOnItemClick;

    /**
     * Because it is static, every RecycleAdapter instance and every caller of getIsSelected share
     * one map. Each new adapter swaps in a fresh map, and older instances then read that one too.
     */
    private static HashMap<Integer, Boolean> isSelected;

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Replaces the shared map for all instances. Positions missing from the new map show
     * unchecked.
     */
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        RecycleAdapter.isSelected = isSelected;
    }

    public RecycleAdapter(List<ShopCar> car, Context context) {
        this.pList = car;
        isSelected = new HashMap<Integer, Boolean>();
        this.context = context;
        initData();
    }

    /**
     * Writes through getIsSelected into the static map the constructor has just created; a
     * two-item list gives {0=false, 1=false}.
     */
    public void initData() {
        for (int i = 0; i < pList.size(); i++) {
            getIsSelected().put(i, false);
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

        holder.tv_money.setText(pList.get(position).getMoney());
        DisPlayHelper.display1(context, pList.get(position).getImg(), holder.img_child);
        holder.tv_title.setText(pList.get(position).getTitle());
        holder.et_goods_num.setText(pList.get(position).getNum());

        // A position without a Boolean shows unchecked. initData covers only the rows present at
        // construction.
        holder.check_child.setChecked(Boolean.TRUE.equals(getIsSelected().get(position)));


        // Handlers are attached only while a listener is set. Each bind replaces the previous
        // ones, so a tap reports the position bound last to that holder.
        if (mOnItemClick != null) {

            // The instanceof checks pass whenever the view was found, since the fields already
            // have these types.
            if (holder.add_goods instanceof ImageView) {

                holder.add_goods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mOnItemClick.onItemClick(holder.add_goods, position);
                    }
                });
            }

            if (holder.min_goods instanceof ImageView) {

                holder.min_goods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mOnItemClick.onItemClick(holder.min_goods, position);


                    }
                });
            }

            if (holder.img_delete instanceof ImageView) {

                holder.img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mOnItemClick.onItemClick(holder.img_delete, position);


                    }
                });
            }
        }
    }


    @Override
    public int getItemCount() {
        return pList.size();
    }

    /**
     * Receives only the view and position, so the listener uses the view to tell plus, minus and
     * delete apart.
     */
    public interface OnitemClickListerner {
        void onItemClick(View view, int position);
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        private TextView tv_jngle;
        private CheckBox check_child;
        private ImageView img_child;
        private TextView tv_title;
        private TextView tv_money;
        private ImageView img_delete;
        private ImageView add_goods, min_goods;
        private BaseEditText et_goods_num;

        public ItemHolder(View itemView) {
            super(itemView);


            check_child = (CheckBox) itemView.findViewById(R.id.check_child);
            img_child = (ImageView) itemView.findViewById(R.id.img_child);
            tv_title = (TextView) itemView.findViewById(io.rong.imkit.R.id.tv_title);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            img_delete = (ImageView) itemView.findViewById(R.id.img_delete);


            add_goods = (ImageView) itemView.findViewById(R.id.add_goods);
            min_goods = (ImageView) itemView.findViewById(R.id.min_goods);
            // The cast requires the inflated et_goods_num view to be a BaseEditText, whereas
            // NewRecycleAdapter reads the same id as a TextView.
            et_goods_num = (BaseEditText) itemView.findViewById(R.id.et_goods_num);


        }

    }

}
