/*
 * Keeps one shared manager around a static GameClient for a single game. The first getInstance
 * call builds the manager, initialises the client with a fixed server URL and has initAction
 * register handlers on it. getAllActivityList only asks the client for the list. activityMap is
 * filled solely by the list handler, which replaces the map's contents keyed by activity type, and
 * getGameActivity reads from that map. The network-error and dropped handlers are registered with
 * empty bodies.
 */
package com.ixtato;

import android.content.Context;

import com.ixtato.doAction.activity.GameActivityHolidayDo;
import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.pojo.activity.GameActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SalamanderManager {

    private static final String URL = "http://203.0.113.10:8080/client/index.jsp";

    private static final int GAME_ID = 1026;

    private static final int ACTIVITY_1 = 13;

    private static final int ACTIVITY_2 = 17;

    private static SalamanderManager instance = null;

    private static GameClient client;

    private static String MAC = "";

    HashMap activityMap = new HashMap();

    public static SalamanderManager getInstance(Context context) {
        if (instance == null) {
            instance = new SalamanderManager();
            // client must be assigned before initAction runs, because initAction registers every
            // handler on this static field. The context argument plays no part, and later calls
            // skip this block and return the same instance.
            client = GameClient.getInstance().init(URL, null);
            instance.initAction();
        }
        return instance;
    }

    public static void main(String[] args) {
        SalamanderManager activityManager = SalamanderManager.getInstance(null);
        activityManager.getAllActivityList("1233", "123");

    }

    /**
     * Prints the activity's title, content and G1 value to standard output; it neither stores nor
     * sends anything.
     */
    public void doActivity(GameActivity activity) {
        String title = activity.getTitle();
        String content = activity.getContent();

        String g1_uri = activity.getG1();
        System.out.println(title);
        System.out.println(content);
        System.out.println(g1_uri);
    }

    /**
     * 获取所有活动列表
     * 
     * @param channel
     * @param sn
     */
    public void getAllActivityList(String channel, String sn) {
        // channel and sn are not passed on and this call changes no state here, so getGameActivity
        // sees new data only after the list handler runs.
        client.getAllActivityList();
    }

    /**
     * 根据活动类型获取活动
     * 
     * @return
     */
    public GameActivity getGameActivity(int type) {
        return (GameActivity) activityMap.get(type);
    }

    public void initAction() {
        client.callBack_AllActivityList(new GameActivityHolidayDo() {

            @Override
            public void doGameActities(List activitys) {
                // Clearing first makes each delivered list replace the cache rather than merge
                // into it; when two activities share a type, the later one in the list overwrites
                // the earlier.
                activityMap.clear();
                Iterator it = activitys.iterator();
                while (it.hasNext()) {
                    GameActivity gameActivity = (GameActivity) it.next();
                    activityMap.put(gameActivity.getType(), gameActivity);
                    System.out.println(gameActivity.toString());
                    System.out.println(gameActivity.getG1());
                    System.out.println(gameActivity.getRewardInfoList());
                    System.out.println(gameActivity.getCount());
                    gameActivity.getEndDate();
                }
            }
        });
        client.doNetWorkError(new INetworkErrorDo() {

            @Override
            public void doNetworkError(int errorcode) {

            }
        });
        client.callBack_Dropped(new IDroppedDo() {

            @Override
            public void doDropped() {

            }
        });
    }
}
