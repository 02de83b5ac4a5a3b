/* Stand-in for the vendor ad SDK's video-ad callback com.aoad.common.listener.VideoAdListener. */
package com.aoad.common.listener;

public interface VideoAdListener {
    void complete(int result);
}
