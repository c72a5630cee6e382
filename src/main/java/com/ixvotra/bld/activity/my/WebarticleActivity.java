/*
 * Full-screen portrait page that loads the URL passed under the "url" intent extra into a WebView
 * set up by initView, with JavaScript, zoom and wide-viewport layout turned on.
 */
package com.ixvotra.bld.activity.my;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;

public class WebarticleActivity extends AppCompatActivity {
    private WebView web_article;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_webarticle);
        CommonUtils.setTitleBar(this,"详情");
        web_article= (WebView) findViewById(R.id.web_article);
        // The settings are applied before loadUrl so that the first page is already rendered with
        // them.
        initView();
        web_article .loadUrl(getIntent().getStringExtra("url"));
        //解决在webView里面打开新的链接
        web_article.setWebViewClient(new WebViewClient());

    }
    private void initView() {
        WebSettings wSet = web_article.getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        wSet.setBuiltInZoomControls(true);
        wSet.setSupportZoom(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        wSet.setDisplayZoomControls(false);
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        // The page uses its own viewport width and starts zoomed out to fit the screen.
        wSet.setUseWideViewPort(true);//此设置可实现全屏显示
        wSet.setLoadWithOverviewMode(true);//此设置缩放到合适大小
    }

}
