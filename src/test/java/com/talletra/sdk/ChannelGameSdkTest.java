/*
 * Calls ChannelGameSdk as the game does, through the HMS classes it uses. It checks what reaches
 * the game: login answers, logged player events, purchase refusals, the exit dialog, the floating
 * view and the trial-timeout dialogs. setUp clears the private static instance field so that
 * getInstance builds a new SDK for each test. tearDown clears the account set on
 * HuaweiIdAuthManager. Most calls take effect on the main looper, so each is followed by idle()
 * before it is checked.
 */
package com.talletra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.jallatro.dinopets.DinoPetsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/** The channel game SDK's jobs, each through ChannelGameSdk as the game calls it, against the HMS stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChannelGameSdkTest {
    private final List<String> answers = new ArrayList<>();
    private Activity game;
    private ChannelGameSdk sdk;

    @Before
    public void setUp() throws Exception {
        Field instance = ChannelGameSdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Without this, getInstance would return the object an earlier test had set up.
        instance.set(null, null);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = ChannelGameSdk.getInstance();
    }

    @After
    public void tearDown() {
        HuaweiIdAuthManager.setAccount(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String logged(String tag) {
        // Joins every message logged under the tag, one per line, so contains can match text in
        // any entry.
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void loginWithNoAccountAnswersMinusOne() throws Exception {
        // Login runs from DinoPetsActivity, the activity that later receives the sign-in result.
        DinoPetsActivity dinoPets = Robolectric.buildActivity(DinoPetsActivity.class).setup().get();
        sdk.doLogin(dinoPets, (code, playerId, msg) -> answers.add(code + " " + playerId));
        idle();
        // silent sign-in failed, so the HMS sign-in screen opens and answers the game activity
        ShadowActivity.IntentForResult signIn = shadowOf(dinoPets).getNextStartedActivityForResult();
        assertEquals(ChannelGameSdk.SIGN_IN_INTENT, signIn.requestCode);
        @SuppressWarnings("unchecked")
        Class<Activity> screenClass = (Class<Activity>) Class.forName(signIn.intent.getComponent().getClassName());
        // The screen named in the recorded intent is created by hand. Its result code and data are
        // then delivered back to DinoPetsActivity as the SIGN_IN_INTENT result.
        Activity screen = Robolectric.buildActivity(screenClass, signIn.intent).create().get();
        shadowOf(dinoPets).receiveResult(signIn.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        // With no account, the login answers code -1 and a null player id, exactly once.
        assertEquals(List.of("-1 null"), answers);
    }

    @Test
    public void reportedPlayerAndGameBeginReachGamesClient() {
        // Setting an account lets silent sign-in succeed, so login answers 0 with that account's
        // player id.
        HuaweiIdAuthManager.setAccount(new AuthHuaweiId("player-7", "Dino"));
        sdk.onMainActivityCreate(game);
        sdk.doLogin(game, (code, playerId, msg) -> answers.add(code + " " + playerId));
        idle();
        assertEquals(List.of("0 player-7"), answers);

        sdk.subLoginInfo(game, "role-3", "Rex", "12", "s1");
        idle();
        // The HMS log line names the role id twice, after the player id. The hc tag logs a traceId
        // JSON that begins with transactionId.
        assertTrue(logged("HMS").contains("player event player-7 role-3 role-3"));
        assertTrue(logged("hc").contains("submitPlayerEvent traceId: {\"transactionId\""));
    }

    @Test
    public void purchaseRefusedWithoutPayServerAndNoMissedOrder() throws Exception {
        // pay.server.url is this machine's, where no pay server runs (pom)
        sdk.doSinglePay(game, 1, "gem_10", "10 gems", "ZZ1001",
                (code, orderId, productId, msg, reissue) -> answers.add(code + " " + orderId + " " + msg + " " + reissue));
        // a second purchase at once is refused, and leaves the first its own listener
        List<String> second = new ArrayList<>();
        // This call comes before the first has answered. It is refused at once with its own order
        // id, 1002, while the first still answers its own listener as 1001, in both cases without
        // the ZZ prefix of the ids passed in.
        sdk.doSinglePay(game, 1, "gem_10", "10 gems", "ZZ1002",
                (code, orderId, productId, msg, reissue) -> second.add(code + " " + orderId + " " + msg));
        // Polls for roughly ten seconds, running the looper on each pass, until the first listener
        // has answered.
        for (int i = 0; i < 1000 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
        assertEquals(List.of("-1 1001 订单创建失败，请重新支付。 false"), answers);
        assertEquals(List.of("-1 1002 支付太频繁"), second);

        answers.clear();
        // With no earlier order to restore, doCheckPay answers -1 with reissue false.
        sdk.doCheckPay(game, (code, orderId, productId, msg, reissue) -> answers.add(code + " " + reissue));
        idle();
        assertEquals(List.of("-1 false"), answers);
    }

    /** Thrown in place of the JVM's exit. */
    private static class ExitCalled extends SecurityException {
    }

    @Test
    public void exitDialogCancelKeepsGameAndConfirmExits() {
        sdk.showExit(game);
        idle();
        // Cancel is the negative button, and the game activity is still not finishing afterwards.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(game.isFinishing());

        sdk.showExit(game);
        idle();
        // This security manager allows every permission but throws ExitCalled on exit. The confirm
        // path's exit call therefore reaches the test as an exception instead of ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled();
            }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            fail("the game did not exit");
        } catch (RuntimeException e) {
            // The exception may arrive wrapped by click or looper code, so the cause chain is
            // walked until ExitCalled is found.
            Throwable t = e;
            while (!(t instanceof ExitCalled) && t.getCause() != null) {
                t = t.getCause();
            }
            assertTrue(t instanceof ExitCalled);
        } finally {
            // The security manager is cleared in finally, so later tests run without it.
            System.setSecurityManager(null);
        }
        // The activity is finishing even though exit threw, so finish ran before the exit call.
        assertTrue(game.isFinishing());
    }

    @Test
    public void floatWindowShowsAndHides() {
        View decor = game.getWindow().getDecorView();
        sdk.showFloatWindowNewWay(game);
        idle();
        // The floating view is found by its tag, buoy, in the decor view, and is gone after
        // hiding.
        assertNotNull(decor.findViewWithTag("buoy"));
        sdk.hideFloatWindowNewWay(game);
        idle();
        assertNull(decor.findViewWithTag("buoy"));
    }

    @Test
    public void trialTimeoutPausesUntilRealName() {
        sdk.onMainActivityCreate(game);
        // The callback that onMainActivityCreate registered with PlayersClientImpl is read back
        // and driven directly.
        GameTrialProcess trial = PlayersClientImpl.getGameTrialProcess();

        trial.onTrialTimeout();
        idle();
        AlertDialog pause = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pause game", shadowOf(pause).getMessage().toString());
        // The pause dialog is not cancelable, so back cannot dismiss it.
        assertFalse(shadowOf(pause).isCancelable());
        assertTrue(pause.isShowing());

        trial.onCheckRealNameResult(false);
        idle();
        AlertDialog noName = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not real name", shadowOf(noName).getMessage().toString());
        // Confirming the "Not real name" dialog brings back a pause dialog, which is still
        // showing.
        noName.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog paused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pause game", shadowOf(paused).getMessage().toString());
        assertTrue(paused.isShowing());

        // A true real-name result hides the pause dialog and shows a "Resume game" message.
        trial.onCheckRealNameResult(true);
        idle();
        assertFalse(paused.isShowing());
        assertEquals("Resume game", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
