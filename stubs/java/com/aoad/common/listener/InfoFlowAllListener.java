/*
 * Stand-in for the vendor ad SDK's native-ad callback com.aoad.common.listener.InfoFlowAllListener.
 * The project only passes it on, so it declares nothing.
 */
package com.aoad.common.listener;

public interface InfoFlowAllListener {
}
