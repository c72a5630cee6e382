package com.ixvotra.BeeFramework.adapter;

import android.view.View;

/**
 * Row holder of this package's CommonAdapter; the same holder as com.ixvotra.bld.protocol.ViewHolder.
 */
public class ViewHolder extends com.ixvotra.bld.protocol.ViewHolder {
    public ViewHolder(View convertView) {
        super(convertView);
    }
}
