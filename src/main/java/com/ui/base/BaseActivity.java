package com.ui.base;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvotra.bld.R;

/**
 * Screen with a title bar (back, title, optional right text) above the content that
 * {@link #setLayout(int)} puts in. Subclasses set their views up in {@link #bindView()}.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    private View titleLayout;
    private View backLayout;
    private TextView tvTitle;
    private TextView tvRight;

    /** Shows the title bar with the given content layout below it and binds @BindView fields. */
    public void setLayout(int layoutResId) {
        setContentView(R.layout.activity_base);
        titleLayout = findViewById(R.id.rl_base_title);
        backLayout = findViewById(R.id.tv_base_back);
        tvTitle = (TextView) findViewById(R.id.tv_base_title);
        tvRight = (TextView) findViewById(R.id.tv_base_right);
        backLayout.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvTitle.setText(getTitle());
        getLayoutInflater().inflate(layoutResId, (ViewGroup) findViewById(R.id.fl_base_content), true);
        ButterKnife.bind(this);
    }

    public abstract void bindView();

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
    }

    /** Called when the right text of the title bar is tapped. */
    public void onRightLisenter() {
    }

    public void setBackLayoutVisiable(boolean visible) {
        backLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTitleLayoutVisiable(boolean visible) {
        titleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Focuses the field and opens the soft keyboard for it. */
    public void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_base_back) {
            finish();
        } else if (v.getId() == R.id.tv_base_right) {
            onRightLisenter();
        }
    }
}
