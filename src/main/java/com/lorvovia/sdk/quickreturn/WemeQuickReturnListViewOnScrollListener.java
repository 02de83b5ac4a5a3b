package com.lorvovia.sdk.quickreturn;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.AbsListView;

/**
 * Quick return for a list: scrolling the list down slides the footer bar out by the distance
 * scrolled, scrolling up brings it back. mFooterDiffTotal is the footer's current translationY,
 * between 0 (shown) and the footer height (hidden). Only the FOOTER type exists, so the header
 * arguments are not used.
 */
public class WemeQuickReturnListViewOnScrollListener implements AbsListView.OnScrollListener {

	private final WemeQuickReturnType mQuickReturnType;
	private final View mFooter;
	private final int mMinFooterTranslation;

	private int mPrevFirstVisibleItem = 0;
	private int mPrevFirstVisibleTop = 0;
	private int mFooterDiffTotal = 0;
	private boolean mCanSlideInIdleScrollState = false;

	public WemeQuickReturnListViewOnScrollListener(WemeQuickReturnType quickReturnType,
			View headerView, int headerTranslation, View footerView, int footerTranslation) {
		mQuickReturnType = quickReturnType;
		mFooter = footerView;
		mMinFooterTranslation = footerTranslation;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When the list stops halfway through a slide, the footer snaps to whichever end is nearer.
		if (scrollState == SCROLL_STATE_IDLE && mCanSlideInIdleScrollState
				&& mQuickReturnType == WemeQuickReturnType.FOOTER && mFooter != null) {
			int target = mFooterDiffTotal > mMinFooterTranslation / 2 ? mMinFooterTranslation : 0;
			ObjectAnimator anim = ObjectAnimator.ofFloat(mFooter, "translationY",
					mFooter.getTranslationY(), target);
			anim.setDuration(100);
			anim.start();
			mFooterDiffTotal = target;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		View first = view.getChildAt(0);
		if (first == null) {
			return;
		}
		int top = first.getTop();
		// Positive diff means the content moved up (the list scrolled down).
		int diff;
		if (firstVisibleItem == mPrevFirstVisibleItem) {
			diff = mPrevFirstVisibleTop - top;
		} else if (firstVisibleItem > mPrevFirstVisibleItem) {
			diff = first.getHeight();
		} else {
			diff = -first.getHeight();
		}
		mPrevFirstVisibleItem = firstVisibleItem;
		mPrevFirstVisibleTop = top;

		if (mQuickReturnType == WemeQuickReturnType.FOOTER && mFooter != null) {
			mFooterDiffTotal = Math.max(0, Math.min(mMinFooterTranslation, mFooterDiffTotal + diff));
			mFooter.setTranslationY(mFooterDiffTotal);
		}
	}

	public void setCanSlideInIdleScrollState(boolean canSlideInIdleScrollState) {
		mCanSlideInIdleScrollState = canSlideInIdleScrollState;
	}

	public void setmFooterDiffTotal(int footerDiffTotal) {
		mFooterDiffTotal = footerDiffTotal;
	}
}
