/*
 * Stand-in for the vendor ad SDK's entry class com.aoad.common.XoAdSdk. Only showExitOut, the
 * game's exit prompt: a confirm dialog whose buttons call the listener's exit or cancel.
 */
package com.aoad.common;

import android.app.Activity;
import android.app.AlertDialog;

import com.aoad.common.listener.ExitOutListener;

public class XoAdSdk {
    private final Activity activity;

    private XoAdSdk(Activity activity) {
        this.activity = activity;
    }

    public static XoAdSdk getInstance(Activity activity) {
        return new XoAdSdk(activity);
    }

    /** Asks the player to confirm leaving; the listener gets the pressed button as its tag. */
    public void showExitOut(final ExitOutListener listener) {
        new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？").setCancelable(false)
                .setPositiveButton("退出", (d, which) -> listener.exit(which))
                .setNegativeButton("取消", (d, which) -> listener.cancel(which))
                .show();
    }
}
