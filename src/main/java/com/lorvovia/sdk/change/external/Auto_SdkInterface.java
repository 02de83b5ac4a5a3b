/*
 * Exposes two static entry points to a host app: logging a player in through a shared GameClient,
 * and opening the SDK home screen. loginAutoSDK stores the context and callback in static fields,
 * initializes the client, registers result listeners and calls loginMac. Results come back on a
 * client listener and are forwarded as message codes through one static Handler, which then calls
 * the stored callback. openAutoSdk registers the host's Auto_SdkCallBack with Auto_SdkCBManager
 * and starts HomeNewActivity only if UserHelper reports a saved login, so a login must succeed
 * first.
 */
package com.lorvovia.sdk.change.external;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lorvovia.sdk.bean.BeanSimpleUser;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.change.Utils.StringFilter;
import com.lorvovia.sdk.change.Utils.UrlHelper;
import com.lorvovia.sdk.db.dao.c_db_help_user_info;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.home.HomeNewActivity;
import com.ixtato.GameClient;
import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.doAction.user.ILoginMacDo;

/**
 * LorvoVia SDK 对外接口：登录与打开 SDK 主界面
 * 
 * */
public class Auto_SdkInterface {
	/**
	 * Shared by every call and read later by the login listener, so each loginAutoSDK call
	 * replaces the context that pending results will use.
	 */
	static Context context;
	/**
	 * Set by loginAutoSDK; the login listener reads the signed-in user from it.
	 */
	static GameClient client = null;
	
	/***********************************************************************************
	 *** 登录回调
	 ***********************************************************************************/
	private static final int LOGIN_SUCCEED = 100;
	private static final int LOGIN_FAILED = 200;
	private static final int CLIENT_DROPPED = 300;
	private static final int CLIENT_NETERROR = 400;
	/**处理登录失败或成功的回调*/
	
	/**
	 * 登录回调：
	 * */
	public interface Auto_LoginCallback{
		void onLoginSucceed();//登录成功
		void onLoginFailed();//登录失败
	}
	/**
	 * Only one callback is held, so a result still pending from an earlier login is delivered to
	 * the callback of the latest call.
	 */
	static Auto_LoginCallback loginCB = null;
	/**
	 * Created when the class loads, on the looper of that thread, so callbacks run there rather
	 * than on whatever thread GameClient reports results from.
	 */
	static Handler mHandler = new MessageHandler();
	
	/***********************************************************************************
	 *** 1、登录
	 ***********************************************************************************/
	/**
	 * loginAutoSDK
	 * 登录AutoThink
	 * 
	 * @param context
	 * @param guestLogin 登录标志，原样传给 GameClient.loginMac
	 * @param loginBean 玩家信息
	 * @param loginCB 登录回调成功或失败的接口
	 */
	public static final void loginAutoSDK(Context context,boolean guestLogin,LorvoVia_LoginBean loginBean, Auto_LoginCallback loginCB){	
		// Both are stored before the checks, so even a call rejected below replaces the previous
		// callback and context.
		Auto_SdkInterface.loginCB = loginCB;
		Auto_SdkInterface.context = context;
		if (Auto_SdkInterface.loginCB == null) {
			WindowHelper.showTips(Auto_SdkInterface.context, "登录参数错误");			
			return ;
		}
		
		// With no network the failure is reported at once on the calling thread, not through
		// mHandler, and the client is never initialized.
		boolean isNetworkOk = PhoneHelper.isNetworkOk(Auto_SdkInterface.context);
		if (!isNetworkOk) {
			if (Auto_SdkInterface.loginCB!=null) {
				Auto_SdkInterface.loginCB.onLoginFailed();// 登录失败的回调
			}			
			return ;
		}		
		/**********************************************************************************
		 * 登录开始
		 **********************************************************************************/
		client = GameClient.getInstance().init(UrlHelper.GetServerUrl(), Auto_SdkInterface.context);
		UserHelper.setFragmentEnable(Auto_SdkInterface.context, 1, 1, 0, 0);
		// 设置登录结果回调
		client.callBack_LoginMac(new ILoginMacDo() {
			// 登录回调
			@Override
			public void doLoginMac(long result) {
				// Only -1 counts as failure; any other value, including 0, is treated as success.
				if (result != -1) {// 登录成功
					// 得到玩家的详细消息
					BeanSimpleUser userBean = Auto_SdkInterface.client.getUserInfo();
					System.out.println("登陆成功：：："+Auto_SdkInterface.client.getUser().toString());
					// 成功后的相关操作 
					UserHelper.saveLoginSuccess(Auto_SdkInterface.context, userBean);
					UserHelper.setBgUrl(Auto_SdkInterface.context, userBean.getBgUrl());
					// 缓存用户信息
					BeanUserInfoOneItem bean = userBean.toUserInfoOneItem();
					System.out.println("登陆成功：：：111111"+Auto_SdkInterface.client.getUser().toString());
					// The cached row for this user id is deleted before updateUserInfo writes the
					// fresh one, so repeated logins leave no stale copy.
					c_db_help_user_info.user_delete(Auto_SdkInterface.context, bean.get_userid());// 先删除,再增加
					CacheUserInfoListHelper.getInstance().updateUserInfo(Auto_SdkInterface.context, bean, true);
					UserHelper.setNicknameEnable(Auto_SdkInterface.context, true);
					UserHelper.setGenderEnable(Auto_SdkInterface.context, true);
					UserHelper.setHeadUrlEnable(Auto_SdkInterface.context, true);
					StringFilter.getInstance().init(Auto_SdkInterface.context);	
					
					// 通知调用method的类登录成功
					mHandler.sendEmptyMessage(LOGIN_SUCCEED);
				} else {
					// 失败时返回
					mHandler.sendEmptyMessage(LOGIN_FAILED);
				}
			}
		});
		
		// Server disconnects are ignored here and the login callback is not told.
		client.callBack_Dropped(new IDroppedDo() {
			// 得到服务器断开的回调，不做处理
			@Override
			public void doDropped() {
			}
		});
		
		// Every error type is reduced to the same message, so the host sees only onLoginFailed.
		client.doNetWorkError(new INetworkErrorDo() {			
			@Override
			public void doNetworkError(int errorType) {
				mHandler.sendEmptyMessage(CLIENT_NETERROR);
			}
		});
		
		// 用户登录
		client.loginMac(guestLogin, loginBean);
	}
	
	/**
	 * MessageHandler内部使用,与客户无关
	 *   
	 * */
	static class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOGIN_SUCCEED: // 登录成功，并且已经得到用户的详细信息数据时
				if (Auto_SdkInterface.loginCB!=null) {
					Auto_SdkInterface.loginCB.onLoginSucceed();// 登录成功的回调
				}
				break;
			case LOGIN_FAILED: // 登录失败
				if (Auto_SdkInterface.loginCB!=null) {
					Auto_SdkInterface.loginCB.onLoginFailed();// 登录失败的回调
				}
				break;
			case CLIENT_DROPPED: // 已断开
				System.out.println("网络已断开");
				if (Auto_SdkInterface.loginCB!=null) {
					Auto_SdkInterface.loginCB.onLoginFailed();// 登录失败的回调
				}
			case CLIENT_NETERROR: // 已断开
				System.out.println("网络已断开");
				if (Auto_SdkInterface.loginCB!=null) {
					Auto_SdkInterface.loginCB.onLoginFailed();// 登录失败的回调
				}
				break;
			}
			super.handleMessage(msg);
		}
	}
	
	
	
	
	
	/***********************************************************************************
	 *** 2、进入 SDK 主界面
	 ***********************************************************************************/
	/**
	 * openAutoSdk
	 * 已登录时打开 LorvoVia SDK 主界面.
	 * 
	 * @param act       当前上下文(Activity)
	 * @param autoSdkCBCallback  回调对象
	 */
	public static final void openAutoSdk(Activity act,Auto_SdkCallBack autoSdkCBCallback){
		if (autoSdkCBCallback==null&&act==null) {
			WindowHelper.showTips(act, "opensdk参数错误");
			return;
		}
		// The callback is registered before the login check, so it replaces any previous one even
		// when the screen does not open.
		Auto_SdkCBManager.GetInstance().setCallback(autoSdkCBCallback);
		boolean isLogin = UserHelper.isLogin(act);
		if (isLogin) {
			WindowHelper.enterNextActivity(act, new Intent(act, HomeNewActivity.class));
		}
		else{
			// The not-logged-in tip is shown only on a thread named main; from any other thread
			// the call returns silently.
			if (Thread.currentThread().getName().equals("main")) {
				WindowHelper.showTips(act, "没有登录");	
			}
		}
	}
	
	/**
	 * 返回结果回调：
	 * */
	public interface Auto_ReturnCallbck{

		/**成功*/
		void onReturnSucceed(Object ob);
		
		/**失败*/
		void onReturnFailed(Object ob);
	}
}
