package com.ixvotra.bld.fragment;

import android.os.Bundle;

/**
 * 详情 tab of EvaluteActivity: the goods description page at the url it is given, shown in a
 * WebView like the 商品 tab.
 */
public class DetailFragment extends GoodsFragment {

    public static DetailFragment newInstance(String url) {
        DetailFragment fragment = new DetailFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }
}
