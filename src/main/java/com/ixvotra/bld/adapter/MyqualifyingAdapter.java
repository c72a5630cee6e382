/*
 * Binds each group member bean to one row by copying four of its string fields into four text
 * views; creating and reusing rows is left to CommonAdapter.
 */
package com.ixvotra.bld.adapter;

import android.content.Context;

import com.ixvotra.BeeFramework.model.MyqualifyingBean;
import com.ixvotra.bld.R;
import com.ixvotra.bld.protocol.ViewHolder;

import java.util.List;

/**
 * The members of a card group ("我的排位"): name, real name, card number and join time.
 */
public class MyqualifyingAdapter extends CommonAdapter<MyqualifyingBean> {
    public MyqualifyingAdapter(Context context, List<MyqualifyingBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, MyqualifyingBean item, int position) {
        // Text goes in straight from the bean, unformatted, join time included; position is not
        // used.
        helper.setText(R.id.tv_qualifying_name, item.getMember_name());
        helper.setText(R.id.tv_qualifying_truename, item.getMember_truename());
        helper.setText(R.id.tv_qualifying_card, item.getCard_num());
        helper.setText(R.id.tv_qualifying_time, item.getAddtime());
    }
}
