/*
 * Hosts five order-status pages in a pager with a NavitationLayout tab strip. onCreateView
 * inflates the layout and lets Ordertype build the pages and style the strip. onResume then picks
 * the tab from the host activity's "type" extra.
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

public class MaterialFragment extends Fragment {

    private NoHorizontalSrolledViewPager viewPager_material;
    private NavitationLayout navitat;
    /**
     * Tab order must match the fragment order in Ordertype, since title i labels page i.
     */
    private String[] titles={"全部","待付款","待收货","待自提","待评价"};
    private List<Fragment> fragments;
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    public void onResume() {
        // Maps "0" to tab 1, "1" to 2, "2" to 3, "3" to 4 and anything else to tab 0; e.g. "2"
        // opens SinceFragment. The extra must be present, because equals is called on it.
        String type=getActivity().getIntent().getStringExtra("type");
        // Runs on every resume, so coming back to this fragment reselects the tab named by the
        // extra.
        if(type.equals("0")){
            viewPager_material.setCurrentItem(1);
        }else if(type.equals("1")){
            viewPager_material.setCurrentItem(2);
        }else if(type.equals("2")){
            viewPager_material.setCurrentItem(3);
        }else if(type.equals("3")){
            viewPager_material.setCurrentItem(4);
        }else {
            viewPager_material.setCurrentItem(0);
        }
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = inflater.inflate(R.layout.fragment_material, container, false);
        viewPager_material = view.findViewById(R.id.viewPager_material);
        navitat = view.findViewById(R.id.navitat);
        Ordertype();
        return view;
    }


    private void Ordertype() {
        fragments = new ArrayList<>();
        fragments.add(new ListFragment());
        fragments.add(new PaymentFragment());
        fragments.add(new ReceiptFragment());
        fragments.add(new SinceFragment());
        fragments.add(new EvaluateFragment());
        // Uses the child fragment manager because the pages are nested inside this fragment.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(),fragments);
        viewPager_material.setAdapter(viewPagerAdapter);
        // The strip is bound to the pager with black and laser color resources plus numeric sizing
        // arguments, then gets a white background line and a laser-colored indicator line.
        navitat.setViewPager(getActivity(), titles,viewPager_material
                ,R.color.black,R.color.viewfinder_laser,16,20,0, 0, true);
        navitat.setBgLine(getActivity(), 1, R.color.white);
        navitat.setNavLine(getActivity(), 3, R.color.viewfinder_laser, 0);
    }


}
