/*
 * A ViewPager whose user swiping can be switched off. While setNoScroll(true) is in effect, both
 * touch callbacks return false, so drags neither get taken from children nor turn pages;
 * setCurrentItem still changes pages from code.
 */
package com.lorvovia.sdk.change.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

	private boolean noScroll = false;

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollViewPager(Context context) {
		super(context);
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false leaves the touch stream with the child views instead of the pager
		// claiming it for a drag.
		if (noScroll) {
			return false;
		} else {
			return super.onInterceptTouchEvent(event);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Not consuming the event means a drag that reaches the pager itself never moves it.
		if (noScroll) {
			return false;
		} else {
			return super.onTouchEvent(event);
		}
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

}
