package com.lorvovia.sdk.quickreturn;

/**
 * Which bar a WemeQuickReturnListViewOnScrollListener slides.
 */
public enum WemeQuickReturnType {
	FOOTER
}
