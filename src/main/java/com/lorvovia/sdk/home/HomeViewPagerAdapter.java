/*
 * Backs a ViewPager with a list of Fragment pages passed in by the caller. The list is held by
 * reference, not copied, and getCount reads its current size.
 */
package com.lorvovia.sdk.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of pages. getItem returns the list's own instances, so callers
 * can compare a page with the fragments they created.
 */
public class HomeViewPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public HomeViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list gives zero pages instead of throwing.
		return fragments == null ? 0 : fragments.size();
	}
}
