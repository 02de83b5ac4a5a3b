/*
 * Gives a notice image a default size before it loads and then hands drawing to the loaded
 * drawable.
 */
package com.ixtato.message.notice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * The place of a notice's image in its text: URLImageGetter returns it at once and sets
 * drawable when the image has loaded; until then it draws nothing.
 */
public class URLDrawable extends BitmapDrawable {

	public Drawable drawable;

	public URLDrawable(Context context) {
		// Bounds are set here so the text lays out room for the image before drawable is assigned.
		setBounds(SystemInfoUtils.getDefaultImageBounds(context));
	}

	@Override
	public void draw(Canvas canvas) {
		if (drawable != null) {
			drawable.draw(canvas);
		}
	}
}
