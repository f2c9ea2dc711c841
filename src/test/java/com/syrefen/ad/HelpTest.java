/*
 * Checks the Help screen in its two uses, reading lessons opened from Readings and the about page
 * at Main's row 8: the HTML it loads, its theme colours, its menu into a test and how its WebView
 * client routes links. page reads the last HTML handed to the WebView.
 */
package com.syrefen.ad;

import static com.syrefen.ad.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	private String page(Help help) {
		return shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void readingOpensItsLessonWhoseMenuOpensItsTest() {
		Main main = Robolectric.setupActivity(Main.class);
		Readings readings = tap(main, 1, Readings.class);
		assertEquals(3, readings.getListView().getCount());
		// The three lessons lead to tests 58, 60 and 61, matched to menu[i] by index.
		String[] tests = { "58", "60", "61" };
		int[] menu = { R.id.go_to_58, R.id.go_to_60, R.id.go_to_61 };
		for (int i = 0; i < 3; i++) {
			Help lesson = tap(readings, i, Help.class);
			// Lesson content names run parliamentary_candidate, then _2 and _3 for i of 1 and 2.
			assertEquals("parliamentary_candidate" + (i == 0 ? "" : "_" + (i + 1)), lesson.content);
			assertTrue(page(lesson).contains("Helen"));
			shadowOf(lesson).clickMenuItem(menu[i]);
			Intent test = started(lesson);
			assertEquals(".MySheet1", test.getComponent().getShortClassName());
			assertEquals(tests[i] + ". " + Const.getTestNamesLang(0)[Integer.parseInt(tests[i])],
					test.getStringExtra("testName"));
			assertEquals(10, test.getStringArrayExtra("q").length);
		}
	}

	@Test
	public void readingsRowsAndAboutPageHaveRoomOnScreen() {
		Main main = Robolectric.setupActivity(Main.class);
		ListView list = tap(main, 1, Readings.class).getListView();
		assertTrue(list.getHeight() > 0);
		// All three rows are laid out as children, so none falls outside the list's height.
		assertEquals(3, list.getChildCount());
		// Robolectric's WebView keeps no frame (setFrame goes to its empty provider): read the
		// height its layout measured for it.
		assertTrue(tap(main, 8, Help.class).findViewById(R.id.webview).getMeasuredHeight() > 0);
	}

	@Test
	public void aboutPageTakesTheThemesColoursAndSize() {
		Main main = Robolectric.setupActivity(Main.class);
		Help about = tap(main, 8, Help.class);
		assertTrue(page(about).contains("background-color:black;color:white;font-size:1.2em"));
		// Mode 0 is MODE_PRIVATE; the second tap opens a new Help, which reads the changed
		// preferences.
		RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0).edit()
				.putBoolean("inverse", true).putBoolean("largeFont", true).commit();
		about = tap(main, 8, Help.class);
		assertTrue(page(about).contains("background-color:white;color:black;font-size:1.5em"));
		assertTrue(page(about).contains("color:green"));
	}

	@Test
	public void linksGoToTheStoreOrBrowserAndHttpsStays() {
		Help about = tap(Robolectric.setupActivity(Main.class), 8, Help.class);
		WebView web = (WebView) about.findViewById(R.id.webview);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// (?s) lets .* cross line breaks, so the whole page collapses to the market: href's value;
		// with no such link the page would come back unchanged.
		String market = page(about).replaceAll("(?s).*href=\"(market:[^\"]*)\".*", "$1");
		assertEquals("market://details?id=com.syrefen.ad", market);
		// true means the client handled the link itself by starting an ACTION_VIEW activity, as
		// the next lines check; an http link is handled the same way.
		assertTrue(client.shouldOverrideUrlLoading(web, market));
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(market, store.getDataString());
		assertTrue(client.shouldOverrideUrlLoading(web, "http://example.org/"));
		assertEquals("http://example.org/", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		// false leaves https pages to load inside the WebView.
		assertFalse(client.shouldOverrideUrlLoading(web, "https://example.org/"));
	}
}
