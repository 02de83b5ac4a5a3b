/*
 * Stand-in for the vendor ad SDK's Application base class com.aoad.common.AdApplication.
 * A plain Application: the vendor's own start-up (its ad network) can't be had here.
 */
package com.aoad.common;

import android.app.Application;

public class AdApplication extends Application {
}
