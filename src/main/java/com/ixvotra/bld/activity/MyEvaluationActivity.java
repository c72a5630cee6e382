/*
 * Shows the user's evaluations under two radio tabs. Each tab has its own EvaluationFragment, and
 * the two differ only by the "type" argument: "0" for not yet evaluated, "1" for evaluated.
 * onCreate builds both fragments and then checks the first button, which goes through
 * onCheckedChanged. That method recolours the buttons and swaps the chosen fragment into rl_Eval.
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
import com.ixvotra.bld.fragment.EvaluationFragment;

public class MyEvaluationActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
    private ImageView iv_back;
    private RadioGroup rg;
    private RadioButton rb_noEval;
    private RadioButton rb_yesEval;
    private RelativeLayout rl_Eval;
    /**
     * Both fragments are created once and reused, so each tab switch puts the same instance back
     * into the container.
     */
    private EvaluationFragment noEvalFragment;
    private EvaluationFragment yesEvelFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_eval);
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 未评价
        noEvalFragment = new EvaluationFragment();
        Bundle abundle = new Bundle();
        abundle.putString("type","0");
        noEvalFragment.setArguments(abundle);
        // 已评价
        yesEvelFragment = new EvaluationFragment();
        Bundle bbundle = new Bundle();
        bbundle.putString("type","1");
        yesEvelFragment.setArguments(bbundle);

        rg = (RadioGroup) findViewById(R.id.rg);
        rb_noEval = (RadioButton) findViewById(R.id.rb_noEval);
        rb_yesEval = (RadioButton) findViewById(R.id.rb_yesEval);

        rl_Eval = (RelativeLayout) findViewById(R.id.rl_Eval);

        // The listener is registered before setChecked, so checking the first button goes through
        // onCheckedChanged and shows its fragment.
        rg.setOnCheckedChangeListener(this);
        rb_noEval.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The method reads the group's checked id rather than checkedId. An id matching neither
        // case leaves the transaction empty, and committing it changes nothing.
        switch (rg.getCheckedRadioButtonId()) {
            case R.id.rb_noEval:
                rb_noEval.setTextColor(getResources().getColor(R.color.black));
                rb_yesEval.setTextColor(getResources().getColor(R.color.gray));

                // replace removes whatever fragment rl_Eval holds and adds this one. Black marks
                // the active tab and gray the inactive one.
                localFragmentTransaction.replace(R.id.rl_Eval, noEvalFragment);
                break;
            case R.id.rb_yesEval:
                rb_noEval.setTextColor(getResources().getColor(R.color.gray));
                rb_yesEval.setTextColor(getResources().getColor(R.color.black));

                localFragmentTransaction.replace(R.id.rl_Eval,yesEvelFragment);
                break;

            default:
                break;
        }
        localFragmentTransaction.commit();
    }
}
