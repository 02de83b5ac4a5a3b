package com.lorvovia.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

/**
 * A view that goes back to its rest state (e.g. an opened panel closes) when the user touches
 * outside it.
 */
public interface ResetableView {

	/** 是否需要在点击view外部时重置 */
	boolean shouldResetWhenTouchOutside(Context context, MotionEvent event);

	/** 判断当前点击是否在view边界外 */
	boolean isOutOfBounds(Context context, MotionEvent event);

	/** 重置view */
	void resetView(Activity activity);
}
