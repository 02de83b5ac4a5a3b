/*
 * Looks up a resource ID by type and name in the calling app's own package.
 */
package com.lorvovia.sdk.utils;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtils {

	public static int getResId(Context context, String resourceTypeName, String resourceName) {
		int resId = 0;
		// A null Context gives 0. Otherwise a name that does not resolve throws
		// IllegalArgumentException naming the resource, type and package, so a successful call
		// always returns a nonzero ID.
		if (context == null)
			return resId;
		Resources resources = context.getResources();
		String packageName = context.getPackageName();
		resId = resources.getIdentifier(resourceName, resourceTypeName, packageName);

		if (resId == 0) { // 如果该方法返回0，被认为没有找到相对应的资源，因为合法的资源ID不可能是0。（资源资源ID)
			throw new IllegalArgumentException("resourceName : " + resourceName + ", resourceTypeName : "
					+ resourceTypeName + ", packageName : " + packageName);
		}
		return resId;
	}
}
