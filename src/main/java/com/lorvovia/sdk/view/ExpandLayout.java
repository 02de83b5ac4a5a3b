/*
 * Builds a two-part panel from the frontLayout and hideLayout attributes, each inflated into a
 * ViewStub, with the second part starting hidden. expand(), collapse() and toggle() start an
 * ExpandAnimation. On each frame it sets the hidden part's height and sets this layout's height to
 * initialHeight plus that height. The animation's listener owns the shared animating flag, shows
 * or hides the hidden part, swaps the backgrounds, and calls the before and after methods of the
 * listener. As a ResetableView it reports down presses outside its bounds, and resetView collapses
 * it.
 */
package com.lorvovia.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.lorvovia.sdk.utils.AnimationListenerAdapter;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;

public class ExpandLayout extends LinearLayout implements ResetableView{

    public static final String TAG = ExpandLayout.class.getSimpleName();

    /**
     * Stubs for the two parts; after inflate() they are still used for visibility, backgrounds
     * and, for hide, the height animated by ExpandAnimation.
     */
    ViewStub front;
    ViewStub hide;
    /**
     * 折叠监听器，在折叠和展开的动画前后回调
     *
     */
    LayoutExpandListener listener;
    /**
     * view的背景
     */
    Drawable layoutBackground = null;
    /**
     * view的a面的背景
     */
    Drawable frontBackground = null;
    /**
     * view的b面的背景
     */
    Drawable hideBackground = null;
    /**
     * 展开时的背景
     */
    int expandBackground = -1;
    /**
     * 初始的layout的高度，也可看做是front部分的高度
     */
    int initialHeight;

    /**
     * 是否处于隐藏状态
     */
    private boolean hidden = true;

    /**
     * 是否正在做动画，在动画开始前，该值设置为true，动画结束后，设置为false
     */
    boolean animating = false;

    /**
     * Ignored while an animation runs. hidden flips at once, so toggle() sees the new state before
     * the animation ends. The target is half the current measured height: if the expanded layout
     * measures 200, the hidden part shrinks from 100 to 0 while the layout goes from initialHeight
     * + 100 back toward initialHeight.
     */
    public synchronized void collapse(){
        if(!animating){
            hidden = true;
            ExpandAnimation a = new ExpandAnimation(this,true,hide,this,getMeasuredHeight()/2);
            startAnimation(a);
        }
    }

    /**
     * Chooses by the hidden flag, which holds the last requested state, not by the current height.
     */
    public synchronized void toggle(){
        if(!hidden){
            collapse();
        }else{
            expand();
        }

    }

    public ExpandLayout(Context context) {
        this(context, null);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater li = LayoutInflater.from(context);
        // The inflated container must hold ViewStubs with the ids weme_expand_item_front and
        // weme_expand_item_hide, looked up below.
        li.inflate(ResourceUtils.getResId(context, "layout", "weme_layout_expand_item"), this);

        Resources resource = context.getResources();

        // ExpandLinearLayout's attrs by id (a styleable has no id to look up by name)
        int[] ids = {ResourceUtils.getResId(context, "attr", "frontLayout"), ResourceUtils.getResId(context, "attr", "hideLayout")};
        // TypedArray indexes follow the order of ids, so 0 is frontLayout and 1 is hideLayout; a
        // missing attribute reads as -1.
        TypedArray a = resource.obtainAttributes(attrs, ids);

        // a面的页面
        int front = a.getResourceId(0, -1);
        // b面的页面
        int hide = a.getResourceId(1, -1);

        // If this comes back as -1, changeBackground leaves every background untouched.
        expandBackground = Utils.getAttributeResourceId(context,ResourceUtils.getResId(context, "attr", "wemeExpandLayoutExpandBackground"));


        if(front != -1 && hide != -1){
            this.front = (ViewStub) findViewById(ResourceUtils.getResId(context, "id", "weme_expand_item_front"));
            this.hide = (ViewStub) findViewById(ResourceUtils.getResId(context, "id", "weme_expand_item_hide"));

            this.front.setLayoutResource(front);
            this.front.inflate();

            this.hide.setLayoutResource(hide);
            this.hide.inflate();

            // The hidden part starts GONE; onAnimationStart makes it VISIBLE before an expand and
            // onAnimationEnd hides it again after a collapse.
            this.hide.setVisibility(View.GONE);

            // The original backgrounds are saved here so changeBackground can restore them on
            // collapse after the expand background replaced them.
            layoutBackground = getBackground();
            frontBackground = this.front.getBackground();
            hideBackground = this.hide.getBackground();

        }else{
            // Both layouts are required, so construction fails without either one.
            throw new IllegalArgumentException("you should declare an id for frontLayout and hideLayout which reference to a layout file");
        }

        a.recycle();

        // Deferred through the UI thread queue because the measured height is still 0 in the
        // constructor; initialHeight is the collapsed height that each animation frame adds the
        // hidden part's height to.
        post(new Runnable() {

            @Override
            public void run() {
                initialHeight = getMeasuredHeight();
            }
        });
    }

    /**
     * 判断是否应该隐藏当前view
     */
    @Override
    public boolean shouldResetWhenTouchOutside(Context context, MotionEvent event) {
        // Only the initial down press counts, so a gesture that starts inside and then moves out
        // does not trigger a reset.
        return event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(context, event);
    }

    /**
     * 判断当前点击是否在view边界外
     */
    @Override
    public boolean isOutOfBounds(final Context context, final MotionEvent event) {
        // Coordinates are relative to this view, and the window touch slop widens the box on every
        // side: with slop 16 and width 300, x = -10 counts as inside, while x = -17 and x = 317
        // count as outside.
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        return (x < -slop) || (y < -slop) || (x > (getWidth() + slop)) || (y > (getHeight() + slop));
    }

    @Override
    public void resetView(Activity activity) {
        // Collapses whenever an activity is given, even if the panel is already hidden; the
        // activity is only null-checked.
        if(activity != null)
            collapse();
    }

    /**
     * The target is the current measured height. If the collapsed layout measures 100 and
     * initialHeight is 100, the hidden part grows from 0 to 100 and the layout ends at 200. Half
     * of that 200 is the 100 that collapse() then shrinks away.
     */
    public synchronized void expand(){
        if(!animating){
            hidden = false;
            ExpandAnimation a = new ExpandAnimation(this,false,hide,this,getMeasuredHeight());
            startAnimation(a);
        }
    }

    /**
     * 设置展开折叠的监听器
     */
    public void setListener(LayoutExpandListener listener) {
        // Only one listener is held; a new call replaces it, and null turns the callbacks off.
        this.listener = listener;
    }

    /**
     * TranslateAnimation serves only as a frame clock: all four deltas are 0, and the visible
     * effect comes from the height changes in applyTransformation.
     */
    static class ExpandAnimation extends TranslateAnimation{
        boolean collapse;
        View view;
        private int targetHeight;
        private View parent;
        final ExpandLayout layout;

        public ExpandAnimation(ExpandLayout layout, boolean collapse, View view, View parent, int height){
            super(0.0F,0.0F, 0.0F, 0.0F);

            this.layout = layout;
            this.collapse = collapse;
            this.targetHeight = height;
            this.view = view;
            this.parent = parent;
            init();
        }

        private void init(){
            // Duration comes from the integer resource weme_animation_duration, and fill-after
            // keeps the final frame once it ends.
            setDuration(layout.getContext().getResources().getInteger(ResourceUtils.getResId(layout.getContext(), "integer", "weme_animation_duration")));
            setFillAfter(true);
            setAnimationListener(new AnimationListenerAdapter(){
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    // Cleared before the after-callbacks run, so expand() or collapse() called
                    // from them is accepted.
                    layout.animating = false;
                    if(collapse){
                        view.setVisibility(View.GONE);
                    }

                    // A collapse restores the saved backgrounds; an expand applies the expand
                    // background.
                    changeBackground(collapse);

                    if(layout.listener != null){
                        if(collapse){
                            layout.listener.afterCollapse();
                        }else{
                            layout.listener.afterExpand();
                        }
                    }
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    super.onAnimationStart(animation);
                    // While this is true, expand() and collapse() are ignored until
                    // onAnimationEnd; on expand the hidden part is made visible first so its
                    // growing height can be seen.
                    layout.animating = true;
                    if(!collapse) {
                        view.setVisibility(View.VISIBLE);
                    }
                    if(layout.listener != null){
                        if(collapse){
                            layout.listener.beforeCollapse();
                        }else{
                            layout.listener.beforeExpand();
                        }
                    }
                }
            });
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // The cast requires the animated view's layout params to be LinearLayout params.
            LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            // value runs from 0 to 1 when expanding and from 1 to 0 when collapsing: with
            // targetHeight 100 and interpolatedTime 0.25, the height is 25 when expanding and 75
            // when collapsing.
            float value = collapse ? 1.0F - interpolatedTime : interpolatedTime;
            int height = (int)(targetHeight * value);

            layoutParams.height = height;

            view.setLayoutParams(layoutParams);

            /*
            更新父控件布局的高度
             */
            ViewGroup.LayoutParams parentLayoutParams = parent.getLayoutParams();
            if(collapse){
                LLog.i(TAG,"collapse # "+collapse+" parentHeight # "+parentLayoutParams.height+" initialHeight # "+layout.initialHeight);
                // Once this layout is at or below initialHeight, the frame stops here and skips
                // both the parent update and the super call; a negative height such as
                // WRAP_CONTENT also lands here.
                if(parentLayoutParams.height <= layout.initialHeight){
                    // 取消动画
                    return;
                }
            }

            // 折叠和展开
            parentLayoutParams.height = layout.initialHeight + height;

            // On each frame that gets this far, the layout's height is initialHeight plus the
            // hidden part's height, for example 100 + 75 = 175 in the frame traced above.
            parent.setLayoutParams(parentLayoutParams);
            parent.requestLayout();
            // Passes value rather than interpolatedTime; with zero deltas the transformation stays
            // identity either way.
            super.applyTransformation(value, t);
        }

        protected void changeBackground(boolean isResetBackground) {
            LLog.i(TAG, "CHANGE BACKGROUND # "+layout.expandBackground);
            // -1 means no expand background was resolved, and then the backgrounds are never
            // swapped.
            if (layout.expandBackground != -1) {
                if (isResetBackground) {
                    LLog.i(TAG, "CHANGE BACKGROUND # RESET BACKGROUND");
                    /*
                     * 加载背景
                     */
                    layout.setBackgroundDrawable(layout.layoutBackground);
                    if (layout.front != null) {
                        layout.front.setBackgroundDrawable(layout.frontBackground);
                    }
                    if (layout.hide != null) {
                        layout.hide.setBackgroundDrawable(layout.hideBackground);
                    }
                } else {
                    LLog.i(TAG, "CHANGE BACKGROUND # EXPAND");
                    // 展开是的背景为layoutExpandBackground
                    Drawable expandBackgroundDrawable = layout.getContext().getResources().getDrawable(layout.expandBackground);
                    if (expandBackgroundDrawable != null) {
                        // The same Drawable instance is set on the layout and on both parts.
                        layout.setBackgroundDrawable(expandBackgroundDrawable);
                        if (layout.front != null) {
                            layout.front.setBackgroundDrawable(expandBackgroundDrawable);
                        }
                        if (layout.hide != null) {
                            layout.hide.setBackgroundDrawable(expandBackgroundDrawable);
                        }
                    }
                }
            }
        }
    }

    /**
     * ExpandAnimation's listener calls before* when the animation starts, after the visibility
     * change, and after* when it ends, after the backgrounds change.
     */
    public interface LayoutExpandListener {
        public void beforeCollapse();
        public void afterCollapse();

        public void beforeExpand();
        public void afterExpand();

    }

    /**
     * Empty implementations, so a caller overrides only the callbacks it needs.
     */
    public static class LayoutExpandListenerAdapter implements LayoutExpandListener {

        @Override
        public void beforeCollapse() {

        }

        @Override
        public void afterCollapse() {

        }

        @Override
        public void beforeExpand() {

        }

        @Override
        public void afterExpand() {

        }
    }
}
