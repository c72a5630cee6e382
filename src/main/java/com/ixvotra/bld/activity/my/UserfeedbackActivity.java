/*
 * Collects free-text feedback, capped at 120 characters with a live count, and posts it with the
 * stored user token when the submit text is tapped. The TextWatcher keeps the counter updated and
 * trims input that goes over the cap. onClick rejects empty input, otherwise sends the content and
 * shows the server's message as a toast.
 */
package com.ixvotra.bld.activity.my;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;
import com.ixvotra.bld.model.entity.UserUtils;
import com.network.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserfeedbackActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_xiayibu;
    private TextView tv_suggestion_num;
    private TextView tv_suggestion_sum;
    private EditText et_opinion;
    /**
     * Maximum feedback length in characters, checked in afterTextChanged.
     */
    private int num = 120;
    /**
     * Latest text, set in onTextChanged just before afterTextChanged reads it to test the cap.
     */
    private CharSequence text;
    private int selectionStart;
    private int selectionEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_userfeedback);
        CommonUtils.setTitleBar(this,"建议反馈");
        tv_xiayibu = findViewById(R.id.tv_xiayibu);
        tv_suggestion_num = findViewById(R.id.tv_suggestion_num);
        tv_suggestion_sum = findViewById(R.id.tv_suggestion_sum);
        et_opinion = findViewById(R.id.et_opinion);


        tv_xiayibu.setOnClickListener(this);
        et_opinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                text = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is written before trimming. When trimming happens, setText below runs
                // this watcher again, which writes the trimmed length.
                tv_suggestion_num.setText(s.length() + "");
                selectionStart = et_opinion.getSelectionStart();
                selectionEnd = et_opinion.getSelectionEnd();
                // Example: at 120 characters, typing one more at the end gives length 121 with the
                // cursor at 121. selectionStart becomes 120 and delete(120, 121) removes the typed
                // character. The text is then reset to 120 characters with the cursor at 120. On
                // the re-run the length is 120, so nothing more is trimmed.
                if (text.length() > num) {
                    //取出超出范围字符串的起始下标
                    selectionStart -= 1;
                    //删除超出范围的字符串
                    s.delete(selectionStart, selectionEnd);
                    int tempSelection = selectionStart;
                    et_opinion.setText(s);
                    //将新的字符串填充
                    et_opinion.setSelection(tempSelection);
                }


            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_xiayibu:
                // Whitespace-only text passes this check, because isEmpty tests only for zero
                // length.
                if (TextUtils.isEmpty(et_opinion.getText().toString())){
                    Toast.makeText(this,"请输入反馈内容",Toast.LENGTH_SHORT).show();
                }else {
                    // The token goes in the URL, and the content is sent as a posted form
                    // parameter.
                    OkHttpClientManager.postAsyn("https://www.mall-api.example/api/index.php?act=member_feedback&op=feedback_add&token="
                            + UserUtils.getInstance().getUserInfo(getApplicationContext()).getTooken(), new OkHttpClientManager.ResultCallback<String>() {

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Both branches show the server's msg as a toast. The activity
                                // stays open either way, so the user can edit and resend.
                                if (jsonObject.getString("status").equals("1")) {
                                    Toast.makeText(UserfeedbackActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(UserfeedbackActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // A response that cannot be parsed gets a fixed "submission
                                // failed, please try again later" toast.
                                e.printStackTrace();
                                Toast.makeText(UserfeedbackActivity.this,"提交失败，请稍后重试",Toast.LENGTH_SHORT).show();
                            }

                        }
                    },new OkHttpClientManager.Param("content",et_opinion.getText().toString()));
                }
                break;
        }
    }
}
