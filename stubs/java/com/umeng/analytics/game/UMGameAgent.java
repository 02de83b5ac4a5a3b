/*
 * Stand-in for Umeng's game analytics agent com.umeng.analytics.game.UMGameAgent. The served
 * package (com.umeng.sdk:analytics 7.5.3 with com.umeng.sdk:common 1.5.3) compiles but does not
 * run on a JVM: its classes are Java 7 class files without stack map frames (made for Android's own
 * verifier), so under Robolectric they fail with VerifyError. This one keeps the app context and
 * whether a session is open, and sends nothing.
 */
package com.umeng.analytics.game;

import android.content.Context;

public class UMGameAgent {
    public static Context context;
    public static boolean inSession;

    public static void init(Context context) {
        UMGameAgent.context = context.getApplicationContext();
    }

    /**
     * The context argument is ignored, unlike Umeng's agent, which uses it to record the session.
     */
    public static void onResume(Context context) {
        inSession = true;
    }

    public static void onPause(Context context) {
        inSession = false;
    }
}
