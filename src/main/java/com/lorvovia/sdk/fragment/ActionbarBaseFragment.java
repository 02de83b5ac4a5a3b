/*
 * Base fragment for screens with a title bar. Once the view exists, it puts the menu view that a
 * subclass returns from inflateMenuView into the bar's menu frame. It also makes the home area
 * call onHomeLayoutClicked, which by default exits the activity. Subclasses then use setTitle,
 * hideMenu and enterNextFragment, which need the view to exist and the layout to hold the weme
 * title-bar ids.
 */
package com.lorvovia.sdk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.utils.ResourceUtils;

public class ActionbarBaseFragment extends BaseFragment
{
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		
		menuLayout = inflateMenuView();
		
		if (menuLayout != null){
			// The menu frame is looked up only when a menu view was supplied, so layouts without a
			// menu need no such frame.
			FrameLayout menuLayoutFrame = (FrameLayout) view.findViewById(ResourceUtils.getResId(getActivity(), "id", "weme_title_bar_menu_layout"));
			menuLayoutFrame.addView(menuLayout);
		}
		
		view.findViewById(ResourceUtils.getResId(getActivity(), "id", "weme_title_bar_home_layout")).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View homeView)
			{
				onHomeLayoutClicked();
			}
			
		});
	
	}

	protected void onHomeLayoutClicked()
	{
		WindowHelper.exitActivity(getActivity());
	}

	/**
	 * Null when the subclass supplies no menu, which makes hideMenu do nothing.
	 */
	private View menuLayout;

	protected View inflateMenuView()
	{
		return null;
	}

	/**
	 * The next fragment's simple class name is both its back-stack name and its tag. The four
	 * animations are enter, exit and the two played when popping back, and the transaction is
	 * committed at once.
	 */
	protected void enterNextFragment(int container, Fragment nextFragment, boolean addToBackStack, boolean isReplace)
	{
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		
		if(addToBackStack){
			ft.addToBackStack(nextFragment.getClass().getSimpleName());
		}
		ft.setCustomAnimations(ResourceUtils.getResId(getActivity(), "anim", "weme_activity_open_enter"), 
				ResourceUtils.getResId(getActivity(), "anim", "weme_activity_open_exit"), 
				ResourceUtils.getResId(getActivity(), "anim", "weme_activity_finish_enter"), 
				ResourceUtils.getResId(getActivity(), "anim", "weme_activity_finish_exit"));
		if(isReplace){
			ft.replace(container, nextFragment, nextFragment.getClass().getSimpleName()).commit();
		}else{
			ft.add(container, nextFragment, nextFragment.getClass().getSimpleName()).commit();
		}
	}
	
	protected void setTitle(int resId){
		setTitle(getActivity().getString(resId));
	}
	
	protected void setTitle(CharSequence title){
		// Needs getView to be non-null, so call it only after onCreateView; a layout without the
		// title view is ignored.
		TextView titleView = (TextView) getView().findViewById(ResourceUtils.getResId(getActivity(), "id", "weme_title_bar_title"));
		if(titleView != null){
			titleView.setText(title);
		}
	}
	
	protected void hideMenu(boolean yes){
		if(menuLayout != null){
			// GONE rather than INVISIBLE, so the hidden menu also frees its space in the bar.
			menuLayout.setVisibility(yes ? View.GONE : View.VISIBLE);
		}
	}
	
}
