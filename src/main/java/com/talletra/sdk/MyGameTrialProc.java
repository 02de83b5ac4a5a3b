/*
 * Implements Huawei's GameTrialProcess callbacks by showing non-cancelable AlertDialogs on the
 * given Activity's UI thread. A trial timeout shows a pause dialog with no button; a real-name
 * check result shows either a resume dialog the player can dismiss or a notice whose button leads
 * back to the pause dialog. The dialog field holds whichever dialog is current, and each new one
 * dismisses the previous one first, so only one stays on screen.
 */
package com.talletra.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.huawei.hms.jos.games.player.GameTrialProcess;

public class MyGameTrialProc implements GameTrialProcess {
    private static final String TAG = "MyGameTrialProc";
    private Activity activity;
    /**
     * Shared by all three dialog paths and only touched on the UI thread, so the replace-previous
     * step never races.
     */
    private AlertDialog dialog;


    public MyGameTrialProc(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTrialTimeout() {
        Log.i(TAG, "pause game");
        // Skips the UI when the activity is null or finishing, so no dialog is attached to a
        // window that is going away.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // No button and not cancelable, so this dialog stays up until another callback
                    // replaces it.
                    dialog = new AlertDialog.Builder(activity).setMessage("Pause game")
                            .setCancelable(false).create();
                    dialog.show();
                }
            });
        }

    }

    @Override
    public void onCheckRealNameResult(boolean isRealName) {
        if(isRealName) {
            onRealName();
        } else {
            onNoRealName();
        }
    }

    /**
     * 解除了限制
     */
    private void onRealName() {
        Log.i(TAG, "resume game");
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    dialog = new AlertDialog.Builder(activity).setMessage("Resume game")
                        .setCancelable(false)
                        .setPositiveButton("Go on", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This dialog is the DialogInterface parameter, which shadows the
                                // field; the field keeps pointing at the dismissed dialog until
                                // the next callback replaces it.
                                dialog.dismiss();
                            }
                        })
                        .create();
                    dialog.show();
                }
            });
        }

    }

    /**
     * 未实名无法体验
     */
    private void onNoRealName() {
        Log.i(TAG, "not real name");
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The button runs onTrialTimeout, which dismisses this dialog through the
                    // field and shows the pause dialog in its place.
                    dialog = new AlertDialog.Builder(activity).setMessage("Not real name")
                            .setCancelable(false)
                            .setPositiveButton("I got it", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Without real name the game stays paused.
                                    onTrialTimeout();
                                }
                            })
                            .create();
                    dialog.show();
                }
            });
        }

    }
}
