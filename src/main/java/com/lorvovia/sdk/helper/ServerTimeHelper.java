/*
 * Keeps a millisecond offset between the device clock and server time and turns timestamps into
 * Chinese display labels. The offset (span) is read from preferences the first time the singleton
 * is built. getDate, getServerTimeInMillis and isUpdateOnlineStatus add it to the device clock,
 * and the static changeOnlineTime, changeChatTime and changeChatTimeSessionList use it as well.
 * changeTime compares against the bare device clock. The label methods share the static formatters
 * and the same same-day, same-hour and same-minute checks, and differ in how they format the
 * result.
 */
package com.lorvovia.sdk.helper;

import android.content.Context;

import com.lorvovia.sdk.utils.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @Package: com.lorvovia.sdk.helper
 * @ClassName: ServerTimeHelper
 * @Description: 服务器时间助手
 */
public class ServerTimeHelper {

    /**
     * Single shared object, built by the first getInstance call; the context of that first call is
     * the one kept.
     */
    private static ServerTimeHelper instance;
    /**
     * Offset added to System.currentTimeMillis to get server time, shared by the static methods. A
     * value of 0 marks it as not yet loaded, which is what lets the constructor fill it from
     * preferences.
     */
    private static long span = 0;

    private static final int ONEDAY_TIMEINMILLIS = 24 * 60 * 60 * 1000;

    private static final SimpleDateFormat sdf_ymd = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
    private static final SimpleDateFormat sdf_md = new SimpleDateFormat("MM月dd日", Locale.getDefault());

    private static final SimpleDateFormat MM_DD = new SimpleDateFormat("MM-dd", Locale.getDefault());
    private static final SimpleDateFormat YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private static final SimpleDateFormat HH_MM = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public final SimpleDateFormat simpleDateFormat_HHmm = new SimpleDateFormat("HH:mm", java.util.Locale.CHINA);
    public final SimpleDateFormat sdfSub = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.CHINA);
    public final SimpleDateFormat sdfSub1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
    public final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);


    /**
     * Threshold for isUpdateOnlineStatus: 80000 ms, that is 80 seconds.
     */
    private static final long TIME_SPAN = 80000;
    private static final String FROMAT = "yyyy-MM-dd HH:mm:ss";

    private ServerTimeHelper(Context context) {
        this.context = context;
        // The stored value is only read while the offset is still 0, so a value already in memory
        // is never replaced by the stored one.
        if (span == 0) {
            String s = PreferencesUtils.getStringValue(context, "span", "");
            if (s != null && !s.equals("")) {
                // A stored text that is not a whole number makes parseLong throw, and the
                // exception leaves getInstance.
                span = Long.parseLong(s);
            }
        }
        RetryTime = 3;
    }

    private Context context;
    private int RetryTime;

    /**
     * Later calls return the existing object and ignore their context argument.
     */
    public static ServerTimeHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ServerTimeHelper(context);
        }
        return instance;
    }

    /**
     * Gives the same instant as getServerTimeInMillis, wrapped in a Date.
     */
    public Date getDate() {
        long timemillis = new Date().getTime() + span;
        return new Date(timemillis);
    }

    /**
     * 获得服务器时间
     *
     * @return
     */
    public long getServerTimeInMillis() {
        return System.currentTimeMillis() + span;
    }

    /**
     * 将毫秒转化成时间显示
     *
     * @param msTime
     * @return
     */
    public static String changeTime(long msTime) {
        String result = "";
        // A zero timestamp gives null, while a failure inside the try gives an empty string.
        if (msTime == 0) {
            return null;
        }
        try {
            // The current time here is the device clock with no offset, unlike the other label
            // methods.
            long now = System.currentTimeMillis();
            Calendar cal = Calendar.getInstance();
            Calendar cal1 = Calendar.getInstance();
            cal.setTimeInMillis(msTime);
            cal1.setTimeInMillis(now);
            int dy = cal.get(Calendar.YEAR);
            int dm = 1 + cal.get(Calendar.MONTH);
            int dd = cal.get(Calendar.DATE);

            int dh = cal.get(Calendar.HOUR_OF_DAY);
            int minitue = cal.get(Calendar.MINUTE);

            int ny = cal1.get(Calendar.YEAR);
            int nm = 1 + cal1.get(Calendar.MONTH);
            int nd = cal1.get(Calendar.DATE);

            int nh = cal1.get(Calendar.HOUR_OF_DAY);
            int nminitue = cal1.get(Calendar.MINUTE);

            // Same calendar day in the default time zone: check the hour, then the minute, to pick
            // a relative label.
            if (dy == ny && dm == nm && dd == nd) {
                if (dh == nh) {
                    if (minitue == nminitue) {
                        result = "刚刚";
                    } else if (nminitue - minitue > 0) {
                        if (minitue + 1 == nminitue || (minitue - nminitue > 0 && minitue - nminitue < 2)) {
                            result = "1分钟前";
                        } else if (minitue + 2 == nminitue || (minitue - nminitue >= 2 && minitue - nminitue < 3)) {
                            result = "2分钟前";
                        } else if (minitue + 3 == nminitue || (minitue - nminitue >= 3 && minitue - nminitue < 4)) {
                            result = "3分钟前";
                        } else if (minitue + 4 == nminitue || (minitue - nminitue >= 4 && minitue - nminitue < 5)) {
                            result = "4分钟前";
                        } else if (minitue + 5 == nminitue || (minitue - nminitue >= 5 && minitue - nminitue < 6)) {
                            result = "5分钟前";
                        } else {
                            result = "今天" + HH_MM.format(cal.getTime());
                        }
                    } else {
                        // A timestamp later in the current hour than now also shows as "刚刚".
                        result = "刚刚";
                    }
                } else {
                    // A different hour on the same day always gives a clock time. Example: stamp
                    // 09:58 and now 10:01 give "今天09:58", not a minutes-ago label.
                    result = "今天" + HH_MM.format(cal.getTime());
                }
            } else if (dy == ny && dm == nm) {
                // "Yesterday" is only detected inside the same month and year, so a stamp on the
                // last day of a month seen on the 1st gets a full date.
                if (dd + 1 == nd) {
                    result = "昨天" + HH_MM.format(cal.getTime());
                } else {
                    result = YYYY_MM_DD.format(cal.getTime());
                }
            } else if (dy == ny && dm != nm) {
                result = YYYY_MM_DD.format(cal.getTime());
            } else {
                result = YYYY_MM_DD.format(cal.getTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断是否超过80秒 超过修改时间 反之不修改
     *
     * @param lastUpdateTime
     * @return
     */
    public boolean isUpdateOnlineStatus(String lastUpdateTime) {
        long mLast = 0;
        boolean isUpdate = false;
        try {
            // A null or non-numeric argument leaves mLast at 0, so the difference equals the whole
            // server time and the method returns true.
            mLast = Long.valueOf(lastUpdateTime);
        } catch (Exception e) {
        }
        long mCultte = getServerTimeInMillis();
        long mDivide = mCultte - mLast;
        // Strictly greater. Example: last 1000 and server now 82000 differ by 81000, giving true;
        // a difference of exactly 80000 gives false.
        if (mDivide > TIME_SPAN) {
            isUpdate = true;
        } else {
            isUpdate = false;
        }
        return isUpdate;
    }

    /**
     * 将时间转化成中文显示的在线时间
     *
     * @param time
     * @return
     */
    public static String changeOnlineTime(long time) {
        String result = "";
        // This value is recomputed in the try below. For a time of 0 the elapsed days are far
        // above 15, so the result is still "15天前".
        if (time == 0) {
            result = "15天前";
        }
        try {
            // Whole minutes elapsed since time, measured from server time and rounded down. Hours
            // and days are derived from it the same way. Example: 3 h 20 min gives 200 minutes, 3
            // hours and 0 days, so "3小时前".
            int offlineTime = (int) ((System.currentTimeMillis() + span - time) / 1000 / 60);
            int hours = offlineTime / 60;
            int day = hours / 24;
            //超过15天的统一显示为15天前
            if (day >= 15) {
                result = "15天前";
            } else if (day > 0) {
                result = day + "天前";
            } else if (day <= 0 && hours > 0) {
                result = hours + "小时前";
            } else if (hours <= 0 && offlineTime > 0) {
                result = offlineTime + "分钟前";
            } else {
                // Less than one full minute elapsed, or a time in the future, shows as "1分钟前".
                result = "1分钟前";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将毫秒转化成中文时间显示
     *
     * @param msTime
     * @return
     */
    public static String changeChatTime(long msTime) {
        String result = null;
        if (0 == msTime) {
            return result;
        }
        result = "";
        try {
            // Now is measured in server time, unlike changeTime.
            long now = System.currentTimeMillis() + span;
            Calendar cal = Calendar.getInstance();
            Calendar cal1 = Calendar.getInstance();
            cal.setTimeInMillis(msTime);
            cal1.setTimeInMillis(now);
            int dy = cal.get(Calendar.YEAR);
            int dm = 1 + cal.get(Calendar.MONTH);
            int dd = cal.get(Calendar.DATE);

            int dh = cal.get(Calendar.HOUR_OF_DAY);
            int minitue = cal.get(Calendar.MINUTE);

            int ny = cal1.get(Calendar.YEAR);
            int nm = 1 + cal1.get(Calendar.MONTH);
            int nd = cal1.get(Calendar.DATE);

            int nh = cal1.get(Calendar.HOUR_OF_DAY);
            int nminitue = cal1.get(Calendar.MINUTE);


            if (dy == ny && dm == nm && dd == nd) {
                if (dh == nh) {
                    if (minitue == nminitue) {
                        result = "刚刚";
                    } else if (nminitue - minitue > 0) {
                        if (minitue + 1 == nminitue || (minitue - nminitue > 0 && minitue - nminitue < 2)) {
                            result = "1分钟前";
                        } else if (minitue + 2 == nminitue || (minitue - nminitue >= 2 && minitue - nminitue < 3)) {
                            result = "2分钟前";
                        } else if (minitue + 3 == nminitue || (minitue - nminitue >= 3 && minitue - nminitue < 4)) {
                            result = "3分钟前";
                        } else if (minitue + 4 == nminitue || (minitue - nminitue >= 4 && minitue - nminitue < 5)) {
                            result = "4分钟前";
                        } else if (minitue + 5 == nminitue || (minitue - nminitue >= 5 && minitue - nminitue < 6)) {
                            result = "5分钟前";
                        } else {
                            // In this variant a same-day stamp shows as a bare clock time with no
                            // "今天" prefix.
                            result = HH_MM.format(cal.getTime());
                        }
                    } else {
                        result = "刚刚";
                    }
                } else {
                    result = HH_MM.format(cal.getTime());
                }
            } else if (dy == ny && dm == nm) {
                if (dd + 1 == nd) {
                    result = "昨天" + HH_MM.format(cal.getTime());
                } else {
                    // Other days of the current year use MM-dd. Only a different year gets the
                    // full yyyy-MM-dd.
                    result = MM_DD.format(cal.getTime());
                }
            } else if (dy == ny && dm != nm) {
                result = MM_DD.format(cal.getTime());
            } else {
                result = YYYY_MM_DD.format(cal.getTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将毫秒转化成中文时间显示
     *
     * @param msTime
     * @return
     */
    public static String changeChatTimeSessionList(long msTime) {
        String result = null;
        if (0 == msTime) {
            return result;
        }
        result = "";
        try {
            long now = System.currentTimeMillis() + span;
            Calendar cal = Calendar.getInstance();
            Calendar cal1 = Calendar.getInstance();
            cal.setTimeInMillis(msTime);
            cal1.setTimeInMillis(now);

            int dy = cal.get(Calendar.YEAR);
            int dm = 1 + cal.get(Calendar.MONTH);
            int dd = cal.get(Calendar.DATE);

            int dh = cal.get(Calendar.HOUR_OF_DAY);
            int minitue = cal.get(Calendar.MINUTE);

            int ny = cal1.get(Calendar.YEAR);
            int nm = 1 + cal1.get(Calendar.MONTH);
            int nd = cal1.get(Calendar.DATE);

            int nh = cal1.get(Calendar.HOUR_OF_DAY);
            int nminitue = cal1.get(Calendar.MINUTE);

            if (dy == ny && dm == nm && dd == nd) {
                if (dh == nh) {
                    if (minitue == nminitue) {
                        result = "刚刚";
                    } else if (nminitue - minitue > 0) {
                        if (minitue + 1 == nminitue || (minitue - nminitue > 0 && minitue - nminitue < 2)) {
                            result = "1分钟前";
                        } else if (minitue + 2 == nminitue || (minitue - nminitue >= 2 && minitue - nminitue < 3)) {
                            result = "2分钟前";
                        } else if (minitue + 3 == nminitue || (minitue - nminitue >= 3 && minitue - nminitue < 4)) {
                            result = "3分钟前";
                        } else if (minitue + 4 == nminitue || (minitue - nminitue >= 4 && minitue - nminitue < 5)) {
                            result = "4分钟前";
                        } else if (minitue + 5 == nminitue || (minitue - nminitue >= 5 && minitue - nminitue < 6)) {
                            result = "5分钟前";
                        } else {
                            result = HH_MM.format(cal.getTime());
                        }
                    } else {
                        result = "刚刚";
                    }
                } else {
                    result = HH_MM.format(cal.getTime());
                }
            } else if (dy == ny && dm == nm) {
                if (dd + 1 == nd) {
                    // Same rules as changeChatTime, except that yesterday shows only "昨天" without
                    // the clock time.
                    result = "昨天";
                } else {
                    result = MM_DD.format(cal.getTime());
                }
            } else if (dy == ny && dm != nm) {
                result = MM_DD.format(cal.getTime());
            } else {
                result = YYYY_MM_DD.format(cal.getTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将毫秒转化成中文时间显示
     *
     * @param msTime
     * @return
     */
    public static String changeChatTime(String msTime) {
        String result = "";

        if (msTime == null) {
            return result;
        } else {
            // Text that already contains a day, month or year character, a colon, "刚刚" or "钟"
            // counts as formatted and is returned unchanged. This lets a label that has already
            // been formatted pass through again.
            if (msTime.contains("天") || msTime.contains("月") || msTime.contains("年") || msTime.contains(":") || msTime.contains("刚刚") || msTime.contains("钟")) {
                result = msTime;
            } else {
                try {
                    // A numeric string goes through the long overload, so "0" gives null. Text
                    // that cannot be parsed is returned as it was given.
                    result = changeChatTime(Long.valueOf(msTime));
                } catch (Exception e) {
                    result = msTime;
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
