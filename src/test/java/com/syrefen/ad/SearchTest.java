/*
 * Searches from the Search screen as a user would, by test name or by test content, and reads
 * either the no-result toast or the list handed to SearchResults. Each found entry is
 * type|test|name with the match in bold, then a slash and the type's name.
 */
package com.syrefen.ad;

import static com.syrefen.ad.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/** Searches as a user does; gives the results found, or null after the no-result toast. */
	private String[] search(String word, boolean contents, boolean whole, boolean caseSensitive)
			throws InterruptedException {
		// Row 9 of Main opens Search.
		Search search = tap(Robolectric.setupActivity(Main.class), 9, Search.class);
		((EditText) search.findViewById(R.id.search_box)).setText(word);
		((RadioButton) search.findViewById(contents ? R.id.search_content : R.id.search_theme)).setChecked(true);
		((CheckBox) search.findViewById(R.id.search_whole_words)).setChecked(whole);
		((CheckBox) search.findViewById(R.id.search_case_sensitive)).setChecked(caseSensitive);
		int toasts = ShadowToast.shownToastCount();
		search.findViewById(R.id.go_button).performClick();
		// The search runs in the background; up to 500 rounds of 10 ms, about 5 s, wait for either
		// a toast or a started screen.
		for (int i = 0; i < 500 && ShadowToast.shownToastCount() == toasts
				&& shadowOf(search).peekNextStartedActivity() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (ShadowToast.shownToastCount() > toasts) {
			assertEquals("Sorry, no results for '" + word + "'...", ShadowToast.getTextOfLatestToast());
			return null;
		}
		Intent results = started(search);
		assertEquals(word, results.getStringExtra("search"));
		return results.getStringArrayExtra("list");
	}

	@Test
	public void goIsEnabledFromThreeLetters() {
		Search search = Robolectric.setupActivity(Search.class);
		EditText box = (EditText) search.findViewById(R.id.search_box);
		box.setText("ab");
		assertFalse(search.findViewById(R.id.go_button).isEnabled());
		// The keyboard's search action with two letters opens no dialog either.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertNull(ShadowDialog.getLatestDialog());
		box.setText("abc");
		assertTrue(search.findViewById(R.id.go_button).isEnabled());
	}

	@Test
	public void testNamesMatchByCaseAndWholeWords() throws InterruptedException {
		String[] found = search("mixed", false, false, false);
		assertEquals(2, found.length);
		assertEquals("0|56|<b>Mixed</b> tenses I/Grammar", found[0]);
		// Case-sensitive, lower-case mixed misses the capital M in both names.
		assertNull(search("mixed", false, false, true));
		// Whole words reject tense inside tenses.
		assertNull(search("tense", false, true, false));
		assertEquals(2, search("tenses", false, true, false).length);
		// The hyphen counts as a word boundary, so ing matches in test 35.
		assertEquals("0|35|Adjectives ending in -ed and -<b>ing</b>/Grammar", search("ing", false, true, false)[0]);
	}

	@Test
	public void testContentsMatchAndAResultRunsItsTest() throws InterruptedException {
		String[] found = search("Whitfield", true, false, true);
		assertEquals(2, found.length);
		// The first content match is test 60; the row at position 1 is then test 61, as the run
		// below shows.
		assertTrue(found[0].startsWith("0|60|"));
		assertTrue(found[0].contains("<b>Whitfield</b>"));
		// A whole-word search for a cut-off name finds nothing.
		assertNull(search("Whitfiel", true, true, false));
		SearchResults results = open(SearchResults.class, new Intent().putExtra("search", "Whitfield").putExtra("list", found));
		shadowOf(results.getListView()).performItemClick(1);
		// Tapping a result asks first; the positive button starts the test.
		press(AlertDialog.BUTTON_POSITIVE);
		Intent run = started(results);
		assertEquals(61, run.getIntExtra("test", 0));
		assertEquals("61. " + Const.getTestNamesLang(0)[61], run.getStringExtra("testName"));
	}
}
