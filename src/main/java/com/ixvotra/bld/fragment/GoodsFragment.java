/*
 * Shows a web page inside the fragment: newInstance puts the url in the arguments and onCreateView
 * loads it into the layout's WebView.
 */
package com.ixvotra.bld.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvotra.BeeFramework.fragment.BaseFragment;
import com.ixvotra.bld.R;

/**
 * 商品 tab of EvaluteActivity: the goods page at the url it is given, in a WebView.
 */
public class GoodsFragment extends BaseFragment {

    public static GoodsFragment newInstance(String url) {
        GoodsFragment fragment = new GoodsFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_web, container, false);
        WebView webView = (WebView) view.findViewById(R.id.web_view);
        // A plain WebViewClient makes links open in this WebView, not in another app.
        webView.setWebViewClient(new WebViewClient());
        // Arguments must be set, as newInstance does; a missing url leaves the page blank.
        String url = getArguments().getString("url");
        if (url != null) {
            webView.loadUrl(url);
        }
        return view;
    }
}
