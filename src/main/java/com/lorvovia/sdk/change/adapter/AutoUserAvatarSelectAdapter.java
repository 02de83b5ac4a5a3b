/*
 * Grid adapter for picking one avatar. The choice is tracked two ways: by each bean's select flag,
 * which convert draws, and by mCurAvatar, which GetHeadAvatar returns. A click moves the flag from
 * the old bean to the new one and redraws the grid.
 */
package com.lorvovia.sdk.change.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.lorvovia.sdk.change.ativity.CommonAdapter;
import com.lorvovia.sdk.change.ativity.CommonViewHolder;
import com.lorvovia.sdk.change.ativity.headAvatarBean;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.ImageLoaderHelper;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 个人资料编辑页的头像网格。点击一张头像即选中它（只有一张处于选中状态），GetHeadAvatar 返回当前选中的头像。
 * When no avatar matches the user's current one, the first avatar counts as chosen, as in
 * Auto_SelectUserHeadAvatarAdapter.
 */
public class AutoUserAvatarSelectAdapter extends CommonAdapter<headAvatarBean> {

	private headAvatarBean mCurAvatar;

	public AutoUserAvatarSelectAdapter(Context context, List<headAvatarBean> datas,
			headAvatarBean curAvatar) {
		super(context, datas, ResourceUtils.getResId(context, "layout", "auto_headavatar"));
		mCurAvatar = curAvatar;
		// With no current avatar the first entry is returned as chosen, but its flag is not set,
		// so no tile is drawn as selected until a click.
		if (mCurAvatar == null && datas != null && datas.size() > 0) {
			mCurAvatar = datas.get(0);
		}
	}

	@Override
	public void convert(CommonViewHolder helper, final headAvatarBean item, int position) {
		final ImageView mImageView = (ImageView) helper.getView(ResourceUtils.getResId(mContext,
				"id", "id_item_image"));
		final ImageView mSelect = (ImageView) helper.getView(ResourceUtils.getResId(mContext,
				"id", "id_item_select"));
		// The placeholder is set first so that a recycled tile does not show its previous avatar
		// while the new image loads.
		mImageView.setImageResource(ResourceUtils.getResId(mContext, "drawable",
				"weme_comm_default_head_big"));
		ImageLoader.getInstance().displayImage(CharHelper.AvatarUrl(mContext, item.getmPicName()),
				mImageView, ImageLoaderHelper.getInstance().getOptions(ImageLoaderHelper.TYPE_SUBSCRIPT));

		if (item.getmIsSelect()) {
			mSelect.setImageResource(ResourceUtils.getResId(mContext, "drawable",
					"pictures_selected"));
			// #77000000 is black at alpha 0x77 (about 47%), which darkens the chosen tile.
			mImageView.setColorFilter(Color.parseColor("#77000000"));
		} else {
			mSelect.setImageResource(ResourceUtils.getResId(mContext, "drawable",
					"picture_unselected"));
			mImageView.setColorFilter(null);
		}

		mImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click on the tile already selected does nothing; otherwise only the old and
				// new beans change, and notifyDataSetChanged redraws every tile from the flags.
				if (!item.getmIsSelect()) {
					if (mCurAvatar != null) {
						mCurAvatar.setmIsSelect(false);
					}
					item.setmIsSelect(true);
					mCurAvatar = item;
					notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Returns null only when no avatar was passed in and the list was null or empty.
	 */
	public headAvatarBean GetHeadAvatar() {
		return mCurAvatar;
	}
}
