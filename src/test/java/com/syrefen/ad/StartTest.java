/*
 * Checks the app's entry flow: the splash screen's timed hand-off to Main, and each main menu row
 * starting its own screen. Robolectric's paused main looper lets the test advance the clock in
 * steps, and every click's intent is read back through the activity's shadow.
 */
package com.syrefen.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensMainAfterTwoSeconds() {
		SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
		// 1900 ms is just short of two seconds, so nothing has started yet; the next 100 ms
		// reaches exactly 2000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("com.syrefen.ad.Main",
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void mainMenuRowsOpenTheirScreensAndExitFinishes() {
		Main main = Robolectric.setupActivity(Main.class);
		ListView list = main.getListView();
		assertEquals(11, list.getCount());
		// Screens by row; rows 0 and 6 both open Types, row 5 is null and skipped, and row 10 is
		// tried separately below.
		String[] screens = { "Types", "Readings", "MySheet1", "Multiplayer", "ScoresMenu", null,
				"Types", "UserSettings", "Help", "Search" };
		for (int i = 0; i < screens.length; i++) {
			if (screens[i] == null) continue;
			shadowOf(list).performItemClick(i);
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals("row " + i, "com.syrefen.ad." + screens[i], next.getComponent().getClassName());
		}
		assertTrue(main.isFinishing()); // Settings closes the menu
		// A fresh Main is needed because the first one is already finishing; row 10 is the last of
		// the 11 rows and closes the menu.
		main = Robolectric.setupActivity(Main.class);
		shadowOf(main.getListView()).performItemClick(10);
		assertTrue(main.isFinishing());
	}
}
