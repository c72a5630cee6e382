/*
 * Hosts five order-list fragments in a pager under a tab strip and opens on the tab chosen by the
 * "type" extra. onCreate builds the pager, adapter and tabs, then reads the extra into id.
 * onResume maps id to a pager position, and tab clicks rewrite id.
 */
package com.ixvotra.bld.activity.my;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.my.bar.NavitationLayout;
import com.ixvotra.bld.activity.my.bar.NoHorizontalSrolledViewPager;
import com.ixvotra.bld.activity.my.bar.ViewPagerAdapter;
import com.ixvotra.bld.adapter.rollpage.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends AppCompatActivity implements View.OnClickListener {
    private NavitationLayout navitat;
    /**
     * Tab labels, in the same order as the fragments added in Ordertype.
     */
    private String[] titles = {"全部", "待付款", "待发货", "待收货", "待评价"};
    private NoHorizontalSrolledViewPager viewPager_material;
    private ViewPagerAdapter viewPagerAdapter;
    private List<Fragment> fragments;
    /**
     * Selected-tab code: "0" to "3" select positions 1 to 4, and anything else selects position 0.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_history);
        CommonUtils.setTitleBar(this, "我的订单");
        viewPager_material = findViewById(R.id.viewPager_material);
        navitat = findViewById(R.id.navitat);
        // The adapter must be set here, before onResume calls setCurrentItem.
        Ordertype();
        id = getIntent().getStringExtra("type");
    }

    @Override
    public void onResume() {
        // Example: type "2" selects position 3, which is SinceFragment. The "-1" stored after
        // tapping the first tab falls through to position 0.
        if (id.equals("0")) {
            viewPager_material.setCurrentItem(1);
        } else if (id.equals("1")) {
            viewPager_material.setCurrentItem(2);
        } else if (id.equals("2")) {
            viewPager_material.setCurrentItem(3);
        } else if (id.equals("3")) {
            viewPager_material.setCurrentItem(4);
        } else {
            viewPager_material.setCurrentItem(0);
        }
        super.onResume();
    }

    @Override
    public void onClick(View view) {

    }

    private void Ordertype() {
        fragments = new ArrayList<>();
        // Position 0 is ListFragment, matching the first title; each later fragment lines up with
        // the title at the same index.
        fragments.add(new ListFragment());
        fragments.add(new PaymentFragment());
        fragments.add(new ReceiptFragment());
        fragments.add(new SinceFragment());
        fragments.add(new EvaluateFragment());
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager_material.setAdapter(viewPagerAdapter);
        navitat.setViewPager(this, titles, viewPager_material, R.color.black, R.color.viewfinder_laser, 16, 20, 0, 0, true);
        navitat.setBgLine(this, 1, R.color.white);
        navitat.setNavLine(this, 3, R.color.viewfinder_laser, 0);
        navitat.setOnTitleClickListener(new NavitationLayout.OnTitleClickListener() {
            @Override
            public void onTitleClick(int v) {
                // Remember the tab so onResume restores it
                id = String.valueOf(v - 1);
            }
        });
    }
}
