/*
 * Part of the game-server stand-in (see GameServer): the JSON answers to the social SDK's
 * (com.lorvovia) raw form posts by mid: 132 friend ranking, 133 like, 135 recommendations, 136 send
 * and 137 claim a red envelope, 140 add friends, 141 emoji pack (and the pack file it points to),
 * 144 ask a question, 145 board data, 146 a user's profile by device (the lobby's), 1055 real-name
 * check; and the board's web pages (page). Each answer follows from the server's
 * state and the requests it got; the board's notices and answers come from the operator
 * (addNotice, answerQuestion), as a real server's back office would give them.
 */
package com.ixtato.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class SocialAnswers {
    /** Likes one user may give a day. */
    static final int LIKES_A_DAY = 10;
    static final String EMOTIONS_PATH = "/GameServer/emotions/emotions_1.zip";

    private final GameServer server;
    private final Random random = new Random();
    /** Red envelopes by index key. */
    private final Map<String, Envelope> envelopes = new LinkedHashMap<String, Envelope>();
    /** Likes given, as "day:from:to". */
    private final Set<String> likes = new LinkedHashSet<String>();
    private final List<JSONObject> notices = new ArrayList<JSONObject>();
    private final List<JSONObject> questions = new ArrayList<JSONObject>();
    /** When each user last fetched the board. */
    private final Map<String, Long> boardFetched = new HashMap<String, Long>();
    /** Confirmed real names by device: name and card number. */
    final Map<String, String[]> realNames = new HashMap<String, String[]>();
    private int nextNotice = 1;

    private static class Envelope {
        GameServer.Account sender;
        int count;
        long left;
        final Map<String, Long> taken = new LinkedHashMap<String, Long>();
    }

    SocialAnswers(GameServer server) {
        this.server = server;
    }

    static int toInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        } catch (NullPointerException e) {
            return otherwise;
        }
    }

    /** The JSON answer to a social mid, or null when the mid is not one of them. */
    String answer(int mid, Map<String, String> form) {
        synchronized (server) {
            try {
                switch (mid) {
                    case 132:
                        return ranking(form).toString();
                    case 133:
                        return like(form).toString();
                    case 135:
                        return recommend(form).toString();
                    case 136:
                        return sendEnvelope(form).toString();
                    case 137:
                        return claimEnvelope(form).toString();
                    case 140:
                        return addFriends(form).toString();
                    case 141:
                        return emotions().toString();
                    case 144:
                        return ask(form).toString();
                    case 145:
                        return board(form).toString();
                    case 146:
                        return profile(form).toString();
                    case 1055:
                        return realName(form).toString();
                    default:
                        return null;
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", "0");
    }

    private static JSONObject failed(String description) throws JSONException {
        return new JSONObject().put("status", "-1").put("description", description);
    }

    private GameServer.Account user(Map<String, String> form, String key) {
        return server.account(GameServer.number(form, key));
    }

    private static JSONObject player(GameServer.Account a, GameServer.Account viewer) throws JSONException {
        return new JSONObject().put("userId", a.id).put("nickName", a.nickname).put("pop", a.popularity)
                .put("userGrade", a.gameLevel).put("sex", (int) a.sex).put("avatarImg", a.avatarImg)
                .put("mac", a.mac).put("usercode", a.userCode)
                .put("relation", viewer != null && viewer.friends.contains(a.id) ? 1 : 0);
    }

    /** mid 132: the game's players by popularity, most first, with the asker's relation to each. */
    private JSONObject ranking(Map<String, String> form) throws JSONException {
        int game = GameServer.number(form, "gameId");
        GameServer.Account viewer = user(form, "userId");
        List<GameServer.Account> players = new ArrayList<GameServer.Account>();
        for (GameServer.Account a : server.allAccounts()) {
            if (a.games.contains(game)) {
                players.add(a);
            }
        }
        Collections.sort(players, (x, y) -> y.popularity - x.popularity);
        JSONArray list = new JSONArray();
        for (GameServer.Account a : players) {
            list.put(player(a, viewer));
        }
        return ok().put("list", list);
    }

    /**
     * mid 133: one like a day from a user to another, at most LIKES_A_DAY a day; it adds 2 to the
     * popularity of someone the liker has added, else 1. result "1" counted, "0" not.
     */
    private JSONObject like(Map<String, String> form) throws JSONException {
        GameServer.Account from = user(form, "userId");
        GameServer.Account to = user(form, "friendId");
        if (from == null || to == null || from == to) {
            return ok().put("result", "0");
        }
        String day = GameServer.today();
        int given = 0;
        for (String like : likes) {
            if (like.startsWith(day + ":" + from.id + ":")) {
                given++;
            }
        }
        if (given >= LIKES_A_DAY || !likes.add(day + ":" + from.id + ":" + to.id)) {
            return ok().put("result", "0");
        }
        to.popularity += from.friends.contains(to.id) ? 2 : 1;
        return ok().put("result", "1").put("pop", to.popularity);
    }

    /** mid 135: players of the game the asker has not added yet, in random order. */
    private JSONObject recommend(Map<String, String> form) throws JSONException {
        int game = GameServer.number(form, "gameId");
        GameServer.Account viewer = user(form, "userId");
        List<GameServer.Account> others = new ArrayList<GameServer.Account>();
        for (GameServer.Account a : server.allAccounts()) {
            if (a != viewer && a.games.contains(game) && (viewer == null || !viewer.friends.contains(a.id))) {
                others.add(a);
            }
        }
        Collections.shuffle(others, random);
        JSONArray list = new JSONArray();
        for (GameServer.Account a : others) {
            list.put(new JSONObject().put("id", String.valueOf(a.id)).put("nickName", a.nickname).put("mac", a.mac)
                    .put("avatarImg", a.avatarImg).put("pop", String.valueOf(a.popularity))
                    .put("userGrade", String.valueOf(a.gameLevel)).put("usercode", a.userCode)
                    .put("sex", String.valueOf((int) a.sex)).put("relation", "0"));
        }
        return ok().put("list", list);
    }

    /** mid 136: a red envelope of parketSum shared in userSum parts, kept by its index key. */
    private JSONObject sendEnvelope(Map<String, String> form) throws JSONException {
        GameServer.Account sender = user(form, "userId");
        String key = GameServer.text(form, "index_key");
        int count = GameServer.number(form, "userSum");
        long total;
        try {
            total = Long.parseLong(GameServer.text(form, "parketSum"));
        } catch (NumberFormatException e) {
            total = 0;
        }
        if (sender == null || key.isEmpty() || envelopes.containsKey(key) || count < 1 || total < count) {
            return failed("red envelope refused");
        }
        Envelope envelope = new Envelope();
        envelope.sender = sender;
        envelope.count = count;
        envelope.left = total;
        envelopes.put(key, envelope);
        return ok();
    }

    /**
     * mid 137: claims a part of the envelope: result "1" and the amount taken, "2" and 0 (this
     * claim takes nothing) when this user took a part before, "0" when none is left; with the
     * claimer's name and head.
     */
    private JSONObject claimEnvelope(Map<String, String> form) throws JSONException {
        Envelope envelope = envelopes.get(GameServer.text(form, "index_key"));
        GameServer.Account claimer = user(form, "userid");
        if (envelope == null || claimer == null) {
            return failed("no such red envelope");
        }
        String result;
        long number;
        String who = String.valueOf(claimer.id);
        if (envelope.taken.containsKey(who)) {
            result = "2";
            number = 0;
        } else if (envelope.taken.size() >= envelope.count) {
            result = "0";
            number = 0;
        } else {
            int partsLeft = envelope.count - envelope.taken.size();
            // each later part keeps at least 1
            number = partsLeft == 1 ? envelope.left
                    : 1 + (long) (random.nextDouble() * (envelope.left - partsLeft));
            envelope.left -= number;
            envelope.taken.put(who, number);
            result = "1";
        }
        return ok().put("result", result).put("number", String.valueOf(number))
                .put("time", String.valueOf(System.currentTimeMillis()))
                .put("nickname", claimer.nickname).put("avatarImg", claimer.avatarImg)
                .put("userid", String.valueOf(claimer.id)).put("mac", claimer.mac);
    }

    /** mid 140: adds each of friendids ("a,b") to the user's friends. */
    private JSONObject addFriends(Map<String, String> form) throws JSONException {
        GameServer.Account a = user(form, "userId");
        if (a == null) {
            return failed("no such user");
        }
        int added = 0;
        for (String id : GameServer.text(form, "friendids").split(",")) {
            GameServer.Account f = server.account(toInt(id, 0));
            if (f != null && f != a) {
                a.friends.add(f.id);
                added++;
            }
        }
        return added > 0 ? ok() : failed("no such users");
    }

    /** mid 141: the emoji pack's version and the address of its zip. */
    private JSONObject emotions() throws JSONException {
        if (!server.files.containsKey(EMOTIONS_PATH)) {
            server.files.put(EMOTIONS_PATH, emotionPack());
        }
        String content = new JSONObject().put("emotions_version", 1.0)
                .put("emotions_url", "http://127.0.0.1:" + server.getPort() + EMOTIONS_PATH).toString();
        return new JSONObject().put("id", 1).put("status", 0).put("description", "emotions")
                .put("content", content);
    }

    /**
     * The pack: one picture "<name>.png" for each name of the client's emoji table
     * (SmallEmotionDefine.samllResId) and the clear key "weme_emotion_clear.png"; each a plain
     * disc of its own colour.
     */
    private byte[] emotionPack() {
        List<String> names = new ArrayList<String>();
        try {
            Collections.addAll(names, (String[]) Class.forName("com.lorvovia.sdk.comm.SmallEmotionDefine")
                    .getField("samllResId").get(null));
        } catch (ReflectiveOperationException e) {
            // the social SDK is not in this program
        }
        names.add("weme_emotion_clear");
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            for (int i = 0; i < names.size(); i++) {
                zip.putNextEntry(new ZipEntry(names.get(i) + ".png"));
                zip.write(disc(hue(i / (double) names.size())));
                zip.closeEntry();
            }
            zip.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A bright colour (0xRRGGBB) at the hue, 0..1 round the colour wheel. */
    static int hue(double h) {
        double x = h * 6;
        int side = (int) x % 6;
        int up = (int) (255 * (x - Math.floor(x)));
        int[][] rgb = {{255, up, 40}, {255 - up, 255, 40}, {40, 255, up}, {40, 255 - up, 255},
                {up, 40, 255}, {255, 40, 255 - up}};
        int[] c = rgb[side];
        return Math.max(40, c[0]) << 16 | Math.max(40, c[1]) << 8 | Math.max(40, c[2]);
    }

    /** A 32x32 PNG: a filled disc of the colour on a clear ground. */
    static byte[] disc(int rgb) throws IOException {
        int size = 32;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                double dx = x - size / 2 + 0.5;
                double dy = y - size / 2 + 0.5;
                boolean in = dx * dx + dy * dy <= (size / 2 - 1) * (size / 2 - 1);
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
                raw.write(in ? 0xff : 0);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            packed.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[] {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 6, 0, 0, 0});
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes("US-ASCII");
        png.write(new byte[] {(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8),
                (byte) data.length});
        png.write(name);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        long c = crc.getValue();
        png.write(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    /** mid 144: keeps the question (not yet answered, not public); result "0" kept, "1" empty. */
    private JSONObject ask(Map<String, String> form) throws JSONException {
        String text = GameServer.text(form, "suggest").trim();
        String id = GameServer.text(form, "indexid");
        if (text.isEmpty() || id.isEmpty()) {
            return ok().put("result", "1");
        }
        questions.add(new JSONObject().put("indexid", id).put("gameId", GameServer.text(form, "gameId"))
                .put("answer", "").put("suggest", text).put("askUser", GameServer.text(form, "askUser"))
                .put("looktimes", 0).put("askuserid", GameServer.text(form, "userid"))
                .put("updatetime", new JSONObject().put("time", System.currentTimeMillis()))
                .put("isDelete", "1").put("level", 0));
        return ok().put("result", "0");
    }

    /** The operator publishes a notice on the game's board. */
    public JSONObject addNotice(int gameId, String name, String describe) throws JSONException {
        synchronized (server) {
            JSONObject notice = new JSONObject().put("id", String.valueOf(nextNotice++))
                    .put("gameId", String.valueOf(gameId)).put("noticeName", name).put("notice_describe", describe)
                    .put("isDelete", "1").put("update_time", new JSONObject().put("time", System.currentTimeMillis()));
            notices.add(notice);
            return notice;
        }
    }

    /** The operator answers a question, which makes it public. */
    public boolean answerQuestion(String indexid, String answer) throws JSONException {
        synchronized (server) {
            for (JSONObject question : questions) {
                if (question.getString("indexid").equals(indexid)) {
                    question.put("answer", answer).put("level", 1)
                            .put("updatetime", new JSONObject().put("time", System.currentTimeMillis()));
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * mid 145: the game's notices, and its questions that are public or the asker's own; with
     * isBeat "yes" only what changed since the asker's last fetch.
     */
    private JSONObject board(Map<String, String> form) throws JSONException {
        String game = String.valueOf(GameServer.number(form, "gameId"));
        String user = GameServer.text(form, "userid");
        Long since = "yes".equals(GameServer.text(form, "isBeat")) ? boardFetched.get(user) : null;
        boardFetched.put(user, System.currentTimeMillis());
        JSONArray noticeList = new JSONArray();
        for (JSONObject notice : notices) {
            if (game.equals(notice.getString("gameId"))
                    && (since == null || notice.getJSONObject("update_time").getLong("time") >= since)) {
                noticeList.put(notice);
            }
        }
        JSONArray questionList = new JSONArray();
        for (JSONObject question : questions) {
            if (game.equals(question.getString("gameId"))
                    && (question.getInt("level") == 1 || user.equals(question.getString("askuserid")))
                    && (since == null || question.getJSONObject("updatetime").getLong("time") >= since)) {
                questionList.put(question);
            }
        }
        return ok().put("notice", new JSONObject().put("total", noticeList.length()).put("list", noticeList))
                .put("suggest", new JSONObject().put("total", questionList.length()).put("list", questionList));
    }

    /**
     * The board's web pages (GET .../android_post/NAME?QUERY) as plain HTML: dynamic.jsp?id= a
     * notice, MySuggest.jsp?id=&userid= that user's question, publishTopic.jsp?id= a public
     * question, each question with its answer; null for an unknown page or id.
     */
    String page(String name, Map<String, String> query) {
        synchronized (server) {
            try {
                String id = GameServer.text(query, "id");
                if ("dynamic.jsp".equals(name)) {
                    for (JSONObject notice : notices) {
                        if (notice.getString("id").equals(id)) {
                            return html(notice.getString("noticeName"), notice.getString("notice_describe"));
                        }
                    }
                }
                for (JSONObject question : questions) {
                    if (question.getString("indexid").equals(id) && ("MySuggest.jsp".equals(name)
                            && question.getString("askuserid").equals(GameServer.text(query, "userid"))
                            || "publishTopic.jsp".equals(name) && question.getInt("level") == 1)) {
                        return html(question.getString("suggest"), question.getString("answer"));
                    }
                }
                return null;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1><p>" + escape(text) + "</p></body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** mid 146: the profile and online state of the device's user, in the SDK's user keys. */
    private JSONObject profile(Map<String, String> form) throws JSONException {
        GameServer.Account a = server.byMac(GameServer.text(form, "mac"));
        if (a == null) {
            return failed("no such user");
        }
        return ok().put("user", new JSONObject().put("nickname", a.nickname).put("gender", String.valueOf(a.sex))
                .put("pic_for_user_avatar", a.avatarImg).put("game_level", String.valueOf(a.gameLevel))
                .put("weme_account", String.valueOf(a.id)).put("weme_id", a.userCode)
                .put("weme_no", String.valueOf(a.popularity)).put("signature", a.mood).put("sort_key", a.sortKey())
                .put("user_is_manage", a.exParams).put("line_status", String.valueOf(a.online)));
    }

    private static final Pattern CHINESE_NAME = Pattern.compile("^[\\u4e00-\\u9fa5]{1,9}$");
    private static final Pattern ID_CARD = Pattern.compile("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)");

    /** mid 1055: a Chinese name of 1-9 characters and a 15/18-digit card number are kept. */
    private JSONObject realName(Map<String, String> form) throws JSONException {
        String name = GameServer.text(form, "username");
        String card = GameServer.text(form, "cardno");
        if (name.isEmpty()) {
            return new JSONObject().put("status", 1).put("code", 1).put("description", "姓名不能为空！");
        }
        if (!CHINESE_NAME.matcher(name).matches()) {
            return new JSONObject().put("status", 1).put("code", 2).put("description", "请输入真实姓名！");
        }
        if (!ID_CARD.matcher(card).matches()) {
            return new JSONObject().put("status", 1).put("code", 3).put("description", "数据不合法!");
        }
        realNames.put(GameServer.text(form, "MAC"), new String[] {name, card});
        return new JSONObject().put("status", 0).put("content", new JSONObject());
    }
}
