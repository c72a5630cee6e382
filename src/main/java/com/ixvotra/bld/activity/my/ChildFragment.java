/*
 * Builds the order screen as three tabs in a view pager: all orders, awaiting payment, and
 * awaiting use. The titles array and the fragment list must stay in the same order, because
 * NavitationLayout matches tab labels to pages by position. The child fragment manager is used
 * because these pages are nested inside this fragment.
 */
package com.ixvotra.bld.activity.my;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.my.bar.NavitationLayout;
import com.ixvotra.bld.activity.my.bar.NoHorizontalSrolledViewPager;
import com.ixvotra.bld.activity.my.bar.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单模块
 */
public class ChildFragment extends Fragment {

    private String[] titles = {"全部","待付款","待使用"};
    private NavitationLayout navitat;
    private NoHorizontalSrolledViewPager viewpager_child;
    private List<Fragment> fragments;
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //强制设置竖屏
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = inflater.inflate(R.layout.fragment, container, false);
        viewpager_child = (NoHorizontalSrolledViewPager) view.findViewById(R.id.viewpager_child);
        navitat = (NavitationLayout) view.findViewById(R.id.navitat);
        Ordertype();
        return view;
    }

    /**
     * Builds the page fragments, attaches them through ViewPagerAdapter, then styles the tab bar
     * and its lines with the given colours and sizes.
     */
    private void Ordertype() {
        fragments = new ArrayList<>();
        fragments.add(new ChildListFragment());
        fragments.add(new ChildPaymentFragment());
        fragments.add(new ChildUseFragment());
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(),fragments);
        viewpager_child.setAdapter(viewPagerAdapter);
        // Tab labels come from titles, in the same order as the fragments list above.
        navitat.setViewPager(getActivity(),titles, viewpager_child, R.color.black, R.color.viewfinder_laser,
                16, 20,
                0, 0, true);
        navitat.setBgLine(getActivity(), 1, R.color.white);
        navitat.setNavLine(getActivity(), 3, R.color.viewfinder_laser, 0);
    }
}
