/*
 * Base activity that registers itself with ActivityStackHelper, builds a title bar from resource
 * ids looked up by name, and asks the helper to hide the previous activity's view once this one
 * draws. onCreate adds the instance to the stack and onDestroy removes it. When DisableHelper
 * reports IS_DISMISS, onPostCreate also makes a tap on the content (but not a drag) release the
 * stack. The first finish call goes through ActivityStackHelper.exit and later calls go straight
 * to the framework. Subclasses supply the menu view and may override the title bar click hooks.
 */
package com.lorvovia.sdk.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovia.InitialWemeSdk;
import com.lorvovia.sdk.helper.ActivityStackHelper;
import com.lorvovia.sdk.helper.DisableHelper;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;

public abstract class ActionbarBaseActivity extends FragmentActivity {
    protected static final String TAG = ActionbarBaseActivity.class.getSimpleName();
    /**
     * Dialog id that checkLogin passes to showDialog when UserHelper reports no login.
     */
    protected static final int DIALOG_CHECK_LOGIN = 153;
    protected static boolean is_show_root_view = true;

    /**
     * Deepest view found by the last findDepthView walk; onPostResume clears and refills it.
     */
    protected TreeView depthView;

    /**
     * Pairs a view with its depth below the window's decor view, which is depth 0.
     */
    class TreeView {
        public View view;
        public int treeDepth;
    }

    /**
     * Once this is true, finish calls the framework finish directly; the first finish call sets
     * it.
     */
    public boolean isShowPreView;
    /**
     * Set when a touch moves more than the 20 threshold from its down point, so the click that
     * follows is ignored once and the flag is cleared.
     */
    boolean isCancel = false;
    /**
     * When false, onPostResume never asks ActivityStackHelper to hide the previous activity's
     * view.
     */
    public boolean isHidePreView = true;

    private void exitActivityShowPreView() {
        // Falls back to the framework finish only when ActivityStackHelper.exit returns false.
        if (!ActivityStackHelper.getInstance().exit(this)) {
            super.finish();
        }
    }

    private void showNoLoginDialog() {
        showDialog(DIALOG_CHECK_LOGIN);
    }

    protected void backToGameNoFinish() {
        // Brings up the app's launch activity without finishing this one.
        startActivity(getPackageManager().getLaunchIntentForPackage(this.getPackageName()));
    }

    protected void checkLogin() {
        if (!UserHelper.isLogin(this))
            showDialog(DIALOG_CHECK_LOGIN);
    }

    /**
     * Recursive preorder walk that keeps the deepest view reached in depthView. The caller must
     * clear depthView first, as onPostResume does, or a deeper result from an older tree survives.
     */
    public void findDepthView(View view, int treeDepth) {
        TreeView treeView = new TreeView();
        treeView.treeDepth = treeDepth;
        treeView.view = view;

        if (depthView == null) {
            depthView = treeView;
        } else {
            // Because the test is <=, the last view visited at the greatest depth wins. With decor
            // (0), content (1) and two leaves at depth 2, the result is the second leaf.
            if (depthView.treeDepth <= treeDepth) {
                depthView = treeView;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup layout = (ViewGroup) view;
            for (int i = 0; i < layout.getChildCount(); i++) {
                View v = layout.getChildAt(i);
                findDepthView(v, treeDepth + 1);
            }
        }
    }

    @Override
    public void finish() {
        if (isShowPreView) {
            super.finish();
        } else {
            isShowPreView = true;
            exitActivityShowPreView();
        }
      
    }

    public View getRootView() {

        // Uses the view with id weme_root_view_id when the layout has one, otherwise the window's
        // decor view.
        View view = findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_root_view_id"));
        if (view == null) {
            view = getWindow().getDecorView();
        }

        return view;
    }

    /**
     * Title bar ids are looked up by name through ResourceUtils, and this cast assumes the view is
     * a TextView.
     */
    protected CharSequence getTitlebarTitle() {
        return ((TextView) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_title_bar_title")))
                .getText();
    }

    protected void hideBackIcon(boolean isHide) {
        findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_title_bar_back_icon")).setVisibility(
                isHide ? View.GONE : View.VISIBLE);
    }
    protected void hideBottomLine(boolean isHide){
    	findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_comm_divider")).setVisibility(
                isHide ? View.GONE : View.VISIBLE);
    }
    protected void hideCompeleteTitle(boolean isHide){
    	findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_title_bar")).setVisibility(
                isHide ? View.GONE : View.VISIBLE);
    }

    protected void hideTitlebarTitle(boolean isHide) {
        findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_title_bar_title")).setVisibility(
                isHide ? View.GONE : View.VISIBLE);
    }

    protected abstract View inflateMenuView();

    /**
     * 顶部的菜单项,可继承以实现自定义菜单, <br>
     * null: 不显示 <br>
     * 如:子类返回一个ViewGroup, 父类会自动为其中的子View添加点击事件。
     */
    protected void initTitlebar() {

        // The subclass's menu view. If it is a ViewGroup, only its direct children get listeners,
        // each forwarding to onTitlebarMenuClick.
        final View view = inflateMenuView();
        if (view instanceof ViewGroup) {
            int size = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < size; i++) {
                ((ViewGroup) view).getChildAt(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onTitlebarMenuClick(v);
                    }
                });
            }
        }
        // A null menu view leaves the menu frame untouched. Otherwise the view is added and the
        // frame made visible, and the posted Runnable only logs the view's size from the message
        // queue.
        if (view != null) {
            FrameLayout menulayout = (FrameLayout) findViewById(ResourceUtils.getResId(getApplicationContext(),
                    "id", "weme_title_bar_menu_layout"));
            menulayout.setVisibility(View.VISIBLE);
            menulayout.addView(view);
            view.post(new Runnable() {
                @Override
                public void run() {
                    LLog.i(TAG, view.getWidth() + "#" + view.getHeight());
                }
            });
        }
        // Back icon clicks go to onTitlebarBackIconClick, which does nothing unless overridden.
        findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_title_bar_back_icon"))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onTitlebarBackIconClick(v);
                    }
                });
    }

    protected boolean isActivityNull() {
        return this == null;
    }

    /**
     * Subclasses return true to make onCreate check the network and prompt.
     */
    protected boolean isCheckNetwork() {
        return false;
    }

    /**
     * Compares the touch point with the view's hit rectangle on one axis only: horizontal in
     * landscape, vertical in portrait. In portrait with a rectangle top of 100 and bottom of 500,
     * y = 50 gives true whatever x is.
     */
    public boolean isOutOfBounds(final Context context, final View view, final MotionEvent event) {

        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final Rect hitRect = new Rect();
        boolean isdismiss = false;

        view.getHitRect(hitRect);
        LLog.i(TAG, "hitRect # " + hitRect);
        if (PhoneHelper.isLandscape(this)) {
            if (x < hitRect.left || x > hitRect.right) {
                isdismiss = true;
            }
        } else {
            if (y < hitRect.top || y > hitRect.bottom) {
                isdismiss = true;
            }
        }
        return isdismiss;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with the remove in onDestroy, so each activity stays in ActivityStackHelper from
        // creation until destruction.
        super.onCreate(savedInstanceState);
        ActivityStackHelper.getInstance().add(this);
        InitialWemeSdk.getinstance(getApplicationContext());
        if (isCheckNetwork()) {
            PhoneHelper.checkNetworkAndPrompts(getApplicationContext());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackHelper.getInstance().remove(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the subclass's onCreate has set its layout, so the title bar ids can be
        // found.
        initTitlebar();
        // The touch listener returns false, so it only watches the gesture, and the click listener
        // below still fires.
        if (DisableHelper.isDisabled(this, "IS_DISMISS")) {
            findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {

                private float x;
                private float y;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            x = event.getX();
                            y = event.getY();
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            if (!isCancel) {
                                // Distance from the down point. For example, 12 px across and 16
                                // px down gives 20, which is compared with the value
                                // PhoneHelper.screenDpToPx returns for 20.0.
                                float z = event.getY() - y;
                                float g = event.getX() - x;
                                double distance = Math.sqrt(z * z + g * g);
                                if (distance > PhoneHelper.screenDpToPx(getApplication(), 20.0F)) {
                                    isCancel = true;
                                }
                            }
                            break;
                        }
                    }
                    return false;
                }

            });
            findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A click that ends a drag only clears the flag, while a plain tap calls
                    // release(true).
                    if (!isCancel) {
                        ActivityStackHelper.getInstance().release(true);
                    }
                    else {
                        isCancel = false;
                    }

                }
            });
            ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setOnClickListener(new View.OnClickListener() {

                // Setting this listener makes the first child clickable, so taps inside it are
                // consumed here and never reach the content listener above.
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Posted to the decor view so the walk runs on the message queue after resume. depthView
        // is cleared before each walk so only the current tree counts.
        getWindow().getDecorView().post(new Runnable() {

            @Override
            public void run() {
                depthView = null;

                findDepthView(getWindow().getDecorView(), 0);

                LLog.w("leary11", "view:" + depthView.view + ", " + depthView.treeDepth);

                if (depthView != null && depthView.view != null) {

                    // The listener stays attached for every pre-draw pass, but hasDraw limits the
                    // hide request to the first one. Every call returns true, so no frame is
                    // skipped.
                    depthView.view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        boolean hasDraw = false;

                        @Override
                        public boolean onPreDraw() {
                            if (!hasDraw) {
                                hasDraw = true;
                                // A zero delay queues the hide after the current pre-draw callback
                                // instead of running it inside it. isHidePreView is read when the
                                // Runnable runs, not when it is queued.
                                depthView.view.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                      if(isHidePreView){
                                        ActivityStackHelper.getInstance().hidePreActivityView(ActionbarBaseActivity.this);
                                      }
                                    }
                                }, 0);
                            }

                            return hasDraw;

                        }
                    });
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume cancels all notifications this app has shown.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Empty hook that subclasses override to react to the back icon.
     */
    protected void onTitlebarBackIconClick(View v) {
    }

    /**
     * Empty hook that receives clicks on each direct child of the menu view.
     */
    protected void onTitlebarMenuClick(View v) {
    }

    protected void setTitlebarTitle(CharSequence text) {
        ((TextView) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_title_bar_title")))
                .setText(text);
    }

    /**
     * Shows the extra icon using the drawable from the theme attribute
     * wemeHomeSessionReminderDown. Nothing happens if the layout has no such view.
     */
    public void showExtraIcon() {

        ImageView img = (ImageView) findViewById(ResourceUtils.getResId(getApplicationContext(), "id",
                "weme_title_bar_extra_icon"));
        if (img != null) {
            img.setVisibility(View.VISIBLE);
            img.setImageResource(Utils.getAttributeResourceId(ActionbarBaseActivity.this, ResourceUtils.getResId(
                    getApplicationContext(), "attr", "wemeHomeSessionReminderDown")));
        }

    }

    /**
     * Precondition: the layout must contain weme_title_bar_extra_icon, since the lookup result is
     * used directly.
     */
    public void toggleExtraIcon(boolean visibility) {
        ImageView img = (ImageView) findViewById(ResourceUtils.getResId(getApplicationContext(), "id",
                "weme_title_bar_extra_icon"));
        if (visibility) {
            img.setImageResource(Utils.getAttributeResourceId(ActionbarBaseActivity.this, ResourceUtils.getResId(
                    getApplicationContext(), "attr", "wemeHomeSessionReminderDown")));
            img.setVisibility(View.VISIBLE);

        } else {
            img.setVisibility(View.GONE);

        }
    }

}
