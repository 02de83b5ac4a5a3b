/*
 * Stand-in for the Baidu mobile statistics SDK's settings class, which its jar names
 * com.baidu.mobstat.f (no package registry serves it). It keeps the app key, channel and option it
 * is given and sends nothing.
 */
package com.baidu.mobstat;

public class f {
    public static String appKey;
    public static String channel;
    public static int option;

    public static void a(String appKey) {
        f.appKey = appKey;
    }

    public static void b(String channel) {
        f.channel = channel;
    }

    public static void a(int option) {
        f.option = option;
    }
}
