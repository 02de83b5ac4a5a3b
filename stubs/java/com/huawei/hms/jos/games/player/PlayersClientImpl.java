/*
 * Stand-in for HMS games' players client, com.huawei.hms.jos.games.player.PlayersClientImpl.
 * The current player is the signed-in HUAWEI ID's (none outside a test), and only that player's
 * events are taken. The trial process the game registers is kept for the life of the process;
 * the stand-in never calls it by itself (no trial clock, no real-name check).
 */
package com.huawei.hms.jos.games.player;

import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PlayersClientImpl {
    private static GameTrialProcess trialProcess;

    public Task<Player> getCurrentPlayer() {
        AuthHuaweiId account = HuaweiIdAuthManager.getAccount();
        return account == null ? notSignedIn()
                : Task.success(new Player(account.getOpenId(), account.getDisplayName(),
                        String.valueOf(System.currentTimeMillis())));
    }

    /** Takes the event of the signed-in player and answers its transaction id. */
    public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
        AuthHuaweiId account = HuaweiIdAuthManager.getAccount();
        if (account == null || !account.getOpenId().equals(playerId)) {
            return notSignedIn();
        }
        Log.i("HMS", "player event " + playerId + " " + eventId + " " + eventType);
        try {
            return Task.success(new JSONObject().put("transactionId", UUID.randomUUID().toString()).toString());
        } catch (JSONException e) {
            return Task.failure(e);
        }
    }

    /** The stand-in holds no real-name or play-time record. */
    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        return Task.failure(new ApiException(new Status(-1, "no player extra info")));
    }

    public void setGameTrialProcess(GameTrialProcess process) {
        trialProcess = process;
    }

    /** The trial process the game registered, for the side that would report to it. */
    public static GameTrialProcess getGameTrialProcess() {
        return trialProcess;
    }

    private static <T> Task<T> notSignedIn() {
        return Task.failure(new ApiException(new Status(HuaweiIdAuthService.SIGN_IN_REQUIRED, "no HUAWEI ID signed in")));
    }
}
