/*
 * Finds resource ids by name at runtime with Resources.getIdentifier, looking only in the
 * context's own package. Each typed getter fixes the type string ("color", "dimen", "drawable",
 * "id", "layout", "string" or "anim"), while getResId takes the type from the caller. A lookup
 * that finds nothing throws IllegalArgumentException naming the resource, type and package, so 0
 * is returned only for a null context.
 */
package com.lorvovia.comfirm.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 获取R资源文件工具类
 */
public class Auto_ResourceUtils {


    /**
     * 获取color的资源值id
     *
     * @param context 上下文
     * @param name    资源名称
     * @return color的资源值id
     */
    public static int getColorResId(Context context, String name) {
        // Example: name "primary" resolves to the color entry "primary" in this package. An
        // unknown name throws, and a null context returns 0.
        int result = 0;
        if (context != null) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            result = resources.getIdentifier(name, "color", packageName);
            if (result == 0) {
                throw new IllegalArgumentException("resourceName : " + name + ", resourceTypeName : color, packageName : " + packageName);
            }
        }
        return result;
    }

    /**
     * 获取dimens的资源值id
     *
     * @param context 上下文
     * @param name    资源名称
     * @return dimens的资源值id
     */
    public static int getDimensResId(Context context, String name) {
        // Looks up "dimen" entries. The id still has to be resolved through Resources, for example
        // getDimensionPixelSize, to get a size.
        int result = 0;
        if (context != null) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            result = resources.getIdentifier(name, "dimen", packageName);
            if (result == 0) {
                throw new IllegalArgumentException("resourceName : " + name + ", resourceTypeName : dimen, packageName : " + packageName);
            }
        }
        return result;
    }

    /**
     * 获取drawable的资源值id
     *
     * @param context 上下文
     * @param name    资源名称
     * @return drawable的资源值id
     */
    public static int getDrawableResId(Context context, String name) {
        // Looks up "drawable" entries only, so an image stored under another type, such as mipmap,
        // is not found and the method throws.
        int result = 0;
        if (context != null) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            result = resources.getIdentifier(name, "drawable", packageName);
            if (result == 0) {
                throw new IllegalArgumentException("resourceName : " + name + ", resourceTypeName : drawable, packageName : " + packageName);
            }
        }
        return result;
    }

    /**
     * 获取id的资源值id
     *
     * @param context 上下文
     * @param name    资源名称
     * @return id的资源值id
     */
    public static int getIdsResId(Context context, String name) {
        // Looks up "id" entries, which are the view ids declared in layouts or id resources.
        int result = 0;
        if (context != null) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            result = resources.getIdentifier(name, "id", packageName);
            if (result == 0) {
                throw new IllegalArgumentException("resourceName : " + name + ", resourceTypeName : id, packageName : " + packageName);
            }
        }
        return result;
    }

    /**
     * 获取layout的资源值id
     *
     * @param context 上下文
     * @param name    资源名称
     * @return layout的资源值id
     */
    public static int getLayoutResId(Context context, String name) {
        // Looks up "layout" entries. The id can then be inflated, for example through
        // setContentView.
        int result = 0;
        if (context != null) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            result = resources.getIdentifier(name, "layout", packageName);
            if (result == 0) {
                throw new IllegalArgumentException("resourceName : " + name + ", resourceTypeName : layout, packageName : " + packageName);
            }
        }
        return result;
    }

    /**
     * 获取string的资源值id
     *
     * @param context 上下文
     * @param name    资源名称
     * @return string的资源值id
     */
    public static int getStringResId(Context context, String name) {
        // Looks up "string" entries. The id has to be passed to getString to get the text.
        int result = 0;
        if (context != null) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            result = resources.getIdentifier(name, "string", packageName);
            if (result == 0) {
                throw new IllegalArgumentException("resourceName : " + name + ", resourceTypeName : string, packageName : " + packageName);
            }
        }
        return result;
    }

    /**
     * <p>获取资源的id</p>
     *
     * @param context          上下文
     * @param resourceTypeName 资源类型名称
     * @param resourceName     资源名称
     * @return 资源的id
     */
    public static int getResId(Context context, String resourceTypeName, String resourceName) {
        int result = 0;
        if (context != null) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            // The caller's type must match a resource type name such as "color" or "mipmap". A
            // wrong type makes getIdentifier return 0, and this method then throws.
            result = resources.getIdentifier(resourceName, resourceTypeName, packageName);
            if (result == 0) {
                throw new IllegalArgumentException("resourceName : " + resourceName + ", resourceTypeName : " + resourceTypeName + ", packageName : " + packageName);
            }
        }
        return result;
    }

    /**
     * Looks up "anim" entries in the same way as the other typed getters, throwing when the name
     * is not found.
     */
    public static int getAnimResId(Context context, String name) {
        int result = 0;
        if (context != null) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            result = resources.getIdentifier(name, "anim", packageName);
            if (result == 0) {
                throw new IllegalArgumentException("resourceName : " + name + ", resourceTypeName : anim, packageName : " + packageName);
            }
        }
        return result;
    }

}
