/*
 * Wraps the shared GameClient for one game with login, nickname change, logout, score, ranking and
 * activity requests. getInstance initializes the client once and registers all handlers, so the
 * request methods only forward, and their results show up as console output from those handlers.
 * The context passed to getInstance is not used; the client is initialized with null. After a
 * successful login the user's game id is overwritten with GAME_ID, and the activity list answer is
 * cached in activityMap by type for getGameActivity.
 */
package com.ixtato;

import android.content.Context;

import com.ixtato.doAction.activity.GameActivityHolidayDo;
import com.ixtato.doAction.ranking.IShowRankingDo;
import com.ixtato.doAction.ranking.ISumitGamePointDo;
import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.user.ICompleteInfoDo;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.doAction.user.ILoginMacDo;
import com.ixtato.pojo.User;
import com.ixtato.pojo.UserGamePoint;
import com.ixtato.pojo.activity.GameActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NinjaCatManager {
	private static int APP_ID = 0;
	private static final String URL = "http://203.0.113.20:86/client/index.jsp";
	private static final int ACTIVITY_1 = 24;
	private static NinjaCatManager instance = null;;
	static GameClient client;
	/**
	 * Written into the logged-in user's game id by the login handler.
	 */
	static int GAME_ID = 0;
	HashMap activityMap = new HashMap();
	
	public static NinjaCatManager getInstance(Context context) 
	{
		if (instance == null) 
		{
			instance = new NinjaCatManager();
			// The client receives null rather than the context argument, so any client feature
			// that needs a context has none here.
			client = GameClient.getInstance().init(URL,null); 
			instance.initAction();
		}
		return instance;
	}
	
	public static void main(String[] args) throws InterruptedException {
		NinjaCatManager manager = NinjaCatManager.getInstance(null);		
		client.setInfo("123424", 1035,1);
		manager.loginGame();
		Thread.sleep(10000);
		client.completeInfo("你呀", 1, 1, "", "", "", "");
	}
	
	public void getAllActivityList(){
		client.getAllActivityList();
	}
	
	public GameActivity getGameActivity(int type){
		// Returns null until an activity list has arrived, or when the type was not in the last
		// list.
		return (GameActivity)activityMap.get(type);
	}
	
	public void loginGame(){
		client.loginMac();
	}
	
	public User getUser(){
		return client.getUser();
	}
	/**
	 * 改变昵称
	 * @param nickName
	 */
	public void changeNickName(String nickName) 
	{
		client.completeInfo(nickName, 0, 18, "", "", "", "");		
	}

	/**
	 * 退出登录
	 */
	public void loginOut() {
		// Logout runs only while a user is held; unlike the ranking manager, the singleton is
		// kept, so getInstance keeps returning the same manager afterwards.
		if(client.getUser() != null)
		{
			System.out.println("退出---");
			client.loginOut();
		}
	}

	/**
	 * 提交分数
	 * @param score
	 */
	public void submitPoint(int score) 
	{
		client.sumitGamePoint(score);
	}
	
	/**
	 * 显示排行
	 */
	public void showRanking() 
	{
		client.showRanking();
	}
	
	public void initAction() 
	{
		client.callBack_LoginMac(new ILoginMacDo() {
			
			@Override
			public void doLoginMac(long loginDate) 
			{
				// -1 marks a failed login; on any other value the user's game id is set before the
				// user is printed.
				if (loginDate != -1) 
				{
					client.getUser().setGameId(GAME_ID);
					User user = client.getUser();
					Date date = new Date(loginDate);
					System.out.println(date+"登陆成功");
					System.out.println(user.toString());
				}
			}
		});
		
		client.callBack_SumitGamePoint(new ISumitGamePointDo() {
			
			@Override
			public void doSumitGamePoint(int rank) {
				System.out.println("我的排名:"+rank);
			}
		});
		
		client.callBack_ShowRanking(new IShowRankingDo() {
			
			@Override
			public void doShowRanking(String myRank, List ranking) {
				// Any exception while printing, such as an element that is not a UserGamePoint, is
				// swallowed, so a malformed answer only cuts the output short.
				try {
					System.out.println("我的名次:"+myRank);
					Iterator iterator = ranking.iterator();
					while(iterator.hasNext()){
						UserGamePoint point = (UserGamePoint)iterator.next();
						System.out.println("争霸赛排行:"+point.toString());
					}
				} catch (Exception e) {
				}
			}
		});
		
		client.callBack_CompleteInfo(new ICompleteInfoDo() {
			
			@Override
			public void doCompleteInfo(int state) {
				if (state == 1) 
				{
					System.out.println("改变成---");
					System.out.println(client.getUser().getNickname());
				}
			}
		});
		
		client.callBack_AllActivityList(new GameActivityHolidayDo() {
			
			@Override
			public void doGameActities(List aList) {
				// Clearing first makes the map reflect only the latest list, so activities that
				// were dropped are no longer returned.
				activityMap.clear();
				Iterator iterator = aList.iterator();
				while(iterator.hasNext()){
					GameActivity gameActivity = (GameActivity)iterator.next();
					activityMap.put(gameActivity.getType(), gameActivity);
					System.out.println(gameActivity.toString());
					System.out.println(gameActivity.getG1());
					System.out.println(gameActivity.getRewardInfoList());
					System.out.println(gameActivity.getCount());
				}
			}
			
		});
		
		client.doNetWorkError(new INetworkErrorDo() {
			
			@Override
			public void doNetworkError(int errState) {
				
			}
		});
		client.callBack_Dropped(new IDroppedDo() {
			
			@Override
			public void doDropped() {
				
			}
		});
	}
	
}
