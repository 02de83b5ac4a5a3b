/*
 * Hosts the home screen: a pager of up to four tab pages (lobby, group, friends, me) driven by a
 * TabMenuFragment, with the tab set chosen from UserHelper checks. onCreate dims the window,
 * removes fragments left from an earlier instance, builds the pages and adapter in init, registers
 * a receiver and binds Auto_ChatService. onDestroy unbinds and unregisters these and stores the
 * "tab" preference. A page change from the tab menu or an intent goes through onPageSelected,
 * which calls onSelected on the page, updates the checked tab and the title button, and resets the
 * landscape bottom bar. Intent page numbers are logical ids mapped to pager positions with
 * tabFragments.indexOf, because disabled tabs shift the positions.
 */
package com.lorvovia.sdk.home;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorvovia.sdk.activity.ActionbarBaseActivity;
import com.lorvovia.sdk.change.AutoUserInfoFragment;
import com.lorvovia.sdk.change.Auto_ChatService;
import com.lorvovia.sdk.change.view.NoScrollViewPager;
import com.lorvovia.sdk.comm.AppDefine;
import com.lorvovia.sdk.fragment.BaseFragment;
import com.lorvovia.sdk.helper.ActivityStackHelper;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.DisableHelper;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.home.contact.ContactFragment;
import com.lorvovia.sdk.home.contact.FriendFrgment;
import com.lorvovia.sdk.quickreturn.WemeQuickReturnListViewOnScrollListener;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.PreferencesUtils;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeNewActivity extends ActionbarBaseActivity implements TabMenuFragment.IMenuListener {
    private boolean isLandSpace = false;
    private static final String TAG = HomeNewActivity.class.getSimpleName();

    /**
     * These are logical page ids carried in the KEY_PAGE_INDEX extra, not pager positions. For
     * example, with the lobby tab disabled, PAGE_INDEX_GROUP maps to position 0.
     */
    public static final int PAGE_INDEX_SESSION = 0;
    public static final int PAGE_INDEX_GROUP = 1;
    public static final int PAGE_INDEX_FRIEND = 2;
    public static final int PAGE_INDEX_SETTING = 3;


    List<Fragment> tabFragments;
    NoScrollViewPager mViewPager;
    HomeViewPagerAdapter mAdapter;
    TabMenuFragment mTabMenuFragment;
    private View mBottomView;
    private lorvovia_LobbyFragment mLobbyFragment;
    private BaseMenuFragment mGroupFragment;
    private FriendFrgment friendFragment;
    private AutoUserInfoFragment mUserInfoFragment;

    /**
     * Cleared in onPause and set again in onResume, so isShowSessionListAttentionDialog does
     * nothing while the activity is paused.
     */
    private boolean isShowGuildDialog = true;

    private ImageView Iv_CloseSDK;

    /**
     * Guards bindService so that it runs at most once per instance; onDestroy unbinds the service
     * and clears the flag.
     */
    private boolean serviceRuning = false;
    /**
     * Holds the bound service from its binder until disconnection; the reference is only assigned
     * inside this connection.
     */
    private ServiceConnection conn = new ServiceConnection() {
        private Auto_ChatService countService;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            countService = ((Auto_ChatService.ServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            countService = null;
        }
    };

    /**
     * Has an empty body. It is registered in onCreate and unregistered in onDestroy, so both calls
     * must stay paired.
     */
    private BroadcastReceiver sessionMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity stack is released before super.onCreate, and released again in onDestroy.
        ActivityStackHelper.getInstance().release(false);
        super.onCreate(savedInstanceState);
        LLog.i(TAG, "onCreate onCreate .....................................................");
        LLog.i("NOTIFY", "onCreate");

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.3f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setAttributes(lp);

        setContentView(ResourceUtils.getResId(getApplicationContext(), "layout",
                "weme_home_activity_new"));
        hideTitlebarTitle(true);
        hideBackIcon(true);
        // Runs before init so that fragments restored from an earlier instance are removed before
        // fresh pages and a new adapter are created.
        clearHistoryFragment();
        init();
        IntentFilter i = new IntentFilter(AppDefine
                .addPrefix(this, "define_broadcast_new_session_message"));
        registerReceiver(sessionMessageReceiver, i);


        isLandSpace = PhoneHelper.isLandscape(this);
        if (!serviceRuning) {
            bindService(new Intent(this, Auto_ChatService.class), conn, Context.BIND_AUTO_CREATE);
            serviceRuning = true;
        }

    }


    @SuppressWarnings("unchecked")
    private void clearHistoryFragment() {
        Class<?> classFragmentManager = getSupportFragmentManager().getClass();
        boolean bHasMethodGetFragments = false;
        try {
            // Checks by reflection that this fragment manager class exposes getFragments. If it
            // does not, the exception is printed and no fragments are cleared.
            classFragmentManager.getMethod("getFragments");
            bHasMethodGetFragments = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // only call getFragments() when the fragment manager provides it
        if (bHasMethodGetFragments) {
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            if (fragmentList != null && fragmentList.size() > 0) {
                boolean isDirty = false;
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                for (Fragment fragment : fragmentList) {
                    if (fragment != null) {
                        ft.remove(fragment);
                        isDirty = true;
                    }
                }
                if (isDirty) {
                    // commitAllowingStateLoss avoids the exception a plain commit throws when the
                    // manager's state has already been saved.
                    ft.commitAllowingStateLoss();
                }
            }
        }
    }


    private void init() {
        mViewPager = (NoScrollViewPager) findViewById(ResourceUtils.getResId(
                getApplicationContext(), "id", "weme_home_view_pager"));
        mViewPager.setNoScroll(true);
        mBottomView = findViewById(ResourceUtils.getResId(
                getApplicationContext(), "id", "weme_tab_menu_fragment"));
        // Keeps all (at most four) pages alive: a page-index jump waits for the target page's view,
        // which the pager makes only within this limit of the first page.
        mViewPager.setOffscreenPageLimit(3);

        mTabMenuFragment = (TabMenuFragment) getSupportFragmentManager()
                .findFragmentById(
                        ResourceUtils.getResId(getApplicationContext(), "id",
                                "weme_tab_menu_fragment"));
        Iv_CloseSDK = (ImageView) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "id_close_sdk"));
        Iv_CloseSDK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToGame();
            }
        });
        // Although the name says "disable", each set bit marks a tab that is enabled. The value is
        // computed once here and shared by initFragments and the tab menu.
        final int disableFlag = getDisableFlag();

        mTabMenuFragment.setOnViewCreatedListener(new BaseFragment.IViewCreateListener() {

            @Override
            public void onBarViewCreated() {
            }
        });
        mTabMenuFragment.setOnMenuListener(this);

        initFragments(disableFlag);

        mAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), tabFragments);

        // Every page change passes through this listener, whether it comes from a tab click, the
        // start-up jump or a notification intent.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabMenuFragment.setCheckedPosition(position);
                // The cast requires every page in the adapter to be a BaseMenuFragment.
                BaseMenuFragment menuFragment = (BaseMenuFragment) mAdapter.getItem(position);
                menuFragment.onSelected();
                mTabMenuFragment.hideTips(position);
                refreshTitleBarButto(tabFragments.get(position));
                isShowSessionListAttentionDialog();

                // Contact pages hand over their scroll listener so that its footer offset is
                // zeroed along with the bar. A user-info page is reset each time it is shown.
                if ((tabFragments.get(position)) instanceof ContactFragment) {
                    ContactFragment mContactFragment =
                            (ContactFragment) tabFragments.get(position);
                    visiablityBottomView(mContactFragment.getListener());
                } else {
                    if ((tabFragments.get(position)) instanceof AutoUserInfoFragment) {
                        AutoUserInfoFragment mAutoUserInfoFragment = (AutoUserInfoFragment) tabFragments.get(position);
                        mAutoUserInfoFragment.resetFragment();
                    }
                    visiablityBottomView(null);
                }
            }
        });

        // Runs once before setAdapter and again on each page selection and resume.
        isShowSessionListAttentionDialog();
        mViewPager.setAdapter(mAdapter);

        PreferencesUtils.getIntValue(getApplication(), "tab", 0);

        // The extra holds a logical page id; if it is absent, the default 0 means the lobby.
        int initIndex = getIntent().getIntExtra("com.weme.sdk.HomeNewActivity.KEY_PAGE_INDEX", 0);

        if (disableFlag == 0) {
            mTabMenuFragment.setOnViewCreatedListener(new BaseFragment.IViewCreateListener() {
                @Override
                public void onBarViewCreated() {
                    mTabMenuFragment.setDisableTabs(disableFlag);
                }
            });
        } else {
            // Maps the logical id to a pager position. A tab that is not in the list gives -1, and
            // an unknown id is left as it stands.
            switch (initIndex) {
                case PAGE_INDEX_SESSION:
                    initIndex = tabFragments.indexOf(mLobbyFragment);
                    break;
                case PAGE_INDEX_GROUP:
                    initIndex = tabFragments.indexOf(mGroupFragment);
                    break;
                case PAGE_INDEX_FRIEND:
                    initIndex = tabFragments.indexOf(friendFragment);
                    break;
                case PAGE_INDEX_SETTING:
                    initIndex = tabFragments.indexOf(mUserInfoFragment);
                    break;
                default:
                    break;
            }

            // Out-of-range positions fall back to the first page. For example, with the lobby
            // disabled and PAGE_INDEX_SESSION requested, indexOf gives -1, so the pager opens at
            // 0.
            if (initIndex < 0 || initIndex >= mAdapter.getCount()) {
                initIndex = 0;
            }
            final int tabIndex = initIndex;
            BaseMenuFragment menuFragment = (BaseMenuFragment) mAdapter.getItem(tabIndex);
            // The jump waits until the target page's view exists. onSelected is called here
            // explicitly only when ViewPager does not report onPageSelected, that is when the item
            // is already current, as with the first page (a second load would overlap the first).
            menuFragment.setOnViewCreatedListener(new BaseFragment.IViewCreateListener() {
                @Override
                public void onBarViewCreated() {
                    // The tab menu's disabled state is applied only once this page has a view,
                    // together with the jump.
                    mTabMenuFragment.setDisableTabs(disableFlag);
                    boolean reported = mViewPager.getCurrentItem() != tabIndex;
                    mViewPager.setCurrentItem(tabIndex, false);
                    mTabMenuFragment.setCheckedPosition(tabIndex);
                    BaseMenuFragment selectedFragment = (BaseMenuFragment) mAdapter.getItem(tabIndex);
                    if (!reported) selectedFragment.onSelected();
                    refreshTitleBarButto(tabFragments.get(tabIndex));
                }
            });
        }

    }

    /**
     * Shows the title bar add button only on the group page and only when UserHelper has a
     * non-empty group id. On every other page it is made invisible; on the lobby page its image is
     * set first.
     */
    final void refreshTitleBarButto(Fragment fragment) {
        ImageView Ib_Add_session = (ImageView) findViewById(ResourceUtils.
                getResId(getApplicationContext(), "id", "weme_id_session_add"));
        if (fragment == mLobbyFragment) {
            Ib_Add_session
                    .setImageResource(ResourceUtils.getResId
                            (getApplicationContext(), "drawable", "weme_create_session_chat"));
            Ib_Add_session.setVisibility(View.INVISIBLE);
        } else if (fragment == mGroupFragment) {
            boolean isHaveGuild =
                    !TextUtils.isEmpty(UserHelper.getGroupId(this));
            if (isHaveGuild) {
                Ib_Add_session
                        .setImageResource(ResourceUtils.getResId
                                (getApplicationContext(), "drawable", "weme_chat_send_tie_main_img"));
                Ib_Add_session.setVisibility(View.VISIBLE);
            } else {
                if (Ib_Add_session != null) {
                    Ib_Add_session.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (Ib_Add_session != null) {
                Ib_Add_session.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Works only in landscape with a bottom view. On API 11 and up, a bar pushed down by
     * translationY is animated back to 0 over 200 ms; on older versions its animation is cleared.
     * In both cases the list listener's footer offset is set to 0.
     */
    final void visiablityBottomView(WemeQuickReturnListViewOnScrollListener listener) {
        if (!PhoneHelper.isLandscape(this) || mBottomView == null) return;
        if (Build.VERSION.SDK_INT >= 11) {
            if (mBottomView.getTranslationY() > 0) {
                ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(mBottomView, "translationY", mBottomView.getTranslationY(), 0);
                bottomAnimator.setDuration(200);
                bottomAnimator.start();
            }
            if (listener != null) {
                listener.setmFooterDiffTotal(0);
            }
        } else {
            mBottomView.clearAnimation();
            if (listener != null) {
                listener.setmFooterDiffTotal(0);
            }
        }
    }

    /**
     * Shows dialog 0 only when the PUSH extra is above 0 and back-to-game is not disabled;
     * otherwise it finishes. onBackPressed and the title bar back button check the PUSH extra
     * alone.
     */
    public void backToGame() {
        LLog.i(TAG, getIntent().getIntExtra("com.weme.sdk.PUSH", -1) + ":"
                + DisableHelper.isDisabled(this, "DISABLE_BACK_TO_GAME"));
        if (getIntent().getIntExtra("com.weme.sdk.PUSH", -1) > 0
                && !DisableHelper.isDisabled(this, "DISABLE_BACK_TO_GAME")) {
            showDialog(0);
        } else {
            finish();
        }
    }


    @Override
    protected View inflateMenuView() {
        return getLayoutInflater().inflate(
                ResourceUtils.getResId(getApplicationContext(), "layout", "weme_h_home_bar"), null);
    }

    /**
     * All four fragments are always created so that indexOf lookups work, but only the enabled
     * ones are added. The order they are added in fixes the pager positions.
     */
    void initFragments(int disableFlag) {
        mLobbyFragment = new lorvovia_LobbyFragment();
        mGroupFragment = new GroupFragment();
        friendFragment = new FriendFrgment();
        if (PhoneHelper.isLandscape(this)) {
            // In landscape each list page gets the bottom bar view, which its
            // initNullBottomViewHeight requires.
            mLobbyFragment.setBottomView(mBottomView);
            friendFragment.setBottomView(mBottomView);

            if (mGroupFragment instanceof GroupFragment) {
                ((GroupFragment) mGroupFragment).setBottomView(mBottomView);
            }
        }
        mUserInfoFragment = new AutoUserInfoFragment();

        tabFragments = new ArrayList<Fragment>();
        // For example, a flag with only TAB_CHAT and TAB_ME set gives the list [lobby, me], at
        // positions 0 and 1.
        if ((disableFlag & TabMenuFragment.TAB_CHAT) > 0) tabFragments.add(mLobbyFragment);
        if ((disableFlag & TabMenuFragment.TAB_FORUM) > 0) tabFragments.add(mGroupFragment);
        if ((disableFlag & TabMenuFragment.TAB_FRIENDS) > 0) tabFragments.add(friendFragment);
        if ((disableFlag & TabMenuFragment.TAB_ME) > 0) tabFragments.add(mUserInfoFragment);
    }

    /**
     * Sets the bit for each tab whose UserHelper disable check returns false, plus one bit that is
     * set in every case.
     */
    private int getDisableFlag() {
        int disableTabsFlag = 0;

        if (!UserHelper.isLobbyFragmentDisable(this)) {
            disableTabsFlag |= TabMenuFragment.TAB_CHAT;
        }
        if (!UserHelper.isEventFragmentDisable(this)) {
            disableTabsFlag |= TabMenuFragment.TAB_FORUM;
        }
        if (!UserHelper.isFriendFragmentDisable(this)) {
            disableTabsFlag |= TabMenuFragment.TAB_FRIENDS;
        }

        if (!UserHelper.isMeFragmentDisable(this)) {
            disableTabsFlag |= TabMenuFragment.TAB_ME;
        }
        disableTabsFlag |= 0x10;
        return disableTabsFlag;
    }

    public void isShowSessionListAttentionDialog() {


        // Returns at once unless the tabs, pager and lobby exist and the activity is between
        // onResume and onPause.
        if (tabFragments == null || mViewPager == null || mLobbyFragment == null
                || !isShowGuildDialog) return;


        PreferencesUtils.getBooleanValue(HomeNewActivity.this,
                "is_first_world_attention", true);

    }

    @Override
    public void onBackPressed() {
        if (getIntent().getIntExtra("com.weme.sdk.PUSH", -1) > 0) {
            showDialog(0);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Finishes this screen and then relaunches the host package's launch activity, bringing it to
     * the front rather than stacking a copy.
     */
    private void backToGameEx() {
        finish();
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    private void exitSDK() {
        finish();
    }

    /**
     * The index is a pager position from the tab menu. setCurrentItem fires onPageSelected when
     * the position changes, and the title button is refreshed here as well.
     */
    @Override
    public void onMenuItemClick(int index) {
        mViewPager.setCurrentItem(index, false);
        refreshTitleBarButto(tabFragments.get(index));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LLog.i(TAG, "onNewIntent onNewIntent .....................................................");
        super.onNewIntent(intent);
        dealWithNotificationIntent(intent);

        LLog.i("NOTIFY", "onNewIntent");
    }

    /**
     * A missing extra gives -1 and is ignored, as is any id outside the four constants. Unlike the
     * start-up path, the position from indexOf is passed on without clamping.
     */
    private void dealWithNotificationIntent(Intent intent) {

        int pageIndex = intent.getIntExtra("com.weme.sdk.HomeNewActivity.KEY_PAGE_INDEX", -1);
        if (pageIndex >= 0) {
            LLog.i(TAG, "current tab index # " + pageIndex);
            switch (pageIndex) {
                case PAGE_INDEX_SESSION:
                    mViewPager.setCurrentItem(tabFragments.indexOf(mLobbyFragment));
                    break;
                case PAGE_INDEX_GROUP:
                    mViewPager.setCurrentItem(tabFragments.indexOf(mGroupFragment));
                    break;
                case PAGE_INDEX_FRIEND:
                    mViewPager.setCurrentItem(tabFragments.indexOf(friendFragment));
                    break;
                case PAGE_INDEX_SETTING:
                    intent.getStringExtra("type");
                    int index = tabFragments.indexOf(mUserInfoFragment);
                    mViewPager.setCurrentItem(index);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        LLog.i(TAG, "onDestroy onDestroy .....................................................");
        super.onDestroy();
        unbindService(conn);
        serviceRuning = false;
        // Stores 1 under "tab" when the group page is current, and 0 for any other page.
        if (tabFragments != null && tabFragments.size() > 0) {
            Fragment singleFragment = mAdapter.getItem
                    (mViewPager.getCurrentItem());
            if (singleFragment == mGroupFragment) {
                PreferencesUtils.setInt(getApplication(), "tab", 1);
            } else {
                PreferencesUtils.setInt(getApplication(), "tab", 0);
            }
        }

        if (sessionMessageReceiver != null)
            unregisterReceiver(sessionMessageReceiver);

        // Clears the cached user info list shared through CacheUserInfoListHelper when the home
        // screen is destroyed.
        CacheUserInfoListHelper.getInstance().clear();
        ActivityStackHelper.getInstance().release(false);


    }

    @Override
    protected void onPause() {
        LLog.i(TAG, "onPause onPause .....................................................");
        isShowGuildDialog = false;

        super.onPause();
    }

    @Override
    protected void onResume() {
        LLog.i(TAG, "onResume onResume .....................................................");
        super.onResume();
        // Works as a one-shot: when the JUMP extra is true the page jump is applied, and the extra
        // is then set to false so later resumes do not repeat it.
        if (getIntent().getBooleanExtra("com.weme.sdk.HomeNewActivity.KEY_PAGE_INDEX_JUMP", false)) {
            dealWithNotificationIntent(getIntent());
            getIntent().putExtra("com.weme.sdk.HomeNewActivity.KEY_PAGE_INDEX_JUMP", false);
        }
        isShowGuildDialog = true;
        isShowSessionListAttentionDialog();
    }

    @Override
    protected void onTitlebarMenuClick(View v) {
        super.onTitlebarMenuClick(v);
        // The search id has no action. The add id only checks the group id, and the back image
        // behaves like onBackPressed.
        if (v.getId() == ResourceUtils.getResId(getApplicationContext(),
                "id", "weme_id_home_search")) {
        } else if (v.getId() == ResourceUtils.getResId(getApplicationContext(),
                "id", "weme_id_session_add")) {

            Fragment singleFragment = mAdapter.getItem
                    (mViewPager.getCurrentItem());
            if (singleFragment != mLobbyFragment && singleFragment == mGroupFragment) {
                TextUtils.isEmpty(UserHelper.getGroupId(this));
            }
        } else if (v.getId() == ResourceUtils.getResId(getApplicationContext(),
                "id", "weme_id_back_img")) {
            if (getIntent().getIntExtra("com.weme.sdk.PUSH", -1) > 0) {
                showDialog(0);
            } else {
                super.onBackPressed();
            }
        }
    }
}
