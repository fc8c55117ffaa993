package com.belvalix.photo.slide;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose pages turn by dragging only while mIsEnabledSwipe is true; setCurrentItem
 * always turns them.
 */
public class CustomViewPager extends ViewPager {

	public static boolean mIsEnabledSwipe = true;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return mIsEnabledSwipe && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mIsEnabledSwipe && super.onTouchEvent(event);
	}
}
