/*
 * Connects a game to Huawei Mobile Services for sign-in, player info and heartbeat, consumable
 * in-app purchases, recovery of unconsumed orders, server-side order checks, update checks, the
 * floating ball and the exit dialog. Login runs from doLogin through silent or explicit sign-in
 * (explicit results come back through onActivityResult) to getCurrentPlayer, which reports to the
 * login listener. Payment runs from doSinglePay through getPurchases, iap and gotoBuy to the
 * payment screen; its result returns through onActivityResult, then consumeOwnedPurchase and
 * checkOrderResult, and finally reaches the pay listener. One shared instance holds the activity,
 * the listeners, the current order id, the player id and the session id. onMainActivityCreate must
 * run first, and the host activity must forward onActivityResult.
 */
package com.talletra.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.aoad.common.XoAdSdk;
import com.aoad.common.listener.ExitOutListener;
import com.aoad.common.tools.PubUtils;
import com.aoad.common.tools.XLog;
import com.talletra.sdk.common.SignInCenter;
import com.talletra.sdk.listener.ChannelGameLoginListener;
import com.talletra.sdk.listener.ChannelGamePayListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.jallatro.pay.util.CheckPayOrderId;
import com.xiaoaosdk.comm.XoSdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道SDK实现
 * 
 */
public class ChannelGameSdk {
	
	/**
	 * Created on the first getInstance call; every caller shares this one object and so the same
	 * listeners and order state.
	 */
	private static ChannelGameSdk instance ;
	/**
	 * Set only by the first onMainActivityCreate; later activities never replace it.
	 * getCurrentPlayer, consumeOwnedPurchase and the purchase branch of onActivityResult all use
	 * it.
	 */
	private Activity mActivity ;
	/**
	 * Holds the transactionId parsed in gameBegin and is passed as the trace id to
	 * getPlayerExtraInfo; it stays null until a gameBegin call succeeds.
	 */
	private String sessionId = null;
	/**
	 * Receives the empty messages posted by the heartbeat timer and runs gamePlayExtra for each
	 * one; replaced on every successful getCurrentPlayer.
	 */
	private Handler handler;
	/**
	 * Set only when getCurrentPlayer succeeds; gameBegin and gamePlayExtra return early while it
	 * is empty.
	 */
	private String playerId;
	/**
	 * Replaced on each doLogin call, so only the latest caller receives sign-in results.
	 */
	ChannelGameLoginListener listener;//登录
	/**
	 * Set by doSinglePay and doCheckPay; every asynchronous payment result goes here, so a newer
	 * call redirects results still pending from an older one.
	 */
	ChannelGamePayListener paylistener;//支付监听
	/**
	 * Written by iap, sent as the developer payload in gotoBuy, and used as the fallback order id
	 * in results and in consumeOwnedPurchase.
	 */
	String orderID;//平台订单号
	/**
	 * 服务端验单地址
	 */
	private String url=System.getProperty("pay.server.url", "https://pay.example/PayServer")+"/huaWeiHMSCore/huaWeiOrder.do";
	
    /**
     * Lazily creates the shared instance; the check and the assignment are not synchronized.
     */
    public static ChannelGameSdk getInstance(){
    	if(instance ==null){
    		instance=new ChannelGameSdk();
    	}
    	return instance;
    }
	/**
	 * Keeps only the first activity ever passed, but runs init with whichever activity is given.
	 */
	public void onMainActivityCreate(Activity activity) {
    	// 设置当前activity
        if(mActivity == null){
        	mActivity = activity ;
		}
        // Runs on every call, so JOS init and the update check repeat even after mActivity is
        // already set.
        init(activity);
	}
	/**
	 * 登录接口
	 */
	public void doLogin(final Activity activity,ChannelGameLoginListener listener){
		// Stored before the asynchronous work so the success path (getCurrentPlayer) and
		// handleSignInResult can report to this caller later.
		this.listener=listener;
		// Sign-in is started on the UI thread; the fallback path starts an activity for result
		// from the same activity.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				HuaweiIdAuthService service = HuaweiIdAuthManager.getService(activity, getHuaweiIdParams());
		        // Tries to reuse an earlier authorization without showing UI; on success it goes
		        // straight to getCurrentPlayer, and the listener is called from there.
		        Task<AuthHuaweiId> task = service.silentSignIn();
		        task.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
		            @Override
		            public void onSuccess(AuthHuaweiId authHuaweiId) {
		                showLog("signIn success");
		                showLog("display:" + authHuaweiId.getDisplayName());
		                // The authorized account is recorded in SignInCenter before player data is
		                // requested.
		                SignInCenter.get().updateAuthHuaweiId(authHuaweiId);
		                getCurrentPlayer();
		            }
		        }).addOnFailureListener(new OnFailureListener() {
		            @Override
		            public void onFailure(Exception e) {
		                // Only an ApiException leads to the explicit sign-in screen; any other
		                // failure calls no listener.
		                if (e instanceof ApiException) {
		                    ApiException apiException = (ApiException)e;
		                    showLog("signIn failed:" + apiException.getStatusCode());
		                    showLog("start getSignInIntent");
		                    signInNewWay(activity);
		                }
		            }
		            });
				
			}
		});
	}

	/**
	 * Opens the explicit sign-in screen with SIGN_IN_INTENT; the result arrives in
	 * onActivityResult and is handled by handleSignInResult.
	 */
	public void signInNewWay(Activity activity) {
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(activity, getHuaweiIdParams());
        activity.startActivityForResult(service.getSignInIntent(), SIGN_IN_INTENT);
    }
	/**
	 * 检查是否有漏掉的订单
	 * @param activity
	 * @param listener
	 */
	public void doCheckPay(Activity activity,ChannelGamePayListener listener){
		// Results of the leftover-order scan go to this listener, including one completion for
		// each leftover purchase consumed.
		this.paylistener=listener;
		getStartGamePurchases(activity);
	}

	/**
	 * Time in milliseconds of the last accepted doSinglePay, used for the 1500 ms throttle.
	 */
	long showTime;
	/**
	 * 调用华为支付
	 * @param activity
	 * @param payType
	 * @param productID
	 * @param productName
	 * @param orderID
	 * @param listener
	 */
	public void doSinglePay(final Activity activity,int payType,final String productID,final String productName,final String orderID,ChannelGamePayListener listener){
		// Rejects a call within 1500 ms of the last accepted one, without updating showTime.
		// Example: accepted at t=10000; a call at t=11200 gives 1200 < 1500 and is rejected; a
		// call at t=11600 is accepted. The rejection goes to the listener argument, not the stored
		// paylistener.
		if(System.currentTimeMillis()-showTime<1500){
			// Reported ids have every "ZZ" removed, so "ZZ123" is reported as "123"; the network
			// and order-creation failures below strip it the same way.
			listener.complete(-1, orderID.replace("ZZ",""), "", "支付太频繁", false);
			return ;
		}
		this.paylistener=listener;
		this.showTime =System.currentTimeMillis();
		// The network check and the order check run on a worker thread; failures are sent to the
		// listener on the UI thread with a toast.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// With no connection, payment stops here with code -1 and no purchase query is
				// made.
				if(!PubUtils.IsHaveInternet(activity)){
					activity.runOnUiThread(new Runnable() {				
						@Override
						public void run() {
							paylistener.complete(-1, orderID.replace("ZZ",""), "", "网络连接失败，请检查网络后重新支付。",false);
							Toast.makeText(activity, "网络连接失败，请检查网络后重新支付。",Toast.LENGTH_SHORT).show();
						}
					});
				}else{
		    	
					// The server-side order check must return true before the store is touched;
					// orderID is passed for both of the last two arguments.
					if(CheckPayOrderId.getInstance().getCheckResult(activity, XoSdk.get_roleid(), productID, "1", orderID,orderID)){
						PubUtils.closeProgressDialog();
						// Checks for unconsumed purchases first; a new purchase starts only if
						// none are found or the query fails.
						getPurchases(activity, orderID, productID);
			        }else{
						activity.runOnUiThread(new Runnable() {				
							@Override
							public void run() {
								PubUtils.closeProgressDialog();
								paylistener.complete(-1, orderID.replace("ZZ",""), "", "订单创建失败，请重新支付。",false);
								Toast.makeText(activity, "订单创建失败，请重新支付。",Toast.LENGTH_SHORT).show();
							}
						});
			        }	
				}
			}
    	}
    ).start();	


	}
	

	/**
	 * 检查是否有漏掉的订单
	 */
	public String getPurchases(final Activity activity,final String orderID,final String _productid) {
		// Asks the store for owned consumables. Each one found is consumed as a make-up order
		// (isbudan true), and no new purchase starts in that case. An empty list, a null result or
		// a failure goes on to iap with the requested order. Always returns "".
		OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
		ownedPurchasesReq.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
		Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq);
		task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
		    @Override
		    public void onSuccess(OwnedPurchasesResult result) {
		        // Obtain the execution result.
		        if (result != null && result.getInAppPurchaseDataList() != null ) {
		        	if(result.getInAppPurchaseDataList()!=null&&result.getInAppPurchaseDataList().size()>0){
		        	// Index i pairs each purchase JSON with the signature at the same position in
		        	// the signature list.
		        	for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
		                String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
		                String inAppPurchaseDataSignature = result.getInAppSignature().get(i);
		                XLog.v("getPurchases.."+inAppPurchaseData);
		                XLog.v("getPurchases.."+inAppPurchaseDataSignature);
		                try {
							// Parsed here only for logging; a JSONException skips just this item,
							// and the others are still consumed.
							InAppPurchaseData purchaseData = new InAppPurchaseData(inAppPurchaseData);
		                	XLog.v("getPurchases.purchaseState."+purchaseData.getPurchaseState());
		                	XLog.v("getPurchases.purchaseState."+purchaseData.getDeveloperPayload());
		                	/**
		                	 * 去给平台发送消息 
		                	 */
		                	consumeOwnedPurchase(inAppPurchaseData, inAppPurchaseDataSignature,"",true);
		                	
						} catch (JSONException e) {
							e.printStackTrace();
						}
		            } 	   
		        	}else{
		        		// No leftover purchases, so the requested purchase goes ahead.
		        		XLog.v("no orderid..."+result.getInAppPurchaseDataList().size());
		        		iap(activity,orderID,_productid);
		        	}
		        } else {
		       
		        	// A null result or null list is treated like an empty one.
		        	iap(activity,orderID,_productid);
		        }   	       
		    }
		}).addOnFailureListener(new OnFailureListener() {
		    @Override
		    public void onFailure(Exception e) {
		        // Every failure is only logged, and the purchase still proceeds through iap.
		        if (e instanceof IapApiException) {
		            IapApiException apiException = (IapApiException)e;
		            Status status = apiException.getStatus();
		            int returnCode = apiException.getStatusCode();
		            XLog.v("getPurchases.OnFailureListener."+status);
		            XLog.v("getPurchases.OnFailureListener.returnCode."+returnCode);
		        } else {
		        	XLog.v("getPurchases.无漏单处理..");
		        }
		        iap(activity,orderID,_productid);
		    }
		});
		return "";
	}
	/**
	 * Same owned-purchase query as getPurchases but never starts a new purchase. Leftovers are
	 * consumed one by one, each reporting through consumeOwnedPurchase. An empty or null result
	 * reports -1, and a query failure reports -2, both with empty strings. Always returns "".
	 */
	public String getStartGamePurchases(Activity activity) {
		OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
		ownedPurchasesReq.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
		Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq);
		task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
		    @Override
		    public void onSuccess(OwnedPurchasesResult result) {
		        // Obtain the execution result.
		        if (result != null && result.getInAppPurchaseDataList() != null ) {
		        	if(result.getInAppPurchaseDataList()!=null&&result.getInAppPurchaseDataList().size()>0){
		        	for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
		                String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
		                String inAppPurchaseDataSignature = result.getInAppSignature().get(i);
		                XLog.v("getPurchases.."+inAppPurchaseData);
		                XLog.v("getPurchases.."+inAppPurchaseDataSignature);
		                try {
							InAppPurchaseData purchaseData = new InAppPurchaseData(inAppPurchaseData);
		                	XLog.v("getPurchases.purchaseState."+purchaseData.getPurchaseState());
		                	XLog.v("getPurchases.purchaseState."+purchaseData.getDeveloperPayload());
		                	/**
		                	 * 去给平台发送消息 
		                	 */
		                	consumeOwnedPurchase(inAppPurchaseData, inAppPurchaseDataSignature,"",true);
		                	
						} catch (JSONException e) {
							e.printStackTrace();
						}
		            } 	   
		        	}else{
		        		// -1 with empty fields means no leftover order was found.
		        		paylistener.complete(-1, "", "", "", false);
		        		XLog.v("no orderid..."+result.getInAppPurchaseDataList().size());		        		
		        	}
		        } else {
		        	// A null result or null list is reported like an empty list.
		        	paylistener.complete(-1, "", "", "", false);
		        }   	       
		    }
		}).addOnFailureListener(new OnFailureListener() {
		    @Override
		    public void onFailure(Exception e) {
		        if (e instanceof IapApiException) {
		            IapApiException apiException = (IapApiException)e;
		            Status status = apiException.getStatus();
		            int returnCode = apiException.getStatusCode();
		            XLog.v("getPurchases.OnFailureListener."+status);
		            XLog.v("getPurchases.OnFailureListener.returnCode."+returnCode);
		        } else {
		        	XLog.v("getPurchases.无漏单处理..");
		        }
		        // -2 separates a failed query from the -1 of "nothing found".
		        paylistener.complete(-2, "", "", "", false);		        
		    }
		});
		return "";
	}
	/**
	 * Stores the order id, checks that the payment environment is ready, fetches the product's
	 * details, then calls gotoBuy. Any failure along the way reports -3 with the order id.
	 */
	public void iap(final Activity activity,final String orderID,final String productid) {
		// Kept in the field because gotoBuy reads it as the payload and later callbacks report it.
		this.orderID=orderID;
		Task<IsEnvReadyResult> task = Iap.getIapClient(activity).isEnvReady();
		task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
		    @Override
		    public void onSuccess(IsEnvReadyResult result) {
		        // Obtain the execution result.
		        ChannelGameSdk.showLog("iap.."+result.getReturnCode());

				// Only the one requested product is queried.
				final List<String> productIdList = new ArrayList<>();
				productIdList.add(productid);
				ProductInfoReq req = new ProductInfoReq();
				// priceType: 0: consumable
				req.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
				req.setProductIds(productIdList);
				// Call the obtainProductInfo API to query product details
				Task<ProductInfoResult> task = Iap.getIapClient(activity).obtainProductInfo(req);
				task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
				    @Override
				    public void onSuccess(ProductInfoResult result) {
				        List<ProductInfo> productList = result.getProductInfoList();
				        ChannelGameSdk.showLog("iap.onSuccess."+result.getReturnCode());
				        // The product details are logged only; gotoBuy builds its request from the
				        // product id alone.
				        ChannelGameSdk.showLog("iap.onSuccess.productList."+productList);
				        ChannelGameSdk.showLog("iap.onSuccess.productList."+productList.size());
				        ChannelGameSdk.showLog("iap.onSuccess.productList."+productList.get(0));
				        gotoBuy(activity,productid);
				    }
				}).addOnFailureListener(new OnFailureListener() {
				    @Override
				    public void onFailure(Exception e) {
				    	ChannelGameSdk.showLog("iap.onSuccess."+e);
				        if (e instanceof IapApiException) {
				            IapApiException apiException = (IapApiException)e;
				            int returnCode = apiException.getStatusCode();
				        } else {
				            // other external errors
				        }
				        // Every product-query failure reports -3 with the same message, whatever
				        // the exception type.
				        paylistener.complete(-3, orderID, "", "其他外部错误", false);
				    }
				});


		    }
		}).addOnFailureListener(new OnFailureListener() {
		    @Override
		    public void onFailure(Exception e) {
		        if (e instanceof IapApiException) {
		            IapApiException apiException = (IapApiException)e;
		            Status status = apiException.getStatus();
		            // When this status has a resolution, the agreement screen is launched with
		            // BUY_IN_INTENT, so its result arrives in onActivityResult's purchase branch.
		            if(status.getStatusCode()==60050) {
		                // 60050: The user has not signed the agreement.
		                if (status.hasResolution()) {
		                    try {
		                        // Redirect the user to the page for signing the agreement.
		                    	status.startResolutionForResult(activity, BUY_IN_INTENT);
		                    } catch (IntentSender.SendIntentException exp) {
 		                    }
		                }
		            } else {
		                // Other external errors.
		                int returnCode = status.getStatusCode();
		            }
		        } else {
		            // Other external errors.
		        }
		        // -3 is reported on every environment failure, even after the agreement screen was
		        // launched.
		        paylistener.complete(-3, orderID, "", "其他外部错误", false);
		    }
		});

	}
	/**
	 * Creates a consumable purchase intent whose developer payload is the stored orderID. That
	 * payload comes back in the purchase data, where consumeOwnedPurchase uses it as the order id
	 * and checkOrderResult posts it to the server.
	 */
	public void gotoBuy(final Activity activity,String productId){
		PurchaseIntentReq req = new PurchaseIntentReq();
		req.setProductId(productId);
		req.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
		req.setDeveloperPayload(orderID);
		Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);
		task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
		    @Override
		    public void onSuccess(PurchaseIntentResult result) {
		        // Obtain the payment result.
		        Status status = result.getStatus();
		        // Opens the payment screen with BUY_IN_INTENT; if the status has no resolution,
		        // nothing is launched and no listener is called.
		        if (status.hasResolution()) {		           
		            try {
						// BUY_IN_INTENT is a custom request code.
						status.startResolutionForResult(activity, BUY_IN_INTENT);
					} catch (IntentSender.SendIntentException e) {
						// A failure to launch the payment screen is reported as -3.
						paylistener.complete(-3, orderID, "", "其他外部错误", false);
					}
		        }
		    }
		}).addOnFailureListener(new OnFailureListener() {
		    @Override
		    public void onFailure(Exception e) {
		        if (e instanceof IapApiException) {
		            IapApiException apiException = (IapApiException)e;
		            Status status = apiException.getStatus();
		            int returnCode = apiException.getStatusCode();
		        } else {
		            //Other external errors
		        	
		        }
		        // Any failure to create the intent reports -3 with the stored order id.
		        paylistener.complete(-3, orderID, "", "其他外部错误", false);
		    }
		});

	}

	/**
	 * Request codes that onActivityResult uses to tell sign-in results from purchase and agreement
	 * results.
	 */
	public static final int SIGN_IN_INTENT = 3000;
	public static final int BUY_IN_INTENT = 366666;

	/**
	 * 退出游戏
	 * @param activity
	 */
	public void showExit(final Activity activity){
		// Shows the ad SDK's exit dialog on the UI thread. Choosing exit finishes the activity and
		// ends the process with System.exit(0); cancel does nothing.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				XoAdSdk.getInstance(activity).showExitOut(new ExitOutListener() {
					
					@Override
					public void exit(int tag) {
						activity.finish();
						System.exit(0);
					}
					
					@Override
					public void cancel(int tag) {
						
					}
				});
				
			}
		});
		
	}

	/**
	 * 登录之后上送玩家信息
	 * @param activity
	 * @param roleId
	 * @param rolename
	 * @param roleLevel
	 * @param serverName
	 */
    public void subLoginInfo(Activity activity,String roleId,String rolename,String roleLevel,String serverName){
    	// Forwards roleId to gameBegin, which submits the player event only after getCurrentPlayer
    	// has set playerId.
    	gameBegin(activity,roleId,roleId);
    }
    /**
     * 15 * 60 * 1000 = 900000 ms; used as both the first delay and the period of the heartbeat
     * timer.
     */
    private static final int HEARTBEAT_TIME = 15 * 60 * 1000;
    /**
     * Reads the current player with mActivity, so onMainActivityCreate must have run. On success
     * it stores playerId, starts the heartbeat and reports code 0 with the player id and a summary
     * message; an ApiException reports -1.
     */
    public void getCurrentPlayer() {
        Task<Player> task = ((PlayersClientImpl) Games.getPlayersClient(mActivity)).getCurrentPlayer();
	        
	        task.addOnSuccessListener(new OnSuccessListener<Player>() {
	            @Override
	            public void onSuccess(Player player) {
	                String msg = "display:" + player.getDisplayName() + "\n" +
	                    "playerId:" + player.getPlayerId() + "\n" +
	                    "playerLevel:" + player.getLevel() + "\n" +
	                    "timestamp:" + player.getSignTs() + "\n" +
	                    "playerSign:" + player.getPlayerSign();
					showLog(msg);
                    // Unlocks gameBegin and gamePlayExtra, which both require a non-empty
                    // playerId.
                    playerId = player.getPlayerId();
                    // Created on the thread running this callback and bound to its looper, so
                    // gamePlayExtra runs there instead of on the timer thread.
                    handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                          super.handleMessage(msg);
                          gamePlayExtra(mActivity);
                        }
                    };

                    // Each successful call starts another Timer; every timer posts to the latest
                    // handler, because this field is replaced each time.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            // The message carries no data; its arrival alone triggers
                            // gamePlayExtra.
                            handler.sendMessage(message);
                        }
                    }, HEARTBEAT_TIME, HEARTBEAT_TIME);
					// The login listener is called only after the heartbeat is scheduled.
					listener.complete(0, playerId, msg);
	            }
	        }).addOnFailureListener(new OnFailureListener() {
	            @Override
	            public void onFailure(Exception e) {
	                // Only an ApiException reports -1; playerId may still be null here if no
	                // player was read before.
	                if (e instanceof ApiException) {
	                    ApiException apiException = ( ApiException) e;
	                    String msg = "rtnCode:" + apiException.getStatusCode();
	                    showLog(msg);
	                    listener.complete(-1, playerId, msg);
	                }
	            }
	        });
    }
    /**
     * Requires playerId and passes sessionId from gameBegin as the trace id; the result is only
     * logged.
     */
    public void gamePlayExtra(Activity activity) {
        if (TextUtils.isEmpty(playerId)) {
            showLog("GetCurrentPlayer first.");
            return;
        }

        String traceId = sessionId; // Get traceId assigned in submitPlayerEvent
        Task<PlayerExtraInfo> task = Games.getPlayersClient(activity).getPlayerExtraInfo(traceId);
        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                if (playerExtraInfo != null) {
                    String msg = "IsRealName: " + playerExtraInfo.getIsRealName() + ", IsAdult: " + playerExtraInfo.getIsAdult()
                                    + ", PlayerId: " + playerExtraInfo.getPlayerId() + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration();
                    showLog(msg);
                } else {
                    showLog("Player extra info is empty.");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                	showLog("rtnCode-gamePlayExtra:"+((ApiException)e).getStatusCode());
                }
            }
        });
    }
    
	/**
	 * Shows the floating ball on the UI thread.
	 */
	public void showFloatWindowNewWay(final Activity activity){
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.v("hc", "显示悬浮球...");
				Games.getBuoyClient(activity).showFloatWindow();
				
			}
		});

	} 
	/**
	 * Hides the floating ball on the UI thread.
	 */
	public void hideFloatWindowNewWay(final Activity activity){
		activity.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				Log.v("hc", "关闭悬浮球...");
				Games.getBuoyClient(activity).hideFloatWindow();
			}
		});
	}
	
    /**
     * Submits a player event for the current player and parses transactionId from the JSON reply
     * into sessionId for gamePlayExtra. A null reply or a parse failure leaves sessionId
     * unchanged.
     */
    public void gameBegin(final Activity activity, String gameInfo, String attach) {
        if (TextUtils.isEmpty(playerId)) {
            showLog("GetCurrentPlayer first.");
            return;
        }
        
        Games.getPlayersClient(activity).submitPlayerEvent(playerId, gameInfo, gameInfo).addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String jsonRequest) {					
                if (jsonRequest == null) {
                    showLog("jsonRequest is null");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonRequest);
                        // This transactionId becomes the trace id for the heartbeat's extra-info
                        // query.
                        sessionId = (String) jsonObject.getString("transactionId");
                    } catch (JSONException e){
                        showLog("parse jsonArray meet json exception");
                        return;
                    }
                    showLog("submitPlayerEvent traceId: " + jsonRequest);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
				if((e instanceof ApiException)) {
                    showLog("rtnCode:" + ((ApiException) e).getStatusCode());
                }
            }
        });
    }

	/**
	 * Initializes JOS, registers the game trial process handler and then checks for updates; the
	 * update check runs last because it needs JOS already set up.
	 */
	public void init(final Activity activity){
		JosAppsClient appsClient = JosApps.getJosAppsClient(activity);
		appsClient.init();
		Games.getPlayersClient(activity).setGameTrialProcess(new MyGameTrialProc(activity));
		showLog("init success");
		checkUpdate(activity);
	}
	
	/**
	 * Before enabling the app update SDK, you need to initialize the JOS SDK first. 
	 * Otherwise, the app update SDK does not take effect.
	 * 
	 * 在启用应用内升级功能sdk前，应先初始化华为移动服务 JOS 
	 * SDK，否则功能无法生效。
	 * @param activity
	 */
	public void checkUpdate(final Activity activity) {
		// Update results arrive in UpdateCallBack, which shows the dialog only for valid upgrade
		// info.
		AppUpdateClient client = JosApps.getAppUpdateClient(activity);
		client.checkAppUpdate(activity,new UpdateCallBack(activity));
	}

    /**
     * Builds the default game authorization params; silent and explicit sign-in both use these, so
     * they ask for the same authorization.
     */
    public HuaweiIdAuthParams getHuaweiIdParams() {
        return new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .createParams();
    }
	/**
	 * The host activity must forward its results here. Dispatch is by request code: SIGN_IN_INTENT
	 * goes to handleSignInResult, BUY_IN_INTENT goes to purchase handling, and 666 is parsed
	 * separately.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.v("hc", "onActivityResult==="+requestCode);
        if (SIGN_IN_INTENT == requestCode) {
            handleSignInResult(data);
        } else if (requestCode == 666) {
			// 解析从hms传过来的支付结果
			if (data != null) {
				IapClientHelper.parseRespCodeFromIntent(data);
			}
		} else if (requestCode == BUY_IN_INTENT) {
	        // Null data counts as a user cancel and reports -1.
	        if (data == null) {
	            showLog("onActivityResult --- data is null");
	            paylistener.complete(-1, orderID, "", "用户取消", false);
	            return;
	        }
	        // Uses the stored mActivity rather than any activity passed by the caller.
	        IapClient mClient = Iap.getIapClient(mActivity);
	        PurchaseResultInfo buyResultInfo = mClient.parsePurchaseResultInfoFromIntent(data);
	        // Return code 0 consumes and verifies the purchase; cancel, failed or already-owned,
	        // and any other code all report -1 with different messages.
	        switch (buyResultInfo.getReturnCode()) {
	            case 0:
	                String inAppPurchaseData = buyResultInfo.getInAppPurchaseData();
	                String inAppPurchaseDataSignature = buyResultInfo.getInAppDataSignature();
	                // Passes isbudan false because this is a fresh purchase; the final result is
	                // reported after consumption and the server check.
	                consumeOwnedPurchase(inAppPurchaseData, inAppPurchaseDataSignature,"",false);
                    showLog("inAppPurchaseData="+inAppPurchaseData);
                    showLog("inAppPurchaseDataSignature="+inAppPurchaseDataSignature);
                   break;
                case IapClient.OrderStatusCode.ORDER_STATE_CANCEL:
                	// User cancels payment.
                	showLog("用户取消");
                	paylistener.complete(-1, orderID, "", "用户取消", false);
                    break;
	            case IapClient.OrderStatusCode.ORDER_STATE_FAILED:
                // An already-owned product stays unconsumed until doCheckPay or the next
                // doSinglePay finds it through the owned-purchase query.
                case IapClient.OrderStatusCode.ORDER_PRODUCT_OWNED:
                	// Check whether there are any undelivered items.
                	showLog("检查是否存在未发货商品");
                	paylistener.complete(-1, orderID, "", "检查是否存在未发货商品", false);
                      break;
	            default:
	            	paylistener.complete(-1, orderID, "", "交易失败", false);
	            	showLog("失败.");
                    break;
	        }
	    } else {
	        showLog("unknown requestCode in onActivityResult");
	    }
	}

	/**
	 * 是否补单，purchaseToken 消耗漏单允许一次漏单消耗
	 * @param inAppPurchaseData
	 * @param inAppPurchaseDataSignature
	 * @param payload
	 */
	public void consumeOwnedPurchase(final String inAppPurchaseData,final String inAppPurchaseDataSignature,String payload,final boolean isbudan){ // purchaseToken 消耗漏单允许一次漏单消耗
		// Reads the purchase token, payload (order id) and product id from the purchase JSON; a
		// parse failure leaves all three as "". It consumes the token, then has checkOrderResult
		// verify the order with the server. Server result "0" reports 0; any other result reports
		// -2 with it as the message; unreadable replies report -2. Consume failures report -1 for
		// IapApiException and -2 otherwise, using the stored orderID field.
		String purchaseToken = "";
		String resultOrderid="";
		String resultProductid="";
		try {
			InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
			purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
			resultOrderid=inAppPurchaseDataBean.getDeveloperPayload();
			resultProductid=inAppPurchaseDataBean.getProductId();
			// An empty payload falls back to the stored orderID, which is useful when the purchase
			// data carries no payload.
			if(PubUtils.isEmpty(resultOrderid)){
				resultOrderid=this.orderID;
			}
		} catch (JSONException e) {
		}

		ConsumeOwnedPurchaseReq mReq = new ConsumeOwnedPurchaseReq();
		mReq.setPurchaseToken(purchaseToken);
		final String finalResultOrderid = resultOrderid;
		final String finalResultProductid = resultProductid;
		// Consumption uses mActivity, so it needs onMainActivityCreate to have run.
		Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(mActivity).consumeOwnedPurchase(mReq);
		task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
		    @Override
		    public void onSuccess(ConsumeOwnedPurchaseResult result) {
		        // Consume success
		        ChannelGameSdk.showLog("确认交易--"+result.toString());
		        // The server check runs only after the store has consumed the purchase.
		        checkOrderResult(mActivity, inAppPurchaseData, inAppPurchaseDataSignature, new requestOrderCallBack() {
					
					@Override
					public void result(String jsonObject) {
						ChannelGameSdk.showLog("确认交易-请求服务器返回结果-"+jsonObject);
						ChannelGameSdk.showLog("确认交易-请求服务器返回结果-"+finalResultOrderid);
						try {
							JSONObject js = new JSONObject(jsonObject);							
							// js.get returns the raw value, so only a string "0" matches:
							// {"result":"0"} succeeds, while {"result":0} reports -2 with message
							// "0".
							if("0".equals(js.get("result"))){
								ChannelGameSdk.showLog("确认交易-请求服务器返回结果:"+js.get("result"));
								// Runs on checkOrderResult's worker thread; only the make-up toast
								// is moved to the UI thread.
								paylistener.complete(0, finalResultOrderid,finalResultProductid, "交易成功", isbudan);
								if(isbudan){
									
									mActivity.runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											
											Toast.makeText(mActivity, "补单成功.", Toast.LENGTH_SHORT).show();
											
										}
									});
								}
							}else{
								// The server's result value is passed back as the message text.
								paylistener.complete(-2, finalResultOrderid,finalResultProductid, js.get("result")+"", isbudan);								
							}
							
						} catch (Exception e) {
							
							// checkOrderResult sends "" when the post fails, and parsing ""
							// throws, so that case lands here as -2.
							paylistener.complete(-2, finalResultOrderid,finalResultProductid, "", isbudan);
							
						}
						
					}
				});
		    }
		}).addOnFailureListener(new OnFailureListener() {
		    @Override
		    public void onFailure(Exception e) {
		        // Consume failed.
		        if (e instanceof IapApiException) {
		            IapApiException apiException = (IapApiException)e;
		            Status status = apiException.getStatus();
		            int returnCode = apiException.getStatusCode();
		            // -1 for a store API error and -2 for other exceptions; both report the stored
		            // orderID, not the payload.
		            paylistener.complete(-1, orderID, finalResultProductid, "", isbudan);
		        } else {
		            
		        	paylistener.complete(-2, orderID, finalResultProductid, "", isbudan);
		        }
		    }
		});
	}
	/**
	 * Receives the server reply as a JSON string, or "" when the post or parse failed.
	 */
	interface requestOrderCallBack{
		void result(String jsonObject);
	}
	/**
	 * 告诉平台服务器
	 */
	public void checkOrderResult(final Activity act,final String inAppPurchaseData,final String inAppPurchaseDataSignature,final requestOrderCallBack callBack){
		// Posts the purchase details to the verification URL on a worker thread. Empty purchase
		// data, or any missing field, returns before the post, so the callback is never called and
		// the pay listener gets no result.
		new Thread(new Runnable() {			
			@Override
			public void run() {
				String _purchaseToken="";
				String _productId="";
				String _developerPayload="";
				int _price=0;
				String _payorderid="";
				String _orderId="";
				String _applicationId="";
				if(!PubUtils.isEmpty(inAppPurchaseData)){
					try {
						JSONObject obj = new JSONObject(inAppPurchaseData);
						_purchaseToken	=obj.getString("purchaseToken");
						_productId=obj.getString("productId");
						_developerPayload=obj.getString("developerPayload");
						// price is read with getInt, so a value that cannot be read as an int ends
						// the thread before the post.
						_price=obj.getInt("price");
						_payorderid=obj.getString("payOrderId");
						_orderId=obj.getString("orderId");
						_applicationId=obj.getString("applicationId");
					} catch (JSONException e1) {
						e1.printStackTrace();
						return ;
					}
				}else{
					return ;
				}
				// Game id, version code and channel id come from PubUtils and are sent with each
				// order.
				String gameID=PubUtils.getGameID(act);
				String vserionCode=PubUtils.getVserionCode(act);
				String appID=PubUtils.getAppID(act);
				
				// Form-style body of key=value pairs joined by &, in a fixed order.
				StringBuffer sb=new StringBuffer();
				sb.append("gameid="+gameID);
				sb.append("&versioncode="+vserionCode);
				sb.append("&channelid="+appID);
				sb.append("&inAppPurchaseDataSignature="+inAppPurchaseDataSignature);
				sb.append("&developerPayload="+_developerPayload);
				sb.append("&purchaseToken="+_purchaseToken);
				sb.append("&productId="+_productId);
				sb.append("&price="+_price);
				sb.append("&payOrderId="+_payorderid);
				sb.append("&requestOrderid="+_orderId);
				sb.append("&applicationId="+_applicationId);
				ChannelGameSdk.showLog("url:"+url+"?"+sb.toString());
				try {
					// The reply must parse as a JSON object; any exception in sending or parsing
					// gives the callback "".
					JSONObject jsonObject =new JSONObject(PubUtils.sendPost(url, sb.toString()));
					ChannelGameSdk.showLog("checkOrderResult："+jsonObject);
					callBack.result(jsonObject.toString());
				} catch (Exception e) {
					callBack.result("");
				} 				
			}
		}).start();
	}


    /**
     * Reads the sign-in JSON from the HUAWEIID_SIGNIN_RESULT extra. Status 0 records the account
     * and continues to getCurrentPlayer; any other status, or a parse error, reports -1. Null data
     * or an empty result returns without calling the listener.
     */
    private void handleSignInResult(Intent data) {
        if (data == null) {
            showLog("signIn inetnt is null");
            return;
        }
        String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            showLog("SignIn result is empty");
            return;
        }    
        try {
            HuaweiIdAuthResult signInResult = new HuaweiIdAuthResult().fromJson(jsonSignInResult);
            if (0 == signInResult.getStatus().getStatusCode()) {
                showLog("Sign in success.");
                showLog("Sign in result: " + signInResult.toJson());
                showLog("Sign in result: " + signInResult.getHuaweiId());
                // Same bookkeeping as the silent sign-in path before player data is requested.
                SignInCenter.get().updateAuthHuaweiId(signInResult.getHuaweiId());
                getCurrentPlayer();
            } else {
                showLog("Sign in failed: " + signInResult.getStatus().getStatusCode());
                listener.complete(-1, playerId, signInResult.toJson());
            }
        } catch (JSONException json) {
            showLog("Failed to convert json from signInResult.");
            listener.complete(-1, playerId, "登录异常...");
        }
    }  

    /**
     * Static nested class that holds only the activity it was given. It shows the update dialog
     * when the intent carries ApkUpgradeInfo; all other callbacks just log a failure.
     */
    private static class UpdateCallBack implements CheckUpdateCallBack {
        private Activity apiActivity;
        private UpdateCallBack(Activity apiActivity) {
           this.apiActivity = apiActivity;
       }

        @Override
        public void onUpdateInfo(Intent intent) {
            // A null intent is ignored without any log.
            if (intent != null) {
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    showLog("check update success");
                    JosApps.getAppUpdateClient(apiActivity).showUpdateDialog(apiActivity, (ApkUpgradeInfo) info, false);
                } else {
                    showLog("check update failed");
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            Log.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");
			showLog("check update failed");
        }

        @Override
        public void onMarketStoreError(int responseCode) {
			showLog("check update failed");
        }

        @Override
        public void onUpdateStoreError(int responseCode) {
            showLog("check update failed");
        }
    }

    /**
     * Static so that static code and the nested update callback can log under the same "hc" tag.
     */
    public static void showLog(String data) {
		Log.v("hc",data);
    }
	public void onMainActivityDestory(){
		
	}
}
