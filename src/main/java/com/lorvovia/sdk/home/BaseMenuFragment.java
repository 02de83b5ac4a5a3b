/*
 * Base for the bottom-tab pages, loading each page's data lazily and padding its list in
 * landscape. initFlag records the load state: onSelected starts loadServerData only while the page
 * is not loaded, and the shared listener moves the flag to loaded on success or back to not loaded
 * on failure, so a later selection retries. In landscape, onActivityCreated caches the bottom bar
 * height and the top offset once. initNullBottomViewHeight uses those values with the list's
 * measured heights to size a blank footer, which lets the list scroll clear of the bottom bar.
 */
package com.lorvovia.sdk.home;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lorvovia.sdk.fragment.BaseFragment;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;

/**
 * @Package:com.lorvovia.sdk.home <br>
 * @Name:BaseMenuFragment <br>
 * @Comment:底部导航的子页面都需要继承此类<br>
 */
public class BaseMenuFragment extends BaseFragment {

    // 初始化FLAG
    protected int initFlag = FLAG_NOT_INITED;
    // 未初始化
    protected final static int FLAG_NOT_INITED = 0;
    // 初始化中
    protected final static int FLAG_INITING = FLAG_NOT_INITED + 1;
    // 已经初始化
    protected final static int FLAG_INITED = FLAG_INITING + 1;

    private View nullBottomView;

    public View bottomView;

    private int bottom_height;

    private int top_height;

    private int list_height;

    private int listHeight;

    /**
     * The default does nothing and never calls the listener, so initFlag stays FLAG_NOT_INITED and
     * every selection calls it again; an override moves the flag by calling onSucceed or onFailed
     * on the listener it is given.
     */
    protected void loadServerData(ILoadServerDataListener listener) {}

    public interface ILoadServerDataListener {
        public void onSucceed();

        public void onFailed();
    }

    /**
     * One listener is shared by every load this fragment starts, so the last reported outcome
     * decides initFlag.
     */
    private ILoadServerDataListener listener = new ILoadServerDataListener() {

        @Override
        public void onSucceed() {
            initFlag = FLAG_INITED;
        }

        @Override
        public void onFailed() {
            initFlag = FLAG_NOT_INITED;
        }
    };

    /**
     * Called by the home activity whenever this page becomes the selected pager item. Only
     * FLAG_NOT_INITED starts a load; a failure resets the flag, so the next selection tries again.
     */
    public void onSelected() {
        switch (initFlag) {
            case FLAG_NOT_INITED:
                loadServerData(listener);
                break;
            case FLAG_INITING:
                // 正在初始化....
                break;
            case FLAG_INITED:
                break;
        }

        LLog.i(BaseMenuFragment.class.getSimpleName(), "onSelected");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Context mContext = getActivity();
        if (PhoneHelper.isLandscape(mContext)) {
            // Both values start at zero and are read only once per fragment instance, so later
            // onActivityCreated calls reuse the cached pixels.
            if (bottom_height == 0 && top_height == 0) {
                bottom_height = getResources().getDimensionPixelOffset(
                        ResourceUtils.getResId(getActivity(), "dimen",
                                "wemeBottomTabHeight"));
                // The top offset is the vertical layout margin plus the title bar height, and it
                // is later subtracted from the list height.
                top_height = getResources().getDimensionPixelOffset(
                        ResourceUtils.getResId(getActivity(), "dimen",
                                "wemeBasicLayoutVerticalMaring"))
                        + getResources().getDimensionPixelOffset(
                        ResourceUtils.getResId(getActivity(), "dimen",
                                "wemeTitlebarHeight"));
            }
        }
        Log.d("xxee", "onActivityCreated:" + this.getClass().getSimpleName());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("xxee", "onCreateView:" + this.getClass().getSimpleName());
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    /**
     * 初始化ListView底部的nullBottomView的高度只用于底部tabBar隐藏时底部viewPager便宜动画处理
     */
    public void initNullBottomViewHeight(ListView listView) {
        if (getActivity() == null) return;
        Context mContext = getActivity();
        // Nothing is added in portrait or before setBottomView, so a page with no bottom bar keeps
        // its footers unchanged.
        if (!PhoneHelper.isLandscape(mContext) || bottomView == null) return;
        int[] arr = PhoneHelper.getListViewHeights(listView);
        list_height = arr[0] - top_height;
        listHeight = arr[1];

        int bottom_h = 0;
        // A footer of twice the bar height is added only when the content ends within one bar
        // height above the visible bottom. For example, with list_height 1000 and bottom_height
        // 100, a listHeight of 950 gives 200, while 850 or 1000 gives 0.
        if (listHeight > list_height - bottom_height && listHeight < list_height) {
            bottom_h = bottom_height * 2;
        }
        // A zero-height footer is still added, which replaces any footer left by an earlier call.
        addNullBottomView(listView, bottom_h);

    }

    private void addNullBottomView(ListView listView, int height) {
        if (height < 0) return;
        // The previous footer is removed first, so repeated calls leave at most one blank footer
        // on the list.
        if (nullBottomView != null) {
            listView.removeFooterView(nullBottomView);
            nullBottomView = null;
        }
        nullBottomView = new View(getActivity());
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, height);
        nullBottomView.setLayoutParams(lp);
        if (listView != null) {
            listView.addFooterView(nullBottomView);
        }
    }

    public boolean isActivityNull() {
        return getActivity() == null;
    }
}
