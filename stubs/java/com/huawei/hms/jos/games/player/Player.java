/* Stand-in for HMS games' com.huawei.hms.jos.games.player.Player: the signed-in account's player. */
package com.huawei.hms.jos.games.player;

public class Player {
    private final String playerId;
    private final String displayName;
    private final String signTs;

    public Player(String playerId, String displayName, String signTs) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.signTs = signTs;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    /** HMS's player level; the stand-in keeps none. */
    public int getLevel() {
        return 0;
    }

    public String getSignTs() {
        return signTs;
    }

    /** HMS signs the player for the game server; the stand-in signs nothing. */
    public String getPlayerSign() {
        return "";
    }
}
