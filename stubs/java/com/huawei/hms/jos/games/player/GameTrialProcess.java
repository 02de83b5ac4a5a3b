/* Stand-in for HMS games' com.huawei.hms.jos.games.player.GameTrialProcess: the game's trial/real-name hooks. */
package com.huawei.hms.jos.games.player;

public interface GameTrialProcess {
    void onTrialTimeout();

    void onCheckRealNameResult(boolean hasRealName);
}
