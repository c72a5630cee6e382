/*
 * Binds GROUP items through CommonAdapter, giving every row the same default group portrait and
 * the group's name.
 */
package com.ixvotra.bld.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.protocol.GROUP;
import com.ixvotra.bld.protocol.ViewHolder;

import java.util.List;

public class U2_GroupListAdapter extends CommonAdapter<GROUP> {
    public U2_GroupListAdapter(Context context, List<GROUP> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, GROUP item, int position) {
        ((ImageView)helper.getView(R.id.iv_item_group_icon)).setImageResource(R.drawable.rc_default_group_portrait);
       // Concatenating with "" shows a null groupName as the text "null" instead of passing null.
       helper.setText(R.id.tv_item_group_name,""+item.groupName);
    }
}
