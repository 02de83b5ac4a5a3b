/*
 * Provides a FragmentActivity base with a shared title bar whose views are found by resource name
 * each time a helper runs. onCreate optionally triggers a network prompt and adds the activity to
 * ActivityStackHelper, and onDestroy removes it. onPostCreate then calls initTitlebar, which puts
 * the subclass's menu view into the menu layout and routes clicks on its direct children and on
 * the back icon to two hooks that subclasses override. The helpers therefore need the subclass's
 * content layout, with the title-bar ids, to be set first. Apart from getRootView, showExtraIcon
 * and the two hooks, each helper dereferences the view it looks up, so a missing id ends in a
 * NullPointerException.
 */
package com.lorvovia.comfirm.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovia.sdk.helper.ActivityStackHelper;
import com.lorvovia.comfirm.utils.Auto_PhoneHelper;
import com.lorvovia.comfirm.utils.Auto_ResourceUtils;

/**
 * 自定义Action Bar基类
 * 
 * Activity基类： 1，继承FragmentActivity
 * 2，将activity加入appManager，方便activity的集中管理
 * 3，创建时可检查网络状态并提示
 * 4，添加默认的Action Bar，作为默认的标题、回退按钮及辅助按钮的点击事件管理器
 */

public abstract class Auto_ActionbarBaseActivity extends FragmentActivity {

	/** 标签,打印log用 */
	protected static final String TAG = Auto_ActionbarBaseActivity.class.getSimpleName();

	/**
	 * 获取根view
	 * 
	 * @return
	 */

	public View getRootView() {
		// 查看根base_activity的根view
		View rootView = findViewById(Auto_ResourceUtils.getIdsResId(this,
				"auto_activity_root_view_id"));
		// Layouts without the root id fall back to the window decor view, so callers always get a
		// non-null view.
		if (rootView == null) {
			rootView = getWindow().getDecorView();
		}
		return rootView;
	}

	/**
	 * 获取标题内容
	 * 
	 * @return
	 */
	protected CharSequence getTitlebarTitle() {
		TextView textView = (TextView) findViewById(Auto_ResourceUtils.getIdsResId(this,
				"auto_title_bar_title"));
		return textView.getText();
	}

	/**
	 * 隐藏或显示返回键
	 * 
	 * @param isShow
	 */
	protected void hideBackIcon(boolean isShow) {
		View backIcon = findViewById(Auto_ResourceUtils.getIdsResId(
				this, "auto_title_bar_back_icon"));
		// The flag has the reverse sense: true sets GONE and false sets VISIBLE. hideBottomLine,
		// hidelittleTitlebarTitle, hideCompeleteTitle and hideTitlebarTitle follow the same rule.
		backIcon.setVisibility(isShow ? View.GONE : View.VISIBLE);
	}

	/**
	 * 隐藏或显示底部分割线
	 * 
	 * @param isGoneShow
	 */
	protected void hideBottomLine(boolean isGoneShow) {
		View viewdivider = findViewById(Auto_ResourceUtils.getIdsResId(
				this, "auto_comm_divider"));
		viewdivider.setVisibility(isGoneShow ? View.GONE : View.VISIBLE);
	}

	protected void hidelittleTitlebarTitle(boolean isGoneShow) {
		TextView TitleLittle = (TextView) findViewById(Auto_ResourceUtils
				.getIdsResId(this, "auto_title_bar_little_title"));

		TitleLittle.setVisibility(isGoneShow ? View.GONE : View.VISIBLE);
	}

	/**
	 * 隐藏表头栏目
	 */
	protected void hideCompeleteTitle(boolean isShow) {
		View viewTitle = findViewById(Auto_ResourceUtils
				.getIdsResId(this, "auto_comm_title_bar"));
			viewTitle.setVisibility(isShow ? View.GONE : View.VISIBLE);
	}

	/**
	 * 隐藏或显示中间标题
	 * 
	 * @param isShow
	 */
	protected void hideTitlebarTitle(boolean isShow) {
		TextView textView = (TextView) findViewById(Auto_ResourceUtils
				.getIdsResId(this, "auto_title_bar_title"));
		textView.setVisibility(isShow ? View.GONE : View.VISIBLE);
	}

	protected void setLittleTitlebarTitle(CharSequence title) {
		TextView title1 = (TextView) findViewById(Auto_ResourceUtils
				.getIdsResId(this, "auto_title_bar_little_title"));
		title1.setText(title);
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	protected void setTitlebarTitle(CharSequence title) {
		TextView title1 = (TextView) findViewById(Auto_ResourceUtils
				.getIdsResId(this, "auto_title_bar_title"));
		title1.setText(title);
	}

	public void showExtraIcon() {
		ImageView extraIcon = (ImageView) findViewById(Auto_ResourceUtils
				.getIdsResId(this, "auto_title_bar_extra_icon"));
		// This null check lets layouts without an extra icon call this method. The icon becomes
		// visible with the color resource auto_color_transparent as its image.
		if (extraIcon != null) {
			extraIcon.setVisibility(View.VISIBLE);
			extraIcon.setImageResource(Auto_ResourceUtils.getColorResId(this,
					"auto_color_transparent"));
		}
	}

	/**
	 * 由子类具体实现返回menu view。
	 * 
	 * @return menu view
	 */
	protected abstract View inflateMenuView();

	/**
	 * 初始化Action
	 */
	protected void initTitlebar() {
		// A null menu view skips both blocks below, and only the back icon gets a listener.
		View v = inflateMenuView();
		if (v instanceof ViewGroup) {
			int childCount = ((ViewGroup) v).getChildCount();
			// Only direct children get listeners, and views nested deeper get none. Each listener
			// passes the clicked child to onTitlebarMenuClick so the subclass can branch on it.
			for (int i = 0; i < childCount; i++) {
				((ViewGroup) v).getChildAt(i).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								onTitlebarMenuClick(v);
							}
						});
			}
		}

		if (v != null) {
			final FrameLayout menuLayout = (FrameLayout) findViewById(Auto_ResourceUtils
					.getIdsResId(this, "auto_title_bar_menu_layout"));
			menuLayout.setVisibility(View.VISIBLE);
			// This runs once per onPostCreate, and the view is added on top of whatever the menu
			// layout already holds.
			menuLayout.addView(v);
		}

		View backIcon = findViewById(Auto_ResourceUtils.getIdsResId(
				this, "auto_title_bar_back_icon"));
		// The listener is always attached, but the default hook is empty, so a back tap does
		// nothing unless a subclass overrides onTitlebarBackIconClick.
		backIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onTitlebarBackIconClick(v);
			}
		});
	}

	/**
	 * 判断当前Activity是否为空
	 * 
	 * @return
	 */
	protected boolean isActivityNull() {
		boolean isNull = false;
		if (this == null) {
			isNull = true;
		}
		return isNull;
	}

	/**
	 * 是否在创建时检查网络并提示
	 * 
	 * 由子类重写
	 * 
	 * @return
	 */
	protected boolean isCheckNetwork() {
		// With this default, onCreate shows a network prompt only for subclasses that return true.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The check runs after super.onCreate and before the activity is added to the stack. It is
		// given the application context rather than the activity.
		if (isCheckNetwork()) {
			Auto_PhoneHelper.checkNetworkAndPrompts(getApplicationContext());
		}
		// 添加Activity到堆栈
		ActivityStackHelper.getInstance().add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the add in onCreate, so the stack drops the activity as it is destroyed.
		ActivityStackHelper.getInstance().remove(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// onPostCreate runs after onCreate, so title-bar views created by the subclass's
		// setContentView already exist when initTitlebar looks them up.
		initTitlebar();
	}

	/**
	 * On Click Back Icon 标题栏点击回退按钮后引起的动作
	 * 
	 * @param v
	 */
	protected void onTitlebarBackIconClick(View v) {
	}

	/**
	 * 标题栏的点击事件的具体集成动作
	 * 
	 * @param v
	 */
	protected void onTitlebarMenuClick(View v) {
	}

	public void toggleExtraIcon(boolean isShow) {
		ImageView extraIcon = (ImageView) findViewById(Auto_ResourceUtils
				.getIdsResId(this, "auto_title_bar_extra_icon"));
		// false hides the icon. true first reapplies the auto_color_transparent image and then
		// shows it. Unlike showExtraIcon, there is no null check here.
		if (isShow == false) {
			extraIcon.setVisibility(View.GONE);
		} else {
			extraIcon.setImageResource(Auto_ResourceUtils.getColorResId(this,
					"auto_color_transparent"));
			extraIcon.setVisibility(View.VISIBLE);
		}
	}

}
