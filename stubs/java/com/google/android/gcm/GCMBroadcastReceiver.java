/*
 * Stand-in for com.google.android.gcm.GCMBroadcastReceiver of Google's old GCM client helper
 * (gcm.jar, not served by any package registry): it passes each push-service broadcast on to the
 * app's <package>.GCMIntentService.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
        context.startService(intent);
    }
}
