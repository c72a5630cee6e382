/*
 * Hosts five member-order status pages in a pager with a NavitationLayout tab strip. onCreateView
 * inflates the layout, then Ordertype builds the pages and styles the strip. Unlike
 * MaterialFragment, it does not pick a starting tab from the activity's intent.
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

public class MemberFragment extends Fragment {

    private NoHorizontalSrolledViewPager viewPager_menber;
    private NavitationLayout navitat;
    /**
     * Title order must match the fragment order in Ordertype, so that title i labels page i.
     */
    private String[] titles={"全部","待付款","待收货","待自提","待评价"};
    private List<Fragment> fragments;
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = inflater.inflate(R.layout.fragment_menber, container, false);
        viewPager_menber = view.findViewById(R.id.viewPager_menber);
        navitat = view.findViewById(R.id.navitat);
        Ordertype();
        return view;
    }


    private void Ordertype() {
        fragments = new ArrayList<>();
        // The first tab, ListMemberFragment, fetches its own member orders when its view is
        // created.
        fragments.add(new ListMemberFragment());
        fragments.add(new PaymentMemberFragment());
        fragments.add(new ReceiptMemberFragment());
        fragments.add(new SinceMenberFragment());
        fragments.add(new EvaluateMemberFragment());
        // Uses the child fragment manager because the pages live inside this fragment.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(),fragments);
        viewPager_menber.setAdapter(viewPagerAdapter);
        navitat.setViewPager(getActivity(), titles,viewPager_menber
                ,R.color.black,R.color.viewfinder_laser,16,20,0, 0, true);
        navitat.setBgLine(getActivity(), 1, R.color.white);
        navitat.setNavLine(getActivity(), 3, R.color.viewfinder_laser, 0);
    }


}
