/*
 * Builds request messages for a game server from the current device and login state, and hands
 * each one to the shared NewHttpClientManager. Replies go to the singleton message actions, and
 * the callBack_ and do methods install the caller's handler interfaces on those actions. init must
 * run before any request, because it loads the message-id table, takes the HTTP manager and fills
 * MAC, GAME_ID, APP_ID, phone model and version. Most user-scoped requests check user first: while
 * it is null they send a MAC login in place of the request and drop the request itself. setUser
 * sets the user and starts the periodic heartbeat, and loginOut and quit stop it and clear the
 * shared managers.
 */
package com.ixtato;

import android.content.Context;
import android.text.TextUtils;

import com.lorvovia.sdk.bean.BeanSimpleUser;
import com.lorvovia.sdk.change.Utils.UrlHelper;
import com.lorvovia.sdk.change.external.LorvoVia_LoginBean;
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
import com.ixtato.action.newrank.GetFriendRankListMessageAction;
import com.ixtato.action.newrank.GetRankTopMessageAction;
import com.ixtato.action.newrank.GetRankingMessageAction;
import com.ixtato.action.ranking.CyberMessageAction;
import com.ixtato.action.ranking.ShowRankingMessageAction;
import com.ixtato.action.ranking.SumitGamePointMessageAction;
import com.ixtato.action.system.NetworkErrorMessageAction;
import com.ixtato.action.system.ServerTimeMessageAction;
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
import com.ixtato.activity.doAction.ActivityDao;
import com.ixtato.activity.message.ActivityMessage;
import com.ixtato.client.CB_AsyncSendMsg;
import com.ixtato.client.NewHttpClientManager;
import com.ixtato.doAction.activity.GameActivityHolidayDo;
import com.ixtato.doAction.activity.GameActivityPhoneDo;
import com.ixtato.doAction.ad.INotificactionAdDo;
import com.ixtato.doAction.ad.IReceiveAdDo;
import com.ixtato.doAction.chat.ISendChatDo;
import com.ixtato.doAction.cs.CsBuyItemDo;
import com.ixtato.doAction.cs.ICsFriedNianDo;
import com.ixtato.doAction.cs.ICsPvpDo;
import com.ixtato.doAction.cs.ICsRewardDo;
import com.ixtato.doAction.cs.ICsRivalListDo;
import com.ixtato.doAction.exchange.IExchangeDo;
import com.ixtato.doAction.friend.IAddFriendDo;
import com.ixtato.doAction.friend.ICityFriendDo;
import com.ixtato.doAction.friend.IConfirmAddFriendDo;
import com.ixtato.doAction.friend.IDeleteFriendDo;
import com.ixtato.doAction.friend.IFindFriendDo;
import com.ixtato.doAction.friend.IFriendsListDo;
import com.ixtato.doAction.friend.IRandomFriendDo;
import com.ixtato.doAction.newrank.IGetFrinedRankListDo;
import com.ixtato.doAction.newrank.IGetRankTopDo;
import com.ixtato.doAction.newrank.IGetRankingDo;
import com.ixtato.doAction.ranking.ICyberDo;
import com.ixtato.doAction.ranking.IShowRankingDo;
import com.ixtato.doAction.ranking.ISubmitFJPointDo;
import com.ixtato.doAction.ranking.ISumitGamePointDo;
import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.system.IServerTimeDo;
import com.ixtato.doAction.system.ISystemInfoDo;
import com.ixtato.doAction.task.ITaskListDo;
import com.ixtato.doAction.user.IAlterDo;
import com.ixtato.doAction.user.ICompleteInfoDo;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.doAction.user.IGetFriendServerInfoDo;
import com.ixtato.doAction.user.ILoginMacDo;
import com.ixtato.doAction.user.ISignUpDo;
import com.ixtato.doAction.user.IUserDetailDo;
import com.ixtato.doAction.user.IUserServerDataDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.fish.action.GiftFlowMessageAction;
import com.ixtato.fish.action.GiftStageMessageAction;
import com.ixtato.fish.doAction.IGiftFlowDo;
import com.ixtato.fish.doAction.IGiftStageDo;
import com.ixtato.fish.message.GiftFlowMessage;
import com.ixtato.fish.message.GiftStageMessage;
import com.ixtato.manager.ChatManager;
import com.ixtato.manager.FriendsManager;
import com.ixtato.manager.GroupsManager;
import com.ixtato.manager.SystemInfoManager;
import com.ixtato.message.MessageNum;
import com.ixtato.message.activity.GameActivityHolidayMessage;
import com.ixtato.message.activity.GameActivityPhoneMessage;
import com.ixtato.message.ad.ClickAdMessage;
import com.ixtato.message.ad.PushAdMessage;
import com.ixtato.message.chat.SendChatMessage;
import com.ixtato.message.cs.CsBuyItemMessage;
import com.ixtato.message.cs.CsPvpMessage;
import com.ixtato.message.cs.CsRankingMessage;
import com.ixtato.message.cs.CsRewardMessage;
import com.ixtato.message.cs.FriedNianMessage;
import com.ixtato.message.exchange.ExchangeMessage;
import com.ixtato.message.friend.AddFriendMessage;
import com.ixtato.message.friend.ConfirmAddFriendMessage;
import com.ixtato.message.friend.DeleteFriendMessage;
import com.ixtato.message.friend.FindFriendMessage;
import com.ixtato.message.friend.FriendsListMessage;
import com.ixtato.message.friend.RandomFriendMessage;
import com.ixtato.message.newrank.GetFriendRankListMessage;
import com.ixtato.message.newrank.GetRankTopMessage;
import com.ixtato.message.newrank.GetRankingMessage;
import com.ixtato.message.newrank.SubmitPointMessage;
import com.ixtato.message.ranking.CyberMessage;
import com.ixtato.message.ranking.ShowRankingMessage;
import com.ixtato.message.ranking.SumitGamePointMessage;
import com.ixtato.message.system.LogActionMessage;
import com.ixtato.message.system.ServerTimeMessage;
import com.ixtato.message.task.TaskMessage;
import com.ixtato.message.user.CompleteInfoMessage;
import com.ixtato.message.user.GetFriendServerInfoMessage;
import com.ixtato.message.user.HeartbeatMessage;
import com.ixtato.message.user.LoginMACMessage;
import com.ixtato.message.user.LoginOutMessage;
import com.ixtato.message.user.SignUpMessage;
import com.ixtato.message.user.UserDetailMessage;
import com.ixtato.message.user.UserServerInfoMessage;
import com.ixtato.mfnt.action.MfntGetPointAction;
import com.ixtato.mfnt.action.MfntGetRankListAction;
import com.ixtato.mfnt.action.MfntGetSignUpInfoAction;
import com.ixtato.mfnt.action.MfntSignUpAction;
import com.ixtato.mfnt.action.MfntSubmitPointAction;
import com.ixtato.mfnt.doAction.IGetPointDo;
import com.ixtato.mfnt.doAction.IGetRankListDo;
import com.ixtato.mfnt.doAction.IGetSignUpInfoDo;
import com.ixtato.mfnt.doAction.IMfntSignUpDo;
import com.ixtato.mfnt.doAction.ISubmitPointDo;
import com.ixtato.mfnt.message.MfntGetPoint;
import com.ixtato.mfnt.message.MfntGetRankList;
import com.ixtato.mfnt.message.MfntGetSignUpInfo;
import com.ixtato.mfnt.message.MfntSignUpMessage;
import com.ixtato.mfnt.message.MfntSubmitPoint;
import com.ixtato.newfj.action.GetRandomNickNameMessageAction;
import com.ixtato.newfj.action.GetTaskListMessageAction;
import com.ixtato.newfj.action.SubmitTaskMessageAction;
import com.ixtato.newfj.doAction.IGetRandomNickNameDo;
import com.ixtato.newfj.doAction.IGetTaskListDo;
import com.ixtato.newfj.doAction.ISubmitTaskDo;
import com.ixtato.newfj.message.GetRandomNickNameMessage;
import com.ixtato.newfj.message.GetTaskListMessage;
import com.ixtato.newfj.message.SubmitTaskMessage;
import com.ixtato.pojo.User;
import com.ixtato.sanxiao.action.SXGetAllInfoMessageAction;
import com.ixtato.sanxiao.action.SXRegularUpMessageAction;
import com.ixtato.sanxiao.action.SXShareInfoMsgAction;
import com.ixtato.sanxiao.action.SXSmitImpInfoMessageAction;
import com.ixtato.sanxiao.action.SxSignUpMessageAction;
import com.ixtato.sanxiao.doAction.SXGetAllInfoMessageDo;
import com.ixtato.sanxiao.doAction.SXRegularUpMessageDo;
import com.ixtato.sanxiao.doAction.SXShareDo;
import com.ixtato.sanxiao.doAction.SXSignUpDo;
import com.ixtato.sanxiao.doAction.SXSmitImpInfoMessageDo;
import com.ixtato.sanxiao.message.SXGetAllInfoMessage;
import com.ixtato.sanxiao.message.SXRegularUpMessage;
import com.ixtato.sanxiao.message.SXShareInfoMsg;
import com.ixtato.sanxiao.message.SXSignUpMessage;
import com.ixtato.sanxiao.message.SXSmitImpInfoMessage;
import com.ixtato.util.ClientUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GameClient {
	/**
	 * Lazily created in getInstance; init returns this field rather than this, so it gives back
	 * the same object only when that object came from getInstance.
	 */
	private static GameClient gameClient = null;

	/**
	 * Maps each MessageNum's message id to its constant. loadMessage fills it and loginOut empties
	 * it, so getMessageNum returns null outside that window.
	 */
	private Map messageMap = new HashMap();// 新的消息列表,主要是记录消息
	/**
	 * Logged-in user. Null means no login, and most request methods then send loginMac instead of
	 * their message. The heartbeat task reads it on every tick.
	 */
	private User user = null;// 当前用户登录信息
	/**
	 * Null until init; every request method sends through it, so calling one before init
	 * dereferences null.
	 */
	private NewHttpClientManager httpManager = null;// 网络连接管理
	private boolean newMessage = false;// 消息类型 true 新消息，false，老消息
	/**
	 * Sends the heartbeat every HEARTBEAT_PERIOD ms from a login (setUser) until loginOut or quit.
	 * Its daemon thread runs the exchange itself, so a program still ends after its last reply.
	 */
	private Timer heartbeat = null;
	/**
	 * Used as both the initial delay and the period of the heartbeat, so the first beat comes 3000
	 * ms after setUser starts it and the next ones every 3000 ms after that.
	 */
	private static final long HEARTBEAT_PERIOD = 3000;


	/**
	 * Resolved in init, where a game.server.url system property takes precedence over the
	 * argument; uploadHeadImg posts to it.
	 */
	private String URL = null;
	/**
	 * Device mark obtained through ClientUtil.getIMEI in init or given to setInfo. It is the login
	 * key for loginMac, the mark in each heartbeat and the mac field of the no-login requests.
	 */
	private String MAC = "";
	/**
	 * Public and also settable through setGAME_ID and setInfo, but init assigns a fixed value, so
	 * whichever of these ran last wins.
	 */
	public int GAME_ID = 0;

	/**
	 * Read from the Context in init. Different messages send it as channel, channelId, channleId
	 * or sceneId.
	 */
	public int APP_ID = 0;
	/**
	 * Device model and app version code from ClientUtil, filled in init and sent with each MAC
	 * login; GAME_VERSION also goes with activity, signUp and ranking requests.
	 */
	private String phoneType = "";
	private String GAME_VERSION = "";
	/**
	 * Simplified copy of user built in setUser; loginOut clears user but leaves this value as it
	 * is.
	 */
	private BeanSimpleUser userinfo = null;
/**
 * Context handed to init; it stays null if init received none.
 */
private Context mContext;

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static GameClient getInstance() {
		if (gameClient == null) {
			gameClient = new GameClient();
		}
		return gameClient;
	}

	/**
	 * 添加好友
	 * 
	 * @param friendUserId
	 *            好友ID
	 */
	public void addFriend(int friendUserId) {
		// With no user, this sends a login and the friend request is not sent. A request to add
		// one's own id is printed and refused locally without reaching the server.
		if (user == null) {
			loginMac();
		} else {
			if (friendUserId == user.getId()) {
				System.out.println("添加失败，不能添加自己为好友");
				return;
			}
			AddFriendMessage message = new AddFriendMessage();
			message.setUserId(user.getId());
			message.setFriendId(friendUserId);
			message.setGameId(GameClient.getInstance().getGAME_ID());
			httpManager.sendMsg(message);
		}
	}
	
	/**
	 * 添加好友
	 * 
	 * @param friendUserId
	 *            好友ID
	 * @param msg
	 *            异步发送回调
	 */
	public void addFriend(int friendUserId,CB_AsyncSendMsg msg) {
		if (user == null) {
			loginMac();
		} else {
			if (friendUserId == user.getId()) {
				System.out.println("添加失败，不能添加自己为好友");
				// The async form reports a self-add through the callback with a null argument.
				// When there is no user it only logs in and never calls the callback.
				msg.onSendMsgFailure(null);
				return;
			}
			AddFriendMessage message = new AddFriendMessage();
			message.setUserId(user.getId());
			message.setFriendId(friendUserId);
			message.setGameId(GameClient.getInstance().getGAME_ID());
			httpManager.sendAsyncMsg(message,msg);
		}
	}

	/**
	 * Replies to addFriend reach the IAddFriendDo installed here on the AddFriendMessageAction
	 * singleton.
	 */
	public void callBack_AddFriend(IAddFriendDo iafd) {
		AddFriendMessageAction.getInstance().setAddFriendDoImpl(iafd);
	}

	/**
	 * 全部活动调取
	 * 
	 * @param gahd
	 *            回调
	 */
	public void callBack_AllActivityList(GameActivityHolidayDo gahd) {
		GameActivityHolidayMessageAction.getInstance().setGameActivityHolidayDoImpl(gahd);
	}

	/**
	 * 随机推荐好友
	 * 
	 * @param ICityFriendDo
	 *            取得推荐好友
	 */
	public void callBack_CityFriend(ICityFriendDo ICFD) {
		// RandomFriendMessageAction keeps a separate city slot, set here, and a random slot, set
		// by callBack_doRandomFriend, matching cityFriend's type 1 and randomFriend's type 0.
		RandomFriendMessageAction.getInstance().setCityFriendImpl(ICFD);

	}
	/**
	 * 完善用户信息
	 * 
	 * @param ICompleteInfoDo
	 *            完善用户信息
	 */
	public void callBack_CompleteInfo(ICompleteInfoDo cid) {
		CompleteInfoMessageAction.getInstance().setCompleteInfoDoImpl(cid);
	}

	/**
	 * 加好友确认
	 * 
	 * @param IConfirmAddFriendDo
	 *            加好友确认返回接口
	 */
	public void callBack_ConfirmAddFriend(IConfirmAddFriendDo rafd) {
		ConfirmAddFriendMessageAction.getInstance().setConfirmAddFriendDoImpl(rafd);
	}

	/**
	 * 通用软广类的调用接口
	 * 
	 * @param ICyberDo
	 *            返回赛博游戏参数
	 */
	public void callBack_CyberGame(ICyberDo ICGD) {
		CyberMessageAction.getInstance().setCyberDoImpl(ICGD);
	}

	/**
	 * 删除好友
	 * 
	 * @param IDeleteFriendDo
	 *            接口本身
	 */
	public void callBack_DeleteFriend(IDeleteFriendDo idf) {
		DeleteFriendMessageAction.getInstance().setDeleteFriendDoImpl(idf);
	}

	/**
	 * 设置掉线检测接口
	 * 
	 * @param IDroppedDo
	 *            掉线接口
	 */
	public void callBack_Dropped(IDroppedDo dropped) {
		// The dropped-session handler lives on HeartbeatMessageAction, the action tied to the
		// heartbeat exchanges that setUser schedules.
		HeartbeatMessageAction.getInstance().setDroppedDoImpl(dropped);
	}

	/**
	 * 查找好友
	 * 
	 * @param IFindFriendDo
	 *            查找好友接口
	 */
	public void callBack_FindFriend(IFindFriendDo FindFriendDo) {
		FindFriendMessageAction.getInstance().setFindFriendDoImpl(FindFriendDo);
	}

	/**
	 * 取得用户信息
	 * 
	 * @param IUserDetailDo
	 *            取得用户信息接口本身
	 */
	public void callBack_GetUserDetail(IUserDetailDo idi) {
		UserDetailMessageAction.getInstance().setUserDetailDoImpl(idi);
	}
	/**
	 * 设置mac登录回调接口
	 * 
	 * @param ILoginMacDo
	 */
	public void callBack_LoginMac(ILoginMacDo ilm) {
		LoginMACMessageAction.getInstance().setLoginMacDoImpl(ilm);
	}

	/**
	 * 合战 获取合战排行榜
	 * 
	 * @param ICsRivalListDo
	 *            合战 获取合战排行榜
	 */
	public void callBack_RivalList(ICsRivalListDo rljla) {
		CsRankingMessageAction.getInstance().setDoAction(rljla);
	}

	/**
	 * 获取服务器时间
	 * 
	 * @param IServerTimeDo
	 *            接口本身
	 */
	public void callBack_ServerTime(IServerTimeDo iServerTimeDo) {
		ServerTimeMessageAction.getInstance().setDoImpl(iServerTimeDo);
	}

	/**
	 * 设置软广冠名类的接口
	 * 
	 * @param IShowRankingDo
	 *            软广冠名类接口
	 */
	public void callBack_ShowRanking(IShowRankingDo irl) {
		ShowRankingMessageAction.getInstance().setShowRankingDoImpl(irl);
	}

	/**
	 * 设置注册接口
	 * 
	 * @param ISignUpDo
	 *            注册接口
	 */
	public void callBack_SignUp(ISignUpDo ss) {
		SignUpMessageAction.getInstance().setSignUpDoImpl(ss);
	}

	/**
	 * 提交冰峰排行评分
	 * 
	 * @param ISubmitFJPointDo
	 *            接口回掉
	 */
	public void callBack_SubmitFJPoint(ISubmitFJPointDo irl) {
		// Shares the SumitGamePointMessageAction singleton with callBack_SumitGamePoint but fills
		// a different slot on it.
		SumitGamePointMessageAction.getInstance().setSubmitFJPointDoImpl(irl);
	}

	/**
	 * 活动提交电话
	 * 
	 * @param gapd
	 *            回调
	 */
	public void callBack_SubmitPhoneInfo(GameActivityPhoneDo gapd) {
		GameActivityPhoneMessageAction.getInstance().setGameActivityPhoneDoImpl(gapd);
	}

	/**
	 * 设置冰峰排行评分
	 * 
	 * @param ISumitGamePointDo
	 *            提交排行榜分数
	 */
	public void callBack_SumitGamePoint(ISumitGamePointDo isgp) {
		SumitGamePointMessageAction.getInstance().setSumitGamePointDoImpl(isgp);
	}

	/**
	 * 设置取得系统信息接口
	 * 
	 * @param ISystemInfoDo
	 *            取得系统信息接口
	 */
	public void callBack_SystemInfo(ISystemInfoDo isi) {
		SystemMessageAction.getInstance().setSystemInfoDoImpl(isi);
	}

	/**
	 * 设置任务调用接口
	 * 
	 * @param ITaskListDo
	 */
	public void callBack_TaskList(ITaskListDo tld) {
		TaskMessageAction.getInstance().setTaskDo(tld);
	}

	/**
	 * 完善用户信息调用方法
	 * 
	 * @param ICompleteInfoDo
	 *            回调接口
	 */
	public void callBack_UpdateAvatarImage(ICompleteInfoDo icid) {
		// callBack_UpdateAvatarImage, callBack_UpdateNickName and callBack_UpdateUserInfo all set
		// the same CompleteInfoMessageAction slot as callBack_CompleteInfo, because every update
		// path ends in completeInfo.
		callBack_CompleteInfo(icid);
	}

	/**
	 * 完善用户信息调用方法
	 * 
	 * @param ICompleteInfoDo
	 *            回调接口
	 */
	public void callBack_UpdateNickName(ICompleteInfoDo icid) {
		callBack_CompleteInfo(icid);
	}

	/**
	 * 完善用户信息调用方法
	 * 
	 * @param ICompleteInfoDo
	 *            回调接口
	 */
	public void callBack_UpdateUserInfo(ICompleteInfoDo icid) {
		callBack_CompleteInfo(icid);
	}

	/**
	 * 设置随机User接口
	 * 
	 * @param IRandomFriendDo
	 *            随机返回User接口
	 */
	public void callBack_doRandomFriend(IRandomFriendDo rdo) {
		RandomFriendMessageAction.getInstance().setRandomFriendImpl(rdo);
	}

	/**
	 * 设置使用卷 回调方法
	 * 
	 * @param IExchangeDo
	 */
	public void callBack_exchangeCode(IExchangeDo iExchangeDo) {
		ExchangeMessageAction.getInstance().setDoAction(iExchangeDo);
	}

	/**
	 * Sets the same FindFriendMessageAction slot as callBack_FindFriend, since findFriend and
	 * fuzzySearchFriend both send a FindFriendMessage.
	 */
	public void callBack_fuzzySearchFriend(IFindFriendDo ifdf) {
		FindFriendMessageAction.getInstance().setFindFriendDoImpl(ifdf);
	}

	/**
	 * 获取好友列表
	 *
	 * @param IFriendsListDo
	 */
	public void callBack_getFriendList(IFriendsListDo iFriendsListDo) {
		FriendsListMessageAction.getInstance().setFriendsListDoImpl(iFriendsListDo);
	}

	/**
	 * 取得好友排行榜的回调方法
	 * 
	 * @param IGetFrinedRankListDo
	 *            好友排行榜接口函数
	 */
	public void callBack_getFriendRankList(IGetFrinedRankListDo ifr) {
		GetFriendRankListMessageAction.getInstance().setCallback(ifr);
	}

	/**
	 * 取得服务器与游戏相关信息，详细请参照接口返回Bean
	 * 
	 * @param IGetFriendServerInfoDo
	 *            回调接口
	 */
	public void callBack_getFriendServerInfo(IGetFriendServerInfoDo ifsi) {
		GetFriendServerInfoMessageAction.getInstance().setDoAction(ifsi);
	}

	/**
	 * 取得随机昵称
	 * 
	 * @param IGetRandomNickNameDo
	 *            回调接口
	 */
	public void callBack_getRandomNickName(IGetRandomNickNameDo igr) {
		GetRandomNickNameMessageAction.getInstance().setDoAction(igr);
	}

	/**
	 * 取得排行榜的回调方法
	 * 
	 * @param IGetRankingDo
	 *            回调方法
	 */
	public void callBack_getRankList(IGetRankingDo igrd) {
		GetRankingMessageAction.getInstance().setCallBack(igrd);
	}

	/**
	 * 前N名排行榜回调
	 * 
	 * @param IGetRankTopDo
	 *            前N名排行榜回调
	 */
	public void callBack_getRankTop(IGetRankTopDo igrt) {
		GetRankTopMessageAction.getInstance().setDoAction(igrt);
	}

	/**
	 * 获取任务列表
	 * 
	 * @param IGetTaskListDo
	 *            任务回调
	 */
	public void callBack_getTaskList(IGetTaskListDo igt) {
		GetTaskListMessageAction.getInstance().setDoAction(igt);
	}

	/**
	 * 获取用户游戏信息
	 * 
	 * @param IUserServerDataDo
	 *            接受服务器数据回调
	 */
	public void callBack_getUserServerInfo(IUserServerDataDo igt) {
		UserServerInfoMessageAction.getInstance().setCallBack(igt);
	}

	/**
	 * 流量礼包阶段 回调方法
	 * 
	 * @param IGiftStageDo
	 */
	public void callBack_giftStage(IGiftStageDo igst) {
		GiftStageMessageAction.getInstance().setGiftStageDoImpl(igst);
	}

	/**
	 * 乱斗江湖获取分数
	 * 
	 * @param IGetPointDo
	 *            乱斗江湖获取分数回调
	 */
	public void callBack_mfntGetPoint(IGetPointDo igpd) {
		MfntGetPointAction.getInstance().setDoAction(igpd);
	}

	/**
	 * 乱斗江湖获取排行榜
	 * 
	 * @param IGetRankListDo
	 *            乱斗江湖获取排行榜回调
	 */
	public void callBack_mfntGetRankList(IGetRankListDo igrld) {
		MfntGetRankListAction.getInstance().setDoAction(igrld);
	}

	/**
	 * 乱斗江湖
	 * 
	 * @param IGetSignUpInfoDo
	 *            取得乱斗江湖报名消息
	 */
	public void callBack_mfntGetSignUpInfo(IGetSignUpInfoDo igsui) {
		MfntGetSignUpInfoAction.getInstance().setDoAction(igsui);
	}

	/**
	 * 乱斗江湖
	 * 
	 * @param IMfntSignUpDo
	 *            乱斗江湖报名
	 * 
	 */
	public void callBack_mfntSignUp(IMfntSignUpDo imsd) {
		MfntSignUpAction.getInstance().setDoAction(imsd);
	}

	/**
	 * 虫魔提交冲刺分数
	 * 
	 * @param ISubmitPointDo
	 *            虫魔提交冲刺分数
	 */
	public void callBack_mfntSubmitPoint(ISubmitPointDo ispd) {
		MfntSubmitPointAction.getInstance().setDoAction(ispd);
	}

	/**
	 * 提交任务
	 * 
	 * @param ISubmitTaskDo
	 *            接口本身
	 */
	public void callBack_submitTask(ISubmitTaskDo istd) {
		SubmitTaskMessageAction.getInstance().setDoAction(istd);
	}

	/**
	 * 城市交友
	 */
	public void cityFriend() {
		if (user == null) {
			loginMac();
		} else {
			RandomFriendMessage message = new RandomFriendMessage();
			message.setUserId(user.getId());
			// Type 1 marks the city variant of RandomFriendMessage; randomFriend sends the same
			// message with type 0.
			message.setType(1);
			httpManager.sendMsg(message);
		}
	}

	/**
	 * mac 点击广告上传
	 * 
	 * @param id
	 *            广告Id
	 */
	public void clickAd(int id) {
		// Needs no login: identifies the device by MAC and sends ad type 0. clickAlterAd instead
		// sends the user id with type 1.
		ClickAdMessage message = new ClickAdMessage();
		message.setMac(MAC);
		message.setAdId(id);
		message.setAdType(0);
		httpManager.sendMsg(message);
	}

	/**
	 * 点击广告回调
	 * 
	 * @param id
	 *            广告Id
	 */
	public void clickAlterAd(int id) {
		if (user == null) {
			loginMac();
		} else {
			// Needs a login, unlike clickAd, because the click is recorded against the user id.
			ClickAdMessage message = new ClickAdMessage();
			message.setUserId(user.getId());
			message.setAdId(id);
			message.setAdType(1);
			httpManager.sendMsg(message);
		}
	}

	/**
	 * 完善用户信息
	 * 
	 * @param nickname
	 * @param sex
	 */
	public void completeInfo(String nickname, int sex, int age, String email,String phone, String modelImg,String motto) {
		if (user == null) {
			loginMac();
		} else {
			// Sends only when a field differs from the current user's: infoIsSame compares
			// nickname, sex, age, email and phone (null as "null"), then avatar and mood.
			if (!user.infoIsSame(nickname, sex, age, String.valueOf(email), String.valueOf(phone))
					|| !TextUtils.equals(modelImg, user.getAvatarImg()) || !user.moodIsSame(String.valueOf(motto))) {
				// The message carries every field, not only the changed ones, so the server
				// receives the full profile each time anything differs.
				CompleteInfoMessage message = new CompleteInfoMessage();
				message.setUserId(user.getId());
				message.setNickName(nickname);
				message.setSex((byte) sex);
				message.setEmail(email);
				message.setPhone(phone);
				message.setAge(age);
				message.setAvatarImg(modelImg);
				message.setMood(motto);
				httpManager.sendMsg(message);
			}
		}

	}

	/**
	 * 确定加好友
	 * 
	 * @param friendId
	 *            好友ID
	 * @param isAgree
	 *            是否同意请加好友
	 */
	public void confirmAddFriend(int friendId, boolean isAgree) {
		if (user == null) {
			loginMac();
		} else {
			ConfirmAddFriendMessage message = new ConfirmAddFriendMessage();
			message.setFriendId(friendId);
			message.setUserId(user.getId());
			// The server field is a byte, so true is sent as 1 and false as 0.
			byte isa = 0;
			if (isAgree) {
				isa = 1;
			} else {
				isa = 0;
			}
			message.setIsAgree(isa);
			httpManager.sendMsg(message);
		}
	}

	/**
	 * 道具信息
	 *
	 * @param type
	 *            道具类型
	 */
	public void csBuyItem(String mac, int type) {
		// Uses the mac argument rather than the MAC field, and sends without a login check.
		CsBuyItemMessage message = new CsBuyItemMessage();
		message.setMac(mac);
		message.setType(type);
		httpManager.sendMsg(message);
	}

	/**
	 * 获取合战奖励 只有在打赢BOSS的时候使用
	 *
	 * @param regionId
	 *            地区
	 * @param channelId
	 *            合战关结ID
	 */
	public void csReward(int regionId, int channelId) {
		if (user == null) {
			loginMac();
		} else {
			CsRewardMessage message = new CsRewardMessage();
			message.setUserId(user.getId());
			message.setRegionId(regionId);
			message.setChannelId(channelId);
			httpManager.sendMsg(message);
		}
	}

	/**
	 * 删除好友
	 * 
	 * @param friendId
	 */
	public void deleteFriend(int friendId) {
		if (user == null) {
			loginMac();
		} else {
			DeleteFriendMessage message = new DeleteFriendMessage();
			message.setUserId(user.getId());
			message.setFriendId(friendId);
			httpManager.sendMsg(message);
		}
	}
	
	/**
	 * 删除好友
	 * 
	 * @param friendId
	 * @param msg
	 *            异步发送回调
	 */
	public void deleteFriend(int friendId,CB_AsyncSendMsg msg) {
		if (user == null) {
			loginMac();
		} else {
			DeleteFriendMessage message = new DeleteFriendMessage();
			message.setUserId(user.getId());
			message.setFriendId(friendId);
			// Unlike the one-argument deleteFriend, this form also stamps GAME_ID and reports
			// through the async callback.
			message.setGameId(GameClient.getInstance().getGAME_ID());
			httpManager.sendAsyncMsg(message,msg);
		}
	}

	public void doAllActivityListNew(ActivityDao activityDao) {
		// Handler for the ActivityMessage replies produced by getAllActivityListNew.
		ActivityMsgAction.getInstance().setActivityDao(activityDao);
	}

	/**
	 * 修改详细接口
	 * 
	 * @param IAlterDo
	 *            修改详细接口
	 */
	public void doAlter(IAlterDo iad) {
		AlterMessageAction.getInstance().setAlterDoImpl(iad);
	}

	/**
	 * 道具信息
	 *
	 * @param CsBuyItemDo
	 *            道具回掉
	 */
	public void doBuyItem(CsBuyItemDo csBuyItemDo) {
		CsBuyItemMessageAction.getInstance().setDoAction(csBuyItemDo);
	}

	/**
	 * PVP成绩提交
	 *
	 * @param ICsPvpDo
	 *            回调
	 */
	public void doCsPvpSubmit(ICsPvpDo csPvpDo) {
		CsPvpMessageAction.getInstance().setDoAction(csPvpDo);
	}

	/**
	 * 获取合战奖励
	 *
	 * @param ICsRewardDo
	 *            回调
	 */
	public void doCsReward(ICsRewardDo csRewardDo) {
		CsRewardMessageAction.getAction().setDoAction(csRewardDo);
	}

	/**
	 * 虐年信息
	 *
	 * @param CsFriedNianDo
	 *            回调
	 */
	public void doFriedNian(ICsFriedNianDo CsFriedNianDo) {
		FriedNianMessageAction.getInstance().setDoAction(CsFriedNianDo);
	}

	/**
	 * 获取所有信息
	 * 
	 * @param SXGetAllInfoMessageDo
	 */
	public void doGetAllInfoSx(SXGetAllInfoMessageDo sgaiMessageDo) {
		SXGetAllInfoMessageAction.getInstance().setSanXiaoMessageDaoImpl(sgaiMessageDo);
	}

	public void doGifgFlow(IGiftFlowDo giftFlowDo) {
		GiftFlowMessageAction.getInstance().setGiftFlowDoImpl(giftFlowDo);
	}

	public void doNetWorkError(INetworkErrorDo inetworkErrorDo) {
		NetworkErrorMessageAction.getInstance().setiNetworkErrorDoImpl(inetworkErrorDo);
	}

	/**
	 * 设置消息回调接口
	 *
	 * @param INotificactionAdDo
	 */
	public void doNotificationAd(INotificactionAdDo iNotificactionAd) {
		PushAdMessageAction.getInstance().setNotificactionAdDoImpl(iNotificactionAd);

	}

	public void doReceiveAd(IReceiveAdDo irad) {
		PushAdMessageAction.getInstance().setReceiveAdDoImpl(irad);
	}

	/**
	 * 定期更新回调
	 * 
	 * @param SXRegularUpMessageDo
	 */
	public void doRegularUpdateSx(SXRegularUpMessageDo srumd) {
		SXRegularUpMessageAction.getInstance().setSanXiaoMessageDaoImpl(srumd);
	}

	public void doSendChat(ISendChatDo isendChatDo) {
		SendChatMessageAction.getInstance().setSendChatDoImpl(isendChatDo);
	}

	/**
	 * 分享信息回调
	 * 
	 * @param ISXSD
	 *            SXShareDo
	 */
	public void doShareSx(SXShareDo ISXSD) {
		SXShareInfoMsgAction.getInstance().setShareDoImpl(ISXSD);
	}

	/**
	 * 注册回调接口
	 * 
	 * @param SXSignUpDo
	 */
	public void doSignUpSx(SXSignUpDo signUpMessageDo) {
		SxSignUpMessageAction.getInstance().setSignUpDoImpl(signUpMessageDo);
	}

	/**
	 * 设置游戏结束回调接口
	 * 
	 * @param SXSmitImpInfoMessageDo
	 */
	public void doSmitImpInfoSx(SXSmitImpInfoMessageDo sxsmitImpInfoMessageDo) {
		SXSmitImpInfoMessageAction.getInstance().setSanXiaoMessageDaoImpl(sxsmitImpInfoMessageDo);
	}

	/**
	 * 使用卷码 兑换方法
	 * 
	 * @param code
	 *            兑换卷码
	 */
	public void exchangeCode(String code) {
		// Redeems a code by device, not by user: MAC, GAME_ID and APP_ID as channel are sent and
		// no login is required.
		ExchangeMessage message = new ExchangeMessage();
		message.setCode(code);
		message.setMac(MAC);
		message.setGameId(GAME_ID);
		message.setChannelId(APP_ID);
		httpManager.sendMsg(message);
	}

	/**
	 * 精确查询
	 * 
	 * @param id
	 *            ID
	 */
	public void findFriend(int id) {
		FindFriendMessage message = new FindFriendMessage();
		message.setFriendId(id);
		httpManager.sendMsg(message);
	}

	/**
	 * 模糊搜索好友
	 * 
	 * @param map
	 * "nickname"  "usercode" "gender" "userid"
	 */
	public void fuzzySearchFriend(HashMap map) {
		FindFriendMessage message = new FindFriendMessage();
		// Reads the keys nickname, usercode, userid and gender; any value is turned into text with
		// toString before use.
		Object nickname = map.get("nickname");
		Object usercode = map.get("usercode");
		Object userid = map.get("userid");
		Object gender = map.get("gender");
		if (nickname != null) {
			message.setNickName(nickname.toString());
		}
		if (usercode != null) {
			message.setUsercode(usercode.toString());
		}
		// userid must be present as the text of an integer, because it is always parsed with
		// Integer.parseInt; when it is missing it becomes an empty string, which that method
		// rejects with NumberFormatException.
		if (userid == null) {
			userid = "";
		}
		message.setUserId(Integer.parseInt(userid.toString()));
		// gender is parsed as a byte when present, and a missing gender is sent as 3. For example,
		// {"gender":"1"} sends sex 1 and an empty map sends sex 3.
		Byte sex = null;
		if (gender != null) {
			sex = Byte.parseByte(gender.toString());
		}
		message.setSex(sex == null ? (byte) 3 : sex);
		httpManager.sendMsg(message);
	}

	/**
	 * 全部的活动调取
	 */
	public void getAllActivityList() {
		// The channel is sent as APP_ID turned into text, and MAC, GAME_ID and GAME_VERSION come
		// from the fields that init set.
		GameActivityHolidayMessage message = new GameActivityHolidayMessage();
		message.setMac(MAC);
		message.setChannel(String.valueOf(APP_ID));
		message.setGameId(GAME_ID);
		message.setGameVersion(GAME_VERSION);
		httpManager.sendMsg(message);
	}

	public void getAllActivityListNew(String mac, String channelId, int gameId, String version) {
		ActivityMessage message = new ActivityMessage();
		message.setMac(mac);
		// A null channel is sent as an empty string, and gameId is concatenated into text because
		// ActivityMessage carries it as a string.
		if (channelId == null) {
			channelId = "";
		}
		message.setChannelId(channelId);
		message.setGameId(gameId + "");
		message.setGameVersion(version);
		httpManager.sendMsg(message);
	}

	/**
	 * 获取所有信息
	 * 
	 * @param mac
	 * @param gameId
	 * @param version
	 * @param channel
	 */
	public void getAllInfoSx(String mac, int gameId, String version, String channel) {
		// All identifiers come from the arguments, not from the fields set in init; the same holds
		// for regularUpdateSx, shareSx, signUpSx and smitImpInfoSx.
		SXGetAllInfoMessage message = new SXGetAllInfoMessage();
		message.setMac(mac);
		message.setGameId(gameId);
		message.setGameVersion(version);
		message.setChannel(channel);
		httpManager.sendMsg(message);
	}

	/**
	 * Returns the Context from the latest init, which is null if init received none or was never
	 * called.
	 */
	public Context getContext() {
		return mContext;
	}

	/**
	 * 获取虐年排行榜
	 *
	 * @param channelId
	 *            合战关结ID
	 * @param damageValue
	 *            伤害值
	 */
	public void getCsFriedNianTop(int channelId, int damageValue) {
		if (user == null) {
			loginMac();
		} else {
			FriedNianMessage message = new FriedNianMessage();
			message.setUserId(user.getId());
			message.setChannelId(channelId);
			message.setDamageValue(damageValue);
			httpManager.sendMsg(message);
		}
	}

	/**
	 * 取得赛博游戏广告
	 */
	public void getCyberGame() {
		// APP_ID goes out as sceneId, with no login check.
		CyberMessage message = new CyberMessage();
		message.setGameId(GAME_ID);
		message.setSceneId(APP_ID);
		message.setVersion(GAME_VERSION);
		httpManager.sendMsg(message);
	}

	/**
	 * 取得好友列表
	 */
	public void getFriendList() {
		if (user == null) {
			// With no user, init is run again with UrlHelper's server URL and a null Context,
			// which recomputes MAC, APP_ID and the version through ClientUtil and sets mContext to
			// null, and then a login is sent.
			init(UrlHelper.GetServerUrl(),null);
			loginMac();
		} else {
			// Empties the cached friend list before asking for it again.
			FriendsManager.getInstance().clear();
			FriendsListMessage message = new FriendsListMessage();
			message.setUserId(user.getId());
			message.setGameId(GameClient.getInstance().getGAME_ID());
			// When FriendsManager does not report itself initialised, the list is requested from
			// the server. Otherwise the message is passed straight to
			// FriendsListMessageAction.doAction with no network round trip.
			if (!FriendsManager.getInstance().isInit()) {
				httpManager.sendMsg(message);
			} else {
				try {
					FriendsListMessageAction.getInstance().doAction(message);
				} catch (NoInitDoActionException e) {
					// A NoInitDoActionException from the local dispatch is printed and nothing
					// else is done.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 取得好友排行榜的方法
	 * 
	 * @param matchType
	 *            排行榜类型
	 */
	public void getFriendRankList(int matchType) {
		if (user == null) {
			loginMac();
		} else {
			GetFriendRankListMessage message = new GetFriendRankListMessage();
			message.setUserId(user.getId());
			// APP_ID is sent as channleId, and matchType chooses which ranking the server returns.
			message.setChannleId(APP_ID);
			message.setGameId(GAME_ID);
			message.setMatchType(matchType);
			httpManager.sendMsg(message);
		}
	}

	/**
	 * 取得用户服务器与游戏信息
	 */
	public void getFriendServerInfo() {
		if (user == null) {
			loginMac();
		} else {
			GetFriendServerInfoMessage message = new GetFriendServerInfoMessage();
			message.setUserId(user.getId());
			message.setGameId(GAME_ID);
			httpManager.sendMsg(message);
		}
	}

	public int getGAME_ID() {
		return GAME_ID;
	}

	public String getMAC() {
		return MAC;
	}

	/**
	 * Looks up the constant that loadMessage stored under this id; returns null for an unknown id,
	 * before loadMessage has run, or after loginOut has cleared the map.
	 */
	public MessageNum getMessageNum(int messageId) {
		return (MessageNum) messageMap.get(messageId);
	}

	/**
	 * 取得随机昵称
	 */
	public void getRandomNickName() {
		// Needs no login: the message carries no fields.
		GetRandomNickNameMessage message = new GetRandomNickNameMessage();
		httpManager.sendMsg(message);
	}

	/**
	 * 取得排行榜的方法 如果此方法调用的为当前好友排行榜，本好友请直接用getFriendRankList(int
	 * matchType)
	 * 
	 * @param matchType
	 *            排行榜的种类
	 */
	public void getRankList(int matchType) {
		if (user == null) {
			loginMac();
		} else {
			GetRankingMessage message = new GetRankingMessage();
			message.setUserId(user.getId());
			message.setChannleId(APP_ID);
			message.setGameId(GAME_ID);
			message.setMatchType(matchType);
			httpManager.sendMsg(message);
		}
	}

	/**
	 * Top-N ranking needs no user: it sends the channel, game, ranking type and rankNum entries
	 * only.
	 */
	public void getRankTop(int matchType, int rankNum) {
		GetRankTopMessage message = new GetRankTopMessage();
		message.setChannelId(APP_ID);
		message.setGameId(GAME_ID);
		message.setMatchType(matchType);
		message.setRankNum(rankNum);
		httpManager.sendMsg(message);
	}

	/**
	 * 获取对战列表
	 *
	 * @param headShot
	 *            爆头率
	 * @param hitRate
	 *            命中率
	 * @param combat
	 *            战斗力
	 * @param gunsId
	 *            枪械ID
	 * @param channelId
	 *            合战关结ID
	 */
	public void getRivalList(int headShot, int hitRate, int combat, int gunsId, int channelId) {
		if (user == null) {
			loginMac();
		} else {
			CsRankingMessage message = new CsRankingMessage();
			message.setUserId(user.getId());
			message.setHeadShot(headShot);
			message.setHitRate(hitRate);
			message.setCombat(combat);
			message.setGunsId(gunsId);
			message.setChannelId(channelId);
			httpManager.sendMsg(message);
		}
	}

	/**
	 * 取得服务器时间
	 */
	public void getServerTime() {
		// An empty message; the answer arrives through the IServerTimeDo set in
		// callBack_ServerTime.
		ServerTimeMessage message = new ServerTimeMessage();
		httpManager.sendMsg(message);
	}

	/**
	 * 取得任务列表
	 */
	public void getTaskList() {
		GetTaskListMessage message = new GetTaskListMessage();
		httpManager.sendMsg(message);
	}

	/**
	 * 取得任务
	 * 
	 * @param type
	 *            0为每日任务，1为普通勋章，2为累积勋章
	 */
	public void getTaskList(int level, int roleid, int type) {
		// Sends by MAC without a login; roleid goes out in the taskId field, and the Javadoc's
		// type values choose the task family.
		TaskMessage message = new TaskMessage();
		message.setGameId(GAME_ID);
		message.setMac(MAC);
		message.setLevel(level);
		message.setTaskId(roleid);
		message.setType(type);
		httpManager.sendMsg(message);
	}

	/**
	 * 获取 服务器默认URL
	 */
	public String getURL() {
		return URL;
	}

	/**
	 * Null until setUser runs and again after loginOut.
	 */
	public User getUser() {
		return user;
	}

	/**
	 * 取得用户详细信息
	 * 
	 * @param userId
	 *            用户Id
	 */
	public void getUserDetail(int userId, int cuserId) {
		// Needs no login: userId and the checked cuserId are both taken from the arguments.
		UserDetailMessage message = new UserDetailMessage();
		message.setUserId(userId);
		message.setCheckId(cuserId);
		message.setGameId(getGAME_ID());
		httpManager.sendMsg(message);
	}

	/**
	 * 返回当前用户信息
	 */

	public BeanSimpleUser getUserInfo() {
		// Value built in setUser by User.UserToBeanSimpleUser; null before the first setUser.
		return userinfo;
	}

	/**
	 * 获取用户游戏信息
	 */
	public void getUserServerInfo(int userId) {
		// Reads any user's game data by id without a login, while updateUserServerInfo writes only
		// for the logged-in user.
		UserServerInfoMessage message = new UserServerInfoMessage();
		message.setUserId(userId);
		message.setGameId(GAME_ID);
		httpManager.sendMsg(message);
	}
	/**
	 * 领取流量包
	 * 
	 * @param phone
	 *            手机号码
	 */
	public void giftFlow(String phone) {
		// Identifies the device by MAC, not by user, so it works before login.
		GiftFlowMessage message = new GiftFlowMessage();
		message.setMac(MAC);
		message.setPhone(phone);
		httpManager.sendMsg(message);
	}

	/**
	 * 领流量包以及流量阶段 的各个阶段的情况
	 */
	public void giftStage(int stage) {
		// Short form for the stages that need no contact data: name, phone and address are sent as
		// null.
		giftStage(stage, null, null, null);
	}

	/**
	 * 领流量包以及流量阶段 的各个阶段的情况
	 */
	public void giftStage(int stage, String name, String phone, String Address) {
		GiftStageMessage message = new GiftStageMessage();
		message.setMac(MAC);
		message.setStage(stage);
		message.setName(name);
		message.setPhone(phone);
		message.setAddress(Address);
		httpManager.sendMsg(message);
	}



	/**
	 * Must run before any request method; getFriendList also calls it again when no user is logged
	 * in.
	 */
	public GameClient init(String URL, Context context) {
		// Fills messageMap first, so getMessageNum works as soon as init returns.
		loadMessage();// 装载消息
		this.httpManager = NewHttpClientManager.getInstance();// 初始化连接管理器
		this.MAC = ClientUtil.getIMEI(context);
		// Replaces any GAME_ID given earlier through setGAME_ID or setInfo with this fixed value.
		this.GAME_ID = 1055;
		this.APP_ID = ClientUtil.getAppId(context);
		phoneType = ClientUtil.getModel();
		GAME_VERSION = ClientUtil.getVserionCode(context) + "";
		this.mContext = context;
		// A game.server.url system property, if set, is used instead of the URL argument.
		this.URL = System.getProperty("game.server.url", URL);
		System.out.println("我的MAC:" + MAC);
		System.out.println("我的游戏id:" + GAME_ID);
		System.out.println("我的渠道id:" + APP_ID);
		System.out.println("URL:" + this.URL);
		// Returns the static singleton instead of this; the two are the same only when the object
		// came from getInstance.
		return gameClient;
	}

	public boolean isNewMessage() {
		return newMessage;
	}

	/**
	 * 消息记录方法
	 */
	public void loadMessage() {
		// Keys the map by each constant's message id; if two constants share an id, the later one
		// in declaration order replaces the earlier one.
		MessageNum[] messageNums = MessageNum.values();
		for (int i = 0; i < messageNums.length; i++) {
			messageMap.put(messageNums[i].getMessageId(), messageNums[i]);
		}
	}

	/**
	 * 记录用户行为
	 *
	 * @param type
	 *            操作类型
	 * @param version
	 *            版本号，此处为游戏版本
	 * @param log
	 *            记录
	 */
	public void logAction(String type, String version, String log) {
		// Needs neither a login nor device fields: only the three arguments are sent.
		LogActionMessage message = new LogActionMessage();
		message.setType(type);
		message.setLog(log);
		message.setVersion(version);
		httpManager.sendMsg(message);
	}

	/**
	 * Device login keyed by MAC with GAME_ID, phone model and version. Every user-gated method
	 * calls this when user is null, and a later setUser is what opens the gate.
	 */
	public void loginMac() {
		LoginMACMessage lmm = new LoginMACMessage();
		lmm.setMAC(this.MAC);
		lmm.setGameId(this.GAME_ID);
		lmm.setPhoneType(this.phoneType);
		lmm.setVersion(this.GAME_VERSION);
		httpManager.sendMsg(lmm);
	}
	
	public void loginMac(boolean use_inner_account,LorvoVia_LoginBean lorvoViaLoginBean){
		String loginParam = "";
		// A non-null bean forces use_inner_account to true and sends its JSON as loginParam. With
		// a null bean the caller's flag is kept and loginParam is an empty string.
		if(lorvoViaLoginBean != null){
			use_inner_account = true;
			loginParam = lorvoViaLoginBean.toJsonString();
		}
		
		LoginMACMessage lmm = new LoginMACMessage();
		lmm.setMAC(this.MAC);
		lmm.setGameId(this.GAME_ID);
		lmm.setPhoneType(this.phoneType);
		lmm.setVersion(this.GAME_VERSION);
		lmm.setUse_inner_account(use_inner_account);
		lmm.setLoginParam(loginParam);
		
		httpManager.sendMsg(lmm);
	}

	/**
	 * 退出登录
	 */
	public void loginOut() {
		// Needs a logged-in user, since user.getId() is read here without a null check; the id is
		// captured before user is cleared below.
		LoginOutMessage loginOutMessage = new LoginOutMessage();
		loginOutMessage.setUserId(user.getId());
		quit();
		System.out.println("退出弱联网--");
		httpManager.sendMsg(loginOutMessage);
		// After these two steps the request gates send loginMac again, and getMessageNum returns
		// null until loadMessage runs again.
		user = null;
		messageMap.clear();
	}

	/**
	 * 获取乱斗江湖分数
	 * 
	 * @param channId
	 *            获取所有玩家的分数，channId为0，获取好友则为当前渠道id
	 */
	public void mfntGetPoint(int channId, int matchType) {
		if (user == null) {
			loginMac();
		} else {
			MfntGetPoint message = new MfntGetPoint();
			message.setUserId(user.getId());
			message.setChannleId(APP_ID);
			// channId is sent in the matchType field and matchType in the type field, and the
			// channel field always carries APP_ID.
			message.setMatchType(channId);
			message.setType(matchType);
			httpManager.sendMsg(message);
		}
	}

	/**
	 * 获取乱斗江湖排行榜
	 * 
	 * @param matchType
	 * @param type
	 */
	public void mfntGetRankList(int matchType, int type) {
		// Needs no login: the ranking is asked for by channel, ranking type and sprint type only.
		MfntGetRankList message = new MfntGetRankList();
		message.setType(type);
		message.setChannleId(APP_ID);
		message.setMatchType(matchType);
		httpManager.sendMsg(message);
	}

	/**
	 * 获取乱斗江湖报名信息
	 */
	public void mfntGetSignUpInfo() {
		if (user == null) {
			loginMac();
		} else {
			MfntGetSignUpInfo message = new MfntGetSignUpInfo();
			message.setUserId(user.getId());
			httpManager.sendMsg(message);
		}
	}

	/**
	 * 报名 0 为普通报 1为vip报
	 * 
	 * @param days
	 *            0为普通，1为VIP
	 */
	public void mfntSignUp(int days) {

		if (user == null) {
			loginMac();
		} else {
			MfntSignUpMessage msum = new MfntSignUpMessage();
			msum.setUserId(user.getId());
			// The days argument goes out as signType, with 0 for a normal sign-up and 1 for VIP as
			// the Javadoc states.
			msum.setSignType(days);
			httpManager.sendMsg(msum);
		}

	}

	/**
	 * @param matchType
	 *            排行榜类型
	 * @param type
	 *            冲刺类型
	 * @param score
	 *            分数或者时间
	 * @param roleIndex
	 *            Boss类型
	 */
	public void mfntSubmitPoint(int matchType, int type, int score, String roleIndex) {

		if (user == null) {
			loginMac();
		} else {
			MfntSubmitPoint message = new MfntSubmitPoint();
			message.setUserId(user.getId());
			message.setChannleId(APP_ID);
			message.setType(type);
			message.setMatchType(matchType);
			// score is sent as distance and roleIndex as bossId.
			message.setDistance(score);
			message.setBossId(roleIndex);
			httpManager.sendMsg(message);
		}
	}

	/**
	 * Stops the heartbeat, empties the chat, friend, group and system-info managers and shuts down
	 * the shared NewHttpClientManager.
	 */
	public synchronized void quit() {
		// Synchronized with setUser, so a heartbeat cannot be started and cancelled at the same
		// moment. The field is reset to null because a cancelled java.util.Timer cannot be
		// scheduled again, and the next setUser then creates a new one.
		if (heartbeat != null) {
			heartbeat.cancel();
			heartbeat = null;
		}
		// Empties the chat, friend, group and system-info caches, so they must be filled again
		// after the next login.
		ChatManager.getInstance().clear();
		FriendsManager.getInstance().clear();
		GroupsManager.getInstance().clear();
		SystemInfoManager.getInstance().clear();
		NewHttpClientManager.getInstance().shutdown();
	}

	/**
	 * 随机推荐好友
	 */
	public void randomFriend() {
		if (user == null) {
			loginMac();
		} else {
			RandomFriendMessage message = new RandomFriendMessage();
			message.setUserId(user.getId());
			// Type 0 marks the random-friend variant; cityFriend sends the same message with type
			// 1.
			message.setType(0);
			httpManager.sendMsg(message);
		}
	}

	/**
	 * 定期更新
	 * 
	 * @param mac
	 * @param gameId
	 * @param version
	 * @param channel
	 * @param physicalS
	 * @param gold
	 * @param prop
	 * @param pebbel
	 */
	public void regularUpdateSx(String mac, int gameId, String version, String channel, int physicalS, int gold,
			int[] prop, int pebbel) {
		// Sends the caller's periodic stats: stamina, gold, the prop array and pebbel, with no
		// login check.
		SXRegularUpMessage message = new SXRegularUpMessage();
		message.setMac(mac);
		message.setGameId(gameId);
		message.setGameVersion(version);
		message.setChannel(channel);
		message.setPhysical(physicalS);
		message.setGold(gold);
		message.setProp(prop);
		message.setPebbel(pebbel);
		httpManager.sendMsg(message);
	}

	public void requestAd(int type) {
		// Asks for ads by device: GAME_ID, MAC and APP_ID as channel, plus the ad type, with no
		// login needed.
		PushAdMessage message = new PushAdMessage();
		message.setGameId(GAME_ID);
		message.setMac(MAC);
		message.setType(type);
		message.setChannel(APP_ID);
		httpManager.sendMsg(message);
	}

	/**
	 * 发送聊天信息
	 * 
	 * @param receiveId
	 * @param content
	 */
	public void sendChat(int receiveId, String content) {
		SendChatMessage message = new SendChatMessage();
		// Needs a logged-in user: the sender id is read from user without the null check the other
		// methods make.
		message.setSendId(user.getId());
		message.setReceiveId(receiveId);
		message.setContent(content);
		httpManager.sendMsg(message);
	}

	/**
	 * init later assigns its fixed GAME_ID, so a value set here before init is lost.
	 */
	public void setGAME_ID(int gAME_ID) {
		GAME_ID = gAME_ID;
	}

	/**
	 * 提交基本信息
	 * 
	 * @param MAC
	 * @param GAME_ID
	 * @param APP_ID
	 */
	public void setInfo(String MAC, int GAME_ID, int APP_ID) {
		// Overwrites the device identity that the no-login requests send; a later init replaces
		// all three values.
		this.MAC = MAC;
		this.GAME_ID = GAME_ID;
		this.APP_ID = APP_ID;
	}

	/**
	 * 设置消息类型
	 * 
	 * @param newMessage
	 *            true 新消息，false，老消息
	 */
	public void setNewMessage(boolean newMessage) {
		// Only stores the flag, which isNewMessage returns.
		this.newMessage = newMessage;
	}

	/**
	 * Sets the user that gates the request methods and rebuilds userinfo from it. A login with no
	 * heartbeat running starts it: the user's login type and the MAC as mark; the reply hands on what
	 * the server queued for the user, or tells IDroppedDo that the session is gone.
	 */
	public synchronized void setUser(User user) {
		// A null argument clears the login and makes every gated method log in again; the
		// converted userinfo is rebuilt from the same argument.
		this.user = user;
		userinfo = User.UserToBeanSimpleUser(user);
		// Only the first setUser after startup or after quit schedules a Timer; later calls just
		// replace user, and the running task picks up the new one on its next tick.
		if (heartbeat == null) {
			heartbeat = new Timer(true);
			heartbeat.schedule(new TimerTask() {
				@Override
				public void run() {
					// Reads the current user on every tick, so after loginOut sets it to null the
					// ticks send nothing until quit cancels the Timer.
					User user = getUser();
					if (user != null) {
						HeartbeatMessage message = new HeartbeatMessage();
						message.setLoginType(user.getLoginType());
						message.setMark(MAC);
						// The exchange runs right away on the Timer thread, so one slow heartbeat
						// holds back the next tick instead of overlapping with it.
						httpManager.exchange(message).run();
					}
				}
			}, HEARTBEAT_PERIOD, HEARTBEAT_PERIOD);
		}
	}

	/**
	 * 提交分享到sx的各个信息
	 * 
	 * @param mac
	 * @param gameId
	 * @param version
	 * @param channel
	 * @param saveFlag
	 */
	public void shareSx(String mac, int gameId, String version, String channel, String saveFlag) {
		// saveFlag is passed through unchanged as text; all identifiers come from the arguments.
		SXShareInfoMsg message = new SXShareInfoMsg();
		message.setMac(mac);
		message.setGameId(gameId);
		message.setGameVersion(version);
		message.setChannel(channel);
		message.setSaveFlag(saveFlag);
		httpManager.sendMsg(message);
	}

	/**
	 * 设置排行榜方法
	 */
	public void showRanking() {
		if (user == null) {
			loginMac();
		} else {
			// APP_ID is sent as sceneId together with the user id and GAME_VERSION.
			ShowRankingMessage message = new ShowRankingMessage();
			message.setGameId(GAME_ID);
			message.setSceneId(APP_ID);
			message.setUserId(user.getId());
			message.setVersion(GAME_VERSION);
			httpManager.sendMsg(message);
		}
	}

	public void signUp() {
		// Registers the device by MAC with GAME_ID and GAME_VERSION; no user is needed.
		SignUpMessage message = new SignUpMessage();
		message.setMac(MAC);
		message.setGameId(GAME_ID);
		message.setVersion(GAME_VERSION);
		httpManager.sendMsg(message);
	}

	/**
	 * 发送注册信息
	 * 
	 * @param mac
	 * @param gameId
	 * @param version
	 * @param channel
	 * @param signUpFlag
	 */
	public void signUpSx(String mac, int gameId, String version, String channel, String signUpFlag) {
		// signUpFlag is passed through unchanged; the answer goes to the SXSignUpDo set in
		// doSignUpSx.
		SXSignUpMessage message = new SXSignUpMessage();
		message.setMac(mac);
		message.setGameId(gameId);
		message.setGameVersion(version);
		message.setChannel(channel);
		message.setSignUpFlag(signUpFlag);
		httpManager.sendMsg(message);
	}

	/**
	 * 提交最终游戏结束分数
	 * 
	 * @param mac
	 * @param gameId
	 * @param version
	 * @param channel
	 * @param stars
	 */
	public void smitImpInfoSx(String mac, int gameId, String version, String channel, int[] stars) {
		// The stars array is passed as given, and the same array object is handed to the message.
		SXSmitImpInfoMessage message = new SXSmitImpInfoMessage();
		message.setMac(mac);
		message.setGameId(gameId);
		message.setGameVersion(version);
		message.setChannel(channel);
		message.setStars(stars);
		httpManager.sendMsg(message);
	}

	/**
	 * 提交合战成绩
	 *
	 * @param headShot
	 *            爆头率
	 * @param hitRate
	 *            命中率
	 * @param zhanli
	 *            战力
	 * @param gunId
	 *            枪械ID
	 * @param rivalId
	 *            对手id
	 * @param rivalPlace
	 *            对手排名
	 * @param gId
	 *            合战关结id
	 * @param place
	 *            排名
	 * @param channelId
	 *            游戏ID
	 */
	public void submitCsPvp(int headShot, int hitRate, int zhanli, int gunId, int rivalId, int rivalPlace, int gId,
			int place, int channelId) {
		if (user == null) {
			loginMac();
		} else {
			// zhanli goes out as combat, gId as regionId and place as pvpResults; rivalId and
			// rivalPlace keep their own fields.
			CsPvpMessage message = new CsPvpMessage();
			message.setUserId(user.getId());
			message.setHeadShot(headShot);
			message.setHitRate(hitRate);
			message.setCombat(zhanli);
			message.setGunsId(gunId);
			message.setRivalId(rivalId);
			message.setRivalPlace(rivalPlace);
			message.setRegionId(gId);
			message.setPvpResults(place);
			message.setChannelId(channelId);
			httpManager.sendMsg(message);
		}
	}

	/**
	 * 提交电话
	 * 
	 * @param phone
	 */
	public void submitPhoneInfo(String phone) {
		// Needs no login: the phone is tied to MAC, GAME_ID and APP_ID turned into text.
		GameActivityPhoneMessage message = new GameActivityPhoneMessage();
		message.setMac(MAC);
		message.setGameId(GAME_ID);
		message.setChannel(String.valueOf(APP_ID));
		message.setPhone(phone);
		httpManager.sendMsg(message);
	}

	/**
	 * 提交排行榜分数
	 * 
	 * @param matchType
	 *            排行榜种类
	 * @param point
	 *            提交分数
	 * @param userType
	 *            游戏难度，请与服务器沟通设定
	 */
	public void submitRankPoint(int matchType, int point, int userType) {
		if (user == null) {
			loginMac();
		} else {
			// userType carries the difficulty level agreed with the server, and APP_ID goes out as
			// channleId.
			SubmitPointMessage message = new SubmitPointMessage();
			message.setUserId(user.getId());
			message.setChannleId(APP_ID);
			message.setGameId(GAME_ID);
			message.setMatchType(matchType);
			message.setPoint(point);
			message.setUserType(userType);
			httpManager.sendMsg(message);
		}
	}

	/**
	 * 提交任务
	 * 
	 * @param taskId
	 */
	public void submitTask(int taskId) {
		if (user == null) {
			loginMac();
		} else {
			// Only the user id and taskId are sent; the reply goes to the ISubmitTaskDo set in
			// callBack_submitTask.
			SubmitTaskMessage message = new SubmitTaskMessage();
			message.setUserId(user.getId());
			message.setTaskId(taskId);
			httpManager.sendMsg(message);
		}
	}

	/**
	 * 向服务器提交合战分数
	 * 
	 * @param b1
	 * @param b2
	 * @param b3
	 * @param callbackId
	 *            作为场景ID提交
	 */
	public void sumitCsPoint(int b1, int b2, int b3,int callbackId) {
		if (user == null) {
			loginMac();
		} else {
			// Builds the same SumitGamePointMessage as sumitGamePoint but sends callbackId as
			// sceneId and three separate values b1 to b3 in place of a single point.
			SumitGamePointMessage message = new SumitGamePointMessage();
			message.setUserId(user.getId());
			message.setGameId(GAME_ID);
			message.setSceneId(callbackId);
			message.setB1(b1);
			message.setB2(b2);
			message.setB3(b3);
			httpManager.sendMsg(message);
		}

	}

	/**
	 * 向服务器提交冰峰排行榜分数
	 * 
	 * @param value
	 *            分数
	 */
	public void sumitGamePoint(int value) {
		if (user == null) {
			loginMac();
		} else {
			// APP_ID goes out as sceneId here, while sumitCsPoint puts its callbackId in that
			// field.
			SumitGamePointMessage message = new SumitGamePointMessage();
			message.setUserId(user.getId());
			message.setGameId(GAME_ID);
			message.setSceneId(APP_ID);
			message.setPoint(value);
			httpManager.sendMsg(message);
		}
	}

	/**
	 * 更新用户头像
	 *
	 * @param modelPic
	 *            头像URL路径
	 */
	public void updateAvatarImage(String modelPic) {
		if (user == null) {
			loginMac();
		} else {
			// Resends every other field from the current user with the new avatar, so
			// completeInfo's change check decides whether anything is sent at all; passing the
			// current avatar sends nothing.
			completeInfo(user.getNickname(), user.getSex(), user.getAge(), user.getEmail(), user.getPhone(), modelPic,
					user.getMood());
		}
	}

	/**
	 * 更新用户昵称
	 *
	 * @param nickName
	 *            昵称
	 */
	public void updateNickName(String nickName) {
		if (user == null) {
			loginMac();
		} else {
			// Keeps every other field as it is; calling this with the current nickname and no
			// other change sends no message.
			completeInfo(nickName, user.getSex(), user.getAge(), user.getEmail(), user.getPhone(),
					user.getAvatarImg(), user.getMood());
		}
	}

	/**
	 * 完善用户信息，空值沿用当前用户的信息
	 *
	 * @param nickName
	 *            昵称
	 * @param sex1
	 *            性别
	 * @param age1
	 *            年龄
	 * @param email
	 *            邮箱
	 * @param phone
	 *            手机号码
	 * @param modelPic
	 *            模型图片URL路径
	 * @param mood
	 *            签名
	 */
	public void updateUserInfo(String nickName, String sex1, String age1, String email, String phone,
			String modelPic, String mood) {
		if (user == null) {
			loginMac();
		} else {

			// An empty or null argument keeps the user's current value. For example, ("", "1",
			// null, ...) keeps the nickname and age and sets sex to 1.
			nickName = TextUtils.isEmpty(nickName) ? user.getNickname() : nickName;
			// sex1 and age1 must be integer text when not empty, because Integer.valueOf throws
			// NumberFormatException otherwise.
			int sex = TextUtils.isEmpty(sex1) ? user.getSex() : Integer.valueOf(sex1);
			int age = TextUtils.isEmpty(age1) ? user.getAge() : Integer.valueOf(age1);
			email = TextUtils.isEmpty(email) ? user.getEmail() : email;
			phone = TextUtils.isEmpty(phone) ? user.getPhone() : phone;
			modelPic = TextUtils.isEmpty(modelPic) ? user.getAvatarImg() : modelPic;
			mood = TextUtils.isEmpty(mood) ? user.getMood() : mood;

			// The (byte) cast keeps only the low eight bits of sex before it is widened back to
			// int: "300" becomes 300 - 256 = 44.
			completeInfo(nickName, (byte) sex, age, email, phone, modelPic, mood);
		}

	}

	/**
	 * 更新用户服务器信息
	 */
	public void updateUserServerInfo(String userInfo, String propsInfo, String checkpointInfo, String expandInfo) {
		if (user == null) {
			loginMac();
		} else {
			// Only the logged-in user's own record is written, with GAME_ID stamped; the four info
			// strings are passed through unchanged.
			UserServerInfoMessage message = new UserServerInfoMessage();
			message.setUserInfo(userInfo);
			message.setExpandInfo(expandInfo);
			message.setCheckpointInfo(checkpointInfo);
			message.setPropsInfo(propsInfo);
			message.setUserId(user.getId());
			message.setGameId(GAME_ID);
			httpManager.sendMsg(message);
		}
	}

	public void uploadHeadImg(File file) {
		// Posts the file to the URL resolved in init. Any exception is printed and not passed on,
		// so the caller gets no sign that the upload failed.
		String url = getInstance().getURL();
		try {
			httpManager.uploadFile(url, NewHttpClientManager.HttpType.POST, file);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



}
