/* Stand-in for the PPS ads SDK's com.huawei.openalliance.ad.inter.data.INativeAd; no stand-in ever loads one. */
package com.huawei.openalliance.ad.inter.data;

import java.util.List;

public interface INativeAd {
    List<?> getImageInfos();

    String getTitle();

    boolean isExpired();

    boolean isValid();

    int getCreativeType();

    boolean isClicked();
}
