/*
 * Copies files into disk-cache directories under a name derived from a key, and reads resources
 * from attributes of the style named wemeTheme. Both copy methods stream the source in 1 KB chunks
 * into a file named by HashCodeFileNameGenerator. One writes to a given directory with an
 * extension and then deletes the source; the other writes to ImageLoader's disk cache and returns
 * the path. The drawable lookup builds on the attribute lookup.
 */
package com.lorvovia.sdk.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 项目中常用方法
 */
public class Utils {
	private static final int MAX_DECODE_PICTURE_SIZE = 1920 * 1440;

	/**
	 * 把文件拷贝到指定缓存目录（文件名为key的哈希加扩展名），然后删除源文件
	 */
	public static void copyFileToDiskCacheAndDelete(String cacheDir, String filePath, String key, String ext) throws IOException {

		HashCodeFileNameGenerator codeFileNameGenerator = new HashCodeFileNameGenerator();

		// The name comes from the key's hash, so the same key always maps to the same file and a
		// later copy overwrites the earlier one.
		String s = codeFileNameGenerator.generate(key);

		File cuffentFile = new File(filePath);

		InputStream inputStream = new FileInputStream(cuffentFile);
		File file = new File(cacheDir + File.separator + s + ext);
		if (!file.exists())
			file.createNewFile();

		// FileOutputStream truncates an existing file, so no stale bytes remain past the new
		// content.
		OutputStream os = new FileOutputStream(file);

		byte b[] = new byte[1024];

		int count = 0;
		// read returns -1 at end of stream, which ends the loop.
		while ((count = inputStream.read(b)) > 0)
			os.write(b, 0, count);

		inputStream.close();
		os.close();

		// The source is deleted only after both streams have been closed; any IOException before
		// this point leaves it in place.
		if (cuffentFile.exists())
			cuffentFile.delete();
	}

	/**
	 * 把文件内容拷贝到图片缓存路径中
	 * 
	 * @param filePath
	 *            源文件路径
	 * @param url
	 *            图片url
	 * @return 缓存路径
	 * @throws IOException
	 */
	public static String copyToDiskCache(String filePath, String url) throws IOException {
		HashCodeFileNameGenerator codeFileNameGenerator = new HashCodeFileNameGenerator();
		String s = codeFileNameGenerator.generate(url);

		InputStream inputStream = new FileInputStream(filePath);
		// ImageLoader must already be initialized with a disk cache, since the target directory
		// comes from it. No extension is added here, unlike copyFileToDiskCacheAndDelete.
		File file = new File(ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath() + File.separator + s);
		if (!file.exists())
			file.createNewFile();

		OutputStream os = new FileOutputStream(file);

		byte b[] = new byte[1024];

		int count = 0;
		while ((count = inputStream.read(b)) > 0)
			os.write(b, 0, count);

		inputStream.close();
		os.close();
		return file.getAbsolutePath();
	}

	/**
	 * 获取wemeTheme主题中属性对应的资源ID
	 * 
	 * @param context
	 * @param attr
	 *            主题对应资源的属性
	 * @return 资源ID，未找到时为-1
	 */
	public static int getAttributeResourceId(Context context, int attr) {
		// ResourceUtils.getResId throws if the app has no style named wemeTheme.
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(ResourceUtils.getResId(context, "style",  "wemeTheme"), new int[] { attr });
		// Returns -1 when the style does not set this attribute to a resource.
		return typedArray.getResourceId(0, -1);
	}

	/**
	 * 获取属性对应的Drawable
	 * 
	 * @param context
	 * @param attr
	 * @param stateSet
	 * @return 对应状态的Drawable，没有时为null
	 */
	public static Drawable getDrawableWithState(Context context, int attr, int[] stateSet) {
		int resId = getAttributeResourceId(context, attr);
		// Rejects both the -1 "not set" result and 0.
		if (resId > 0) {
			Drawable drawable = context.getResources().getDrawable(resId);
			if (drawable != null) {
				drawable.setState(stateSet);
				// After setState, getCurrent gives the drawable picked for that state; for a plain
				// drawable it is the drawable itself.
				return drawable.getCurrent();
			}
		}
		return null;
	}

}
