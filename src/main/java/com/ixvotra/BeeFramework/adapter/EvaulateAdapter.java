/*
 * Recycler adapter that shows strings as tappable items with at most one highlighted. A parallel
 * isChecked list, sized to the data when the adapter is built, holds each item's selection. When a
 * listener is set, a tap clears all flags, sets the tapped one, rebinds every item and then
 * reports the view and position to the listener. The highlight uses the red colour resource and
 * the other items light_grey.
 */
package com.ixvotra.BeeFramework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvotra.bld.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义适配器
 *
 */
public class EvaulateAdapter extends RecyclerView.Adapter<EvaulateAdapter.MyHolder>implements View.OnClickListener {

    List<String> da=new ArrayList<>();
    private List<Boolean> isChecked;
    private OnItemClickListeners mOnItemClickListeners=null;
    private Context context;

    public EvaulateAdapter(List<String> da, Context context){
        this.da=da;
        // isChecked is filled only here, so the data list must not grow afterwards, or
        // isChecked.get during binding would go out of range.
        isChecked=new ArrayList<>();
        for(int i=0;i<da.size();i++){
            isChecked.add(false);
        }
        this.context=context;
    }



    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.items,parent,false);
        view.setOnClickListener(this);
        MyHolder myHolder =  new MyHolder(view);

        return myHolder;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.img.setText(da.get(position));
        // The position is stored on the inner layout as its tag.
        holder.tv_equip.setTag(position);

        // The background is set on both branches, so a recycled holder never keeps the previous
        // item's highlight.
        if(isChecked.get(position)){
            holder.tv_equip.setBackgroundColor(context.getResources().getColor(R.color.red));
        }else{
            holder.tv_equip.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
        }
        // The per-item handler is installed only when a listener is already set, so
        // setmOnItemClickListeners should be called before items are bound. This handler replaces
        // the one set in onCreateViewHolder.
        if (mOnItemClickListeners != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag before setting the tapped one keeps a single selection.
                    // For example, tapping position 2 after position 0 leaves only index 2 true,
                    // and notifyDataSetChanged rebinds all items so position 0 turns grey.
                    for (int i = 0; i < isChecked.size(); i++) {
                        isChecked.set(i,false);
                    }
                    isChecked.set(position,true);
                    notifyDataSetChanged();
                    mOnItemClickListeners.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListeners != null) {
            mOnItemClickListeners.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        return da.size();
    }


    /**
     * Setting the listener affects only items bound afterwards, because the click handlers are
     * attached during binding.
     */
    public void setmOnItemClickListeners(OnItemClickListeners mOnItemClickListeners) {
        this.mOnItemClickListeners = mOnItemClickListeners;
    }

    /**
     * img is the TextView that shows the item text, and tv_equip is the layout whose background
     * shows the selection.
     */
    class MyHolder extends RecyclerView.ViewHolder{

        RelativeLayout tv_equip;
        TextView img;
        public MyHolder(View itemView) {
            super(itemView);
            tv_equip = (RelativeLayout)itemView.findViewById(R.id.re_items);
            img = (TextView) itemView.findViewById(R.id.tv_item);
        }
    }

    //程序独立逻辑的接口
    public interface OnItemClickListeners{
        /**
         * Called with the tapped item's view and its adapter position.
         */
        void onItemClick(View v, int position);
    }
}
