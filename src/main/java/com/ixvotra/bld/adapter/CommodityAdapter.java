package com.ixvotra.bld.adapter;

import android.content.Context;

import com.ixvotra.BeeFramework.model.CommodityBean;
import com.ixvotra.bld.protocol.ViewHolder;

import java.util.List;

/**
 * The goods lines of one order row in MaterialAdapter. CommodityBean carries no fields yet, so a
 * row is the bare item layout.
 */
public class CommodityAdapter extends CommonAdapter<CommodityBean> {
    public CommodityAdapter(Context context, List<CommodityBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, CommodityBean item, int position) {
    }
}
