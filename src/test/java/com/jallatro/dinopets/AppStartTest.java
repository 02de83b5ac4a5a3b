/*
 * Checks under Robolectric that the app's Application keeps itself as the context and loads the
 * native engine. It also checks that the splash shows its title and opens the game after two
 * seconds.
 */
package com.jallatro.dinopets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velsavio.nativeJNI.InAppActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void applicationKeepsItsContextAndLoadsTheEngine() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof WoApplication);
		assertSame(app, AppInitializer.getInstance().getContext());
		// a call into the game fails with UnsatisfiedLinkError unless libmegjb was loaded
		InAppActivity.nativeShowUpSell(0);
	}

	@Test
	public void splashShowsItsLayoutThenOpensTheGameAfterTwoSeconds() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ArrayList<View> title = new ArrayList<View>();
		// Exactly one view shows the title text.
		splash.getWindow().getDecorView().findViewsWithText(title, "Dino Pets", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, title.size());
		// The main looper is paused, so idling 1900 ms runs only the tasks due by then; the game
		// must not have started yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		// 100 ms more reaches 2000 ms, when the game activity is started and the splash finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(DinoPetsActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
