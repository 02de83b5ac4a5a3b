/*
 * Extends ViewSwitcher so that moving forward slides views right to left and going back slides
 * them left to right, with the matching animation pair loaded on every switch. As a ResetableView
 * it reports down presses outside its bounds widened by the window touch slop. Its resetView
 * returns to the first child and calls PhoneHelper.inputMethodHide.
 */
package com.lorvovia.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ViewSwitcher;

import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.utils.ResourceUtils;

public class WemeViewSwitcher extends ViewSwitcher implements ResetableView {
    long duration;
    private Context mContext;

    public WemeViewSwitcher(Context context){
        this(context ,null);
        this.mContext = context;
    }

    public WemeViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    public boolean shouldResetWhenTouchOutside(Context context, MotionEvent event) {
        return ((event.getAction() == MotionEvent.ACTION_DOWN) && isOutOfBounds(context, event));
    }

    @Override
    public boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        return (x < -slop) || (y < -slop) || (x > (getWidth() + slop)) || (y > (getHeight() + slop));
    }

    @Override
    public void resetView(Activity act) {
        if(act != null) {
            // 取最底层的view
            final View first = getChildAt(0);
            final View currentView = getCurrentView();
            // Acts only when a later child is showing, so on the first child nothing happens;
            // since a ViewSwitcher holds two children, one showPrevious is enough to reach the
            // first.
            if (currentView != first) {
                showPrevious();
                PhoneHelper.inputMethodHide(act);
            }
        }
    }
    @Override
    public void showNext() {
        // The pair is set on every call because showPrevious replaces it with the opposite
        // direction.
        this.setInAnimation(getContext(), ResourceUtils.getResId(mContext, "anim", "weme_slide_in_right"));
        this.setOutAnimation(getContext(), ResourceUtils.getResId(mContext, "anim", "weme_slide_out_left"));
        super.showNext();
    }

    @Override
    public void showPrevious() {
        this.setInAnimation(getContext(),ResourceUtils.getResId(mContext, "anim", "weme_slide_in_left"));
        this.setOutAnimation(getContext(), ResourceUtils.getResId(mContext, "anim", "weme_slide_out_right"));
        super.showPrevious();
    }
}
