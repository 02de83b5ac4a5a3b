/*
 * Shows a tab bar of two buttons, chat and forum, each with a dot indicator, inflated from a
 * layout whose resource is looked up by name at run time. When the activity is created, init finds
 * the views and gives both buttons one shared click listener. setDisableTabs must then be called
 * to build the radios and points lists, whose order defines the tab positions used by clicks,
 * setCheckedPosition, showTips and hideTips. Each click is reported through the IMenuListener set
 * by setOnMenuListener, and the clicked button becomes the only selected one.
 */
package com.lorvovia.sdk.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvovia.sdk.fragment.BaseFragment;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页选项卡
 */
public class TabMenuFragment extends BaseFragment  {

    private static final String TAG = BaseFragment.class.getSimpleName();



    /**
     * Receives the index of the clicked button within radios, which is its tab position.
     */
    public interface IMenuListener {
        void onMenuItemClick(final int position);
    }


    private View chatBtn;
    private View forumBtn;

    private View pointChat;
    private View pointForum;

    /**
     * Visible tab buttons in position order; they stay null until setDisableTabs runs, and points
     * holds the matching dot views at the same indices.
     */
    List radios;
    private List points;
    IMenuListener listener;

    /**
     * Bit flags for setDisableTabs; only TAB_CHAT and TAB_FORUM are tested there.
     */
    public static final int TAB_CHAT = 0X0001;
    public static final int TAB_FORUM = 0X0002;
    public static final int TAB_FRIENDS = 0X0004;
    public static final int TAB_ME = 0X0008;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getResId(getActivity(), "layout", "auto_tab_menu_fragment"), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views are looked up here, once getView() returns the inflated layout.
        init();
        super.onActivityCreated(savedInstanceState);
    }

    private void init() {
        LLog.v(TAG, "init");
        pointChat = getView().findViewById(ResourceUtils.getResId(getActivity(), "id", "weme_tab_point1"));
        pointForum = getView().findViewById(ResourceUtils.getResId(getActivity(), "id", "weme_tab_point2"));
        chatBtn = getView().findViewById(ResourceUtils.getResId(getActivity(), "id", "auto_tab_menu_btn_lobby"));
        forumBtn = getView().findViewById(ResourceUtils.getResId(getActivity(), "id", "auto_tab_menu_btn_notice"));

        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener set, a click neither changes selection nor reports a position.
                if (listener != null) {
                    listener.onMenuItemClick(radios.indexOf(v));
                    for (View item : (List<View>) radios) {
                        item.setSelected(item == v);
                    }
                    uploadOperate(v);
                }

            }
        };
        chatBtn.setOnClickListener(onClickListener);
        forumBtn.setOnClickListener(onClickListener);
    }

    /**
     * 设置选中位置
     */
    public void setCheckedPosition(int position) {
        // Does nothing until setDisableTabs has filled radios; with both tabs kept, position 1
        // selects forumBtn and deselects chatBtn.
        if (isDetached() || radios == null) return;
        if (radios != null) {
            for (View v : (List<View>) radios
                    ) {
                if (v != null) {
                    v.setSelected(radios.indexOf(v) == position);
                }

            }
        }
    }

    /**
     * 设置不显示某些TAB
     */
    public void setDisableTabs(int disable) {
        // A set bit keeps a tab and a clear bit hides its button and dot with GONE; each call
        // rebuilds both lists. For example, 3 (TAB_CHAT | TAB_FORUM) keeps chat at position 0 and
        // forum at 1, while 2 hides chat so forum becomes position 0.
        radios = new ArrayList();
        points = new ArrayList();

        if ((disable & TAB_CHAT) > 0) {
            radios.add(chatBtn);
            points.add(pointChat);

        } else {
            pointChat.setVisibility(View.GONE);
            chatBtn.setVisibility(View.GONE);
        }

        if ((disable & TAB_FORUM) > 0) {
            radios.add(forumBtn);
            points.add(pointForum);
        } else {
            pointForum.setVisibility(View.GONE);
            forumBtn.setVisibility(View.GONE);
        }
    }

    public void hideTips(int index) {
        // An out-of-range index is ignored; INVISIBLE hides the dot but keeps its layout space.
        if (points != null && points.size() > index) {
            if (points.get(index) != null) {
                ((View) points.get(index)).setVisibility(View.INVISIBLE);
            }
        }
    }

    private void uploadOperate(View button) {
        // No Operate
    }

    public void setOnMenuListener(IMenuListener l) {
        listener = l;
    }

    /**
     * The index uses the same positions as points, as built by setDisableTabs.
     */
    public void showTips(int index) {
        ((View) points.get(index)).setVisibility(View.VISIBLE);
    }
}
