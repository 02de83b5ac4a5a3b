/*
 * Backs a ListView or GridView with a list of items of type T. For each row, getView gets a
 * CommonViewHolder, newly inflated from mItemLayoutId or recovered from a recycled view, and
 * passes it to the subclass's convert to fill in that item's data. The list is held by reference,
 * so getCount and getItem always read its current contents.
 */
package com.lorvovia.sdk.change.ativity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView通用适配器(抽象类)。</br>
 * 
 */
public abstract class CommonAdapter<T> extends BaseAdapter{

	protected LayoutInflater mInflater;
	public Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mDatas = datas;
		mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is null for a fresh row and non-null when the list reuses a row that has
		// scrolled off.
		final CommonViewHolder viewHolder = getViewHolder(position, convertView,parent);
		convert(viewHolder, getItem(position), position);
		return viewHolder.getConvertView();

	}

	/**
	 * <p>重写此方法</p>
	 *
	 * @param helper
	 * @param item
	 * @param position
	 */
	public abstract void convert(CommonViewHolder helper, T item, int position);

	private CommonViewHolder getViewHolder(int position, View convertView,ViewGroup parent) {
		return CommonViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
	}

}
