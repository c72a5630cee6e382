/*
 * Shows the user's refunds under two radio tabs. Each tab has its own RefundFragment, and the two
 * differ only by the "type" argument: "payment" for not yet applied, "apply" for applied. onCreate
 * builds both fragments and then checks the first button, which goes through onCheckedChanged.
 * That method recolours the buttons and swaps the chosen fragment into rl_Refund.
 */
package com.ixvotra.bld.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.ixvotra.bld.R;
import com.ixvotra.bld.fragment.RefundFragment;

public class MyRefundActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
    private ImageView iv_back;
    private RadioGroup rg;
    private RadioButton rb_noRefund;
    private RadioButton rb_yesRefund;
    private RelativeLayout rl_Refund;
    /**
     * Both fragments are created once and reused, so each tab switch puts the same instance back
     * into the container.
     */
    private RefundFragment noRefund;
    private RefundFragment yesRefund;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_refund);
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 未申请
        noRefund = new RefundFragment();
        Bundle abundle = new Bundle();
        abundle.putString("type","payment");
        noRefund.setArguments(abundle);

        // 已申请
        yesRefund = new RefundFragment();
        Bundle bbundle = new Bundle();
        bbundle.putString("type","apply");
        yesRefund.setArguments(bbundle);

        rg = (RadioGroup) findViewById(R.id.rg);
        rb_noRefund = (RadioButton) findViewById(R.id.rb_noRefund);
        rb_yesRefund = (RadioButton) findViewById(R.id.rb_yesRefund);

        rl_Refund = (RelativeLayout) findViewById(R.id.rl_Refund);

        // The listener is registered before setChecked, so checking the first button goes through
        // onCheckedChanged and shows its fragment.
        rg.setOnCheckedChangeListener(this);
        rb_noRefund.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The method reads the group's checked id rather than checkedId. An id matching neither
        // case leaves the transaction empty, and committing it changes nothing.
        switch (rg.getCheckedRadioButtonId()) {
            case R.id.rb_noRefund:
                rb_noRefund.setTextColor(getResources().getColor(R.color.black));
                rb_yesRefund.setTextColor(getResources().getColor(R.color.gray));
                // replace removes whatever fragment rl_Refund holds and adds this one. Black marks
                // the active tab and gray the inactive one.
                localFragmentTransaction.replace(R.id.rl_Refund, noRefund);
                break;
            case R.id.rb_yesRefund:
                rb_noRefund.setTextColor(getResources().getColor(R.color.gray));
                rb_yesRefund.setTextColor(getResources().getColor(R.color.black));
                localFragmentTransaction.replace(R.id.rl_Refund, yesRefund);
                break;

            default:
                break;
        }
        localFragmentTransaction.commit();
    }
}
