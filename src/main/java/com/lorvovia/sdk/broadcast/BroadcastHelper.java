/*
 * Wraps a BroadcastData in an Intent extra named "content" and sends it through
 * LocalBroadcastManager, so only receivers registered in this process get it. Requests (user
 * download, chat message, online-status update) go on the "myself_send_2_svr" action, and the two
 * completion notices go on "svr_2_myself". Receivers tell events apart by BroadcastData.getType.
 * Both action strings pass through AppDefine.addPrefix with the context.
 */
package com.lorvovia.sdk.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.lorvovia.sdk.bean.BroadcastData;
import com.lorvovia.sdk.comm.AppDefine;
import com.lorvovia.sdk.utils.LLog;

public class BroadcastHelper {
    private static final String TAG = BroadcastHelper.class.getSimpleName();

	/**
	 * messageId is "" and groupId and msgType stay null, so only userId identifies the user.
	 */
	public static void sendDownLoadUser(Context context, String userId) {
        BroadcastData data = new BroadcastData(BroadcastData.Type.DOWNLOAD_USER_INFO, "", userId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(AppDefine.addPrefix(context, "define_activity_broadcast_action_myself_send_2_svr"))
                        .putExtra("content", data));
    }

	public static void sendDownloadUserOk(Context context, String userId) {
        LLog.i(TAG, "sendDownloadUserOk");
        BroadcastData data = new BroadcastData(BroadcastData.Type.DOWNLOAD_USER_INFO_OK, "", userId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(AppDefine.addPrefix(context, "define_activity_broadcast_action_svr_2_myself"))
                        .putExtra("content", data));
    }

	/**
	 * The only sender here that fills all five fields. It uses the no-argument constructor and
	 * setters because the three-argument constructor has no group or message-type parameter.
	 */
	public static void sendTalkMessage(Context context, String messageId, String senderId, String groupId, String msgType) {
        BroadcastData data = new BroadcastData();
        data.setType(BroadcastData.Type.SEND_MESSAGE);
        data.setMessageId(messageId);
        data.setUserId(senderId);
        data.setGroupId(groupId);
        data.setMsgType(msgType);
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(AppDefine.addPrefix(context, "define_activity_broadcast_action_myself_send_2_svr"))
                        .putExtra("content", data));
    }

	public static void sendUpdateUserOnlineStatus(Context context, String userId) {
        BroadcastData data = new BroadcastData(BroadcastData.Type.UPDATE_USER_STATUS, "", userId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(AppDefine.addPrefix(context, "define_activity_broadcast_action_myself_send_2_svr"))
                        .putExtra("content", data));
    }

	/**
	 * Pairs with sendUpdateUserOnlineStatus: it sends the same userId with completion code 0x603
	 * on the reply action.
	 */
	public static void sendUpdateUserOnlineStatusOk(Context context, String userId) {
        BroadcastData data = new BroadcastData(BroadcastData.Type.UPDATE_USER_STATUS_OK, "", userId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(AppDefine.addPrefix(context, "define_activity_broadcast_action_svr_2_myself"))
                        .putExtra("content", data));
    }
}
