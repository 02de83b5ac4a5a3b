/*
 * Lets the user choose a head avatar from the image files in the app's assets, shown in a grid of
 * 4 columns, or 5 in landscape. onCreate reads the current avatar name from the launching intent,
 * builds the views, then fills the grid through Auto_SelectUserHeadAvatarAdapter, which tracks the
 * chosen entry. The complete button returns that entry's file name with result code 101 and closes
 * the screen.
 */
package com.lorvovia.sdk.change.ativity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;

import com.lorvovia.sdk.activity.ActionbarBaseActivity;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Auto_SelectUserHeadAvatar extends ActionbarBaseActivity {
	
	//图片Gridview
	private GridView mAvatarGridView;
	
	Auto_SelectUserHeadAvatarAdapter mAdapter = null;
	
	private Context mContext;
	//头像列表
	private List mImageBean = null;
	/**
	 * Column count; onCreate resets it to 4 and raises it to 5 in landscape before initView
	 * applies it.
	 */
	private int mColNum = 4;
	
	//确认按钮
	private Button mCompleteBtn;
	
	/**
	 * File name of the avatar in use, taken from the intent extra useravatar; null if the extra is
	 * absent.
	 */
	private String UserAvatar;
	
	/**
	 * Builds one entry per file in the image assets folder (the one the adapter loads each avatar
	 * from, CharHelper.AvatarUrl) and marks the one whose name equals UserAvatar. If none matches,
	 * or UserAvatar is null, pos stays 0 and no entry is marked.
	 */
	private void initData()
	{
		mImageBean = new ArrayList();
		
		int pos = 0;
		AssetManager am = null;
		am = mContext.getAssets();
		String[] ImageNames;
	    try {
	    	
	        ImageNames = am.list("image");
	        for (int i = 0; i < ImageNames.length; i++) {
	        	headAvatarBean ImageInfo = new headAvatarBean(ImageNames[i]);
	        	ImageInfo.setmIsSelect(false);
	        	
	        	if(ImageInfo.getmPicName().equals(UserAvatar)){
	        		ImageInfo.setmIsSelect(true);
	        		pos = i;
	        	}
	        	
	        	mImageBean.add(ImageInfo);
	        	
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    
	    // The adapter is built only once, and pos tells it which entry to start with as the
	    // current avatar.
	    if (mAdapter == null) {
            mAdapter = new Auto_SelectUserHeadAvatarAdapter(this, mImageBean,
                    ResourceUtils.getResId(getApplicationContext(), "layout", "auto_headavatar"),pos);            
	    }
	    mAvatarGridView.setAdapter(mAdapter);
	    // A listener must be registered because the adapter calls it on every new selection
	    // without a null check; this one does nothing.
	    mAdapter.registerPicOnClickListener(new Auto_SelectUserHeadAvatarAdapter.PicOnClickListener() {
			@Override
			public void OnClick() {
				
			}
		});
	    
		
	}
	
	private void initView()
	{
		mAvatarGridView = (GridView)findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "id_headavatar_gridView"));
		mAvatarGridView.setVerticalSpacing(PhoneHelper.screenDpToPx(mContext, 3.0f));
		mCompleteBtn = (Button)findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "id_complete"));;
		mAvatarGridView.setNumColumns(mColNum);

		setTitlebarTitle("用户头像");
		
		//确认选择的头像
		mCompleteBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction("AUTO_UPDATA_USERAVATAR");
				// Returns the adapter's current entry, which is the preselected one unless the
				// user tapped another.
				intent.putExtra("new_head_avatar_file", mAdapter.getmCurAvatar().getmPicName());
	            setResult(101, intent);
	            
	            finish();
			}
		});
	}
	
	@Override
	protected View inflateMenuView() {
		return null;
	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(ResourceUtils.getResId(getApplicationContext(), "layout", "auto_selectuserheadavatar"));
		
		mColNum = 4;
		if(PhoneHelper.isLandscape(this)){
			mColNum = 5;	
		}
		
		UserAvatar = getIntent().getStringExtra("useravatar");
		// initView must come before initData, which sets the adapter on the grid view found here,
		// and UserAvatar must be read before initData compares names against it.
		initView();
		
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onTitlebarBackIconClick(View v) {
		finish();
	}
}
