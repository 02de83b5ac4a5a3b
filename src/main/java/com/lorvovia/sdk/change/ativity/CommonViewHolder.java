/*
 * Holds one inflated row view and caches its child views by id, so binding the same row again does
 * not repeat findViewById. get inflates a new holder when no recycled view is passed, and
 * otherwise returns the holder stored in that view's tag. The setters fetch a child through
 * getView, cast it to the expected widget type and return this, so calls can be chained.
 */
package com.lorvovia.sdk.change.ativity;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View通用适配器类。</br>
 * 
 */
public class CommonViewHolder {
	private final SparseArray mViews;

	private View mConvertView;

	private CommonViewHolder(Context context, ViewGroup parent, int layoutId,int position) {
		this.mViews = new SparseArray();

		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,false);
		// Storing the holder in the view's tag is what lets get recover it when the list hands
		// this view back for reuse.
		mConvertView.setTag(this);
	}

	public static CommonViewHolder get(Context context, View convertView,ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new CommonViewHolder(context, parent, layoutId, position);
		}
		// A recycled view must have been inflated by this class; any other tag makes this cast
		// fail.
		return  (CommonViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	/**
	*<p> 通过viewId获取控件</p>
	*
	* @param viewId
	* @return
	*/
	public View getView(int viewId) {
		// A miss stores null, so a later call with the same id searches the row again.
		View view = (View) mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}

	/**
	*<p> 设置TextView</p>
	*
	* @param viewId
	* @param text
	* @return
	*/
	public CommonViewHolder setText(int viewId, String text) {
		TextView view = (TextView) getView(viewId);
		view.setText(text);
		return this;
	}

	/**
	*<p> 设置图片(根据图片资源ID )</p>
	*
	* @param viewId
	* @param resId
	* @return
	*/
	public CommonViewHolder setImageResource(int viewId, int resId) {
		ImageView view = (ImageView) getView(viewId);
		view.setImageResource(resId);
		return this;
	}

	/**
	 *<p> 设置图片(根据Bitmap )</p>
	 *
	 * @param viewId
	 * @param bm
	 * @return
	 */
	public CommonViewHolder setImageBitmap(int viewId, Bitmap bm) {
		ImageView view = (ImageView) getView(viewId);
		view.setImageBitmap(bm);
		return this;
	}

}
