/* Stand-in for HMS games' com.huawei.hms.jos.games.player.PlayerExtraInfo; never made here (no real-name or play-time record). */
package com.huawei.hms.jos.games.player;

public abstract class PlayerExtraInfo {
    public abstract boolean getIsRealName();

    public abstract boolean getIsAdult();

    public abstract String getPlayerId();

    public abstract long getPlayerDuration();
}
