/*
 * Keeps one shared set of Universal Image Loader display options, selected by the TYPE_ constants.
 * init must run with a Context before getOptions, because init resolves each placeholder resource
 * by name and builds the options. Until then, and for any type other than the five constants,
 * getOptions returns null. Every option set uses one placeholder for loading, empty URI and
 * failure, caches in memory and on disk, decodes as RGB_565 and stretches to the target size. The
 * sets differ only in placeholder and corner rounding.
 */
package com.lorvovia.sdk.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorvovia.sdk.utils.ResourceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageLoaderHelper {
	public static final int TYPE_GROUP = 0;
	public static final int TYPE_USER_MALE = 1;
	public static final int TYPE_USER_NEW = 3;
	public static final int TYPE_SUBSCRIPT = 5;
	public static final int TYPE_ROUNDRECT = 6;

	private DisplayImageOptions groupOptions;
	private DisplayImageOptions userMaleOptions;
	private DisplayImageOptions userNewOptions;
	private DisplayImageOptions subscriptOptions;
	private DisplayImageOptions roundRectOptions;
	public final static int ROUNDRECT_RIDIUS = 4;//圆角半径(dp)

	private static ImageLoaderHelper instance;

	/**
	 * Creates the singleton lazily; synchronized so concurrent first calls share one instance,
	 * though the options stay null until init is called.
	 */
	public static synchronized ImageLoaderHelper getInstance() {
		if (instance == null)
			instance = new ImageLoaderHelper();
		return instance;
	}

	/**
	 * With an 800 px corner radius, a square image smaller than 1600 px gets corners of at least
	 * half its side, so it is drawn as a circle.
	 */
	private DisplayImageOptions initOptions(int resId) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(resId)
				.showImageForEmptyUri(resId)
				.showImageOnFail(resId)
				.displayer(new RoundedBitmapDisplayer(800))				
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	}
	
	/**
	 * No displayer is set, so images keep square corners; init uses this for TYPE_SUBSCRIPT, with
	 * a colour resource as the placeholder.
	 */
	private DisplayImageOptions initOptionsByRect(int resId) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(resId)
				.showImageForEmptyUri(resId)
				.showImageOnFail(resId)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	}	

	private DisplayImageOptions initOptionsByRoundRect(Context context, int resId) {
		// Converts the 4 dp radius for the current density; for example, at density 2.0 it gives
		// (int)(8 + 0.5) = 8 px.
		int ridius = PhoneHelper.screenDpToPx(context, ROUNDRECT_RIDIUS);
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(resId)
				.showImageForEmptyUri(resId)
				.showImageOnFail(resId)
				.displayer(new RoundedBitmapDisplayer(ridius))				
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	}	
	

	public DisplayImageOptions getOptions(int type) {
		DisplayImageOptions options = null;
		// Unknown types fall through the switch and leave options null.
		switch (type) {
		case TYPE_GROUP:
			options = groupOptions;
			break;
		case TYPE_USER_MALE:
			options = userMaleOptions;
			break;
		case TYPE_USER_NEW:
			options = userNewOptions;
			break;
		case TYPE_SUBSCRIPT:
			options = subscriptOptions;
			break;
		case TYPE_ROUNDRECT:
			options = roundRectOptions;
			break;			
		}
		return options;
	}

	public void init(Context context) {
		// TYPE_GROUP and TYPE_USER_MALE use the same placeholder and rounding, but each gets its
		// own options object.
		groupOptions = initOptions(ResourceUtils.getResId(context, "drawable", "weme_comm_default_head_big"));
		userMaleOptions = initOptions(ResourceUtils.getResId(context, "drawable", "weme_comm_default_head_big"));
		userNewOptions = initOptions(ResourceUtils.getResId(context, "drawable", "weme_fans"));
		subscriptOptions = initOptionsByRect(ResourceUtils.getResId(context, "color", "weme_transparent"));
		roundRectOptions = initOptionsByRoundRect(context, ResourceUtils.getResId(context, "drawable", "usericon01")); 
	}

}
