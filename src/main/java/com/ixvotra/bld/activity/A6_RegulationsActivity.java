/*
 * Shows the registration agreement. On create it asks RegisterModel for the text. When the
 * ApiOther/Service reply arrives, registerModel.data is wrapped in a minimal HTML page and loaded
 * into the WebView; the back image finishes the activity.
 */
package com.ixvotra.bld.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.RegisterModel;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class A6_RegulationsActivity extends Activity implements BusinessResponse {
    private WebView wb_content;
    private ImageView iv;
    private RegisterModel registerModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a6_regulations);
        iv = (ImageView) findViewById(R.id.iv_appplay_back);
        wb_content = (WebView) findViewById(R.id.content);
        registerModel = new RegisterModel(this);//方便处理网络请求
        registerModel.addResponseListener(this);
        registerModel.getRegulations();//获取注册协议内容


        // 启用JS、允许缩放并设置默认字号
        WebSettings webSettings = wb_content.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultFontSize(14);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                A6_RegulationsActivity.this.finish();
            }
        });
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport meta fits the page to the device width with user zoom off, and the style
        // caps images at the screen width with proportional height, so wide images don't force
        // sideways scrolling.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith("/ApiOther/Service")) {
            // With a null base URL, relative links and image paths in the agreement body have no
            // base to resolve against.
            wb_content.loadDataWithBaseURL(null,getHtmlData(registerModel.data),"text/html","utf-8",null);
        }
    }
}
