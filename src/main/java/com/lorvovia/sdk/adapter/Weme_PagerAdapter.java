/*
 * Adapts a caller-supplied list of Views for a ViewPager, using the View-container callbacks. Each
 * page object is the View itself, so isViewFromObject compares by identity. getItemPosition
 * returns POSITION_NONE, so notifyDataSetChanged rebuilds every page, for example after setData
 * swaps the list.
 */
package com.lorvovia.sdk.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class Weme_PagerAdapter extends PagerAdapter {

    public List mListViews;

    public Weme_PagerAdapter(Activity a, List listViews) {
        mListViews = listViews;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Removes the page view only when there are at least two pages; a single page stays
        // attached.
        if (this.getCount() > 1) {
            ((ViewPager) container).removeView((View) object);
        }

    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing item as gone, so the pager re-instantiates all pages after a data
        // change.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) mListViews
                .get(position));
        return mListViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, and restoreState ignores its input.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {

    }

    public void setData(List data) {
        mListViews = data;
    }
}
