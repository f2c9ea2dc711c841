package com.syrefen.ad;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example (mvn -q test -Dtest=Launch): starts the launcher, lets its 2 s pass, opens the
 * screen it started and prints the main menu's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Intent next = shadowOf(splash).getNextStartedActivity();
		Main main = Robolectric.buildActivity(Main.class, next).setup().get();
		System.out.println(main.getTitle() + ": " + next.getComponent().getClassName());
		ListView list = main.getListView();
		for (int i = 0; i < list.getCount(); i++) {
			MyMainListItem row = (MyMainListItem) list.getItemAtPosition(i);
			System.out.println(i + ". " + row.getTopText() + "  [icon: "
					+ main.getResources().getResourceEntryName(row.getSrcIcon()) + "]");
		}
	}
}
