/*
 * Connects to the shared GameClient for one client app: getInstance initializes it with the given
 * context once and registers the login, network error and drop handlers. loginMac sends the login
 * request, and a successful answer prints the user. Network errors other than state 3 show a tip
 * window through the client's context.
 */
package com.ixtato;

import android.content.Context;

import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.doAction.user.ILoginMacDo;
import com.lorvovia.sdk.helper.WindowHelper;

/*
 * 若联客户端请求管理
 */
public class RuolianManager {
	private static final String URL = "http://203.0.113.20:86/client/index.jsp";
	private static RuolianManager instance = null;;
	static GameClient client;

	public static RuolianManager getInstance(Context context) {
		if (instance == null) {
			instance = new RuolianManager();
			client = GameClient.getInstance().init(URL, context);
			instance.initCallBack();
		}
		return instance;
	}

	public void initCallBack() {
		client.callBack_LoginMac(new ILoginMacDo() {
			
			@Override
			public void doLoginMac(long loginDate) 
			{
				// Only positive login values count as success, so both -1 and 0 are ignored.
				if (loginDate > 0) 
				{
					System.out.println("登陆成功");
					System.out.println(client.getUser().toString());
				}
			}
		});
		
		client.doNetWorkError(new INetworkErrorDo() {
			
			@Override
			public void doNetworkError(int errState) {
				// State 3 shows nothing; every other error state shows a tip, which relies on the
				// client holding the context passed to getInstance.
				if (errState != 3) {
					WindowHelper.showTips(client.getContext(), "网络异常");
				}
			}
		});
		
		client.callBack_Dropped(new IDroppedDo() {
			
			@Override
			public void doDropped() {
			}
		});
	}
	
	public void loginMac(){
		client.loginMac();
	}
	
}
