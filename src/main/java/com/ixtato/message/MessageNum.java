/*
 * A central table tying each numeric message id to the message class that reads its reply and to
 * the shared action that forwards it. The constants are built once, when the enum loads, and that
 * step also fetches every listed action singleton. A lookup goes from id to constant; getMessage
 * then makes a new message, and getAction supplies the handler, which may be null. Ids are sparse
 * and always exceed the ordinal, so a constant's ordinal never serves as its id.
 */
package com.ixtato.message;

import com.ixtato.action.AbstractAction;
import com.ixtato.action.activity.GameActivityHolidayMessageAction;
import com.ixtato.action.activity.GameActivityPhoneMessageAction;
import com.ixtato.action.ad.PushAdMessageAction;
import com.ixtato.action.chat.SendChatMessageAction;
import com.ixtato.action.cs.CsBuyItemMessageAction;
import com.ixtato.action.cs.CsPvpMessageAction;
import com.ixtato.action.cs.CsRankingMessageAction;
import com.ixtato.action.cs.CsRewardMessageAction;
import com.ixtato.action.cs.FriedNianMessageAction;
import com.ixtato.action.exchange.ExchangeMessageAction;
import com.ixtato.action.friend.AddFriendMessageAction;
import com.ixtato.action.friend.ConfirmAddFriendMessageAction;
import com.ixtato.action.friend.DeleteFriendMessageAction;
import com.ixtato.action.friend.FindFriendMessageAction;
import com.ixtato.action.friend.FriendsListMessageAction;
import com.ixtato.action.friend.RandomFriendMessageAction;
import com.ixtato.action.lottery.LotteryMessageAction;
import com.ixtato.action.newrank.GetFriendRankListMessageAction;
import com.ixtato.action.newrank.GetRankTopMessageAction;
import com.ixtato.action.newrank.GetRankingMessageAction;
import com.ixtato.action.newrank.SubmitPointMessageAction;
import com.ixtato.action.ranking.CyberMessageAction;
import com.ixtato.action.ranking.ShowRankingMessageAction;
import com.ixtato.action.ranking.SumitGamePointMessageAction;
import com.ixtato.action.system.LogActionMessageAction;
import com.ixtato.action.system.ServerTimeMessageAction;
import com.ixtato.action.system.SystemInfoListMessageAction;
import com.ixtato.action.system.SystemMessageAction;
import com.ixtato.action.task.TaskMessageAction;
import com.ixtato.action.user.AlterMessageAction;
import com.ixtato.action.user.CompleteInfoMessageAction;
import com.ixtato.action.user.GetFriendServerInfoMessageAction;
import com.ixtato.action.user.HeartbeatMessageAction;
import com.ixtato.action.user.LoginMACMessageAction;
import com.ixtato.action.user.SignUpMessageAction;
import com.ixtato.action.user.UserDetailMessageAction;
import com.ixtato.action.user.UserServerInfoMessageAction;
import com.ixtato.activity.action.ActivityMsgAction;
import com.ixtato.activity.message.ActivityMessage;
import com.ixtato.fish.action.GiftFlowMessageAction;
import com.ixtato.fish.action.GiftStageMessageAction;
import com.ixtato.fish.message.GiftFlowMessage;
import com.ixtato.fish.message.GiftStageMessage;
import com.ixtato.message.activity.GameActivityHolidayMessage;
import com.ixtato.message.activity.GameActivityPhoneMessage;
import com.ixtato.message.ad.ClickAdMessage;
import com.ixtato.message.ad.PushAdMessage;
import com.ixtato.message.apk.DownloadResourcesMessage;
import com.ixtato.message.chat.SendChatMessage;
import com.ixtato.message.cs.CsBuyItemMessage;
import com.ixtato.message.cs.CsPvpMessage;
import com.ixtato.message.cs.CsRankingMessage;
import com.ixtato.message.cs.CsRewardMessage;
import com.ixtato.message.cs.FriedNianMessage;
import com.ixtato.message.exchange.ExchangeMessage;
import com.ixtato.message.fish.FishMessage;
import com.ixtato.message.friend.AddFriendMessage;
import com.ixtato.message.friend.ConfirmAddFriendMessage;
import com.ixtato.message.friend.DeleteFriendMessage;
import com.ixtato.message.friend.FindFriendMessage;
import com.ixtato.message.friend.FriendsListMessage;
import com.ixtato.message.friend.RandomFriendMessage;
import com.ixtato.message.group.AddGroupMessage;
import com.ixtato.message.group.ChangeGroupPostMessage;
import com.ixtato.message.group.ConfirmInviteGroupMessage;
import com.ixtato.message.group.CreateGroupMessage;
import com.ixtato.message.group.DisbandGroupMessage;
import com.ixtato.message.group.FindGroupMessage;
import com.ixtato.message.group.GroupMemberMessage;
import com.ixtato.message.group.InviteGroupMessage;
import com.ixtato.message.group.MyGroupMessage;
import com.ixtato.message.lottery.LotteryMessage;
import com.ixtato.message.newrank.GetFriendRankListMessage;
import com.ixtato.message.newrank.GetRankTopMessage;
import com.ixtato.message.newrank.GetRankingMessage;
import com.ixtato.message.newrank.SubmitPointMessage;
import com.ixtato.message.notice.NoticeMessage;
import com.ixtato.message.notice.NoticeMessageAction;
import com.ixtato.message.ranking.CyberMessage;
import com.ixtato.message.ranking.ShowRankingMessage;
import com.ixtato.message.ranking.SumitGamePointMessage;
import com.ixtato.message.system.LogActionMessage;
import com.ixtato.message.system.ServerTimeMessage;
import com.ixtato.message.system.SystemInfoListMessage;
import com.ixtato.message.system.SystemMessage;
import com.ixtato.message.task.TaskMessage;
import com.ixtato.message.user.AlterMessage;
import com.ixtato.message.user.ChangeGameStatusMessage;
import com.ixtato.message.user.CompleteInfoMessage;
import com.ixtato.message.user.GetFriendServerInfoMessage;
import com.ixtato.message.user.HeartbeatMessage;
import com.ixtato.message.user.LoginMACMessage;
import com.ixtato.message.user.LoginMessage;
import com.ixtato.message.user.LoginOutMessage;
import com.ixtato.message.user.OnlineStateMessage;
import com.ixtato.message.user.PostMoodMessage;
import com.ixtato.message.user.ResetPasswordMessage;
import com.ixtato.message.user.SignUpMessage;
import com.ixtato.message.user.UserDetailMessage;
import com.ixtato.message.user.UserServerInfoMessage;
import com.ixtato.mfnt.action.MfntGetPointAction;
import com.ixtato.mfnt.action.MfntGetRankListAction;
import com.ixtato.mfnt.action.MfntGetSignUpInfoAction;
import com.ixtato.mfnt.action.MfntSignUpAction;
import com.ixtato.mfnt.action.MfntSubmitPointAction;
import com.ixtato.mfnt.message.MfntGetPoint;
import com.ixtato.mfnt.message.MfntGetRankList;
import com.ixtato.mfnt.message.MfntGetSignUpInfo;
import com.ixtato.mfnt.message.MfntSignUpMessage;
import com.ixtato.mfnt.message.MfntSubmitPoint;
import com.ixtato.newfj.action.GetRandomNickNameMessageAction;
import com.ixtato.newfj.action.GetTaskListMessageAction;
import com.ixtato.newfj.action.SubmitTaskMessageAction;
import com.ixtato.newfj.message.GetRandomNickNameMessage;
import com.ixtato.newfj.message.GetTaskListMessage;
import com.ixtato.newfj.message.SubmitTaskMessage;
import com.ixtato.sanxiao.action.SXGetAllInfoMessageAction;
import com.ixtato.sanxiao.action.SXRegularUpMessageAction;
import com.ixtato.sanxiao.action.SXShareInfoMsgAction;
import com.ixtato.sanxiao.action.SXSmitImpInfoMessageAction;
import com.ixtato.sanxiao.action.SxSignUpMessageAction;
import com.ixtato.sanxiao.message.SXGetAllInfoMessage;
import com.ixtato.sanxiao.message.SXRegularUpMessage;
import com.ixtato.sanxiao.message.SXShareInfoMsg;
import com.ixtato.sanxiao.message.SXSignUpMessage;
import com.ixtato.sanxiao.message.SXSmitImpInfoMessage;

/**
 * Every game-server message: its id, the message a reply with that id is read into (a new one
 * per getMessage) and the action that hands it on (null when a reply needs none). Reply ids are
 * unique: GameClient.loadMessage keys the constants by id.
 */
public enum MessageNum {
	/**
	 * Ids 1 to 16 run without gaps. LOGIN has a null action, and so do RESET_PASSWORD, POST_MOOD
	 * and LOGIN_OUT in this range.
	 */
	LOGIN(1, LoginMessage.class, null),
	/**
	 * Each action is fetched once, when the enum loads, so every LOGIN_MAC reply goes through the
	 * same LoginMACMessageAction object and any state that object keeps is shared.
	 */
	LOGIN_MAC(2, LoginMACMessage.class, LoginMACMessageAction.getInstance()),
	HEARTBEAT(3, HeartbeatMessage.class, HeartbeatMessageAction.getInstance()),
	RESET_PASSWORD(4, ResetPasswordMessage.class, null),
	COMPLETE_INFO(5, CompleteInfoMessage.class, CompleteInfoMessageAction.getInstance()),
	ALTER(6, AlterMessage.class, AlterMessageAction.getInstance()),
	FRIENDS_LIST(7, FriendsListMessage.class, FriendsListMessageAction.getInstance()),
	ADD_FRIEND(8, AddFriendMessage.class, AddFriendMessageAction.getInstance()),
	DELETE_FRIEND(9, DeleteFriendMessage.class, DeleteFriendMessageAction.getInstance()),
	CONFIRM_ADD_FRIEND(10, ConfirmAddFriendMessage.class, ConfirmAddFriendMessageAction.getInstance()),
	FIND_FRIEND(11, FindFriendMessage.class, FindFriendMessageAction.getInstance()),
	POST_MOOD(12, PostMoodMessage.class, null),
	SUMIT_GAME_POINT(13, SumitGamePointMessage.class, SumitGamePointMessageAction.getInstance()),
	SHOW_RANKING(14, ShowRankingMessage.class, ShowRankingMessageAction.getInstance()),
	LOGIN_OUT(15, LoginOutMessage.class, null),
	SEND_CHAT(16, SendChatMessage.class, SendChatMessageAction.getInstance()),
	/**
	 * Ids jump from 16 to 26 here. Every entry from this one through GROUP_MEMBER (ids 26 to 39,
	 * with gaps) has a null action, including DOWNLOAD_RESOURCES.
	 */
	INVITE_GROUP(26, InviteGroupMessage.class, null),
	CHANGE_GROUP_POST(28, ChangeGroupPostMessage.class, null),
	MY_GROUP(29, MyGroupMessage.class, null),
	CREATE_GROUP(31, CreateGroupMessage.class, null),
	DISBAND_GROUP(32, DisbandGroupMessage.class, null),
	CONFIRM_INVITE_GROUP(33, ConfirmInviteGroupMessage.class, null),
	DOWNLOAD_RESOURCES(35, DownloadResourcesMessage.class, null),
	GROUP_MEMBER(39, GroupMemberMessage.class, null),
	/**
	 * Ids 36 to 38 are skipped between GROUP_MEMBER and this entry.
	 */
	RANDOM_FRIEND(40, RandomFriendMessage.class, RandomFriendMessageAction.getInstance()),
	PUSH_AD(41, PushAdMessage.class, PushAdMessageAction.getInstance()),
	/**
	 * The ad click has a null action, while PUSH_AD just above carries one.
	 */
	CLICK_AD(42, ClickAdMessage.class, null),
	/**
	 * Ids jump from 42 to 45 here.
	 */
	SYSTEM(45, SystemMessage.class, SystemMessageAction.getInstance()),
	SYSTEM_INFO_LIST(46, SystemInfoListMessage.class, SystemInfoListMessageAction.getInstance()),
	/**
	 * ADD_GROUP and CHANGE_GAME_STATUS have null actions; USER_DETAIL after them carries one.
	 */
	ADD_GROUP(47, AddGroupMessage.class, null),
	CHANGE_GAME_STATUS(48, ChangeGameStatusMessage.class, null),
	USER_DETAIL(49, UserDetailMessage.class, UserDetailMessageAction.getInstance()),
	/**
	 * FIND_GROUP and ONLINE_STATE have null actions, with ids 51 to 53 unused between them.
	 */
	FIND_GROUP(50, FindGroupMessage.class, null),
	ONLINE_STATE(54, OnlineStateMessage.class, null),
	/**
	 * From here the ids run without gaps from 55 to 66.
	 */
	GAME_ACTIVITY_HOLIDAY(55, GameActivityHolidayMessage.class, GameActivityHolidayMessageAction.getInstance()),
	GAME_ACTIVITY_PHONE(56, GameActivityPhoneMessage.class, GameActivityPhoneMessageAction.getInstance()),
	SIGN_UP(57, SignUpMessage.class, SignUpMessageAction.getInstance()),
	LOG_ACTION(58, LogActionMessage.class, LogActionMessageAction.getInstance()),
	EXCHANGE(59, ExchangeMessage.class, ExchangeMessageAction.getInstance()),
	TASK(60, TaskMessage.class, TaskMessageAction.getInstance()),
	CYBER(61, CyberMessage.class, CyberMessageAction.getInstance()),
	LOTTERY(62, LotteryMessage.class, LotteryMessageAction.getInstance()),
	SERVER_TIME(63, ServerTimeMessage.class, ServerTimeMessageAction.getInstance()),
	/**
	 * FISH has a null action, while the two gift entries after it both carry one.
	 */
	FISH(64, FishMessage.class, null),
	/**
	 * GiftFlowMessage passes the same 65 to its super constructor, so the mid its request sends
	 * equals this id. The reply's info string goes to GiftFlowMessageAction.
	 */
	GIFT_FLOW(65, GiftFlowMessage.class, GiftFlowMessageAction.getInstance()),
	/**
	 * GiftStageMessage likewise passes 66 to its super constructor. Its action forwards isOk and
	 * then getInfo to the IGiftStageDo.
	 */
	GIFT_STAGE(66, GiftStageMessage.class, GiftStageMessageAction.getInstance()),
	/**
	 * Ids jump from 66 to 98 here.
	 */
	CS_RANKING(98, CsRankingMessage.class, CsRankingMessageAction.getInstance()),
	CS_PVP(99, CsPvpMessage.class, CsPvpMessageAction.getInstance()),
	/**
	 * This action's shared instance is reached through getAction rather than getInstance.
	 */
	CS_REWARD(100, CsRewardMessage.class, CsRewardMessageAction.getAction()),
	FRIED_NIAN(101, FriedNianMessage.class, FriedNianMessageAction.getInstance()),
	CS_BUY_ITEM(102, CsBuyItemMessage.class, CsBuyItemMessageAction.getInstance()),
	/**
	 * Id 103 is unused between CS_BUY_ITEM and this entry.
	 */
	SX_SIGN_UP(104, SXSignUpMessage.class, SxSignUpMessageAction.getInstance()),
	SX_GET_ALL_INFO(105, SXGetAllInfoMessage.class, SXGetAllInfoMessageAction.getInstance()),
	SX_SHARE_INFO(106, SXShareInfoMsg.class, SXShareInfoMsgAction.getInstance()),
	SX_REGULAR_UP(107, SXRegularUpMessage.class, SXRegularUpMessageAction.getInstance()),
	SX_SMIT_IMP_INFO(108, SXSmitImpInfoMessage.class, SXSmitImpInfoMessageAction.getInstance()),
	/**
	 * Ids 104 to 122 run without gaps, and every entry in that range carries an action.
	 */
	ACTIVITY(109, ActivityMessage.class, ActivityMsgAction.getInstance()),
	USER_SERVER_INFO(110, UserServerInfoMessage.class, UserServerInfoMessageAction.getInstance()),
	SUBMIT_POINT(111, SubmitPointMessage.class, SubmitPointMessageAction.getInstance()),
	GET_RANKING(112, GetRankingMessage.class, GetRankingMessageAction.getInstance()),
	GET_FRIEND_RANK_LIST(113, GetFriendRankListMessage.class, GetFriendRankListMessageAction.getInstance()),
	GET_RANK_TOP(114, GetRankTopMessage.class, GetRankTopMessageAction.getInstance()),
	MFNT_SUBMIT_POINT(115, MfntSubmitPoint.class, MfntSubmitPointAction.getInstance()),
	MFNT_GET_RANK_LIST(116, MfntGetRankList.class, MfntGetRankListAction.getInstance()),
	MFNT_GET_POINT(117, MfntGetPoint.class, MfntGetPointAction.getInstance()),
	MFNT_SIGN_UP(118, MfntSignUpMessage.class, MfntSignUpAction.getInstance()),
	MFNT_GET_SIGN_UP_INFO(119, MfntGetSignUpInfo.class, MfntGetSignUpInfoAction.getInstance()),
	GET_FRIEND_SERVER_INFO(120, GetFriendServerInfoMessage.class, GetFriendServerInfoMessageAction.getInstance()),
	GET_TASK_LIST(121, GetTaskListMessage.class, GetTaskListMessageAction.getInstance()),
	SUBMIT_TASK(122, SubmitTaskMessage.class, SubmitTaskMessageAction.getInstance()),
	/**
	 * Ids 123 and 124 are unused before this entry.
	 */
	GET_RANDOM_NICK_NAME(125, GetRandomNickNameMessage.class, GetRandomNickNameMessageAction.getInstance()),
	/**
	 * The semicolon ends the constant list; a new constant goes before it and needs an id that no
	 * other entry uses.
	 */
	NOTICE(126, NoticeMessage.class, NoticeMessageAction.getInstance());

	/**
	 * The reply id, unique across all constants as the lookup by id requires.
	 */
	private final int messageId;

	/**
	 * Must name a concrete class with an accessible no-argument constructor, or getMessage throws
	 * at run time.
	 */
	private final Class<? extends AbstractMessage> messageClass;

	/**
	 * The singleton shared by all replies with this id, or null.
	 */
	private final AbstractAction action;

	private MessageNum(int messageId, Class<? extends AbstractMessage> messageClass, AbstractAction action) {
		this.messageId = messageId;
		this.messageClass = messageClass;
		this.action = action;
	}

	public int getMessageId() {
		return messageId;
	}

	/** A new message to read a reply into. */
	public AbstractMessage getMessage() {
		try {
			// Class.newInstance calls the no-argument constructor on each call, so each reply gets
			// its own object and no decoded fields carry over between replies. An exception the
			// constructor itself throws passes through unwrapped.
			return messageClass.newInstance();
		} catch (InstantiationException e) {
			// Raised for an abstract class or one without a no-argument constructor, and rethrown
			// unchecked so callers need no catch.
			throw new IllegalStateException(e);
		} catch (IllegalAccessException e) {
			// Raised when the constructor is not accessible from this enum.
			throw new IllegalStateException(e);
		}
	}

	public AbstractAction getAction() {
		// Null for entries such as LOGIN, so callers must check before calling doAction.
		return action;
	}
}
