/*
 * Shows a three-page introduction pager on first launch, with three indicator images whose
 * backgrounds mark the current page. On create it reads the isFirstRun flag from the private
 * userInfo preferences, defaulting to true; when the flag is false it starts EcmobileMainActivity
 * and finishes. Pages come from A5_GalleryImageAdapter, and each page change swaps the active and
 * inactive indicator drawables. Touches on the pager are also fed to a GestureDetector whose
 * callbacks do nothing or return false, so swiping is left to the pager.
 */
package com.ixvotra.bld.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvotra.BeeFramework.activity.BaseActivity;
import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.A5_GalleryImageAdapter;
import com.ui.activity.EcmobileMainActivity;

/**
 * 介绍程序内容的activity
 */
public class A5_GalleryImageActivity extends BaseActivity implements OnGestureListener,OnTouchListener {
	private SharedPreferences shared;
	private Editor editor;
	private ViewPager imagePager;
	private A5_GalleryImageAdapter galleryImageAdapter;
	/**
	 * Built with this activity as its listener, so onDown, onFling and the other callbacks below
	 * receive the touches passed in from onTouch.
	 */
	GestureDetector mygesture = new GestureDetector(this);
	private ImageView iv1, iv2, iv3;
	private int pager_num;
	RelativeLayout backgroundLayout;

	/**
	 * setBackground needs API 16, hence the JELLY_BEAN target on this method and on
	 * onPageSelected.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.a5_gallery_image);

		// 非首次启动时直接进入主页面
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		// A missing key reads as true, so a fresh install shows the guide.
		boolean isFirstRun = shared.getBoolean("isFirstRun", true);
		
		// finish() does not return from onCreate, so the view setup below still runs before the
		// activity closes.
		if(!isFirstRun){
			Intent it = new Intent(A5_GalleryImageActivity.this, EcmobileMainActivity.class);
			startActivity(it);
			finish();
		}
		backgroundLayout = (RelativeLayout) findViewById(R.id.backgroundLayout);
		iv1 = (ImageView) findViewById(R.id.iv_guide1);
		iv2 = (ImageView) findViewById(R.id.iv_guide2);
		iv3 = (ImageView) findViewById(R.id.iv_guide3);
		imagePager = (ViewPager) findViewById(R.id.image_pager);
		galleryImageAdapter = new A5_GalleryImageAdapter(this, this);
		imagePager.setAdapter(galleryImageAdapter);
		// The pager opens on page 0, so the first indicator starts active to match.
		iv1.setBackground(getResources().getDrawable(R.drawable.tuitional_carousel_active_btn));
		iv2.setBackground(getResources().getDrawable(R.drawable.tuitional_carousel_btn));
		iv3.setBackground(getResources().getDrawable(R.drawable.tuitional_carousel_btn));
		imagePager.setOnPageChangeListener(new OnPageChangeListener() {

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onPageSelected(int position) {
				// Each branch sets exactly one indicator active; a position outside 0 to 2 leaves
				// them unchanged. For example, swiping from page 0 to page 1 makes iv2 active and
				// iv1 and iv3 inactive.
				if (position == 0) {
					iv1.setBackground(getResources().getDrawable(R.drawable.tuitional_carousel_active_btn));
					iv2.setBackground(getResources().getDrawable(R.drawable.tuitional_carousel_btn));
					iv3.setBackground(getResources().getDrawable(R.drawable.tuitional_carousel_btn));
				}

				if (position == 1) {
					iv1.setBackground(getResources().getDrawable(R.drawable.tuitional_carousel_btn));
					iv2.setBackground(getResources().getDrawable(R.drawable.tuitional_carousel_active_btn));
					iv3.setBackground(getResources().getDrawable(R.drawable.tuitional_carousel_btn));
				}

				if (position == 2) {
					iv1.setBackground(getResources().getDrawable(R.drawable.tuitional_carousel_btn));
					iv2.setBackground(getResources().getDrawable(R.drawable.tuitional_carousel_btn));
					iv3.setBackground(getResources().getDrawable(R.drawable.tuitional_carousel_active_btn));
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// The pager's own touch handling runs only while onTouch returns false, that is, while the
		// detector reports the event as not handled.
		imagePager.setOnTouchListener(this);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false from onDown tells the detector this gesture is not claimed, which leaves
		// the touch for the ViewPager.
		return false;
	}

    
         /**
         * 参数解释：
         * e1：第1个ACTION_DOWN MotionEvent
         * e2：最后一个ACTION_MOVE MotionEvent
         * velocityX：X轴上的移动速度，像素/秒
         * velocityY：Y轴上的移动速度，像素/秒
         */
        @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {

        // Flings are not acted on; returning false leaves the swipe to the pager.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result is passed straight back; with the listener callbacks here
        // returning false, the events are left for the ViewPager to handle.
        return mygesture.onTouchEvent(event);
    }


}
