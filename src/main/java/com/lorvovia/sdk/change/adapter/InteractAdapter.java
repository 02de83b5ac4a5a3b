/*
 * List adapter that reads rows straight from the list it was given. Row views are reused through a
 * ViewHolder kept in each view's tag, so findViewById runs only once per inflated row.
 */
package com.lorvovia.sdk.change.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovia.sdk.change.bean.InteractBean;
import com.lorvovia.sdk.helper.ServerTimeHelper;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.util.List;

/**
 * 计划（我的提问）和互动（公开问答）列表的适配器。一行显示提问内容、回答、提问时间和查看次数，未读的行显示“新”图标。
 * The list is the caller's own list, so after the caller refills it a notify is enough.
 */
public class InteractAdapter extends BaseAdapter {

	private Context mContext;
	private List<InteractBean> mList;

	public InteractAdapter(Context context, List<InteractBean> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows and getItem is not
		// reached.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public InteractBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change whenever the list is refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when there is no view to recycle; otherwise the holder saved with
		// setTag is reused.
		if (convertView == null) {
			convertView = View.inflate(mContext, ResourceUtils.getResId(mContext, "layout",
					"interact_list_item"), null);
			holder = new ViewHolder();
			holder.tv_content = (TextView) convertView.findViewById(ResourceUtils.getResId(
					mContext, "id", "tv_interact_content"));
			holder.tv_answer = (TextView) convertView.findViewById(ResourceUtils.getResId(
					mContext, "id", "tv_interact_answer"));
			holder.tv_time = (TextView) convertView.findViewById(ResourceUtils.getResId(
					mContext, "id", "tv_interact_time"));
			holder.tv_readnum = (TextView) convertView.findViewById(ResourceUtils.getResId(
					mContext, "id", "tv_interact_readnum"));
			holder.imgv_new = (ImageView) convertView.findViewById(ResourceUtils.getResId(
					mContext, "id", "imgv_interact_new_icon"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		InteractBean bean = getItem(position);
		holder.tv_content.setText(bean.getContent());
		// A question not answered yet shows no answer line.
		if (TextUtils.isEmpty(bean.getAnswer())) {
			// Both branches set the visibility because a recycled row may still hide or show the
			// answer of its previous item.
			holder.tv_answer.setVisibility(View.GONE);
		} else {
			holder.tv_answer.setVisibility(View.VISIBLE);
			holder.tv_answer.setText("回复：" + bean.getAnswer());
		}
		// A null pubdate shows an empty time instead of being converted.
		holder.tv_time.setText(bean.getPubdate() == null ? "" : ServerTimeHelper.changeTime(bean
				.getPubdate().longValue()));
		holder.tv_readnum.setText("查看：" + bean.getReadNum());
		// isRead "0" marks an unread row and shows the icon; any other value, null included, hides
		// it with INVISIBLE, which keeps its space so the rows line up.
		holder.imgv_new.setVisibility("0".equals(bean.getIsRead()) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	static class ViewHolder {
		TextView tv_content;
		TextView tv_answer;
		TextView tv_time;
		TextView tv_readnum;
		ImageView imgv_new;
	}
}
