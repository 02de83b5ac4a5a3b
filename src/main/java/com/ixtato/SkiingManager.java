/*
 * Keeps one shared manager that caches activities for a single game. getInstance creates the
 * manager once, initialises the static GameClient with a fixed URL and registers handlers through
 * initAction. Activity data reaches activityMap only through the list handler, which rebuilds the
 * map keyed by type. getGameActivity looks entries up there, and AC_TYPE_1 names the holiday type.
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

public class SkiingManager {

    private static final String URL = "http://203.0.113.20:86/client/index.jsp";

    // 滑雪
    private static int GAME_ID = 1039;

    private static int APP_ID = 0;

    private static SkiingManager instance = null;

    private static GameClient client;

    private static String MAC = "";

    HashMap activityMap = new HashMap();

    /**
     * 获得实例
     * 
     * @return
     */
    public static SkiingManager getInstance(Context context) {
        if (instance == null) {
            instance = new SkiingManager();
            // initAction registers handlers on client, so the assignment comes first. This block
            // runs only once, and the context argument is ignored.
            client = GameClient.getInstance().init(URL, null);
            instance.initAction();
        }
        return instance;
    }

    public static void main(String[] args) {
        SkiingManager skiingManager = SkiingManager.getInstance(null);
        skiingManager.getAllActivityList("");
        // Looks up type 28 (AC_TYPE_1). The result is null unless the list handler has already
        // stored an activity of that type by this point.
        GameActivity gameActivity = skiingManager.getGameActivity(AC_TYPE_1);
        System.out.println(gameActivity);
    }

    // 节假日类型
    public static final int AC_TYPE_1 = 28;

    /**
     * 获取所有活动列表
     * 
     * @param channel
     */
    public void getAllActivityList(String channel) {
        // The channel argument is not used. The map is updated only when the list handler runs,
        // never by this call itself.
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
                // Each delivered list replaces the cache; for duplicate types, the last activity
                // in iteration order is kept.
                activityMap.clear();
                Iterator it = activitys.iterator();
                while (it.hasNext()) {
                    GameActivity gameActivity = (GameActivity) it.next();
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
