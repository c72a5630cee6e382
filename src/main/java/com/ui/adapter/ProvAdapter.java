/*
 * Shows province names in a list: getView inflates show_address on every call and sets its
 * tv_items text to the area name of the Province at that position.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.Province;
import com.ixvotra.bld.R;

import java.util.List;

public class ProvAdapter extends BaseAdapter{

    private List<Province> prov;
    private LayoutInflater inflate;
    public ProvAdapter(List<Province> prov,Context context){
        this.prov = prov;
        inflate =LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return prov.size();
    }

    @Override
    public Object getItem(int position) {
        return prov.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each row is a fresh inflation; with a null root the layout's
        // root layout params are not applied.
        View v = inflate.inflate(R.layout.show_address,null);
        Province p = prov.get(position);
        TextView tv_p = v.findViewById(R.id.tv_items);
        tv_p.setText(p.getArea_name());
        return v;
    }
}
