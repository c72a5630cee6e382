/*
 * Shows the user's source-map web page inside a WebView, passing the stored login token in the
 * query string. initView configures the WebView before the URL is built and loaded. JavaScript
 * alerts from the page appear as short toasts instead of dialogs.
 */
package com.ixvotra.bld.activity.my;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.ixvotra.bld.model.entity.UserUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Sourcemapctivity extends AppCompatActivity {

    private WebView web_sourcemap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_sourcemapctivity);
        web_sourcemap = findViewById(R.id.web_sourcemap);
        CommonUtils.setTitleBar(this,"来源图");
        initView();
        String url = null;
        // The token is URL-encoded as UTF-8 so that characters such as '+' or '&' cannot break the
        // query string.
        try {
            url = "https://www.mall-api.example/wap/jquerytree/index.html?token="
                    + URLEncoder.encode(UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        web_sourcemap.loadUrl(url);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        web_sourcemap.setWebViewClient(new WebViewClient());
        web_sourcemap.setWebChromeClient(new WebChromeClient(){

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                Toast.makeText(Sourcemapctivity.this,message,Toast.LENGTH_SHORT).show();
                // Cancelling the JsResult releases the page's blocked alert call. Returning true
                // tells the WebView the alert was handled, so it shows no dialog of its own.
                result.cancel();
                //这里返回true
                return true;
            }

        });
    }
    /**
     * 初始化WebView设置
     */
    private void initView() {
        WebSettings webSettings =web_sourcemap.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setBuiltInZoomControls(true);// 设置显示缩放按钮
        webSettings.setSupportZoom(true);// 支持缩放
        // Pinch zoom stays available through the built-in controls, while the on-screen zoom
        // buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
        // A wide viewport with overview mode opens the page zoomed out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }
}
