/*
 * Page that shows one web address in a WebView. onCreate first applies the WebView settings in
 * initWebView, then reads the address from the intent extra "ur" and loads it.
 */
package com.ixvotra.bld.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixvotra.bld.R;

public class WebActivity extends AppCompatActivity {
private WebView web;
    /**
     * Starts as the literal "url", but onCreate replaces it with the "ur" extra before anything is
     * loaded.
     */
    public String URL = "url";
    private WebSettings mWebSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        web = (WebView) findViewById(R.id.web);
        // Settings are applied before loadUrl, so the first page already loads with JavaScript,
        // DOM storage and no cache.
        initWebView();
        URL = getIntent().getExtras().getString("ur");
        web.loadUrl(URL);


    }
    private void initWebView() {
        mWebSettings = web.getSettings();
        mWebSettings.setAllowFileAccess(true); // 开启文件访问权限
        // File access is on, but pages loaded from file URLs may not read other files or
        // cross-origin content.
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setJavaScriptEnabled(true); // 开启Js脚本支持
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setGeolocationEnabled(true); // 启用地理定位

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 设置允许JS弹窗
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置不启用网页缓存

        mWebSettings.setSupportZoom(false); // 关闭缩放支持
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebSettings.setUseWideViewPort(true); // 启用宽视口


    }
}
