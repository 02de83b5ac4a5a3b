/*
 * Wraps a shared GameClient for one ranking game: getInstance creates the manager once and
 * initializes the client with a fixed server endpoint. Requests such as login, nickname change,
 * score submission, sign-up and ranking are forwarded to the client, and their answers arrive
 * through handler objects registered on it. Unlike the other managers here, getInstance does not
 * register handlers itself, so initAction must be called after getInstance for those answers to be
 * logged, as main does. The parameterless showRanking installs its own handler, which splits the
 * returned points into country and area groups and passes them to doRanking.
 */
package com.ixtato;

import com.ixtato.doAction.ranking.IShowRankingDo;
import com.ixtato.doAction.ranking.ISubmitFJPointDo;
import com.ixtato.doAction.ranking.ISumitGamePointDo;
import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.user.ICompleteInfoDo;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.doAction.user.ILoginMacDo;
import com.ixtato.doAction.user.ISignUpDo;
import com.ixtato.pojo.SignUpInfo;
import com.ixtato.pojo.User;
import com.ixtato.pojo.UserGamePoint;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FJRankingManager
{
	/**
	 * Lazily created singleton; loginOut sets it back to null so the next getInstance call builds
	 * a new manager and calls init on the client again.
	 */
	private static FJRankingManager instance = null;;
	private static final String URL = "http://203.0.113.10:8080/client/index.jsp";
	private static final String version ="1.0";
	private static final String login_version = "fj_english_0";
	/**
	 * Assigned only inside getInstance, so every instance method depends on getInstance having run
	 * first.
	 */
	static GameClient client;
	private static final int GAME_ID = 100 ;
	
	public static FJRankingManager getInstance() 
	{
		// The first call, or the first call after loginOut, creates the manager; every other call
		// returns the existing one.
		if (instance == null) 
		{
			instance = new FJRankingManager();
			client = GameClient.getInstance().init(URL,null); 
		}
		return instance;
	}
	
	public static void main(String[] args) throws InterruptedException {
		FJRankingManager manager = FJRankingManager.getInstance();
		manager.initAction();
		manager.loginGame("460036240954300n2", "i9100");
		// Waits ten seconds so the login answer can reach the login handler before a score is
		// submitted.
		Thread.sleep(10000);
		manager.submitPoint(3861, 44);
	}
	
	/**
	 * 登录游戏，参数未使用
	 */
	public void loginGame( String sid, String did){
		client.loginMac();
	}
	
	/**
	 * 日志的统计
	 */
	public void logAction(String gameid,String did,String userid)
	{
		client.logAction(gameid, did, userid);
	}
	
	/**
	 * 改变昵称
	 * @param nickName
	 */
	public void changeNickName(String nickName) 
	{
		// The nickname goes with fixed values 0 and 18 and four empty strings; success is reported
		// through the completeInfo handler registered in initAction.
		client.completeInfo(nickName, 0, 18, "", "", "", "");
		new Thread(){
			public void run() 
			{
				
			};
		}.start();
		
	}

	/**
	 * 退出登录
	 */
	public void loginOut() {
		// Logout runs only while the client holds a user, so calling this before login, or twice,
		// does nothing.
		if(client.getUser() != null)
		{
			System.out.println("退出---");
			client.loginOut();
			instance = null ;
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
	 * 提交分数
	 * @param score
	 */
	public void submitPoint(int game, int score) 
	{
		client.sumitGamePoint(score);
	}
	
	/**
	 * 显示排行
	 */
	public void showRanking() 
	{
		// The handler is registered before the request is sent, so the answer to this request is
		// parsed by it.
		client.callBack_ShowRanking(new IShowRankingDo() {
			
			@Override
			public void doShowRanking(String rank, List points) 
			{
				
				// The rank string is read as three colon-separated fields: country rank, area rank
				// and location, so "5:2:X" gives cRank "5", aRank "2" and location "X". A string
				// with fewer fields throws before the empty check below.
				String cRank = rank.split(":")[0];
				String aRank = rank.split(":")[1];
				String location = rank.split(":")[2];
				List cRankings = new ArrayList();
				List aRankings = new ArrayList();
				// An empty list ends handling without printing and without calling doRanking.
				if (points.isEmpty()) 
				{
					return ;
				}
				
				// The first two entries are the player's own country and area points, so a list
				// holding only one entry throws at get(1).
				UserGamePoint cMyPoint = (UserGamePoint) points.get(0);
				UserGamePoint aMyPoint = (UserGamePoint) points.get(1);
				boolean isArea = false ;
				// From index 2, entries go to the country list until an entry with user id -1
				// appears (that entry is dropped) or the country list already holds 10. Every
				// later entry goes to the area list; with 12 entries after index 1 and no -1,
				// entries at indices 2 to 11 are country and 12 to 13 are area.
				for (int i=2;i<points.size();i++) 
				{
					UserGamePoint userPoint = (UserGamePoint) points.get(i);
					if (isArea == false && userPoint.getUserId() == -1) 
					{
						isArea = true ;
					}else
					{
						if (isArea == false && cRankings.size() >=10)
						{
							isArea = true ;
						}
						
						if (isArea) 
						{
							aRankings.add(userPoint);
						}else
							cRankings.add(userPoint);
					}
				}
				System.out.println("所在地："+location);
				System.out.println("国家");
				for (UserGamePoint userGamePoint : (List<UserGamePoint>)cRankings) 
				{
					System.out.println(userGamePoint.toString());
				}
				System.out.println("我的国家排名"+cRank+cMyPoint.toString());
				
				System.out.println("地区");
				for (UserGamePoint userGamePoint : (List<UserGamePoint>)aRankings) 
				{
					System.out.println(userGamePoint.toString());
				}
				
				System.out.println("我的地区排名"+aRank+aMyPoint.toString());
				// By doRanking's parameter order, the area list arrives as myPoints and the
				// country list as aPoints.
				doRanking(location, aRankings, aRank, aMyPoint, cRankings, cRank, cMyPoint);
			}
		});
		client.showRanking();
	}
	
	/**
	 * This sends the same request as the parameterless showRanking; only the installed handler
	 * differs, printing every entry without splitting them.
	 */
	public void showRanking(int gameId) 
	{
		client.callBack_ShowRanking(new IShowRankingDo() {
			
			@Override
			public void doShowRanking(String rank, List points) 
			{
				System.out.println("争霸赛----------");
				for (int i=0;i<points.size();i++)
				{
					System.out.println(((UserGamePoint)points.get(i)).toString());
				}
			}
		});
		client.showRanking();
	}
	/**
	 * 排行处理逻辑
	 * @param location	所在地
	 * @param myPoints	地区排名
	 * @param myArea	我的地区排名
	 * @param areaMyPoint	我的地区分数
	 * @param aPoints	国家排名
	 * @param myCountry		我的国家排名
	 * @param CountryMyPoint	我的国家分数
	 */
	public void doRanking(String location,List myPoints,String myArea,UserGamePoint areaMyPoint,List aPoints,String myCountry,UserGamePoint CountryMyPoint){ 
		
	}

	public void initAction() 
	{
		client.callBack_LoginMac(new ILoginMacDo() {
			
			@Override
			public void doLoginMac(long loginDate) 
			{
				// A value of -1 marks a failed login; any other value is treated as milliseconds
				// since the epoch for the printed date.
				if (loginDate != -1) 
				{
					User user = client.getUser();
					Date date = new Date(loginDate);
					System.out.println(date+"登陆成功");
					System.out.println(user.toString());
				}
			}
		});
		client.callBack_SubmitFJPoint(new ISubmitFJPointDo() {
			
			@Override
			public void doFJPoint(String jsonStr) 
			{
				System.out.println("普通--：-"+jsonStr);
			}
		});
		client.callBack_SumitGamePoint(new ISumitGamePointDo() {
			
			@Override
			public void doSumitGamePoint(int rank) 
			{
				System.out.println("争霸赛---："+rank);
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
		client.doNetWorkError(new INetworkErrorDo() {
			
			@Override
			public void doNetworkError(int errState) 
			{
				// Error state 3 is not reported; every other state prints a network warning.
				if (errState != 3) 
				{
					System.out.println("网络异常！！");
				}
			}
		});
		client.callBack_Dropped(new IDroppedDo() {
			
			@Override
			public void doDropped() 
			{
			}
		});
		client.callBack_SignUp(new ISignUpDo() {
			
			@Override
			public void doSignUp(SignUpInfo sInfo) {
				// Prints the sign-up result as game id, continuous count, total count and whether
				// the gift was received.
				System.out.println(sInfo.getGameId()+"  "+sInfo.getContinueNum()+"  "+sInfo.getTotalNum()+"  " +sInfo.isGetGift());
			}
		});
	}
	
	public void signUp()
	{
		client.signUp();
	}
	
}
