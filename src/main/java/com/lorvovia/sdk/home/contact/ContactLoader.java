/*
 * Loads a user's follow, fan and friend lists either straight from the local FriendDao tables or
 * from the server through GameClient, and reports them through LoaderCallback with a TYPE_ code.
 * The local loaders call back synchronously on the caller's thread. The server path converts each
 * Friend into the shared data field and finds local entries the server no longer returns. On a
 * worker thread it deletes those entries and saves the new list, and it posts a message so that
 * mHandler delivers data with TYPE_SUCCEED.
 */
package com.lorvovia.sdk.home.contact;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.db.dao.FriendDao;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.task.TaskManager;
import com.lorvovia.sdk.utils.LLog;
import com.ixtato.GameClient;
import com.ixtato.doAction.friend.IFriendsListDo;
import com.ixtato.pojo.Friend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 好友加载
 * 
 * @ClassName: ContactLoader
 */
public class ContactLoader {

	private static final String tag = "ContactLoader";

	private static ContactLoader instance;

	public static final int TYPE_NET_FAIL = -1;
	public static final int TYPE_LOCAL = 1;
	public static final int TYPE_FAIL = 2;
	public static final int TYPE_SUCCEED = 3;

	/**
	 * Created lazily on the first call and reused afterwards, so the Handler field is bound to the
	 * Looper of the thread that made that first call.
	 */
	public static ContactLoader getInstance() {
		if (null == instance) {
			instance = new ContactLoader();
		}
		return instance;
	}

	public interface LoaderCallback {
		void loaderFriend(List result, int type);
	}

	/**
	 * Null or empty input returns at once; otherwise each friend is saved under the current user
	 * id read from the context.
	 */
	private void updateToDB(Context applicationContext, List friends) {
		if (friends == null || friends.size() <= 0)
			return;

		for (Iterator it = friends.iterator(); it.hasNext();) {
			BeanFriend friend = (BeanFriend) it.next();
			FriendDao.saveToDB(applicationContext,
					UserHelper.getUserid(applicationContext), friend);
		}
	}

	/**
	 * 获取本地关注
	 */
	public void loadLoaclAttent(final Context context, final String userId,
			final LoaderCallback loaderCallback) {
		// The DAO result is passed on unchanged, so callers may receive null; the fan loader below
		// substitutes an empty list instead.
		List friends = FriendDao.queryAllAttent(context, userId);
		loaderCallback.loaderFriend(friends, TYPE_LOCAL);
	}

	/**
	 * 获取本地粉丝
	 */
	public void loadLoaclFans(final Context context, final String userId,
			final LoaderCallback loaderCallback) {
		List friends = FriendDao.queryAllFans(context, userId);

		if (null == friends) {
			friends = new ArrayList();
		}

		loaderCallback.loaderFriend(friends, TYPE_LOCAL);
	}

	/**
	 * 获取本地好友
	 */
	public void loadLoaclFriends(final Context context, final String userId,
			final LoaderCallback loaderCallback) {
		List friends = FriendDao.queryAllFriends(context, userId);
		loaderCallback.loaderFriend(friends, TYPE_LOCAL);
	}
	
	
	/**
	 * Delivers the shared data field, read when the message is handled, to the callback carried in
	 * msg.obj. Nothing is delivered while data is null.
	 */
	Handler mHandler = new Handler() { 
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:
				if (data != null) {
					final LoaderCallback callback = (LoaderCallback) msg.obj;
					callback.loaderFriend(data, TYPE_SUCCEED);
				}
				break;

			default:
				break;
			}
		}
	};
	List data = null;
	/**
	 * 获取关注
	 */
	public void loadServerAttent(final Context context, final String userId,final List localFriend,
			final LoaderCallback callback) {
		
		// Each call starts a fresh list, so results from an earlier response are not carried over.
		if(data != null){
			data.clear();
			data=null;
		}
		data = new ArrayList();
		
		GameClient gameClient = GameClient.getInstance();
		// The response listener is registered before getFriendList is called, so the reply has a
		// handler to reach.
		gameClient.callBack_getFriendList(new IFriendsListDo() {
			@Override
			public void doFriendsList(List friends) {
				List friendsList = new ArrayList();
				for (Friend tmp : (List<Friend>) friends) {
					BeanFriend tempFriends =  tmp.toBeanFriend();
					LLog.e("打印结果：：：", tempFriends.getSortKey());
					friendsList.add(tempFriends);
				}
				LLog.e("HHHHHHHHHHHHHHHHHHH", ""+	friendsList.size());
				data.addAll(friendsList);
				
				List deleteList = null;
				// 删除不存在的本地数据库存储好友信息
				if(localFriend!=null&&!localFriend.isEmpty()){
					deleteList = new ArrayList();
					for (BeanFriend dbTmp : (List<BeanFriend>) localFriend) {

						boolean isNew = true;
						for (BeanFriend newTmp : (List<BeanFriend>) data) {
							if (dbTmp.get_userid().equals(newTmp.get_userid())
									&& dbTmp.get_nickname().equals(
											newTmp.get_nickname())) {
								isNew = false;
								break;
							}
						}
						if (isNew) {
							deleteList.add(dbTmp);
						}
					}
				}
				
				final List deleteListtmp = deleteList;
				// The worker thread gets its own copy, so later changes to data don't alter what
				// is written.
				final List tempList = new ArrayList();
				if (data != null)
					tempList.addAll(data);
				TaskManager.getInstance().getworkThreadPool()
						.execute(new Runnable() {
							@Override
							public void run() {
								// Stale rows go first, so a friend who only changed nickname is
								// deleted and then saved again.
								if (deleteListtmp != null
										&& !deleteListtmp.isEmpty()) {
									deleteDb(context, deleteListtmp);
								}

								// 更新到db
								if (tempList != null && !tempList.isEmpty()) {
									updateDb(context, tempList, userId, false);
								}
							}
						});
				
				// Posting through mHandler moves delivery onto the handler's thread. The database
				// work may still be running when the callback fires.
				android.os.Message msg = new android.os.Message();
				msg.obj = callback;
				msg.what = 101;
				mHandler.sendMessage(msg);
				
			}
		});
		
		gameClient.getFriendList();
		
	}

	/**
	 * For each friend, the cached user info is refreshed before the friend's database row is
	 * saved.
	 */
	final void updateDb(Context context, List tempList, String userId,
			boolean update) {
		if (tempList != null && tempList.size() > 0) {
			for (Iterator it = tempList.iterator(); it.hasNext();) {
				BeanFriend friend = (BeanFriend) it.next();
				CacheUserInfoListHelper.getInstance().updateUserInfo(
						context, friend);
				FriendDao.saveToDB(context, userId, friend);
			}
		}
	}

	/**
	 * Rows are deleted by friend user id under the current user's id read from the context. The
	 * list must not be null.
	 */
	final void deleteDb(Context context, List tempList) {
		for (Iterator it = tempList.iterator(); it.hasNext();) {
			BeanFriend friend = (BeanFriend) it.next();
			FriendDao.deleteFriend(context, UserHelper.getUserid(context),
					friend.get_userid());
		}
	}

}
