/*
 * Tracks the activities of one game over a shared GameClient: getInstance initializes the client
 * with the device context and registers the handlers once. getAllActivityList sends the request,
 * and the list handler replaces activityMap with the returned activities keyed by type.
 * getGameActivity reads that map, so it returns null until a list has arrived. The gift-flow
 * activity is additionally hidden when the device's phone number is empty or its number type is 0,
 * and moblieGiftFlow sends a mobile number together with that type.
 */
package com.ixtato;

import android.content.Context;

import com.ixtato.doAction.activity.GameActivityHolidayDo;
import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.fish.doAction.IGiftFlowDo;
import com.ixtato.fish.doAction.IGiftStageDo;
import com.ixtato.pojo.activity.GameActivity;
import com.ixtato.util.ClientUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FishGameManager {
	private static int GAME_ID = 1035;
	public static final int ACTIVITY_GIFT_FLOW = 27;
	private static final String URL = "http://203.0.113.20:86/client/index.jsp";
	private static FishGameManager instance = null;
	private static GameClient client;
	/**
	 * Holds the activities from the most recent list answer, keyed by each activity's type.
	 */
	HashMap activityMap = new HashMap();
	
	public static FishGameManager getInstance(Context context) {
		if (instance == null) {
			instance = new FishGameManager();
			client = GameClient.getInstance().init(URL,context);
			// Handlers are registered only when the singleton is first created, so they are
			// installed once per process.
			instance.initAction();
		}
		return instance;
	}
	
	public static void main(String[] args) 
	{
		FishGameManager manager = FishGameManager.getInstance(null);
		client.setInfo("1234224", 1035,7588);
		manager.getAllActivityList();
	}
	
	public GameActivity getGameActivity(int type){
		// Only the gift-flow type gets device checks; every other type is looked up directly.
		if(type == ACTIVITY_GIFT_FLOW){
			Context context = client.getContext();
			String phoneNumber = ClientUtil.getPhoneNumber(context);
			if(phoneNumber.isEmpty()){
				return null;
			}
			int phoneNumberType = ClientUtil.getPhoneNumberType(context);
			if(phoneNumberType == 0){
				return null;
			}	
		}
		return (GameActivity)activityMap.get(type);
	}
	
	public void getAllActivityList(){
		client.getAllActivityList();
	}
	
	public void initAction() {
		client.callBack_AllActivityList(new GameActivityHolidayDo() {
			
			@Override
			public void doGameActities(List aList) {
				// Clearing first means activities missing from the new list no longer appear in
				// getGameActivity.
				activityMap.clear();
				Iterator iterator = aList.iterator();
				while(iterator.hasNext()){
					GameActivity gameActivity = (GameActivity)iterator.next();
					activityMap.put(gameActivity.getType(), gameActivity);
					System.out.println(gameActivity.toString());
					gameActivity.getEndDate();
				}
			}
		});
		
		client.doGifgFlow(new IGiftFlowDo() {
			
			@Override
			public void doGiftFlow(String info) {
				System.out.println(info);
			}
		});
		
		client.callBack_giftStage(new IGiftStageDo() {
			
			@Override
			public void doGiftStage(boolean ok, String info) {
				System.out.println("ok:"+ok +" msg:"+info);
			}
		});
		
		client.doNetWorkError(new INetworkErrorDo() {
			
			@Override
			public void doNetworkError(int errState) {
				if (errState != 3) 
				{
					System.out.println("网络异常！！");
				}
			}
		});
		
		client.callBack_Dropped(new IDroppedDo() {
			
			@Override
			public void doDropped() {
				System.out.println("网络异常！！");
			}
		});
	}
	public void moblieGiftFlow(String mobile){
		Context context = client.getContext();
		int type = ClientUtil.getPhoneNumberType(context);
		// The mobile number is sent with "#" and the number type appended.
		client.giftFlow(mobile+"#"+type);
	}
}
