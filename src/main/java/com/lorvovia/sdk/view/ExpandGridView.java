/*
 * GridView that measures to the full height of its rows instead of scrolling, and stores that
 * height in its layout params.
 */
package com.lorvovia.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandGridView extends GridView {

	public ExpandGridView(Context context) {
		super(context);
	}

	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		/**
		 * 设置不滚动
		 */

		int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);

		// MEASURED_SIZE_MASK is the largest size a measure spec can carry, so AT_MOST with it lets
		// GridView report the height needed for every item.
		super.onMeasure(widthMeasureSpec, expandSpec);

		android.view.ViewGroup.LayoutParams params = getLayoutParams();
		// Writing the measured height into the layout params makes later layout passes use the
		// full height as well.
		params.height = getMeasuredHeight();
	}
}
