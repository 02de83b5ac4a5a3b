/*
 * Binds rows of a user or friend list: makeView inflates a row or reuses a recycled one, caches
 * its child views in a ViewHolder, and hides parts of the row according to the showType bit flags.
 * It then fills the row through updateUserInfo, which prefers the copy of the user held by
 * CacheUserInfoListHelper over the list item. For BeanFriend items it also draws the follow button
 * for the current relation, an alphabetic section header, and a selection checkbox that keeps
 * selectedBeans in step and reports to onSelectedListener. Tapping the follow button sends an
 * addFriends request. On success, AttentHttpCallback stores the new relation, saves the friend
 * through FriendDao, refreshes the list and sends a WEME_FRIEND_UPDATE local broadcast.
 */
package com.lorvovia.sdk.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.comfirm.http.bean.Auto_BeanHttpError;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.db.dao.FriendDao;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.HttpSimpleAsyncCallback;
import com.lorvovia.sdk.helper.ImageLoaderHelper;
import com.lorvovia.sdk.helper.ServerTimeHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表、@列表、
 */
public class UserInfoAdapter extends UserAdapter {

    /**
     * @see {@link #setAttentStyle(int, int)}
     */
    private int attentBgRes;
    /**
     * @see {@link #setAttentStyle(int, int)}
     */
    private int attentTextColor;

    /**
     * Row background resource id; 0 keeps the theme background. It is applied only when a row is
     * first inflated.
     */
    private int backRes;

    private int entry = ENTRY_FRIENDS;
    private int type = TYPE_TOP_FRIENDS;
    /**
     * Values for the entry and type constructor arguments; they default to ENTRY_FRIENDS and
     * TYPE_TOP_FRIENDS.
     */
    public static final int ENTRY_CHAT = 1;
    public static final int ENTRY_FRIENDS = 2;
    public static final int TYPE_RECOMMEND = 1;
    public static final int TYPE_TOP_FRIENDS = 2;
    public static final int TYPE_AT = 3;
    /**
     * Log tag used by ViewHolder.onClick.
     */
    static final String TAG = UserInfoAdapter.class.getSimpleName();

    // the base UserAdapter keeps the context as context, set before this initializer runs
    private Context mContext = context;

    /**
     * With this constructor selectedBeans stays null until the first checkbox change creates it,
     * so GetSelectedItem can return null before then.
     */
    public UserInfoAdapter(Context context, List userInfoList, int showType) {
        super(context, userInfoList, showType);
    }

    /**
     * Unlike the three-argument constructor, this one creates an empty selection list at once, so
     * GetSelectedItem never returns null here.
     */
    public UserInfoAdapter(Context context, List userInfoList, int showType, int entry, int type) {
        super(context, userInfoList, showType);
        this.entry = entry;
        this.type = type;
        selectedBeans = new ArrayList<BeanFriend>();
    }

    /**
     * @param textColor 文字颜色资源id
     */
    public void setAttentStyle(int bgRes, int textColor) {
        // Used only for the mutual and following button states; 0 means the
        // wemeNewFriendsCancelButton theme attribute is used.
        attentBgRes = bgRes;
        // The resource id is turned into a color value right away, so textColor must be a valid
        // color resource id; a stored 0 means the default colors are used.
        attentTextColor = context.getResources().getColor(textColor);
    }

    /**
     * Read only in the inflation branch of makeView, so rows already inflated keep their old
     * background until they are inflated again.
     */
    public void setBackgroudRes(int res) {
        backRes = res;
    }

    /**
     * Told after every checkbox change whether any selection remains; may stay null.
     */
    onSelectedListener listener = null;
    /**
     * Holds the selected friends. Each holds the cached user info if there was any, else the list
     * item itself.
     */
    List selectedBeans = null;

    public interface onSelectedListener {
        /**
         * Receives true while selectedBeans is not empty and false once it becomes empty.
         */
        void onSelected(final Boolean selected);
    }

    /**
     * Empties the selection list in place, so a reference taken earlier from GetSelectedItem sees
     * the change; does nothing if the list was never created.
     */
    public void ClearAllDatas() {
        if (selectedBeans != null) {
            selectedBeans.clear();
        }
    }

    public void setListener(onSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live selection list itself, which later checkbox changes keep updating.
     */
    public List GetSelectedItem() {
        return selectedBeans;
    }

    @Override
    public View makeView(Context context, final int position, View convertView,
                         ViewGroup parent) {
        // Each row's ViewHolder is kept as the view tag, so a recycled convertView gets its cached
        // lookups back without calling findViewById again.
        final ViewHolder viewHolder;
        // All one-time setup happens only for newly inflated rows: view lookups, visibility by
        // showType, padding and background. showType is fixed per adapter, so recycled rows keep
        // these settings.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtils.getResId(mContext, "layout", "weme_user_item"), null);
            viewHolder = new ViewHolder();

            viewHolder.friendAlphaLayout = convertView.findViewById(ResourceUtils.getResId(mContext, "id", "weme_contact_alpha_layout"));
            viewHolder.friendLine = convertView.findViewById(ResourceUtils.getResId(mContext, "id", "weme_contact_item_line"));
            viewHolder.friendAlphaTex = (TextView) convertView.findViewById(ResourceUtils.getResId(mContext, "id", "weme_contact_alpha_tex"));
            viewHolder.friendItemLayout = (RelativeLayout) convertView.findViewById(ResourceUtils.getResId(mContext, "id", "weme_contact_item_layout"));
            viewHolder.friendStatuImg = (ImageView) convertView.findViewById(ResourceUtils.getResId(mContext, "id", "wme_contact_attent_type_img"));
            viewHolder.headImg = (ImageView) convertView.findViewById(ResourceUtils.getResId(mContext, "id", "weme_user_head_img"));
            viewHolder.nicknameTex = (TextView) convertView.findViewById(ResourceUtils.getResId(mContext, "id", "weme_user_nickname_tex"));
            viewHolder.extra1 = (TextView) convertView.findViewById(ResourceUtils.getResId(mContext, "id", "weme_user_extra1"));
            viewHolder.extra2 = (TextView) convertView.findViewById(ResourceUtils.getResId(mContext, "id", "weme_user_extra2"));
            viewHolder.stateTex = (TextView) convertView.findViewById(ResourceUtils.getResId(mContext, "id", "weme_online_status_tex"));
            viewHolder.attentLayout = convertView.findViewById(ResourceUtils.getResId(mContext, "id", "weme_user_attent_layout"));
            viewHolder.attentImg = (ImageView) convertView.findViewById(ResourceUtils.getResId(mContext, "id", "weme_attent_img"));
            viewHolder.attentTex = (TextView) convertView.findViewById(ResourceUtils.getResId(mContext, "id", "weme_user_attent_tex"));
            viewHolder.friendSelected = (CheckBox) convertView.findViewById(ResourceUtils.getResId(mContext, "id", "id_item_selected_iv"));

            // The holder itself handles follow-button clicks and reads its position field, which
            // is refreshed on every bind.
            viewHolder.attentLayout.setOnClickListener(viewHolder);
            // Each test uses <= 0 to mean that the flag bit is clear in showType. A part whose bit
            // is clear is hidden once for the life of the row.
            if ((showType & SHOW_ATTENT_BUTTON) <= 0) {
                viewHolder.attentLayout.setVisibility(View.GONE);
            }
            if ((showType & SHOW_ONLINE) <= 0) {
                viewHolder.stateTex.setVisibility(View.GONE);
            }
            if ((showType & SHOW_EXTRA) <= 0) {
                viewHolder.extra1.setVisibility(View.GONE);
                viewHolder.extra2.setVisibility(View.GONE);
            }
            if ((showType & 0x100) <= 0) {
                viewHolder.friendSelected.setVisibility(View.GONE);
            }

            // Friend-type rows get extra right padding, equal to the index view width, so the
            // content clears the side index. Other rows hide the section header, the bottom line
            // and the status icon.
            if ((showType & SHOW_TYPE_FRIEND) > 0) {
                viewHolder.friendItemLayout.setPadding(viewHolder.friendItemLayout.getPaddingLeft(),
                        viewHolder.friendItemLayout.getPaddingTop(),
                        /**
                         * index right
                         */
                        viewHolder.friendItemLayout.getPaddingRight() + convertView.getResources().getDimensionPixelSize(ResourceUtils.getResId(mContext, "dimen", "weme_contact_right_index_view_width")),
                        viewHolder.friendItemLayout.getPaddingBottom());
                viewHolder.friendItemLayout.setBackgroundResource(Utils.getAttributeResourceId(context, ResourceUtils.getResId(mContext, "attr", "wemeItemBackground")));
            } else {
                viewHolder.friendAlphaLayout.setVisibility(View.GONE);
                viewHolder.friendLine.setVisibility(View.GONE);
                viewHolder.friendStatuImg.setVisibility(View.GONE);
            }
            // A custom background set with setBackgroudRes overrides the theme background set
            // above.
            if (backRes != 0) {
                viewHolder.friendItemLayout.setBackgroundResource(backRes);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final BeanUserInfoOneItem item = getItem(position);
        // Stored so that a later click on this reused row acts on the item now shown, not on the
        // one shown when the row was inflated.
        viewHolder.position = position;

        /**
         * 修正数据
         */
        //昵称、头像、性别、在线状态、LV、人气等
        final BeanUserInfoOneItem userInfo = CacheUserInfoListHelper.getInstance().getUserInfo(context, item.get_userid());
        updateUserInfo(viewHolder, userInfo == null ? item : userInfo);

        // The follow button is drawn from the friend's relation flag. A flag that matches none of
        // the three branches leaves the previous text and icon and sets color 0.
        if ((showType & SHOW_ATTENT_BUTTON) > 0 && item instanceof BeanFriend) {
            viewHolder.attentLayout.setVisibility(View.VISIBLE);
            int tColor = 0;
            BeanFriend friend = (BeanFriend) item;

            // Mutual follow: uses the wemeColorSubText theme color unless setAttentStyle gave a
            // color, and the custom background if one was set.
            if (friend.getRelationFlag() == BeanFriend.RELATION_FRIEND) {
                if (attentTextColor == 0) {
                    tColor = context.getResources().getColor(Utils.getAttributeResourceId(context, ResourceUtils.getResId(mContext, "attr", "wemeColorSubText")));
                } else {
                    tColor = attentTextColor;
                }

                viewHolder.attentLayout.setBackgroundResource((attentBgRes == 0 ? Utils.getAttributeResourceId(context, ResourceUtils.getResId(mContext, "attr", "wemeNewFriendsCancelButton")) : attentBgRes));
                viewHolder.attentTex.setTextSize(0, context.getResources().getDimensionPixelSize(ResourceUtils.getResId(mContext, "dimen", "wemeFontSizeFourth")));
                viewHolder.attentTex.setText("互相关注");
                viewHolder.attentImg.setImageResource(ResourceUtils.getResId(mContext, "drawable", "weme_focus_on_each_other"));
            } else if (friend.getRelationFlag() == BeanFriend.RELATION_FANS || friend.getRelationFlag() == BeanFriend.RELATION_NO) {
                if (attentTextColor == 0) {
                    tColor = context.getResources().getColor(ResourceUtils.getResId(mContext, "color", "weme_new_friend_accept_font_color"));
                } else {
                    tColor = attentTextColor;
                }
                viewHolder.attentTex.setTextSize(0, context.getResources().getDimensionPixelSize(ResourceUtils.getResId(mContext, "dimen", "wemeFontSizeThird")));
                viewHolder.attentLayout.setBackgroundResource(Utils.getAttributeResourceId(context, ResourceUtils.getResId(mContext, "attr", "wemeColorSpecialText")));
                viewHolder.attentTex.setText("关注");
                viewHolder.attentImg.setImageResource(ResourceUtils.getResId(mContext, "drawable", "weme_follwers"));
            } else if (friend.getRelationFlag() == BeanFriend.RELATION_FOLLOW) {
                // Already following: same colors, background and size as the mutual case, with its
                // own label and icon.
                if (attentTextColor == 0) {
                    tColor = context.getResources().getColor(Utils.getAttributeResourceId(context, ResourceUtils.getResId(mContext, "attr", "wemeColorSubText")));
                } else {
                    tColor = attentTextColor;
                }

                viewHolder.attentLayout.setBackgroundResource((attentBgRes == 0 ? Utils.getAttributeResourceId(context, ResourceUtils.getResId(mContext, "attr", "wemeNewFriendsCancelButton")) : attentBgRes));
                viewHolder.attentTex.setTextSize(0, context.getResources().getDimensionPixelSize(ResourceUtils.getResId(mContext, "dimen", "wemeFontSizeFourth")));
                viewHolder.attentTex.setText("已关注");
                viewHolder.attentImg.setImageResource(ResourceUtils.getResId(mContext, "drawable", "weme_attendanced"));
            }
            // The same color is used for the label and as a tint on the icon, so both match in
            // each state.
            viewHolder.attentTex.setTextColor(tColor);
            viewHolder.attentImg.setColorFilter(tColor);

        }

        // The checkbox can be ticked only for friends with RELATION_NO. INVISIBLE, rather than
        // GONE, keeps its space so the other rows line up.
        if ((showType & 0x100) > 0 && item instanceof BeanFriend) {
            final BeanFriend friend = (BeanFriend) item;

            if (friend.getRelationFlag() == BeanFriend.RELATION_NO) {
                viewHolder.friendSelected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.friendSelected.setVisibility(View.INVISIBLE);
            }
            // detach the listener of the recycled row before restoring the check state
            viewHolder.friendSelected.setOnCheckedChangeListener(null);
            // Restores the box from the item's isSelected flag: 0 is unchecked and any other value
            // is checked.
            if (friend.getIsSelected() == 0) {
                viewHolder.friendSelected.setChecked(false);
            } else {
                viewHolder.friendSelected.setChecked(true);
            }

            // A new listener is attached on every bind, so it captures the friend, item and
            // userInfo of the row as it is shown now.
            viewHolder.friendSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                    System.out.println("onchecked onchecked::" + isChecked);
                    // The cast requires the cached record, when present, to be a BeanFriend;
                    // without a cached record the list item is used.
                    BeanFriend nfriend = (BeanFriend) userInfo;
                    if (nfriend == null) {
                        nfriend = (BeanFriend) item;
                    }
                    if (selectedBeans == null) {
                        selectedBeans = new ArrayList<BeanFriend>();
                    }
                    // Checking sets the flag to 1 and appends to selectedBeans. Unchecking sets it
                    // to 0 and removes entries by user id, so another instance for the same user
                    // is also matched.
                    if (isChecked) {
                        friend.setIsSelected(1);
                        selectedBeans.add(nfriend);
                    } else {
                        friend.setIsSelected(0);
                        if (selectedBeans.size() > 0) {
                            for (int i = 0; i < selectedBeans.size(); i++) {
                                final BeanFriend tmpfriend = (BeanFriend) selectedBeans.get(i);
                                if (tmpfriend.get_userid().equals(nfriend.get_userid())) {
                                    selectedBeans.remove(tmpfriend);
                                }
                            }
                        }
                    }

                    // Reports after every change: for example, unchecking the only selected friend
                    // empties the list, and onSelected(false) is called.
                    if (listener != null) {
                        if (!selectedBeans.isEmpty()) {
                            listener.onSelected(true);
                        } else {
                            listener.onSelected(false);
                        }
                    }

                }
            });
        }

        // A section header appears when a friend's alpha differs from the previous item's.
        // Position 0 compares with " ". With alphas A, A, B, rows 0 and 2 show headers A and B,
        // and row 1 hides it.
        if ((showType & SHOW_TYPE_FRIEND) > 0 && item instanceof BeanFriend) {
            BeanFriend friend = (BeanFriend) item;

            String alphaic = friend.getAlpha();
            String verifyStr;

            if ((position - 1) >= 0) {
                // The item before must also be a BeanFriend with a non-null alpha, because it is
                // cast and then equals is called on its alpha.
                verifyStr = ((BeanFriend) getItem(position - 1)).getAlpha();
            } else {
                verifyStr = " ";
            }

            if (!verifyStr.equals(alphaic)) {
                viewHolder.friendAlphaLayout.setVisibility(View.VISIBLE);
                viewHolder.friendAlphaTex.setText(alphaic);
            } else {
                viewHolder.friendAlphaLayout.setVisibility(View.GONE);
            }

            // Only the last row of the list shows the bottom line.
            if (position == getCount() - 1) {
                viewHolder.friendLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.friendLine.setVisibility(View.GONE);
            }

            if (friend.getRelationFlag() == BeanFriend.RELATION_FRIEND) {
                viewHolder.friendStatuImg.setImageResource(ResourceUtils.getResId(mContext, "drawable", "weme_focus_on_each_other"));
            } else if (friend.getRelationFlag() == BeanFriend.RELATION_FOLLOW) {
                viewHolder.friendStatuImg.setImageResource(ResourceUtils.getResId(mContext, "drawable", "weme_friend_attent_status"));
            } else {
                // Clearing the icon keeps a recycled row from showing the previous friend's
                // status.
                viewHolder.friendStatuImg.setImageDrawable(null);
            }
        }

        return convertView;
    }


    @Override
    protected void updateUserInfo(UserViewHolder viewHolder, BeanUserInfoOneItem userInfo) {
        // Nothing is drawn for a null record or for a holder that is not this adapter's
        // ViewHolder.
        if (userInfo == null) {
            return;
        }
        if (!(viewHolder instanceof ViewHolder)) {
            return;
        }
        ViewHolder viewHolder2 = (ViewHolder) viewHolder;

        /**
         * 头像
         */
        String headImgUrl = userInfo.get_pic_for_user_avatar();
        // The raw URL is kept as the image tag before it is converted by AvatarUrl, and loading is
        // skipped when the tag matches. Rebinding the same user does not reload the avatar, and a
        // null URL leaves the old image.
        if (headImgUrl != null && !headImgUrl.equals(viewHolder2.headImg.getTag())) {
            viewHolder2.headImg.setTag(headImgUrl);
            headImgUrl = CharHelper.AvatarUrl(context, headImgUrl);
            ImageLoader.getInstance().displayImage(headImgUrl, viewHolder2.headImg, ImageLoaderHelper.getInstance().getOptions(ImageLoaderHelper.TYPE_ROUNDRECT));
        }

        String nickname = userInfo.get_nickname();
        /**
         * 表情符号转换
         */
        nickname = CharHelper.convertSymbol(nickname);
        viewHolder2.nicknameTex.setText(nickname);

        /**
         * nickname right
         */
        if ((showType & SHOW_GENDER) > 0) {
            String gender = userInfo.get_gender();
            Drawable gendeawabler = null;
            if ("0".equals(gender)) {
                gendeawabler = context.getResources().getDrawable(ResourceUtils.getResId(mContext, "drawable", "nan"));
                gendeawabler.setBounds(0, 0, gendeawabler.getMinimumWidth(), gendeawabler.getMinimumHeight());
            } else if ("1".equals(gender)) {
                gendeawabler = context.getResources().getDrawable(ResourceUtils.getResId(mContext, "drawable", "nu"));
                gendeawabler.setBounds(0, 0, gendeawabler.getMinimumWidth(), gendeawabler.getMinimumHeight());
            }
            viewHolder2.nicknameTex.setCompoundDrawables(null, null, gendeawabler, null);
        }

        /**
         * 在线状态
         */
        if ((showType & SHOW_ONLINE) > 0) {
            // Status "0" shows text built by ServerTimeHelper from the last online time, using 0
            // when that time is empty; Long.valueOf throws on non-numeric text. "1" and "2" show
            // fixed labels. Any other value keeps the recycled text, and an empty status is only
            // logged with the user id, or "-1" when the id is null.
            String onlineTxt = "";
            String onlineTag = userInfo.getOnlineStatus();
            if (!TextUtils.isEmpty(onlineTag)) {
                if (onlineTag.equals("0")) {
                    long time = 0;
                    if (!TextUtils.isEmpty(userInfo.getLastOnlineTime())) {
                        time = Long.valueOf(userInfo.getLastOnlineTime());
                    }
                    onlineTxt = ServerTimeHelper.changeOnlineTime(time);
                    viewHolder2.stateTex.setText(onlineTxt);
                } else if (onlineTag.equals("1")) {
                    onlineTxt = "在线";
                    viewHolder2.stateTex.setText(onlineTxt);
                } else if (onlineTag.equals("2")) {
                    onlineTxt = "正在游戏";
                    viewHolder2.stateTex.setText(onlineTxt);
                }
            } else {
                String uid = userInfo.get_userid();
                if (uid == null) {
                    uid = "-1";
                }
                LLog.e("信息为空", uid);
            }
        }

        /**
         * 等级和人气
         */
        if ((showType & SHOW_EXTRA) > 0) {
            String weme_no = userInfo.get_weme_no();
            String lvStr = userInfo.getGame_level();
            // extra1 is changed only when level or weme_no is present. With both empty it keeps
            // the state of the recycled row; with only weme_no it becomes INVISIBLE.
            if (!TextUtils.isEmpty(lvStr) || !TextUtils.isEmpty(weme_no)) {
                if (!TextUtils.isEmpty(lvStr)) {
                    viewHolder2.extra1.setVisibility(View.VISIBLE);
                    viewHolder2.extra1.setText("Lv:" + lvStr);
                } else {
                    viewHolder2.extra1.setVisibility(View.INVISIBLE);
                }
            }
            if (!TextUtils.isEmpty(weme_no)) {
                viewHolder2.extra2.setVisibility(View.VISIBLE);
                viewHolder2.extra2.setText("人气:" + weme_no);
            } else {
                viewHolder2.extra2.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Callback for one follow request: isCancel picks the failure message and friend is the bean
     * updated on success.
     */
    public class AttentHttpCallback extends HttpSimpleAsyncCallback {
        private boolean isCancel;
        private BeanFriend friend;

        public AttentHttpCallback(Context context, boolean isAsync, boolean isCancel, BeanFriend friend) {
            super(context, isAsync);
            this.isCancel = isCancel;
            this.friend = friend;
        }

        @Override
        public void onFailure(Object[] result) {
            super.onFailure(result);
            // A server error bean shows its own description; any other failure shows a generic
            // message chosen by isCancel.
            if (result[0] instanceof Auto_BeanHttpError) {
                WindowHelper.showTips(UserInfoAdapter.this.context, ((Auto_BeanHttpError) result[0]).description);
            } else {
                if (isCancel) {
                    WindowHelper.showTips(UserInfoAdapter.this.context, "取消关注失败");
                } else {
                    WindowHelper.showTips(UserInfoAdapter.this.context, "关注失败");
                }
            }

        }

        @Override
        public void onSuccess(Object[] result) {
            super.onSuccess(result);
            // result[0] must be an Integer relation flag. The new flag is stored, saved for the
            // current user's id, and the list is redrawn so the follow button shows the new state.
            // Listeners then get the user id and relation in the broadcast.
            int relation = (Integer) result[0];
            friend.getRelationFlag();
            friend.setRelationFlag(relation);
            FriendDao.saveToDB(UserInfoAdapter.this.context, UserHelper.getUserid(UserInfoAdapter.this.context), friend);
            UserInfoAdapter.this.notifyDataSetChanged();
            LocalBroadcastManager.getInstance(UserInfoAdapter.this.context).sendBroadcast(new Intent("WEME_FRIEND_UPDATE").putExtra("userid", friend.get_userid()).putExtra("relation", friend.getRelationFlag()));
        }

    }

    /**
     * One holder per row: it caches the row's child views and handles clicks on the follow layout.
     */
    class ViewHolder extends UserViewHolder implements View.OnClickListener {

        View friendAlphaLayout;

        View friendLine;

        RelativeLayout friendItemLayout;

        /**
         * 好友状态
         */
        ImageView friendStatuImg;

        /**
         * 分组字母
         */
        TextView friendAlphaTex;

        ImageView headImg;

        TextView nicknameTex;

        TextView extra1;
        TextView extra2;


        TextView stateTex;

        View attentLayout;

        ImageView attentImg;

        TextView attentTex;

        CheckBox friendSelected;

        /**
         * Refreshed by makeView on every bind, so onClick always looks up the item currently shown
         * in the row.
         */
        int position;

        @Override
        public void onClick(View arg0) {
            LLog.i(UserInfoAdapter.TAG, "CLASS_NAME:" + UserInfoAdapter.this.getItem(position).getClass().getSimpleName());
            if (UserInfoAdapter.this.getItem(position) instanceof BeanFriend) {
                BeanFriend friend = (BeanFriend) UserInfoAdapter.this.getItem(position);
                // A request is sent only when the user is not already followed or mutual, so taps
                // in those states do nothing. Both accounts are parsed with Integer.valueOf, which
                // throws on non-numeric text, and the callback is created with isCancel false.
                if (friend.getRelationFlag() != BeanFriend.RELATION_FOLLOW && friend.getRelationFlag() != BeanFriend.RELATION_FRIEND) {
                    HttpClientEx.addFriends(UserInfoAdapter.this.context, Integer.valueOf(UserHelper.getWemeAccount(UserInfoAdapter.this.context)), Integer.valueOf(friend.getWemeAccount()), new AttentHttpCallback(UserInfoAdapter.this.context, true, false, friend));
                }
            }
        }
    }

}
