package com.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.ixvotra.bld.R;
import com.ui.fragment.B0_ShopFragment;
import com.ui.fragment.ConversationListStaticFragment;
import com.ui.fragment.LocationFragment;
import com.ui.fragment.MyFragment;

/**
 * 主页面: four tabs (首页, 分类, 购物车, 我的) over a bottom bar. A tab's fragment is added the first
 * time it is shown and hidden, not removed, when another tab is chosen.
 */
public class EcmobileMainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    private static final String[] TAGS = {"tab_home", "tab_category", "tab_cart", "tab_my"};
    private static final int[] BUTTONS = {R.id.rb_home, R.id.rb_category, R.id.rb_cart, R.id.rb_my};
    private RadioGroup rg_tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_ecmobile_main);
        rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
        rg_tab.setOnCheckedChangeListener(this);
        if (savedInstanceState == null) {
            rg_tab.check(R.id.rb_home);
        }
    }

    /**
     * Reopened with CLEAR_TOP (after logout): back to the home tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (rg_tab.getCheckedRadioButtonId() == R.id.rb_home) {
            showTab(0);
        } else {
            rg_tab.check(R.id.rb_home);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < BUTTONS.length; i++) {
            if (BUTTONS[i] == checkedId) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAGS[i]);
            if (i == index) {
                if (fragment == null) {
                    ft.add(R.id.fl_content, newTab(i), TAGS[i]);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
        }
        ft.commitNowAllowingStateLoss();
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return LocationFragment.newInstance();
            case 2:
                return ConversationListStaticFragment.newInstance();
            case 3:
                return MyFragment.newInstance();
            default:
                return B0_ShopFragment.newInstance();
        }
    }

    /**
     * Results of requests a fragment started reach it through super. Requests started with the
     * activity's own code (such as the scan, request 10, that MyFragment reads) go to every tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
