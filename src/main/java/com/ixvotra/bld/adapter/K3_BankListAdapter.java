/*
 * Binds BANK entries to rows of name and logo, recycling row views. The logo address is chosen per
 * row before it is handed to the shared image loader. The list field is public so the owning
 * screen can replace it.
 */
package com.ixvotra.bld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.bld.ECMobileAppConst;
import com.ixvotra.bld.EcmobileApp;
import com.ixvotra.bld.R;
import com.ixvotra.bld.protocol.BANK;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of the legacy bank list: logo (a path under IMG_URL, or a full URL) and bank name. The
 * screen swaps list and calls notifyDataSetChanged when a new list arrives.
 */
public class K3_BankListAdapter extends BaseAdapter {
    public ArrayList<BANK> list;
    private final LayoutInflater inflater;

    public K3_BankListAdapter(Context context, ArrayList<BANK> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // There is no null check, so list must be set before the adapter is used.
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.k3_banklist_item, parent, false);
        }
        BANK bank = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_k3_bankname)).setText(bank.bankname);
        ImageView logo = (ImageView) convertView.findViewById(R.id.iv_k3_banklogo);
        // A null or empty logo gives a null address, and one starting with "http" is passed
        // through serverUrl. Any other logo is appended to IMG_URL, e.g. "logo/icbc.png" becomes
        // IMG_URL + "logo/icbc.png".
        String url = bank.logo == null || bank.logo.length() == 0 ? null
                : bank.logo.startsWith("http") ? ECMobileAppConst.serverUrl(bank.logo) : ECMobileAppConst.IMG_URL + bank.logo;
        // Every row is loaded with the app-wide EcmobileApp.options.
        ImageLoader.getInstance().displayImage(url, logo, EcmobileApp.options);
        return convertView;
    }
}
