/*
 * Part of the game-server stand-in (see GameServer): the binary answers about game content:
 * scene ranking (13, 14), new ranking (111-114), mfnt (115-119), tasks (60, 121, 122) and random
 * nicknames (125), ads and cyber games (41, 42, 61), activities (55, 56, 109), exchange codes (59),
 * lottery (62), fish gifts (65, 66), CS battle (98-102) and match-3 (104-108). Points, sign-ups,
 * claims and clicks are kept and every answer is computed from them; the catalogues (tasks, ads,
 * games, activities, items) stand for the operator's back-office data and are the same for every
 * game. Runs under the GameServer's lock.
 */
package com.ixtato.server;

import com.ixtato.io.IoBuffer;
import com.ixtato.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.ixtato.server.GameServer.number;
import static com.ixtato.server.GameServer.reply;
import static com.ixtato.server.GameServer.text;

/**
 * Routes each request by its mid through answer to one handler, which reads the form through
 * number and text, updates the in-memory maps below and builds the reply with reply(mid) and
 * chained IoBuffer puts. The point boards are shared. submit keeps a user's best point only for
 * known accounts, and ranked sorts a board's ids best first. The scene, rank, mfnt and nian
 * handlers all reuse these two under different board keys. Most other state is keyed by strings
 * joined with ':' from form fields such as mac, userId and gameId.
 */
class GamePlay {
    private final GameServer server;

    /** Best points by board key, then user id. */
    private final Map<String, Map<Integer, Integer>> boards = new HashMap<String, Map<Integer, Integer>>();
    /** Three-part (b1, b2, b3) scene submissions by "gameId:sceneId:userId". */
    private final Map<String, int[]> sceneParts = new HashMap<String, int[]>();
    /** mfnt boss ids by "matchType:type:userId"; sign-ups: normal, manual, last day (ms). */
    private final Map<String, String> mfntBoss = new HashMap<String, String>();
    private final Map<Integer, long[]> mfntSignUps = new HashMap<Integer, long[]>();
    /** Days (yyyyMMdd) each device asked for tasks, by "mac:gameId"; newfj tasks done by "userId:day". */
    private final Map<String, Set<String>> taskDays = new HashMap<String, Set<String>>();
    private final Map<String, Set<Integer>> tasksDone = new HashMap<String, Set<Integer>>();
    /** Ads shown and clicked, by device (mac) or user id. */
    private final Map<String, Integer> adsShown = new HashMap<String, Integer>();
    final Map<String, List<Integer>> adClicks = new LinkedHashMap<String, List<Integer>>();
    private final Map<String, Integer> cyberShown = new HashMap<String, Integer>();
    /** Phones given by devices (activities, fish gifts) and their gift stages. */
    private final Map<String, String> phones = new HashMap<String, String>();
    private final Map<String, Integer> giftStages = new HashMap<String, Integer>();
    private final Map<String, List<String>> exchangeCodes = new LinkedHashMap<String, List<String>>();
    private final Set<String> redeemed = new LinkedHashSet<String>();
    /** CS: stats (headShot, hitRate, combat, gunsId) by "channelId:userId", places by channel, rewards taken. */
    private final Map<String, int[]> csStats = new HashMap<String, int[]>();
    private final Map<Integer, List<Integer>> csPlaces = new HashMap<Integer, List<Integer>>();
    private final Set<String> csRewards = new LinkedHashSet<String>();
    /** Match-3 by device: physical, gold, pebbel; props; stars; sign-in days; shares. */
    private final Map<String, int[]> sxValues = new HashMap<String, int[]>();
    private final Map<String, String> sxProps = new HashMap<String, String>();
    private final Map<String, String> sxStars = new HashMap<String, String>();
    private final Map<String, Set<String>> sxSignIns = new HashMap<String, Set<String>>();
    private final Map<String, Set<String>> sxShares = new HashMap<String, Set<String>>();

    GamePlay(GameServer server) {
        this.server = server;
    }

    void addExchangeCode(String code, String... rewards) {
        List<String> list = new ArrayList<String>();
        Collections.addAll(list, rewards);
        exchangeCodes.put(code, list);
    }

    /** The reply to a game-content request, or null when the mid is not one of them. */
    byte[] answer(int mid, Map<String, String> form) {
        switch (mid) {
            case 13:
                return submitScenePoint(form);
            case 14:
                return showRanking(form);
            case 41:
                return pushAd(form);
            case 42:
                return clickAd(form);
            case 55:
                return holidayActivities(form);
            case 56:
                if (!text(form, "phone").isEmpty()) {
                    phones.put(text(form, "mac"), text(form, "phone"));
                }
                return reply(56).putByte((byte) (text(form, "phone").isEmpty() ? 0 : 1)).array();
            case 59:
                return exchange(form);
            case 60:
                return oldTasks(form);
            case 61:
                return cyberGame(form);
            case 62:
                return reply(62).putInt(1 + server.random.nextInt(LOTTERY_GIFTS)).array();
            case 65:
                return giftFlow(form);
            case 66:
                return giftStage(form);
            case 98:
                return csRivalList(form);
            case 99:
                return csPvp(form);
            case 100:
                return csReward(form);
            case 101:
                return friedNian(form);
            case 102:
                return csItem(form);
            case 104:
                return sxSignUp(form);
            case 105:
                return sxAllInfo(form);
            case 106:
                return sxShare(form);
            case 107:
                return sxRegularUpdate(form);
            case 108:
                sxStars.put(text(form, "mac") + ":" + number(form, "gameId"), text(form, "stars"));
                return reply(108).putString("stars " + text(form, "stars")).array();
            case 109:
                return newActivities();
            case 111:
                submit(board("rank", form), number(form, "userId"), number(form, "point"));
                return reply(111).array();
            case 112:
                return rankList(112, form, null, Integer.MAX_VALUE);
            case 113:
                return friendRankList(form);
            case 114:
                return rankList(114, form, null, number(form, "rankNum"));
            case 115:
                return mfntSubmitPoint(form);
            case 116:
                return mfntRankList(form);
            case 117:
                return mfntGetPoint(form);
            case 118:
                return mfntSignUp(form);
            case 119:
                return mfntSignUpInfo(form);
            case 121:
                return taskList();
            case 122:
                return submitTask(form);
            case 125:
                return reply(125).putString(randomNickName()).array();
            default:
                return null;
        }
    }

    // ---- points ----

    private static String board(String kind, Map<String, String> form) {
        return kind + ":" + number(form, "gameId") + ":" + number(form, "matchType");
    }

    private Map<Integer, Integer> points(String board) {
        Map<Integer, Integer> points = boards.get(board);
        if (points == null) {
            points = new HashMap<Integer, Integer>();
            boards.put(board, points);
        }
        return points;
    }

    /** Keeps the user's best point on the board. */
    private void submit(String board, int user, int point) {
        Map<Integer, Integer> points = points(board);
        if (server.accounts.containsKey(user) && (!points.containsKey(user) || point > points.get(user))) {
            points.put(user, point);
        }
    }

    /** The user ids on the board by point, best first; only those among the set when it is given. */
    private List<Integer> ranked(String board, Set<Integer> among) {
        final Map<Integer, Integer> points = points(board);
        List<Integer> ids = new ArrayList<Integer>();
        for (int id : points.keySet()) {
            if (among == null || among.contains(id)) {
                ids.add(id);
            }
        }
        Collections.sort(ids, (x, y) -> points.get(y) - points.get(x));
        return ids;
    }

    private String nick(int id) {
        GameServer.Account a = server.accounts.get(id);
        return a == null ? "" : a.nickname;
    }

    /**
     * mid 13: keeps the best point on the game's scene and answers the user's place; a three-part
     * submission (b1..b3) keeps the best of each part and is answered with place -4 and them, as
     * JSON.
     */
    private byte[] submitScenePoint(Map<String, String> form) {
        int user = number(form, "userId");
        if (!server.accounts.containsKey(user)) {
            return GameServer.noUser(user);
        }
        String scene = "scene:" + number(form, "gameId") + ":" + number(form, "sceneId");
        int[] b = {number(form, "b1"), number(form, "b2"), number(form, "b3")};
        if (b[0] != 0 || b[1] != 0 || b[2] != 0) {
            int[] parts = sceneParts.get(scene + ":" + user);
            if (parts == null) {
                parts = new int[3];
                sceneParts.put(scene + ":" + user, parts);
            }
            for (int i = 0; i < 3; i++) {
                parts[i] = Math.max(parts[i], b[i]);
            }
            return reply(13).putByte((byte) -4).putString("{\"userId\":" + user + ",\"b1\":" + parts[0]
                    + ",\"b2\":" + parts[1] + ",\"b3\":" + parts[2] + "}").array();
        }
        submit(scene, user, number(form, "point"));
        return reply(13).putByte((byte) Math.min(127, ranked(scene, null).indexOf(user) + 1)).array();
    }

    /**
     * mid 14: "countryPlace:areaPlace:location", then the user's own point twice (country, area),
     * the top ten, an entry of user -1, and the top ten of the user's location.
     */
    private byte[] showRanking(Map<String, String> form) {
        GameServer.Account a = server.accounts.get(number(form, "userId"));
        if (a == null) {
            return GameServer.noUser(number(form, "userId"));
        }
        String scene = "scene:" + number(form, "gameId") + ":" + number(form, "sceneId");
        Map<Integer, Integer> points = points(scene);
        Set<Integer> area = new LinkedHashSet<Integer>();
        for (GameServer.Account other : server.accounts.values()) {
            if (other.location.equals(a.location)) {
                area.add(other.id);
            }
        }
        List<Integer> country = ranked(scene, null);
        List<Integer> local = ranked(scene, area);
        int mine = points.containsKey(a.id) ? points.get(a.id) : 0;
        List<Integer> ids = new ArrayList<Integer>();
        ids.add(a.id);
        ids.add(a.id);
        ids.addAll(country.subList(0, Math.min(10, country.size())));
        ids.add(-1);
        ids.addAll(local.subList(0, Math.min(10, local.size())));
        IoBuffer out = reply(14).putByte((byte) ids.size());
        for (int i = 0; i < ids.size(); i++) {
            int id = ids.get(i);
            out.putInt(id).putString(nick(id)).putInt(i < 2 ? mine : id == -1 ? 0 : points.get(id));
        }
        return out.putString((country.indexOf(a.id) + 1) + ":" + (local.indexOf(a.id) + 1) + ":" + a.location)
                .array();
    }

    /** mid 112 / 114: the board's entries, best first, at most max: user, nickname, point, place. */
    private byte[] rankList(int mid, Map<String, String> form, Set<Integer> among, int max) {
        String board = board("rank", form);
        List<Integer> ids = ranked(board, among);
        ids = ids.subList(0, Math.max(0, Math.min(max, ids.size())));
        IoBuffer out = reply(mid).putInt(ids.size());
        for (int i = 0; i < ids.size(); i++) {
            out.putInt(ids.get(i)).putString(nick(ids.get(i))).putInt(points(board).get(ids.get(i))).putInt(i + 1);
        }
        return out.array();
    }

    /** mid 113: the board among the user and those the user has added. */
    private byte[] friendRankList(Map<String, String> form) {
        GameServer.Account a = server.accounts.get(number(form, "userId"));
        if (a == null) {
            return GameServer.noUser(number(form, "userId"));
        }
        Set<Integer> among = new LinkedHashSet<Integer>(a.friends);
        among.add(a.id);
        return rankList(113, form, among, Integer.MAX_VALUE);
    }

    // ---- mfnt (115-119) ----

    /** mid 115: keeps the best distance of a signed-up user on the board (matchType, type). */
    private byte[] mfntSubmitPoint(Map<String, String> form) {
        int user = number(form, "userId");
        if (!mfntSignUps.containsKey(user) || !server.accounts.containsKey(user)) {
            return reply(115).putBoolean(false).array();
        }
        String board = "mfnt:" + number(form, "matchType") + ":" + number(form, "type");
        Integer before = points(board).get(user);
        submit(board, user, number(form, "distance"));
        if (!points(board).get(user).equals(before)) {
            mfntBoss.put(board + ":" + user, text(form, "bossId"));
        }
        return reply(115).putBoolean(true).array();
    }

    private void putMfntPoint(IoBuffer out, String board, int user) {
        Integer distance = points(board).get(user);
        String boss = mfntBoss.get(board + ":" + user);
        out.putInt(user).putInt(distance == null ? 0 : distance).putString(boss == null ? "" : boss)
                .putString(nick(user));
    }

    /** mid 116: the board, best first. */
    private byte[] mfntRankList(Map<String, String> form) {
        String board = "mfnt:" + number(form, "matchType") + ":" + number(form, "type");
        List<Integer> ids = ranked(board, null);
        IoBuffer out = reply(116).putInt(ids.size());
        for (int id : ids) {
            putMfntPoint(out, board, id);
        }
        return out.array();
    }

    /** mid 117: the user's entry on the board. */
    private byte[] mfntGetPoint(Map<String, String> form) {
        int user = number(form, "userId");
        if (!server.accounts.containsKey(user)) {
            return GameServer.noUser(user);
        }
        IoBuffer out = reply(117);
        putMfntPoint(out, "mfnt:" + number(form, "matchType") + ":" + number(form, "type"), user);
        return out.array();
    }

    /** This month's sign-ups of the user (normal, manual, last day), started again each month. */
    private long[] mfntMonth(int user) {
        long[] signUp = mfntSignUps.get(user);
        SimpleDateFormat month = new SimpleDateFormat("yyyyMM");
        if (signUp != null && !month.format(new Date(signUp[2])).equals(month.format(new Date()))) {
            signUp[0] = 0;
            signUp[1] = 0;
        }
        return signUp;
    }

    /** mid 118: signType 0 normal, 1 manual; errno 0 signed up, 1 signed up today already. */
    private byte[] mfntSignUp(Map<String, String> form) {
        int user = number(form, "userId");
        if (!server.accounts.containsKey(user)) {
            return GameServer.noUser(user);
        }
        long[] signUp = mfntMonth(user);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        if (signUp != null && day.format(new Date(signUp[2])).equals(GameServer.today())) {
            return reply(118).putInt(1).array();
        }
        if (signUp == null) {
            signUp = new long[3];
            mfntSignUps.put(user, signUp);
        }
        signUp[number(form, "signType") == 1 ? 1 : 0]++;
        signUp[2] = System.currentTimeMillis();
        return reply(118).putInt(0).array();
    }

    /** mid 119: the days of this month, then the user's sign-ups (user, normal, manual, last date). */
    private byte[] mfntSignUpInfo(Map<String, String> form) {
        int user = number(form, "userId");
        if (!server.accounts.containsKey(user)) {
            return GameServer.noUser(user);
        }
        long[] signUp = mfntMonth(user);
        if (signUp == null) {
            signUp = new long[3];
        }
        return reply(119).putInt(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)).putInt(user)
                .putInt((int) signUp[0]).putInt((int) signUp[1]).putString(Utils.dateToExactString(new Date(signUp[2])))
                .array();
    }

    // ---- tasks (60, 121, 122, 125) ----

    /** The old task table: id, type (0 daily, 1 medal, 2 cumulative medal), goal. */
    private static final int[][] OLD_TASKS = {{1, 0, 1}, {2, 1, 10}, {3, 1, 30}, {4, 2, 7}};

    /**
     * mid 60: the tasks of the type with the device's progress: the daily task counts today's
     * asking, a medal the level sent, a cumulative medal the days the device has asked; state 1
     * once the goal is reached. isNewDay on the device's first asking today.
     */
    private byte[] oldTasks(Map<String, String> form) {
        String key = text(form, "mac") + ":" + number(form, "gameId");
        Set<String> days = taskDays.get(key);
        if (days == null) {
            days = new LinkedHashSet<String>();
            taskDays.put(key, days);
        }
        boolean newDay = days.add(GameServer.today());
        int type = number(form, "type");
        List<int[]> records = new ArrayList<int[]>();
        for (int[] task : OLD_TASKS) {
            if (task[1] == type) {
                int count = type == 0 ? 1 : type == 1 ? number(form, "level") : days.size();
                records.add(new int[] {task[0], type, count, count >= task[2] ? 1 : 0});
            }
        }
        IoBuffer out = reply(60).putBoolean(newDay).putInt(records.size());
        for (int[] r : records) {
            out.putInt(r[0]).putInt(r[1]).putInt(r[2]).putByte((byte) r[3]);
        }
        return out.array();
    }

    /** The daily tasks: id, name, description, reward. */
    private static final String[][] TASKS = {
            {"1", "Daily login", "Log in once today", "gold:100"},
            {"2", "Three rounds", "Finish three rounds today", "gold:300"},
            {"3", "New friend", "Add a friend today", "diamond:5"},
    };

    /** mid 121: today's tasks, from the start to the end of the day. */
    private byte[] taskList() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        String begin = Utils.dateToExactString(day.getTime());
        day.add(Calendar.SECOND, 24 * 3600 - 1);
        String end = Utils.dateToExactString(day.getTime());
        IoBuffer out = reply(121).putInt(TASKS.length);
        for (String[] task : TASKS) {
            out.putInt(Integer.parseInt(task[0])).putString(task[1]).putString(task[2]).putString(task[3])
                    .putInt(0).putString(begin).putString(end);
        }
        return out.array();
    }

    /** mid 122: errno 0 and the reward once a day per task; 1 done already today, 2 no such task. */
    private byte[] submitTask(Map<String, String> form) {
        int user = number(form, "userId");
        if (!server.accounts.containsKey(user)) {
            return GameServer.noUser(user);
        }
        int taskId = number(form, "taskId");
        for (String[] task : TASKS) {
            if (Integer.parseInt(task[0]) == taskId) {
                Set<Integer> done = tasksDone.get(user + ":" + GameServer.today());
                if (done == null) {
                    done = new LinkedHashSet<Integer>();
                    tasksDone.put(user + ":" + GameServer.today(), done);
                }
                return done.add(taskId) ? reply(122).putInt(0).putString(task[3]).array()
                        : reply(122).putInt(1).putString("").array();
            }
        }
        return reply(122).putInt(2).putString("").array();
    }

    private static final String[] FIRST = {"Swift", "Brave", "Lucky", "Quiet", "Happy", "Wild"};
    private static final String[] SECOND = {"Dino", "Raptor", "Rex", "Comet", "Fern", "Stone"};

    /** mid 125: a nickname no user has. */
    private String randomNickName() {
        Set<String> taken = new LinkedHashSet<String>();
        for (GameServer.Account a : server.accounts.values()) {
            taken.add(a.nickname);
        }
        String nick;
        do {
            nick = FIRST[server.random.nextInt(FIRST.length)] + SECOND[server.random.nextInt(SECOND.length)]
                    + server.random.nextInt(1000);
        } while (taken.contains(nick));
        return nick;
    }

    // ---- ads and cyber games (41, 42, 61) ----

    /** The ads: id, content, address. */
    private static final String[][] ADS = {
            {"1", "Double gold weekend", "http://127.0.0.1/ads/1"},
            {"2", "New dinosaur eggs in the shop", "http://127.0.0.1/ads/2"},
            {"3", "Invite friends for a free pet", "http://127.0.0.1/ads/3"},
    };
    /** The games promoted: id, name, icon, address. */
    private static final String[][] GAMES = {
            {"1026", "Salamander", "http://127.0.0.1/games/1026.png", "http://127.0.0.1/games/1026"},
            {"1035", "Ninja Cat", "http://127.0.0.1/games/1035.png", "http://127.0.0.1/games/1035"},
            {"1055", "Dino Pets", "http://127.0.0.1/games/1055.png", "http://127.0.0.1/games/1055"},
    };

    /**
     * mid 41: the next ad in turn that the device (or its user) has not clicked, all in turn when
     * it clicked every one: type, id, content, url.
     */
    private byte[] pushAd(Map<String, String> form) {
        String mac = text(form, "mac");
        int shown = adsShown.containsKey(mac) ? adsShown.get(mac) : 0;
        List<Integer> clicked = new ArrayList<Integer>();
        GameServer.Account user = server.byMac(mac);
        for (String who : new String[] {mac, user == null ? "" : String.valueOf(user.id)}) {
            if (adClicks.containsKey(who)) {
                clicked.addAll(adClicks.get(who));
            }
        }
        String[] ad = ADS[shown % ADS.length];
        for (int i = 0; i < ADS.length; i++) {
            String[] next = ADS[(shown + i) % ADS.length];
            if (!clicked.contains(Integer.parseInt(next[0]))) {
                ad = next;
                shown += i;
                break;
            }
        }
        adsShown.put(mac, shown + 1);
        return reply(41).putByte((byte) number(form, "type")).putInt(Integer.parseInt(ad[0])).putString(ad[1])
                .putString(ad[2]).array();
    }

    /** mid 42: keeps the click, by device (adType 0) or user (adType 1). */
    private byte[] clickAd(Map<String, String> form) {
        String who = number(form, "adType") == 1 ? String.valueOf(number(form, "userId")) : text(form, "mac");
        List<Integer> clicks = adClicks.get(who);
        if (clicks == null) {
            clicks = new ArrayList<Integer>();
            adClicks.put(who, clicks);
        }
        clicks.add(number(form, "adId"));
        return reply(42).array();
    }

    /** mid 61: another game than the asker's, in turn per scene: id, name, icon, address. */
    private byte[] cyberGame(Map<String, String> form) {
        String key = number(form, "gameId") + ":" + number(form, "sceneId");
        int shown = cyberShown.containsKey(key) ? cyberShown.get(key) : 0;
        String[] game = GAMES[shown % GAMES.length];
        if (Integer.parseInt(game[0]) == number(form, "gameId")) {
            game = GAMES[++shown % GAMES.length];
        }
        cyberShown.put(key, shown + 1);
        return reply(61).putInt(Integer.parseInt(game[0])).putString(game[1]).putString(game[2]).putString(game[3])
                .array();
    }

    // ---- activities (55, 56, 109) and exchange codes (59), lottery (62) ----

    static final int GIFT_FLOW = 27;
    static final int HOLIDAY = 28;
    private static final int LOTTERY_GIFTS = 6;

    /**
     * mid 55: the running activities: the phone gift (27), received once the device gave a phone
     * (56 or 65), and the holiday (28); count is the devices that took part.
     */
    private byte[] holidayActivities(Map<String, String> form) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        long start = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, 8);
        long end = day.getTimeInMillis();
        boolean phoneGiven = phones.containsKey(text(form, "mac"));
        IoBuffer out = reply(55).putInt(2);
        out.putInt(1).putInt(GIFT_FLOW).putInt(phones.size()).putInt(1).putLong(start).putLong(end)
                .putString("Phone gift").putString("Give your phone number for a data gift").putBoolean(phoneGiven)
                .putString("").putString("").putString("").putString("").putString("").putString("")
                .putString("").putInt(1).putString("data:100MB");
        out.putInt(2).putInt(HOLIDAY).putInt(server.accounts.size()).putInt(1).putLong(start).putLong(end)
                .putString("Holiday party").putString("Log in during the holiday for gifts").putBoolean(false)
                .putString("").putString("").putString("").putString("").putString("").putString("")
                .putString("").putInt(2).putString("gold:500").putString("egg:1");
        return out.array();
    }

    /** mid 109: the running activities in the newer form: id, type, title, content, begin, end. */
    private byte[] newActivities() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        String begin = Utils.dateToExactString(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 8);
        String end = Utils.dateToExactString(day.getTime());
        return reply(109).putInt(2)
                .putInt(1).putInt(GIFT_FLOW).putString("Phone gift").putString("Give your phone number for a data gift")
                .putString(begin).putString(end)
                .putInt(2).putInt(HOLIDAY).putString("Holiday party").putString("Log in during the holiday for gifts")
                .putString(begin).putString(end).array();
    }

    /** mid 59: errno 0 and the code's rewards once per device; 1 redeemed already, 2 no such code. */
    private byte[] exchange(Map<String, String> form) {
        String code = text(form, "code");
        List<String> rewards = exchangeCodes.get(code);
        int errno;
        String msg;
        if (rewards == null) {
            errno = 2;
            msg = "no such code";
            rewards = new ArrayList<String>();
        } else if (!redeemed.add(code + ":" + text(form, "mac"))) {
            errno = 1;
            msg = "already redeemed";
        } else {
            errno = 0;
            msg = "redeemed";
        }
        IoBuffer out = reply(59).putInt(errno).putString(msg).putString(code).putInt(errno == 0 ? rewards.size() : 0);
        for (int i = 0; errno == 0 && i < rewards.size(); i++) {
            out.putString(rewards.get(i));
        }
        return out.array();
    }

    // ---- fish gifts (65, 66) ----

    /** mid 65: the data gift for the phone (the part before '#'), once per device. */
    private byte[] giftFlow(Map<String, String> form) {
        String mac = text(form, "mac");
        String phone = text(form, "phone").split("#")[0];
        if (phone.isEmpty()) {
            return reply(65).putString("no phone number").array();
        }
        if (phones.containsKey(mac)) {
            return reply(65).putString("gift already sent to " + phones.get(mac)).array();
        }
        phones.put(mac, phone);
        return reply(65).putString("100MB sent to " + phone).array();
    }

    /**
     * mid 66: moves the device's gift to the next stage (only one on); with name, phone and
     * address the gift is sent there.
     */
    private byte[] giftStage(Map<String, String> form) {
        String mac = text(form, "mac");
        int stage = number(form, "stage");
        int reached = giftStages.containsKey(mac) ? giftStages.get(mac) : 0;
        if (stage != reached + 1) {
            return reply(66).putBoolean(false).putString("stage " + reached + " reached, not " + (stage - 1)).array();
        }
        giftStages.put(mac, stage);
        String info = "stage " + stage;
        if (!text(form, "address").isEmpty()) {
            info += ": sent to " + text(form, "name") + ", " + text(form, "phone") + ", " + text(form, "address");
        }
        return reply(66).putBoolean(true).putString(info).array();
    }

    // ---- CS battle (98-102) ----

    private void putCsPlayer(IoBuffer out, int channel, int user) {
        int[] s = csStats.get(channel + ":" + user);
        out.putInt(user).putString(nick(user)).putInt(s[0]).putInt(s[1]).putInt(s[2]).putInt(s[3]);
    }

    /** The channel's players in place order; a newcomer joins at the end. */
    private List<Integer> csPlaces(int channel, int user) {
        List<Integer> places = csPlaces.get(channel);
        if (places == null) {
            places = new ArrayList<Integer>();
            csPlaces.put(channel, places);
        }
        if (!places.contains(user)) {
            places.add(user);
        }
        return places;
    }

    /**
     * mid 98: keeps the user's stats; answers the user's place and stats, the (up to five)
     * players just above, and the top three with this week's period.
     */
    private byte[] csRivalList(Map<String, String> form) {
        int user = number(form, "userId");
        if (!server.accounts.containsKey(user)) {
            return GameServer.noUser(user);
        }
        int channel = number(form, "channelId");
        csStats.put(channel + ":" + user, new int[] {number(form, "headShot"), number(form, "hitRate"),
                number(form, "combat"), number(form, "gunsId")});
        List<Integer> places = csPlaces(channel, user);
        int place = places.indexOf(user);
        IoBuffer out = reply(98).putInt(place + 1);
        putCsPlayer(out, channel, user);
        List<Integer> rivals = places.subList(Math.max(0, place - 5), place);
        out.putInt(rivals.size());
        for (int rival : rivals) {
            putCsPlayer(out, channel, rival);
        }
        List<Integer> top = places.subList(0, Math.min(3, places.size()));
        out.putInt(top.size());
        for (int winner : top) {
            putCsPlayer(out, channel, winner);
        }
        Calendar week = Calendar.getInstance();
        week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
        String from = new SimpleDateFormat("yyyy-MM-dd").format(week.getTime());
        week.add(Calendar.DAY_OF_MONTH, 6);
        return out.putString(from + "~" + new SimpleDateFormat("yyyy-MM-dd").format(week.getTime()))
                .putString(top.isEmpty() ? "" : nick(top.get(0))).putString("soul x" + top.size())
                .putString(String.valueOf(top.size())).array();
    }

    /** mid 99: a won fight (pvpResults > 0) against a player placed above takes that place. */
    private byte[] csPvp(Map<String, String> form) {
        int user = number(form, "userId");
        int rival = number(form, "rivalId");
        int channel = number(form, "channelId");
        if (!server.accounts.containsKey(user) || !csStats.containsKey(channel + ":" + user)) {
            return reply(99).putByte((byte) 0).putInt(0).array();
        }
        List<Integer> places = csPlaces(channel, user);
        int mine = places.indexOf(user);
        int theirs = places.indexOf(rival);
        if (number(form, "pvpResults") > 0 && theirs >= 0 && theirs < mine) {
            places.remove(mine);
            places.add(theirs, user);
        }
        return reply(99).putByte((byte) 1).putInt(places.indexOf(user) + 1).array();
    }

    /** mid 100: the region's reward, once per user and channel: state 1 and it, else 0. */
    private byte[] csReward(Map<String, String> form) {
        int user = number(form, "userId");
        String key = user + ":" + number(form, "regionId") + ":" + number(form, "channelId");
        if (!server.accounts.containsKey(user) || !csRewards.add(key)) {
            return reply(100).putByte((byte) 0).putString("").array();
        }
        return reply(100).putByte((byte) 1).putString("soul:" + (10 * number(form, "regionId"))).array();
    }

    /** mid 101: keeps the best damage on the channel; the channel and its top ten. */
    private byte[] friedNian(Map<String, String> form) {
        int channel = number(form, "channelId");
        String board = "nian:" + channel;
        submit(board, number(form, "userId"), number(form, "damageValue"));
        List<Integer> ids = ranked(board, null);
        ids = ids.subList(0, Math.min(10, ids.size()));
        IoBuffer out = reply(101).putInt(channel).putInt(ids.size());
        for (int id : ids) {
            out.putInt(id).putString(nick(id)).putInt(points(board).get(id));
        }
        return out.array();
    }

    /** The items by type: name, price. */
    private static final String[][] ITEMS = {{"Bandage", "10"}, {"Armor", "50"}, {"Scope", "80"}};

    /** mid 102: the item of the type, as JSON; an unknown type gets "". */
    private byte[] csItem(Map<String, String> form) {
        int type = number(form, "type");
        String info = type >= 0 && type < ITEMS.length
                ? "{\"type\":" + type + ",\"name\":\"" + ITEMS[type][0] + "\",\"price\":" + ITEMS[type][1] + "}" : "";
        return reply(102).putInt(type).putString(info).array();
    }

    // ---- match-3 (104-108) ----

    private static String sxKey(Map<String, String> form) {
        return text(form, "mac") + ":" + number(form, "gameId");
    }

    private static Set<String> days(Map<String, Set<String>> map, String key) {
        Set<String> days = map.get(key);
        if (days == null) {
            days = new LinkedHashSet<String>();
            map.put(key, days);
        }
        return days;
    }

    /**
     * mid 104: the sign-in activity (1). signUpFlag "0" signs in today (code 0, 1 when signed
     * already), "1" makes up the latest missed day before today, "2" and "3" only show; then the
     * days signed, whether today is, and the reward so far.
     */
    private byte[] sxSignUp(Map<String, String> form) {
        Set<String> days = days(sxSignIns, sxKey(form));
        String flag = text(form, "signUpFlag");
        int code = 0;
        if ("0".equals(flag)) {
            code = days.add(GameServer.today()) ? 0 : 1;
        } else if ("1".equals(flag)) {
            Calendar day = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            do {
                day.add(Calendar.DAY_OF_MONTH, -1);
            } while (days.contains(format.format(day.getTime())));
            days.add(format.format(day.getTime()));
        }
        return reply(104).putInt(code).putInt(1).putInt(days.size()).putBoolean(days.contains(GameServer.today()))
                .putString("gold:" + 100 * days.size()).array();
    }

    /** mid 105: what regularUpdateSx and smitImpInfoSx last kept for the device. */
    private byte[] sxAllInfo(Map<String, String> form) {
        int[] values = sxValues.containsKey(sxKey(form)) ? sxValues.get(sxKey(form)) : new int[3];
        IoBuffer out = reply(105).putInt(values[0]).putInt(values[1]);
        putInts(out, sxProps.get(sxKey(form)));
        out.putInt(values[2]);
        putInts(out, sxStars.get(sxKey(form)));
        return out.array();
    }

    private static void putInts(IoBuffer out, String joined) {
        List<Integer> values = new ArrayList<Integer>();
        for (String value : joined == null ? new String[0] : joined.split(",")) {
            if (!value.trim().isEmpty()) {
                values.add(SocialAnswers.toInt(value, 0));
            }
        }
        out.putInt(values.size());
        for (int value : values) {
            out.putInt(value);
        }
    }

    /** mid 106: saveFlag "1" asks whether sharing is open (not shared today), "0" shares. */
    private byte[] sxShare(Map<String, String> form) {
        Set<String> days = days(sxShares, sxKey(form));
        boolean open = "0".equals(text(form, "saveFlag")) ? days.add(GameServer.today())
                : !days.contains(GameServer.today());
        return reply(106).putBoolean(open).array();
    }

    /** mid 107: keeps physical strength, gold, props and pebbles. */
    private byte[] sxRegularUpdate(Map<String, String> form) {
        sxValues.put(sxKey(form), new int[] {number(form, "physical"), number(form, "gold"), number(form, "pebbel")});
        sxProps.put(sxKey(form), text(form, "prop"));
        return reply(107).putString("physical " + number(form, "physical") + ", gold " + number(form, "gold")).array();
    }
}
