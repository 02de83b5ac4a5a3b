/*
 * Drives the match-three game's server calls through one static GameClient. The first getInstance
 * call creates the manager, initialises the client with a fixed URL and registers handlers via
 * initAction. Each public request method forwards MAC, GAME_ID, GAME_VERSION_CODE and the user ID
 * to the client. Several of them share one client method, told apart by a trailing code string.
 * The handlers mostly print what they receive; only the activity-list handler keeps state, caching
 * activities in activityMap by type ID for getGameActivity.
 */
package com.ixtato;

import android.content.Context;

import com.ixtato.activity.doAction.ActivityDao;
import com.ixtato.activity.pojo.GameActivity;
import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.sanxiao.doAction.SXGetAllInfoMessageDo;
import com.ixtato.sanxiao.doAction.SXRegularUpMessageDo;
import com.ixtato.sanxiao.doAction.SXShareDo;
import com.ixtato.sanxiao.doAction.SXSignUpDo;
import com.ixtato.sanxiao.doAction.SXSmitImpInfoMessageDo;
import com.ixtato.sanxiao.message.SXGetAllInfoMessage;
import com.ixtato.sanxiao.pojo.SXSignUpInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 三消
 * 
 */
public class TripleHappyManager {

    /**
     * Sent with every request together with MAC and GAME_VERSION_CODE, which are empty strings
     * that nothing in this class reassigns.
     */
    private static final int GAME_ID = 1032;

    /**
     * 缓存游戏活动
     */
    HashMap activityMap = new HashMap();

    private static TripleHappyManager instance = null;

    private static GameClient client;

    public static final boolean isFinalIp = true;

    private static String MAC = "";

    private static String GAME_VERSION_CODE = "";

    private static String URL = "http://203.0.113.35:1286/GameServer/client/index.jsp";

    public static TripleHappyManager getInstance(Context context) {
        if (instance == null) {
            instance = new TripleHappyManager();
            // client has to be set before initAction registers handlers on it. The context is not
            // used, and later calls return the existing instance untouched.
            client = GameClient.getInstance().init(URL, null);

            instance.initAction();
        }

        return instance;
    }

    public static void main(String[] args) throws InterruptedException {

        TripleHappyManager manager = TripleHappyManager.getInstance(null);
        int[] list = {1 ,2,3,10,11};
        // getInstance has already called initAction, so this calls each registration method a
        // second time; the 300 ms sleep only delays the program's exit.
        manager.initAction();
        Thread.sleep(300);

        System.out.println("*******************************");
    }

    /**
     * 添加签到
     * 
     * @param userID
     */
    public void addSign(String userID) {
        // signUpSx covers four operations chosen by the last argument: sign sends "0", addSign
        // "1", prepareSign "2" and signInfo "3".
        client.signUpSx(MAC, GAME_ID, GAME_VERSION_CODE, userID, SIGN_UP_B);
    }

    /**
     * 获取全部活动
     * 
     * @param userID
     */
    public void getAllActivitysNew(String userID) {
        // This only sends the request; activityMap changes only when the handler registered with
        // doAllActivityListNew runs.
        client.getAllActivityListNew(MAC, userID, GAME_ID, GAME_VERSION_CODE);
    }

    /**
     * 获取所有信息
     * 
     * @param userID
     */
    public void getAllInfoSx(String userID) {
        client.getAllInfoSx(MAC, GAME_ID, GAME_VERSION_CODE, userID);
    }

    /**
     * 根据活动类型获取活动
     * 
     * @param type
     * @return
     */
    public GameActivity getGameActivity(int type) {
        // Returns null for any type ID the list handler has not stored yet.
        return (GameActivity) activityMap.get(type);
    }

    public void initAction() {
        // 获取新游所有活动列表回调
        client.doAllActivityListNew(new ActivityDao() {

            @Override
            public void doAllActivitys(List gameActivity) {
                // A null or empty list returns before the map is touched, so earlier cached
                // activities stay available.
                if (gameActivity == null || gameActivity.size() <= 0) {
                    System.out.println("activity list is null");
                    return;
                } else {
                    System.out.println("activity size is " + gameActivity.size());
                }
                Iterator iterator = gameActivity.iterator();
                while (iterator.hasNext()) {
                    GameActivity g = (GameActivity) iterator.next();
                    System.out.println(g.toString());
                    // The map is never cleared in this handler, so activities from earlier lists
                    // remain, and a later activity with the same type ID replaces the cached one.
                    activityMap.put(g.getTypeId(), g);
                }
            }
        });
        client.doShareSx(new SXShareDo() {

            @Override
            public void doShareSx(boolean open) {
                System.out.println("分享：" + open);
            }
        });
        client.doSignUpSx(new SXSignUpDo() {

            @Override
            public void doSignUpSx(int code, int activityId, SXSignUpInfo signUpInfo) {
                System.out.println("status is: " + code);
                System.out.println("totalDays is: " + activityId);
                System.out.println("clent info is: " + signUpInfo.toString());
            }
        });
        client.doRegularUpdateSx(new SXRegularUpMessageDo() {

            @Override
            public void regularUpdateSx(String info) {
                System.out.println("定时更新三消：" + info);
            }
        });
        client.doSmitImpInfoSx(new SXSmitImpInfoMessageDo() {

            @Override
            public void smitImpInfoSx(String info) {
                System.out.println("每局更新三消：" + info);
            }
        });
        client.doGetAllInfoSx(new SXGetAllInfoMessageDo() {

            @Override
            public void getAllInfoSx(SXGetAllInfoMessage info) {
                System.out.println(info.toString());
            }
        });
        // Network error codes are printed; the dropped handler below does nothing.
        client.doNetWorkError(new INetworkErrorDo() {
            public void doNetworkError(int errorcode) {
                System.out.println(errorcode);
            }
        });
        client.callBack_Dropped(new IDroppedDo() {

            @Override
            public void doDropped() {

            }
        });
    }

    /**
     * 三消检测是否分享
     * 
     * @param userID
     */
    public void isShareSx(String userID) {
        // isShareSx and shareSx make the same client call and differ only in the code: SHARE_CHECK
        // "1" here, SHARE_SAVE "0" in shareSx.
        client.shareSx(MAC, GAME_ID, GAME_VERSION_CODE, userID, SHARE_CHECK);
    }

    /**
     * 准备签到
     * 
     * @param userID
     */
    public void prepareSign(String userID) {
        client.signUpSx(MAC, GAME_ID, GAME_VERSION_CODE, userID, SIGN_UP_C);
    }

    /**
     * 定时更新
     * 
     * @param userID
     * @param impressionInfo
     * @param sourceExperience
     * @param itemExperience
     * @param skinNo
     */
    public void regularUpdateSx(String userID, int impressionInfo, int sourceExperience, int[] itemExperience, int skinNo) {
        // The arguments are forwarded unchanged, after the shared MAC, GAME_ID and version code;
        // this manager keeps nothing from them.
        client.regularUpdateSx(MAC, GAME_ID, GAME_VERSION_CODE, userID, impressionInfo, sourceExperience, itemExperience, skinNo);
    }

    /**
     * 分享
     * 
     * @param userID
     */
    public void shareSx(String userID) {
        client.shareSx(MAC, GAME_ID, GAME_VERSION_CODE, userID, SHARE_SAVE);
    }

    /**
     * 签到
     * 
     * @param userID
     */
    public void sign(String userID) {
        client.signUpSx(MAC, GAME_ID, GAME_VERSION_CODE, userID, SIGN_UP_A);
    }

    /**
     * 显示签到信息
     * 
     * @param userID
     */
    public void signInfo(String userID) {
        client.signUpSx(MAC, GAME_ID, GAME_VERSION_CODE, userID, SIGN_UP_D);
    }

    /**
     * 每局更新
     * 
     * @param userID
     * @param itemExperience
     */
    public void smitImpInfoSx(String userID, int[] itemExperience) {
        // The array is handed to the client as given, after the shared identifiers.
        client.smitImpInfoSx(MAC, GAME_ID, GAME_VERSION_CODE, userID, itemExperience);
    }

    // 分享检测
    private static final String SHARE_CHECK = "1";

    // 分享成功
    private static final String SHARE_SAVE = "0";

    // 签到
    private static final String SIGN_UP_A = "0";

    // 添加签到
    private static final String SIGN_UP_B = "1";

    // 准备签到
    private static final String SIGN_UP_C = "2";

    // 显示签到信息
    private static final String SIGN_UP_D = "3";

}
