/*
 * Binds group members through CommonAdapter. The last element of mDatas is not shown as a member:
 * it is an add slot with the add_gray icon and an empty name. Every other position shows the
 * member's avatar from IMG_URL plus head_ico and the member's nickname. Callers must keep that
 * placeholder as the final element.
 */
package com.ixvotra.bld.adapter;

import android.content.Context;

import com.ixvotra.bld.ECMobileAppConst;
import com.ixvotra.bld.R;
import com.ixvotra.bld.protocol.USERINFO;
import com.ixvotra.bld.protocol.ViewHolder;

import java.util.List;

public class R0_GroupUserListAdapter extends CommonAdapter<USERINFO> {
    public R0_GroupUserListAdapter(Context context, List<USERINFO> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, USERINFO item, int position) {
        // With a single element in mDatas, that element is rendered only as the add slot.
        if(position==mDatas.size()-1){
            helper.setText(R.id.tv_group_userName,"");
            helper.setImageResource(R.id.iv_group_user_icon, R.mipmap.add_gray);
        }else{
            helper.setImageByUrl(R.id.iv_group_user_icon, ECMobileAppConst.IMG_URL+item.head_ico,mContext);
            // Concatenating with "" turns a null nick_name into the text "null" instead of passing
            // null.
            helper.setText(R.id.tv_group_userName, "" + item.nick_name);
        }

    }
    /**
     * Returns the backing list itself, placeholder included, so changes made through it affect
     * what the adapter shows.
     */
    public List<USERINFO> getData(){
        return mDatas;
    }
}
