/*
 * Reads the stored user for display. On the switch tap it clears that user before launching
 * sign-in.
 */
package com.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.A0_SigninActivity;
import com.ixvotra.bld.model.entity.UserUtils;
import com.ixvotra.bld.model.entity.Users;
import com.ui.base.BaseActivity;

/**
 * 切换账户: shows the signed-in account; 切换账号 drops the stored login and opens sign-in for another.
 */
public class SwitchaccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_switchaccount);
        bindView();
    }

    @Override
    public void bindView() {
        setTitle("切换账户");
        // The stored user is used without a null check, so this screen expects someone to be
        // signed in.
        Users user = UserUtils.getInstance().getUserInfo(this);
        ((TextView) findViewById(R.id.tv_account_name)).setText(user.getUserName());
        ((TextView) findViewById(R.id.tv_account_phone)).setText(user.getPhone());
        findViewById(R.id.tv_switch).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_switch) {
            // The login is deleted before sign-in starts, so sign-in opens with no user stored.
            UserUtils.getInstance().DeleteUserInfo(getApplicationContext());
            startActivity(new Intent(this, A0_SigninActivity.class));
            // finish removes this screen, so going back from sign-in does not return to the old
            // account.
            finish();
        }
    }
}
