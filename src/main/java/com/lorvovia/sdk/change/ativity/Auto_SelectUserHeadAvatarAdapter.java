/*
 * Binds each avatar entry to a grid cell and keeps a single selection. mCurAvatar holds the
 * current entry, and tapping an unselected image moves the selected flag from mCurAvatar to it,
 * redraws the grid and notifies the registered PicOnClickListener. The owning activity reads the
 * result through getmCurAvatar.
 */
package com.lorvovia.sdk.change.ativity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.ImageLoaderHelper;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;

public class Auto_SelectUserHeadAvatarAdapter extends
        CommonAdapter<headAvatarBean> {
	
	public static List mSelectedImage = new LinkedList();

	private String mDirPath;
	private Context mContext;
	
	PicOnClickListener mPicOnClickListener;
	/**
	 * Entry returned as the chosen avatar; it starts as the entry at Pos even if that entry's
	 * selected flag is false.
	 */
	headAvatarBean mCurAvatar;
	
	
	public Auto_SelectUserHeadAvatarAdapter(Context context, List<headAvatarBean> mDatas,
			int itemLayoutId,int Pos) {
		super(context, mDatas, itemLayoutId);
		mContext = context;
		
		// Pos must be a valid index into mDatas; the activity passes 0 when no name matched.
		mCurAvatar = mDatas.get(Pos);
	}

	@Override
	public void convert(final CommonViewHolder helper, final headAvatarBean item,
			final int position) {
		// 设置no_pic
		helper.setImageResource(ResourceUtils.getResId(mContext, "id", "id_item_image"),
				ResourceUtils.getResId(mContext, "drawable", "weme_comm_default_head_big"));
		// 设置no_selected
		helper.setImageResource(ResourceUtils.getResId(mContext, "id", "id_item_select"),
				ResourceUtils.getResId(mContext, "drawable", "picture_unselected"));

		ImageLoader.getInstance().displayImage(CharHelper.AvatarUrl(mContext, item.getmPicName()), (ImageView) helper.getView(ResourceUtils.getResId(mContext, "id", "id_item_image")),ImageLoaderHelper.getInstance().getOptions(ImageLoaderHelper.TYPE_SUBSCRIPT));
		
		final ImageView mImageView = (ImageView) helper.getView(ResourceUtils.getResId(mContext, "id", "id_item_image"));
		final ImageView mSelect = (ImageView) helper.getView(ResourceUtils.getResId(mContext, "id", "id_item_select"));
		
		// Selected cells show the selected mark and a translucent black filter (alpha 0x77) over
		// the image.
		if(!item.getmIsSelect())
		{
			mSelect
					.setImageResource(ResourceUtils.getResId(mContext, "drawable", "picture_unselected"));
			mImageView.setColorFilter(null);
		}
		else
		{
			mSelect
			.setImageResource(ResourceUtils.getResId(mContext, "drawable", "pictures_selected"));
			mImageView.setColorFilter(Color.parseColor("#77000000"));
			
		}
		

		mImageView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Example: with entry 2 current, tapping entry 5 selects 5, clears 2 and makes 5
				// current. Tapping an image that is already selected does nothing, so the
				// selection can never be emptied.
				if(!item.getmIsSelect())
				{
					item.setmIsSelect(true);
					mCurAvatar.setmIsSelect(false);
					mCurAvatar = item;
					notifyDataSetChanged();
					// Called with no null check, so registerPicOnClickListener must be called
					// before any tap.
					mPicOnClickListener.OnClick();
				}
			}
		});

	}

	public headAvatarBean getmCurAvatar() {
		return mCurAvatar;
	}

	//注册户头像点击事件
	public void registerPicOnClickListener(PicOnClickListener mPicOnClickListener) {
		this.mPicOnClickListener = mPicOnClickListener;
	}
	

	public void setmCurAvatar(headAvatarBean mCurAvatar) {
		this.mCurAvatar = mCurAvatar;
	}

	//图片点击事件
	public interface PicOnClickListener {
	    public void OnClick();
	}

}
