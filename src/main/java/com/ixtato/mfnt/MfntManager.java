/*
 * Wraps a shared GameClient for ranking-point, sign-up, exchange-code and nickname calls. The
 * first getInstance call builds the single instance, initialising the client with a fixed server
 * URL and the given context and registering callbacks that mostly print results. Later calls
 * return that instance and ignore their context. Public methods forward to the client, mapping
 * board and sign-up kinds to the BOSS/LOVE and NORMAL/MANUAL constants, and responses arrive
 * through the registered callbacks rather than as return values.
 */
package com.ixtato.mfnt;

import android.content.Context;

import com.ixtato.GameClient;
import com.ixtato.doAction.exchange.IExchangeDo;
import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.user.ICompleteInfoDo;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.doAction.user.ILoginMacDo;
import com.ixtato.mfnt.doAction.IGetPointDo;
import com.ixtato.mfnt.doAction.IGetRankListDo;
import com.ixtato.mfnt.doAction.IGetSignUpInfoDo;
import com.ixtato.mfnt.doAction.IMfntSignUpDo;
import com.ixtato.mfnt.doAction.ISubmitPointDo;
import com.ixtato.mfnt.pojo.MfntPoint;
import com.ixtato.mfnt.pojo.MfntSignUp;
import com.ixtato.pojo.exchange.ExchangeCode;

import java.util.List;

public class MfntManager {
    /**
     * Set once by the first getInstance call and never cleared.
     */
    private static MfntManager self;

    /**
     * Static so main can call setInfo on it directly; it is assigned in the constructor, so it
     * stays null until getInstance has run.
     */
    private static GameClient client;

    /** 测试地址 */
    private final static String URL = "http://192.168.1.42:8080/GameServer/client/";

    /** 头目榜 */
    public static final int BOSS = 0;

    /** 宠爱榜 */
    public static final int LOVE = 1;

    /** 普通报名 */
    public static final int NORMAL = 0;

    /** 手工报名 */
    public static final int MANUAL = 1;

    /** 无奖励 */
    public static final int ErrnoNone = 0;

    /** 已领取 */
    public static final int ErrnoRepeat = 1;

    /** 无此奖励 */
    public static final int ErrnoType = 2;

    /** 无分配编号奖励 */
    public static final int ErrnoManual = 3;

    /**
     * The order matters: client must be assigned before initAction registers callbacks on it.
     */
    private MfntManager(Context context) {
        client = GameClient.getInstance().init(URL, context);
        initAction();
    }

    /**
     * Returns the cached instance if there is one; otherwise the given context is used once to
     * build it. Passing null, as main does, hands a null context to GameClient.init.
     */
    public static MfntManager getInstance(Context context) {
        MfntManager result = null;
        if (self != null) {
            result = self;
        } else {
            result = new MfntManager(context);
            self = result;
        }
        return result;
    }

    /**
     * Registers one handler per response type; the network-error and dropped handlers are empty,
     * so those events are ignored here.
     */
    private void initAction() {
        client.doNetWorkError(new INetworkErrorDo() {
            @Override
            public void doNetworkError(int code) {
            }
        });
        client.callBack_Dropped(new IDroppedDo() {
            @Override
            public void doDropped() {
            }
        });
        client.callBack_LoginMac(new ILoginMacDo() {
            @Override
            public void doLoginMac(long result) {
                // Any positive result counts as a successful login; zero or a negative value
                // prints nothing.
                if (result > 0) {
                    System.out.println("登陆成功");
                }
            }
        });

        client.callBack_mfntGetPoint(new IGetPointDo() {
            @Override
            public void doGetPoint(MfntPoint point) {
                System.out.println("you mfnt point is :");
                System.out.println(point);
            }
        });
        client.callBack_mfntGetRankList(new IGetRankListDo() {
            @Override
            public void doGetRankList(List pointlist) {
                System.out.println("mfnt ranklist is :");
                // The raw list is cast to List<MfntPoint>, so every element must be a MfntPoint or
                // the loop throws ClassCastException.
                for (MfntPoint point : (List<MfntPoint>) pointlist) {
                    System.out.println(point);
                }
            }
        });

        client.callBack_mfntSubmitPoint(new ISubmitPointDo() {
            @Override
            public void doSubmitPoint(boolean result) {
                System.out.print("you mfnt point submit result is :");
                System.out.println(result);
            }
        });
        client.callBack_mfntSignUp(new IMfntSignUpDo() {
            @Override
            public void doSignUp(int result) {
                System.out.print("you mfnt sign up result is :");
                System.out.println(result);
            }
        });

        client.callBack_mfntGetSignUpInfo(new IGetSignUpInfoDo() {
            @Override
            public void doGetSignUpInfo(int result, MfntSignUp mfntSignUp) {
                System.out.print("callBack_mfntGetSignUpInfo: " + result + "\t");
                System.out.println(mfntSignUp);
            }
        });

        client.callBack_exchangeCode(new IExchangeDo() {
            @Override
            public void doExchange(int Errno, String msg, ExchangeCode code) {
                // Prints the error number, the message and the reward list back to back, with no
                // separators.
                System.out.print(Errno);
                System.out.print(msg);
                System.out.println(code.getRewardList());
            }
        });

        client.callBack_UpdateNickName(new ICompleteInfoDo() {
            @Override
            public void doCompleteInfo(int result) {
                System.out.println("UpdateNickName" + result);
            }
        });
    }

    /**
     * Manual run: builds the manager without a context, sets client info and logs in by device. It
     * then waits three seconds so the login reply can arrive before the exchange code is sent.
     */
    public static void main(String[] args) throws InterruptedException {
        MfntManager manager = MfntManager.getInstance(null);
        client.setInfo("1234", 1043, 1);

        manager.login();
        Thread.sleep(3000);
        manager.exchangeCode("aPv4iYLoEs");
    }

    /** 获取积分 */
    private void mfntGetPoint(int gameId, int type) {
        // type is BOSS or LOVE, as passed by the public wrappers below.
        client.mfntGetPoint(gameId, type);
    }

    /** 获取积分排行 */
    private void mfntGetRankList(int gameId, int type) {
        client.mfntGetRankList(gameId, type);
    }

    /** 报名 */
    private void mfntSignUp(int type) {
        client.mfntSignUp(type);
    }

    /** 上报积分 */
    private void mfntSubmitPoint(int gameId, int type, int point, String ext) {
        client.mfntSubmitPoint(gameId, type, point, ext);
    }

    /** 兑换码 */
    public void exchangeCode(String code) {
        client.exchangeCode(code);
    }

    /** 用户登录 */
    public void login() {
        // Login goes through loginMac, and its result reaches the ILoginMacDo handler registered
        // in initAction.
        client.loginMac();
    }

    /** 获取头目榜积分 */
    public void mfntGetPointBoss(int gameId) {
        mfntGetPoint(gameId, BOSS);
    }

    /** 获取宠爱榜积分 */
    public void mfntGetPointLove(int gameId) {
        mfntGetPoint(gameId, LOVE);
    }

    /** 获取头目榜积分列表 */
    public void mfntGetRankListBoss(int gameId) {
        mfntGetRankList(gameId, BOSS);
    }

    /** 获取宠爱榜积分列表 */
    public void mfntGetRankListLove(int gameId) {
        mfntGetRankList(gameId, LOVE);
    }

    /** 获取报名信息 */
    public void mfntGetSignUpInfo() {
        client.mfntGetSignUpInfo();
    }

    /** 手动用户报名 */
    public void mfntSignUpManual() {
        // Calls the client directly with MANUAL instead of going through the private mfntSignUp;
        // both end in client.mfntSignUp.
        client.mfntSignUp(MANUAL);
    }

    /** 普通报名 */
    public void mfntSignUpNormal() {
        client.mfntSignUp(NORMAL);
    }

    /** 上报头目榜积分 */
    public void mfntSubmitPointBoss(int gameId, int point, String ext) {
        // point and ext pass through unchanged; the outcome reaches the ISubmitPointDo handler as
        // a boolean.
        mfntSubmitPoint(gameId, BOSS, point, ext);
    }

    /** 上报宠爱榜积分 */
    public void mfntSubmitPointLove(int gameId, int point, String ext) {
        mfntSubmitPoint(gameId, LOVE, point, ext);
    }

    /** 修改昵称 */
    public void updateNickName(String nickName) {
        // The outcome is delivered to the ICompleteInfoDo handler, which prints it straight after
        // its label.
        client.updateNickName(nickName);
    }

}
