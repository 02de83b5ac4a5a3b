/*
 * Base list adapter for user rows: subclasses build row views in makeView and refresh one row in
 * updateUserInfo, while this class supplies the count, item access, and a link from each row to
 * its user through UserViewHolder tags. The showType bit mask carries display options for
 * subclasses and, in the constructor, picks which local broadcasts the shared receiver listens
 * for. Friend relation broadcasts update matching BeanFriend entries in datas and redraw the whole
 * list, whereas updateListviewUserInfo refreshes only the attached rows of one user from the
 * user-info cache. removeAutoUpdateInfoReceiver unregisters the receiver, and finalize calls it
 * too.
 */
package com.lorvovia.sdk.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.comm.AppDefine;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.util.List;

/**
 * 基础BaseAdapter
 *
 */
public abstract class UserAdapter extends BaseAdapter {

    private static final String TAG = UserAdapter.class.getSimpleName();
    protected Context context;
    /**
     * Raw list of entries; getItem casts each one to BeanUserInfoOneItem.
     */
    List datas;
    protected int showType;
    /**
     * Display flags use bits 0x01 to 0x10, with SHOW_ALL (0x1f) as their union. The auto-update
     * flags are 0x20 and 0x40, and AUTO_UPDATE_ALL (0x60) sets both.
     */
    public static final int SHOW_HEAD_STATUS = 0X0001;
    public static final int SHOW_GENDER = 0X0002;
    public static final int SHOW_ONLINE = 0X0004;
    public static final int SHOW_EXTRA = 0X0008;
    public static final int SHOW_ATTENT_BUTTON = 0X0010;


    public static final int AUTO_UPDATE_ATTENT = 0X0020;
    public static final int AUTO_UPDATE_INFO = 0X0040;
    public static final int AUTO_UPDATE_ALL = 0X0060;

    public static final int SHOW_TYPE_FRIEND = 0X0080;


    public static final int SHOW_ALL = 0X001f;
    /**
     * Parent captured on the first getView call and used later to walk the attached rows.
     */
    protected ViewGroup viewGroup;

    public UserAdapter(Context con, List _d, int sType) {
        datas = _d;
        context = con;
        this.showType = sType;

        // If neither auto-update bit is set, the receiver is still registered, but with a filter
        // that has no actions. For example, sType 0x3f (SHOW_ALL | AUTO_UPDATE_ATTENT) listens
        // only for WEME_FRIEND_UPDATE.
        IntentFilter filter = new IntentFilter();
        if ((sType & AUTO_UPDATE_INFO) > 0) {
            filter.addAction(AppDefine.addPrefix(context, "define_activity_broadcast_action_svr_2_myself"));
        }
        if ((sType & AUTO_UPDATE_ATTENT) > 0) {
            filter.addAction("WEME_FRIEND_UPDATE");
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);

    }

    @Override
    protected void finalize() throws Throwable {
        // Unregisters the receiver when the adapter is finalized, in case
        // removeAutoUpdateInfoReceiver was not called earlier.
        removeAutoUpdateInfoReceiver();
        LLog.e(TAG, "finalize=======================================================================" + context);
        super.finalize();

    }

    public abstract View makeView(Context context, int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public BeanUserInfoOneItem getItem(int position) {
        return datas == null ? null : (BeanUserInfoOneItem) datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position, so it follows the row slot rather than the user.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the first parent seen is kept.
        if (viewGroup == null) {
            viewGroup = parent;
        }
        View view = makeView(context, position, convertView, parent);
        if (null != view) {
            // Storing the user id on the holder lets updateListviewUserInfo match the rows now on
            // screen to a user.
            if (view.getTag() instanceof UserViewHolder) {
                ((UserViewHolder) view.getTag()).userId = getItem(position).get_userid();
                view.findViewById(ResourceUtils.getResId(context, "id", "weme_user_attent_tex"));
            }
        }
        return view;
    }

    /**
     * Only swaps the list; rows change on screen when notifyDataSetChanged is called.
     */
    public void setDatas(List list) {
        this.datas = list;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the friend-update action is handled here, so the info action registered for
            // AUTO_UPDATE_INFO reaches this receiver but changes nothing.
            if (action.equals("WEME_FRIEND_UPDATE")) {
                String uid = intent.getStringExtra("userid");
                int state = intent.getIntExtra("relation", -1);
                // A missing relation extra defaults to -1, so broadcasts without a user id or
                // relation are skipped.
                if (!TextUtils.isEmpty(uid) && state != -1) {
                    if (datas != null) {
                        // Every BeanFriend with a matching id is updated, but the scan returns at
                        // the first entry of another type, without calling notifyDataSetChanged.
                        for (Object obj : datas) {
                            if (obj instanceof BeanFriend) {
                                BeanFriend f = (BeanFriend) obj;
                                if (uid.equals(f.get_userid())) {
                                    f.setRelationFlag(state);
                                }
                            } else {
                                return;
                            }
                        }
                        notifyDataSetChanged();// 更新所有item
                    }
                }
            }
        }
    };

    public void removeAutoUpdateInfoReceiver() {
        if (null != receiver && null != context) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    public void updateListviewUserInfo(String userId) {
        if (null != viewGroup) {
            // With the start offset f at 0, the loop visits child indices 0 to l-1, which covers
            // only the rows currently attached to the parent.
            final int f = 0;
            final int l = viewGroup.getChildCount();
            // The cache is read once before the loop; a null result leaves every row unchanged.
            final BeanUserInfoOneItem ui = CacheUserInfoListHelper.getInstance().getUserInfo(context, userId);
            for (int i = f; i < l + f; i++) {
                final View convertView = viewGroup.getChildAt(i);
                if (convertView != null) {
                    if (convertView.getTag() instanceof UserViewHolder) {
                        UserViewHolder holder = (UserViewHolder) convertView.getTag();
                        if (null != holder) {
                            if (holder.userId.equals(userId)) {
                                if (ui != null) {
                                    updateUserInfo(holder, ui);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Subclasses redraw the row behind the holder from ui.
     */
    protected abstract void updateUserInfo(final UserViewHolder item, final BeanUserInfoOneItem ui);

    /**
     * 基础ViewHolder
     *
     */
    public class UserViewHolder {
        String userId;

        protected UserViewHolder() {
        }
    }
}
