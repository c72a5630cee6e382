/*
 * Shows a payment outcome taken from the "pay_type" and "content" intent extras. "0" is shown as
 * failure, and any other value as success. The finish button simply closes the screen after a
 * failure. After a success it also closes any open goods detail screen and opens order history.
 */
package com.ixvotra.bld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.my.HistoryActivity;
import com.ui.activity.GoodsDetailActivity;
import com.ui.base.BaseActivity;

public class PaySuccActivity extends BaseActivity {
    @BindView(R.id.iv_pay_result)
    ImageView ivPayResult;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    private String pay_type;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_pay_succ);
        bindView();
    }

    @Override
    public void bindView() {
        // The base class back layout is turned off, leaving the finish button as this screen's
        // on-screen exit.
        setBackLayoutVisiable(false);
        if (getIntent() != null) {
            pay_type = getIntent().getStringExtra("pay_type");
            content = getIntent().getStringExtra("content");
            // content is shown unchanged in both branches; only the title, icon and detail line
            // differ.
            tvContent.setText(content);
            // Only the exact string "0" selects the failure view.
            if (pay_type.equals("0")) {
                setTitle("支付失败");
                ivPayResult.setImageResource(R.mipmap.pay_failed);
                tvContent.setText(content);
                tvDetail.setText("请重新下单购买");
            } else {
                setTitle("支付成功");
                ivPayResult.setImageResource(R.mipmap.sucess);
                tvContent.setText(content);
                tvDetail.setText("赶紧去购买更多喜欢的");
            }
        }
    }

    @Override
    @OnClick({R.id.tv_finish})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_finish:
                // pay_type was read in bindView, so this uses the same outcome that the screen
                // displays.
                if (pay_type.equals("0")) {
                    finish();
                }else {
                    // On success this closes the goods detail screen through its static instance,
                    // when one is open, and then opens history with type "5".
                    if (GoodsDetailActivity.instance != null) {
                        GoodsDetailActivity.instance.finish();
                    }
                    Intent intent  = new Intent(this, HistoryActivity.class);
                    // Type "5" is the value HistoryActivity receives from this screen.
                    intent.putExtra("type","5");
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }
}
