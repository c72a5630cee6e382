/*
 * Feedback form that submits the typed text through SettingModel.suggest. Empty text shows a
 * prompt toast and sends nothing. Otherwise the request is sent and the screen finishes at once,
 * without waiting for the reply.
 */
package com.ixvotra.bld.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.BeeFramework.view.ToastView;
import com.ixvotra.bld.R;
import com.ixvotra.bld.model.SettingModel;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class G6_IdeaActivity extends Activity implements BusinessResponse {
    private ImageView iv_back;
    private Button btn_ok;
    private EditText et_idea;
    private SettingModel settingModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g6_idea);
        iv_back = (ImageView) findViewById(R.id.back);
        btn_ok = (Button) findViewById(R.id.btn_idea_commit);
        et_idea = (EditText) findViewById(R.id.et_idea);
        settingModel = new SettingModel(this);
        // Registering this activity routes the suggest reply to OnMessageResponse.
        settingModel.addResponseListener(this);
        events();
    }

    private void events() {
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                finish();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                String suggest = et_idea.getText().toString();
                // Only the exactly empty string is rejected; text made only of spaces passes.
                if(suggest.equals("")){
                    ToastView toast = new ToastView(G6_IdeaActivity.this,
                            "请输入建议内容");
                    toast.setGravity(Gravity.CENTER_HORIZONTAL
                            | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }else {
                    settingModel.suggest(suggest);
                    // Finishes right after sending, before any reply can arrive.
                    G6_IdeaActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        // The thanks toast is built for every reply, because neither the URL nor the status is
        // checked.
        ToastView toast = new ToastView(this, "感谢您的建议~");
        toast.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }
}
