/*
 * Supplies the guide pages to a ViewPager, inflating one item per position and removing it when
 * the pager destroys it. The activity passed in is the one that starts the main screen and is
 * finished when the final page's button is pressed.
 */
package com.ixvotra.bld.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvotra.bld.R;
import com.ui.activity.EcmobileMainActivity;

/**
 * The guide pages of the first start. The last page's start button records that the guide was
 * seen (isFirstRun=false in "userInfo", which A5_GalleryImageActivity reads) and opens the main
 * screen.
 */
public class A5_GalleryImageAdapter extends PagerAdapter {
    /**
     * Page images in display order; the page of the last entry carries the start button.
     */
    private static final int[] PAGES = {R.drawable.a5_guide_page1, R.drawable.a5_guide_page2, R.drawable.a5_guide_page3};
    private Context context;
    private Activity activity;

    public A5_GalleryImageAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their view, because instantiateItem returns the view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, then added explicitly below, so the pager controls both the
        // add and the remove.
        View view = LayoutInflater.from(context).inflate(R.layout.a5_gallery_image_item, container, false);
        ((ImageView) view.findViewById(R.id.a5_guide_image)).setImageResource(PAGES[position]);
        View start = view.findViewById(R.id.a5_guide_start);
        if (position == PAGES.length - 1) {
            start.setVisibility(View.VISIBLE);
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("isFirstRun", false);
                    // commit writes synchronously, so the flag is stored before the main screen
                    // starts.
                    editor.commit();
                    activity.startActivity(new Intent(activity, EcmobileMainActivity.class));
                    // Finishing removes the guide from the back stack, so Back from the main
                    // screen does not return here.
                    activity.finish();
                }
            });
        } else {
            start.setVisibility(View.GONE);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
