/*
 * Shows voucher rows whose layout holds two alternative blocks, chosen by the item's code. For
 * "我的体验券" the first block shows the voucher code, issue time and expiry time. For "我接收的体验券" the
 * second block shows the code, transfer id, giver, transfer time and validity time, each with a
 * label prefix. A status badge shows the type text on bg_gules when the type is "未使用" and on
 * bg_gray otherwise. Rows are reused through the ViewHolder tag.
 */
package com.ixvotra.bld.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.VoucherBean;
import com.ixvotra.bld.R;

import java.util.ArrayList;
import java.util.List;

public class VoucherlistAdapter  extends BaseAdapter {
    private final Context context;
    private LayoutInflater inflater;
    /**
     * The empty initial list is replaced in the constructor, so the adapter shows the caller's
     * list by reference.
     */
    private List<VoucherBean> list = new ArrayList<>();
    private int id;
    public VoucherlistAdapter(Context context, List<VoucherBean> list, int id){
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.id = id;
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
	        if (view==null){
	            holder = new ViewHolder();
	            view = inflater.inflate(R.layout.item_voucher,null);
	            holder.coupon_code = (TextView) view.findViewById(R.id.tv_vouchernum);
	            holder.addtime= (TextView) view.findViewById(R.id.tv_generatetiem);
	            holder.expiretime= (TextView) view.findViewById(R.id.tv_effectivetiem);
	            holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
	            holder.tv_zuanzengID = (TextView) view.findViewById(R.id.tv_zuanzengID);
	            holder.tv_zuanzengren = (TextView) view.findViewById(R.id.tv_zuanzengren);
	            holder.tv_jieshoutiem = (TextView) view.findViewById(R.id.tv_jieshoutiem);
	            holder.tv_guoqitiem = (TextView) view.findViewById(R.id.tv_guoqitiem);
	            holder.wodetiyanquan = (LinearLayout) view.findViewById(R.id.wodetiyanquan);
	            holder.ll_jeishouyeyanquan = (LinearLayout) view.findViewById(R.id.ll_jeishouyeyanquan);
	            view.setTag(holder);}
        	else{ 
        		holder = (ViewHolder) view.getTag();
        	}
        final VoucherBean temp = list.get(i);
        // A null element is skipped rather than throwing, and the row's views are then left as
        // they were.
        if(temp != null){
        	// Each branch shows its own block and hides the other, so a recycled row switches
        	// between the two layouts correctly. getCode must not return null.
        	if(temp.getCode().equals("我的体验券") ){
        		holder.coupon_code.setText(temp.getCoupon_code());
        		holder.addtime.setText(temp.getAddtime());
        		holder.expiretime.setText(temp.getExpiretime());
        		holder.wodetiyanquan.setVisibility(View.VISIBLE);
        		holder.ll_jeishouyeyanquan.setVisibility(View.GONE);
        	}else  if(temp.getCode().equals("我接收的体验券")){
        		holder.coupon_code.setText(temp.getCoupon_code());
        		// Only this block's fields get label prefixes. The first block's fields receive
        		// the bare values.
        		holder.tv_zuanzengID.setText("转赠ID："+temp.getMember_id());
        		holder.tv_zuanzengren.setText("转赠人："+temp.getMember_truename());
        		holder.tv_jieshoutiem.setText("转赠时间："+temp.getAddtime());
        		holder.tv_guoqitiem.setText("有效时间："+temp.getExpiretime());
        		holder.wodetiyanquan.setVisibility(View.GONE);
        		holder.ll_jeishouyeyanquan.setVisibility(View.VISIBLE);
        	}
        }
        
        if(temp != null){
        	// This is an exact text match, so any other status, including an empty string, gets
        	// the grey background. getType must not return null.
        	if(temp.getType().equals("未使用") ){ 
        		holder.tv_type.setText(temp.getType());
                holder.tv_type.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.bg_gules));
        	}else{
        		holder.tv_type.setText(temp.getType());
                holder.tv_type.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.bg_gray));
        	}
        }
        return view;
    }
    
    class ViewHolder {
        private TextView coupon_code,addtime,expiretime,tv_type,tv_zuanzengID,tv_zuanzengren,tv_jieshoutiem,tv_guoqitiem;
        private LinearLayout wodetiyanquan,ll_jeishouyeyanquan;
    }
}
