/*
 * Stand-in for the vendor ad SDK's splash-ad callback com.aoad.common.listener.SplashListener.
 * The project only passes it on, so it declares nothing.
 */
package com.aoad.common.listener;

public interface SplashListener {
}
