package com.lorvovia.sdk.change.dialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.lorvovia.sdk.change.ativity.CommonAdapter;
import com.lorvovia.sdk.change.ativity.CommonViewHolder;
import com.lorvovia.sdk.change.external.RedEnvCBBean;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.util.List;

/**
 * Lists the content types from the host callback, showing each one's name, available count and
 * icon.
 */
public class SendRedEnvelopeDialog$MyAdapter extends CommonAdapter<RedEnvCBBean>{

	final SendRedEnvelopeDialog dialog;
	
	public SendRedEnvelopeDialog$MyAdapter(SendRedEnvelopeDialog dialog, Context context,
			List<RedEnvCBBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.dialog = dialog;
	}

	@Override
	public void convert(CommonViewHolder holder, RedEnvCBBean item,
			final int position) {
		holder.setText(ResourceUtils.getResId(mContext, "id", "textView1"), item
				.getName());
		holder.setText(ResourceUtils.getResId(mContext, "id", "textView3"), item
				.getAblenum());
		//根据资源文件名获取资源ID
		ApplicationInfo mAppInfo = dialog.mContext.getApplicationInfo();
        // The icon is a drawable resource name resolved in the app's package at runtime.
        // getIdentifier returns 0 when no such drawable exists.
        int resID = dialog.mContext.getResources().getIdentifier(item.getIcon(), "drawable", mAppInfo.packageName);
		holder.setImageResource(ResourceUtils.getResId(mContext, "id", "imageView1"), resID);

		// A new listener is set each time a row is bound, replacing any left on a recycled view.
		holder.getView(
				ResourceUtils.getResId(mContext, "id", "button1")).setOnClickListener(new SendRedEnvelopeDialog$MyAdapter$1(this));

	}

}
