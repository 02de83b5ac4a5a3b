/*
 * Keeps content above the soft keyboard in full-screen windows, where the window is not resized
 * for it. Only assistActivity creates an instance, and only when FLAG_FULLSCREEN is set. Each
 * instance watches layout changes of the first child of the activity's content frame. It compares
 * the visible window height with the content height, treats a gap over a quarter of the content
 * height as the keyboard being shown, scrolls views up by the gap, and scrolls them back when the
 * gap closes. The upView path also notifies keyboardListener. The stop-view/list path instead
 * shifts two views whose positions it records on first draw.
 */
package com.lorvovia.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lorvovia.sdk.utils.LLog;

import java.lang.reflect.Field;

public class AndroidFullScreenKeyboardBug {
	private View upView;
	ListView mCenterView;
	View mStopView;
	private View mContentView;
	Rect mStopViewRect;
	Rect mCenterRect;
	private int mShowHeight;
	private boolean isShowKeyborad;

	/**
	 * Reads the status_bar_height dimension ID from the platform's internal R class by reflection
	 * and converts it to pixels. It returns 0 if any step throws.
	 */
	public static int getStatusBarHeight(Context context) {
		int sbar = 0;
		try {

			Class<?> c = Class.forName("com.android.internal.R$dimen");

			Object obj = c.newInstance();

			Field field = c.getField("status_bar_height");

			int x = Integer.parseInt(field.get(obj).toString());

			sbar = context.getResources().getDimensionPixelSize(x);

		} catch (Exception e1) {

			e1.printStackTrace();

		}
		return sbar;
	}

	/**
	 * 仅在全屏窗口下处理软键盘遮挡，否则返回null
	 */
	public static AndroidFullScreenKeyboardBug assistActivity(Activity activity, View upView) {
		int flag = activity.getWindow().getAttributes().flags;
		int tmp = flag & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// True only when the FLAG_FULLSCREEN bit is set in flags. Otherwise this returns null, so
		// callers must handle a null result.
		if (flag == (tmp | WindowManager.LayoutParams.FLAG_FULLSCREEN)) {
			return new AndroidFullScreenKeyboardBug(activity, upView);
		} else {
			return null;
		}
	}

	private OnGlobalLayoutListener contentGlobalLayoutListener;

	private AndroidFullScreenKeyboardBug(Activity activity, View upView) {
		this.upView = upView;
		// Needs the activity's content view to be set already; otherwise getChildAt(0) is null and
		// the next call throws.
		mContentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
		contentGlobalLayoutListener = new OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				possiblyResizeChildOfContentByUp(false);
			}
		};
		mContentView.getViewTreeObserver().addOnGlobalLayoutListener(contentGlobalLayoutListener);
	}

	private AndroidFullScreenKeyboardBug(Activity activity, View mStopView, ListView mCenterView) {
		this.mStopView = mStopView;
		if (this.mStopView != null) {
			// A height of 0 means the view has not been laid out yet, so its rectangle is captured
			// on its first pre-draw instead.
			if (this.mStopView.getHeight() == 0) {
				this.mStopView.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {
					boolean isDraw = false;

					@Override
					public boolean onPreDraw() {
						if (!isDraw) {
							isDraw = true;
							mStopViewRect = getRectByView(AndroidFullScreenKeyboardBug.this.mStopView);
						}
						// Returning true lets the draw go ahead. The rectangle is captured only
						// once, though the listener stays registered.
						return isDraw;
					}
				});
			} else {
				mStopViewRect = getRectByView(this.mStopView);
			}
		}
		this.mCenterView = mCenterView;
		if (this.mCenterView != null) {
			this.mCenterView.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {
				boolean isDraw = false;

				@Override
				public boolean onPreDraw() {
					if (!isDraw) {
						isDraw = true;
						// The list's rectangle is always taken at first pre-draw, so it stays null
						// until the list has been drawn and the list branches below are skipped
						// until then.
						mCenterRect = getRectByView(AndroidFullScreenKeyboardBug.this.mCenterView);
					}
					return isDraw;
				}
			});
		}
		mContentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
		contentGlobalLayoutListener = new OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				possiblyResizeChildOfContent(false);
			}
		};
		mContentView.getViewTreeObserver().addOnGlobalLayoutListener(contentGlobalLayoutListener);
	}

	private int computeUsableHeight() {
		// 计算视图可视高度
		Rect r = new Rect();

		// The visible display frame excludes areas covered by system windows such as the keyboard,
		// so its height shrinks when the keyboard opens.
		mContentView.getWindowVisibleDisplayFrame(r);
		// 可视高度= r.bottom - r.top

		return (r.bottom - r.top);
	}

	/**
	 * Uses layout positions relative to the parent, not screen coordinates.
	 */
	final Rect getRectByView(View view) {
		Rect rect = new Rect();
		rect.top = view.getTop();
		rect.bottom = view.getBottom();
		rect.left = view.getLeft();
		rect.right = view.getRight();
		return rect;
	}

	/**
	 * Adds the same listener to the content view and, if set, the stop view; nothing is added
	 * while there is no content view.
	 */
	public void addOnPreDrawListener(OnPreDrawListener listener) {
		if (mContentView != null) {
			mContentView.getViewTreeObserver().addOnPreDrawListener(listener);
			if (mStopView != null) {
				mStopView.getViewTreeObserver().addOnPreDrawListener(listener);
			}

		}
	}

	public boolean isShowKeyborad() {
		return isShowKeyborad;
	}

	final void possiblyResizeChildOfContentByUp(boolean forceResize) {
		int usableHeightNow = computeUsableHeight();
		// Acts only when the visible height changed or when forced, so repeated layouts at the
		// same height do not scroll again.
		if (usableHeightNow != mShowHeight || forceResize) {
			int heightMax = mContentView.getBottom() - mContentView.getTop();
			int heightDifference = heightMax - (usableHeightNow);
			// E.g. content height 1920 and visible 1100 give 820 > 480, so the keyboard is treated
			// as shown and upView scrolls by 820. Visible 1800 gives 120, so upView scrolls back
			// to 0.
			if (heightDifference > (heightMax / 4)) {
				// keyboard probably just became visible
				isShowKeyborad = true;
				upView.scrollTo(0, heightDifference);
			} else {
				// keyboard probably just became hidden
				upView.scrollTo(0, 0);
				isShowKeyborad = false;
			}

			mShowHeight = usableHeightNow;
		}
		// The listener is called on every layout pass, including passes where nothing changed.
		if (keyboardListener != null) {
			keyboardListener.onSoftKeyboardShow(isShowKeyborad);
		}
	}

	public void possiblyResizeChildOfContent(boolean forceResize) {
		int usableHeightNow = computeUsableHeight();
		LLog.w("showHeight", "showHeight:"+usableHeightNow);
		if (usableHeightNow != mShowHeight || forceResize) {
			int heightMax = mContentView.getBottom() - mContentView.getTop();
			int heightDifference = heightMax - (usableHeightNow);
			LLog.i("size", "height:"+heightMax+", keyboradHeight:"+ heightDifference+", showHeight:"+usableHeightNow);
			// Uses the same quarter-height test as the upView path.
			if (heightDifference > (heightMax / 4)) {
				// keyboard probably just became visible
				isShowKeyborad = true;
				mContentView.scrollTo(0, heightDifference);
				if (mStopView != null && mStopViewRect != null) {
					mStopView.scrollTo(mStopViewRect.left, mStopViewRect.top - heightDifference);
				}
				if (mCenterView != null && mCenterRect != null && mCenterView.getChildCount() > 0) {
					Log.i("size", "centerSize:"+mCenterView.getChildCount());
					View lastView = mCenterView.getChildAt(mCenterView.getChildCount() - 1);
					int listBottom = lastView.getBottom();
					// diff is the empty space between the bottom of the list's recorded rectangle
					// and the bottom of its last visible child.
					int diff = mCenterRect.bottom - listBottom;
					if (diff > 0) {
						int diff2 = mContentView.getBottom() - mCenterRect.bottom;
						// E.g. list top 200, bottom 1500, last child bottom 900 gives diff 600.
						// Content bottom 1920 gives diff2 420. With a gap of 820, 600 < 1240, so
						// the list is scrolled to (0, 200 − 600) = (0, −400).
						if (diff >= (diff2 + heightDifference)) {
							mCenterView.scrollTo(0, mCenterRect.top - heightDifference - diff2);
						} else {
							mCenterView.scrollTo(0, mCenterRect.top - diff);
						}
					}
				}
			} else {
				// keyboard probably just became hidden
				isShowKeyborad = false;
				// Keeps the horizontal scroll and resets only the vertical one.
				mContentView.scrollTo(mContentView.getScrollX(), 0);
				if (mStopView != null && mStopViewRect != null) {
					mStopView.scrollTo(0, 0);
				}
				if (mCenterView != null && mCenterRect != null && mCenterView.getChildCount() > 0) {
					mCenterView.scrollTo(0, 0);
				}
			}

			// Remembers this height so the next pass can tell whether it changed.
			mShowHeight = usableHeightNow;
		}

	}

	private OnSoftKeyboardShowListener keyboardListener;

	public void setKeyboardListener(OnSoftKeyboardShowListener keyboardListener) {
		this.keyboardListener = keyboardListener;
	}

	public interface OnSoftKeyboardShowListener {
		/**
		 * 软键盘显示隐藏回调
		 * @param isShow
		 */
		void onSoftKeyboardShow(boolean isShow);
	}

}
