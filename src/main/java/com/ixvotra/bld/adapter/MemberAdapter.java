/*
 * Shows membership cards as rows of card number, the addtime value labelled as the validity date,
 * and card type. Each row's background is coloured by type: violet for 主卡 (primary card) and pink
 * for 副卡 (secondary card). Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.ixvotra.bld.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.MemberBean;
import com.ixvotra.bld.R;

import java.util.List;

public class MemberAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<MemberBean> list;
    private Context context;
    private int id;


    public MemberAdapter(Context context, List<MemberBean> list,int res) {

        this.context = context;
        this.list = list;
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
        // A new row and holder are made only when there is no view to recycle; otherwise the
        // holder stored in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.item_member, null);
            holder.tv_mentiem = (TextView) convertView.findViewById(R.id.tv_mentiem);
            holder.tv_menber = (TextView) convertView.findViewById(R.id.tv_menber);
            holder.tv_typecard = (TextView) convertView.findViewById(R.id.tv_typecard);
            holder.rl_member = (RelativeLayout) convertView.findViewById(R.id.rl_member);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MemberBean memberBean = list.get(position);
        // The prefix 会员卡 (membership card) is joined to the number, so a null number shows as
        // "null".
        holder.tv_menber.setText("会员卡 "+memberBean.getCard_num());
        holder.tv_mentiem.setText("有效期至 "+memberBean.getAddtime());
        holder.tv_typecard.setText(memberBean.getCard_type());
        // The literal is on the left so a null card type falls through without throwing. Any other
        // type sets no background, so a recycled row keeps the colour it last had.
        if ("主卡".equals(memberBean.getCard_type())){
            holder.rl_member.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.bg_violet));
        }else if ("副卡".equals(memberBean.getCard_type())){
            holder.rl_member.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.bg_pink));
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_menber;
        private TextView tv_mentiem;
        private TextView tv_typecard;
        private RelativeLayout rl_member;//背景

    }
}
