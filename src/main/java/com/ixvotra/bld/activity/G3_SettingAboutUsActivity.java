/*
 * Loads an HTML page from the server into a WebView. onCreate sets the title from title() and asks
 * SettingModel for page(), and OnMessageResponse writes the reply's "data" field into the WebView.
 * Subclasses change the screen by overriding the two hooks, as JoinUsActivity does.
 */
package com.ixvotra.bld.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.activity.BaseActivity;
import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.SettingModel;
import com.ixvotra.bld.protocol.ApiInterface;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们: the shop's about-us page (/ApiOther/about_us), shown as HTML.
 */
public class G3_SettingAboutUsActivity extends BaseActivity implements BusinessResponse {
    private WebView wb_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g3_setting_about_us);
        ((TextView) findViewById(R.id.top_view_text)).setText(title());
        findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wb_content = (WebView) findViewById(R.id.wb_content);
        SettingModel settingModel = new SettingModel(this);
        settingModel.addResponseListener(this);
        settingModel.page(page());
    }

    /**
     * Hook for the title string resource; a subclass returns its own.
     */
    protected int title() {
        return R.string.account_about_us;
    }

    protected String page() {
        return ApiInterface.ABOUTUS;
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Matches the same path that was requested, so a subclass recognises its reply through its
        // own page().
        if (url.endsWith(page())) {
            // optString gives "" when "data" is missing, which leaves the page blank; with a null
            // base URL, relative links in the HTML resolve against about:blank.
            wb_content.loadDataWithBaseURL(null, jo.optString("data"), "text/html", "utf-8", null);
        }
    }
}
