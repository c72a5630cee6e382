/*
 * Shows one notice. The id from the launching intent is sent to HomeModel, and when the model
 * reports the notice-detail reply, the title fills the header and the HTML content is wrapped and
 * drawn in a WebView. The activity registers as the model's response listener before it makes the
 * request, so the reply comes back through OnMessageResponse.
 */
package com.ixvotra.bld.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.HomeModel;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class B0_NoticeDetailActivity extends AppCompatActivity implements BusinessResponse {

    private ImageView iv_back;
    private TextView tv_title;
    private WebView web_des;
    private HomeModel dataModel;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b0_notice_detail);

        web_des = (WebView) findViewById(R.id.web_campaign_des);
        iv_back = (ImageView) findViewById(R.id.back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        dataModel = new HomeModel(this);
        dataModel.addResponseListener(this);

        // An empty id skips the request, which leaves the title and web view unfilled.
        id = getIntent().getStringExtra("id");
        if (!id.equals("")) {
            dataModel.getNoticeDetail(id);
        }

        // Links tapped inside the notice load in this same WebView instead of going to another
        // app.
        web_des.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings webSettings = web_des.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultFontSize(14);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Wraps a body fragment in a full page. The viewport meta fits the page to the device width,
     * and the style caps images at 100% width, so wide images scale down instead of forcing
     * sideways scrolling.
     */
    private String getHtmlData(String bodyHTML){
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Only the notice-detail reply is handled, and replies for other endpoints are ignored.
        if (url.endsWith("/ApiOther/noticeDetail")) {
            tv_title.setText(dataModel.noticelist.title);
            web_des.loadDataWithBaseURL(null, getHtmlData(dataModel.noticelist.content),
                    "text/html", "utf-8", null);
        }
    }
}
