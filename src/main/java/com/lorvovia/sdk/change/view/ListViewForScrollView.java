/*
 * A ListView for use inside a ScrollView: onMeasure swaps the height spec for a very large AT_MOST
 * bound, so the list measures every row and takes its full content height, leaving scrolling to
 * the outer view.
 */
package com.lorvovia.sdk.change.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 由于scrollview和listview的滚动相冲突，用此类代替listview。
 */
public class ListViewForScrollView extends ListView {

	private int mCanViewAbleCount = 3;

	public ListViewForScrollView(Context context) {
		super(context);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getmCanViewAbleCount() {
		return mCanViewAbleCount;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by two keeps the value inside the size bits of a MeasureSpec, whose top
		// two bits hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void setmCanViewAbleCount(int mCanViewAbleCount) {
		this.mCanViewAbleCount = mCanViewAbleCount;
	}

}
