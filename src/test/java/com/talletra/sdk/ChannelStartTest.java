/*
 * Robolectric tests that follow the channel build's start-up through what the HMS stubs write to
 * the Android log and through the activity each screen starts next. Robolectric creates the
 * manifest's application before each test, so the first test only reads the log that start-up
 * left. The second test builds the game activity and then idles the main looper, because the HMS
 * Task stub hands results to its listeners through posted messages. The third test walks the
 * consent flow from the channel splash to the protocol screen and back.
 */
package com.talletra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.jallatro.dinopets.AppInitializer;
import com.jallatro.dinopets.DinoPetsActivity;
import com.talletra.sdk.protocol.ProtocolActivity;
import com.talletra.sdk.utils.PermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Where the channel SDK joins the program: the application, the game activity's start, the channel splash. */
@RunWith(RobolectricTestRunner.class)
public class ChannelStartTest {

    /**
     * Joins every message logged under the tag, one per line, so an assertion can look for a
     * phrase anywhere in that log.
     */
    private static String logged(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void applicationRunsChannelInitThenItsOwn() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ChannelAppliaction);
        // The HMS stub logs the runtime class of the application it is given, so this shows the
        // application it received was a WoApplication, while the check above proves only that the
        // application is a ChannelAppliaction.
        assertTrue(logged("HMS").contains("setApplication com.jallatro.dinopets.WoApplication"));
        assertTrue(logged("HMS").contains("HiAnalytics started for com.jallatro.dinopets"));
        assertTrue(logged("HiAd").contains("log on"));
        // The game's initializer must hold the same application object, not some other context.
        assertSame(app, AppInitializer.getInstance().getContext());
    }

    @Test
    public void gameStartInitsChannelSdk() {
        // Clears the trial process first, so that only this activity's start can make the
        // instanceof check below pass.
        new PlayersClientImpl().setGameTrialProcess(null);
        Robolectric.buildActivity(DinoPetsActivity.class).setup();
        // The HMS Task stub posts its listeners to the main looper, so they run only when the
        // looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("HMS").contains("JOS initialized"));
        assertTrue(PlayersClientImpl.getGameTrialProcess() instanceof MyGameTrialProc);
        assertTrue(logged("hc").contains("check update failed"));
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each call sees the next
     * start; when none is left it gives null and getComponent throws.
     */
    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void channelSplashAsksConsentOnceThenOpensTheGameSplash() {
        Intent launch = new Intent(Intent.ACTION_MAIN);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Without stored consent, the channel splash first opens the protocol screen.
        assertEquals(ProtocolActivity.class.getName(), nextStarted(splash));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.PERMISSIONS);
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent the protocol screen starts is fed to a fresh channel splash, which must then
        // go on to the game's splash.
        Intent back = shadowOf(protocol).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(com.jallatro.dinopets.SplashActivity.class.getName(),
                nextStarted(Robolectric.buildActivity(SplashActivity.class, back).setup().get()));

        // consent is kept: the next launch goes straight on to the game's splash
        assertEquals(com.jallatro.dinopets.SplashActivity.class.getName(),
                nextStarted(Robolectric.buildActivity(SplashActivity.class, launch).setup().get()));
    }
}
