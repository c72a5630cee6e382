/*
 * Supplies image pages to a looping RollPagerView. Each page is a new ImageView filled from the
 * matching PagerView's image through DisPlayHelper, and getRealCount reports the list size so the
 * looping base knows how many real pages there are.
 */
package com.ixvotra.BeeFramework.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvotra.BeeFramework.model.DisPlayHelper;
import com.ixvotra.BeeFramework.model.PagerView;
import com.ixvotra.bld.adapter.LoopPagerAdapter;
import com.ixvotra.bld.adapter.rollpage.RollPagerView;

import java.util.List;

public class CustomLoopAdapter extends LoopPagerAdapter {
private List<PagerView> imgInfos;
    /**
     * The list is kept by reference, so later changes to it show once the pager is notified.
     */
    public CustomLoopAdapter(RollPagerView viewPager, List<PagerView> info) {
        super(viewPager);
        this.imgInfos = info;
    }
    @Override
    public View getView(final ViewGroup container, final int position) {
        ImageView view = new ImageView(container.getContext());
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        // A null entry gives a blank ImageView instead of failing.
        if (imgInfos.get(position) != null) {
            DisPlayHelper.display1(view.getContext(), imgInfos.get(position).getImage(), view);
        }
        return view;
    }

    @Override
    public int getRealCount() {
       return   imgInfos.size();

    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as gone on a data change, so the pager destroys
        // and rebuilds all pages.
        return PagerAdapter.POSITION_NONE;
    }




}
