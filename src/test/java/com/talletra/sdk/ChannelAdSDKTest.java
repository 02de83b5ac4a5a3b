/*
 * Calls the channel ad SDK the way the game does, in a setup where no ad is ever available, and
 * checks that each call ends cleanly. The reward video screen closes after reporting 1 once per
 * request. The native ad leaves the container's children untouched. The interstitial reports 1
 * once. Listeners append their codes to results, and each test compares the whole list, so a
 * duplicate answer would show.
 */
package com.talletra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.aoad.common.listener.VideoAdListener;
import com.talletra.sdk.dialog.RewardVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The channel ad SDK's jobs, with the ad service stood in: it never has an ad. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdSDKTest {
    private final List<Integer> results = new ArrayList<>();
    private Activity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        // Runs everything queued on the main looper, so posted callbacks have arrived before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * showVideoAd starts RewardVideoActivity from the game. Robolectric only records the intent,
     * so the screen is built from that intent here and the looper is run.
     */
    private RewardVideoActivity openRewardScreen() {
        RewardVideoActivity screen = Robolectric.buildActivity(RewardVideoActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        idle();
        return screen;
    }

    @Test
    public void rewardVideoWithNoAdAnswersNotRewardedOnceAndCloses() {
        ChannelAdSDK.getInstance().showVideoAd(game, results::add, true);
        assertTrue(openRewardScreen().isFinishing());
        assertEquals(List.of(1), results);

        // The four-argument overload, with its listener cast to VideoAdListener, gives the same
        // single 1.
        ChannelAdSDK.getInstance().showVideoAd(game, (VideoAdListener) results::add, true, true);
        assertTrue(openRewardScreen().isFinishing());
        assertEquals(List.of(1, 1), results);
    }

    @Test
    public void nativeAdWithNoAdLeavesContainerAsItWas() {
        FrameLayout container = new FrameLayout(game);
        View content = new View(game);
        container.addView(content);
        ChannelAdSDK.getInstance().showNativeInfoFlowAD(game, container);
        idle();
        // Closing after a failed show must not remove the original child either.
        ChannelAdSDK.getInstance().closeNativeExpressAD(game);
        idle();
        assertEquals(1, container.getChildCount());
        assertSame(content, container.getChildAt(0));
    }

    @Test
    public void interstitialWithNoAdAnswersOneOnce() {
        ChannelAdSDK.getInstance().showInteractionAd(game, results::add);
        idle();
        assertEquals(List.of(1), results);
    }
}
