package com.lorvovia.sdk.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Listener for pictures in chat rows. With needScale set, a loaded picture resizes its view to the
 * picture's proportions: the view keeps its width and takes the matching height.
 */
public class ChatHolderImageLoadingListener extends SimpleImageLoadingListener {

	private boolean needScale = false;

	public void setNeedScale(boolean needScale) {
		this.needScale = needScale;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (!needScale || view == null || loadedImage == null || loadedImage.getWidth() <= 0) {
			return;
		}
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null) {
			// A view not measured yet takes the picture's own width.
			int width = view.getWidth() > 0 ? view.getWidth() : loadedImage.getWidth();
			lp.width = width;
			lp.height = width * loadedImage.getHeight() / loadedImage.getWidth();
			view.setLayoutParams(lp);
		}
	}
}
