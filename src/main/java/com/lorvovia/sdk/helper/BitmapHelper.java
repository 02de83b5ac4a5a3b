/*
 * Static bitmap utilities. Sizes are read with a bounds-only decode. A downscaled load combines a
 * power-of-two inSampleSize with an exact final scale. PNG and JPEG saves share one compress
 * helper, and free recycles a bitmap only when that is still possible.
 */
package com.lorvovia.sdk.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 图片助手: sizes, loading scaled to a width, saving and freeing bitmaps.
 */
public class BitmapHelper {

	/** Width and height of the image file, read without decoding it; 0, 0 when unreadable. */
	public static ArrayList<Integer> getBitmapSize(String fileName) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileName, options);
		ArrayList<Integer> size = new ArrayList<Integer>();
		// outWidth and outHeight are -1 when the file cannot be read, and max clamps them to 0.
		size.add(Math.max(options.outWidth, 0));
		size.add(Math.max(options.outHeight, 0));
		return size;
	}

	/**
	 * Loads the image no wider than width, keeping its proportions (the quality is applied when
	 * it is saved, not here); null when the file cannot be decoded.
	 */
	public static Bitmap loadAndAdjustSizeByFileName(String fileName, int width, int qualityNumber) {
		ArrayList<Integer> size = getBitmapSize(fileName);
		int srcWidth = size.get(0);
		if (srcWidth <= 0 || width <= 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// decode at the largest power-of-two reduction that stays at least width wide
		int sample = 1;
		// For srcWidth 1000 and width 300: 1000/2 = 500 ≥ 300 gives sample 2, then 1000/4 = 250 <
		// 300 stops. The image decodes about 500 wide and is scaled to 300 below.
		while (srcWidth / (sample * 2) >= width) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(fileName, options);
		if (bitmap == null || bitmap.getWidth() <= width) {
			return bitmap;
		}
		// Integer math keeps the ratio: 500×400 scaled to width 300 gives 400×300/500 = 240.
		// Math.max keeps at least 1 px for very wide images.
		int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		// createScaledBitmap can hand back the same object. Recycling it in that case would
		// destroy the result.
		if (scaled != bitmap) {
			free(bitmap);
		}
		return scaled;
	}

	public static boolean saveBitmapToDiskFile(Bitmap bitmap, String fileName) {
		return save(bitmap, fileName, Bitmap.CompressFormat.PNG, 100);
	}

	public static boolean saveBitmapToDiskFileByJpeg(Bitmap bitmap, String fileName, int quality) {
		return save(bitmap, fileName, Bitmap.CompressFormat.JPEG, quality);
	}

	public static void free(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	private static boolean save(Bitmap bitmap, String fileName, Bitmap.CompressFormat format,
			int quality) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(fileName);
			// compress reports a write failure as false. An unopenable path throws
			// FileNotFoundException, an IOException, which also ends in false, and errors on close
			// are ignored.
			return bitmap.compress(format, quality, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
