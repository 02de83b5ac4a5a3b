/*
 * Gives a fixed 30 by 30 box at the origin; the Context argument is not used.
 */
package com.ixtato.message.notice;

import android.content.Context;
import android.graphics.Rect;

/**
 * 系统配置工具类
 * 
 */
public class SystemInfoUtils {

	/**
	 * 获取图片默认宽高，保证显示效果
	 */
	public static Rect getDefaultImageBounds(Context context) {
		return new Rect(0, 0, 30, 30);
	}
}
