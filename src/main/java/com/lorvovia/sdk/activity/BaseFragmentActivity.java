/*
 * Lighter base activity with the same lifecycle bookkeeping as ActionbarBaseActivity. onCreate
 * registers the instance with ActivityStackHelper and fetches the SDK instance, onDestroy removes
 * it, and each resume clears the app's notifications. There is no title bar or gesture handling
 * here; subclasses supply getIconImageViewId and may enable the network check.
 */
package com.lorvovia.sdk.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lorvovia.InitialWemeSdk;
import com.lorvovia.sdk.helper.ActivityStackHelper;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.UserHelper;

public abstract class BaseFragmentActivity extends FragmentActivity {
    /**
     * Dialog id that checkLogin passes to showDialog when UserHelper reports no login.
     */
    protected static final int DIALOG_CHECK_LOGIN = 153;

    private void showNoLoginDialog() {
        showDialog(DIALOG_CHECK_LOGIN);
    }

    protected void backToGameNoFinish() {
        startActivity(getPackageManager().getLaunchIntentForPackage(this.getPackageName()));
    }

    protected void checkLogin() {
        if (!UserHelper.isLogin(this))
            showDialog(DIALOG_CHECK_LOGIN);
    }

    protected abstract int getIconImageViewId();

    protected boolean isActivityNull() {
        return this == null;
    }

    /**
     * Subclasses return true to make onCreate check the network and prompt.
     */
    protected boolean isCheckNetwork() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackHelper.getInstance().add(this);
        InitialWemeSdk.getinstance(getApplicationContext());
        if (isCheckNetwork()) {
            PhoneHelper.checkNetworkAndPrompts(getApplicationContext());
        }
    }

    @Override
    protected void onDestroy() {
        // Removal happens before super.onDestroy here, whereas ActionbarBaseActivity removes after
        // it.
        ActivityStackHelper.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
