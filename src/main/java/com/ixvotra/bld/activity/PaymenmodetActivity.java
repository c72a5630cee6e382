/*
 * Lets the user choose between two payment rows and then submit. Each row tap shows its own check
 * icon, hides the other, and marks that a choice exists. Submit refuses with a toast until a
 * choice is made, then returns result code 100 and closes. The chosen row is not included in the
 * result.
 */
package com.ixvotra.bld.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvotra.bld.R;
import com.ui.base.BaseActivity;
import com.utils.ToastUtil;

public class PaymenmodetActivity extends BaseActivity {
    @BindView(R.id.iv_zfb)
    ImageView ivZfb;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    private String payTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_paymentmode);
        bindView();
    }

    @Override
    public void bindView() {
        setTitle("请选择付款方式");
        // Only reports whether a "pay_sn" extra arrived, showing its value or an error toast; it
        // is not stored.
        if (TextUtils.isEmpty(getIntent().getStringExtra("pay_sn"))){
            Toast.makeText(this,"出错啦~~~",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this,getIntent().getStringExtra("pay_sn"),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    @OnClick({R.id.ll_zhifubao, R.id.ll_weixin, R.id.tv_submit})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_zhifubao:
                checkChanges(1);
                break;
            case R.id.ll_weixin:
                checkChanges(2);
                break;
            case R.id.tv_submit:
                if (TextUtils.isEmpty(payTag)) {
                    ToastUtil.showMessage("请选择支付方式");
                } else {
                    // Result code 100 is returned with no data intent, so the caller learns only
                    // that a choice was confirmed.
                    setResult(100);
                    finish();
                }
                break;

        }
    }

    private void checkChanges(int index) {
        // payTag is the same constant for either row; it only records that some row was tapped.
        payTag = "tag";
        // Index 1 selects the first row's icon, and any other index selects the second.
        if (index == 1) {
            ivZfb.setVisibility(View.VISIBLE);
            ivWx.setVisibility(View.GONE);
        } else {
            ivZfb.setVisibility(View.GONE);
            ivWx.setVisibility(View.VISIBLE);
        }
    }
}
