/*
 * Shows a goods item as three swipeable tabs. bindView reads the item's extras, sets a pager
 * adapter on the ViewPager and links the TabLayout to it, so the tabs take their labels from
 * getPageTitle. The adapter builds each fragment on first request and keeps it in a field of the
 * activity.
 */
package com.ixvotra.bld.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.ixvotra.BeeFramework.fragment.BaseFragment;
import com.ixvotra.bld.R;
import com.ixvotra.bld.fragment.DetailFragment;
import com.ixvotra.bld.fragment.EvaluteFragment;
import com.ixvotra.bld.fragment.GoodsFragment;
import com.ui.base.BaseActivity;

public class EvaluteActivity extends BaseActivity{

	@BindView(R.id.tab_title)
	TabLayout tabTitle;
	@BindView(R.id.view_pager)
	ViewPager viewPager;
	private GoodsFragment goodsFragment;
	private DetailFragment detailFragment;
	private EvaluteFragment evaluteFragment;
	/**
	 * Titles line up with the switch cases 0 to 2 in getItem, and their count sets the page count.
	 */
	private String[] title = {"商品","详情","评价"};
	private String url,goods_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setLayout(R.layout.activity_evalute);
		// bindView runs only after the layout is set, since it uses the pager and tab views.
		bindView();
	}

	@Override
	public void bindView() {
		// getExtras() is used directly, so the starting intent must carry extras; goods_url is
		// passed to the first two fragments.
		Bundle bunde = this.getIntent().getExtras();
		goods_id = bunde.getString("goods_ids");
		url = bunde.getString("goods_url");
		setTitleLayoutVisiable(false);
		viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		tabTitle.setupWithViewPager(viewPager);

	}

	public class MyPagerAdapter extends FragmentPagerAdapter {


		public MyPagerAdapter(FragmentManager fm) {
			super(fm);

		}
		@Override
		public CharSequence getPageTitle(int position) {
			return title[position];
		}


		@Override
		public int getCount() {
			return title.length;
		}


		@Override
		public Fragment getItem(int position) {

			// Any position outside 0 to 2 returns null; getCount keeps the pager within that
			// range.
			BaseFragment fragment =null;
			switch (position) {
				case 0:
					// The fragment is built once and cached, so later requests for this page reuse
					// the same instance.
					if (goodsFragment==null)
						goodsFragment= GoodsFragment.newInstance(url);
					fragment= goodsFragment;
					break;
				case 1:
					if (detailFragment==null)
						detailFragment= DetailFragment.newInstance(url);
					fragment= detailFragment;
					break;
				case 2:
					if (evaluteFragment==null)
						evaluteFragment= EvaluteFragment.newInstance();
					fragment= evaluteFragment;
					break;
			}
			return fragment;
		}
	}
}
