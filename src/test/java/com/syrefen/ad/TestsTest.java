/*
 * Walks the test-taking flow from the main menu: a Types list, a MyListing of one type's tests, a
 * sheet of ten questions, then the Result screen. Along the way it checks the intents passed
 * between screens and the scores and wrong answers stored through Utils. The listing helper fixes
 * which menu row leads to which task and checks that the listing carries the type and task it was
 * opened with.
 */
package com.syrefen.ad;

import static com.syrefen.ad.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;

import java.time.Duration;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class TestsTest {

	/**
	 * Menu row 0 opens the written tests and row 6 the audio ones; both show the same five types,
	 * and the type index is also the Types row tapped.
	 */
	private MyListing listing(int type, String task) {
		Main main = Robolectric.setupActivity(Main.class);
		Types types = tap(main, task.equals("write") ? 0 : 6, Types.class);
		assertEquals(5, types.getListView().getCount());
		MyListing listing = tap(types, type, MyListing.class);
		assertEquals(type, listing.type);
		assertEquals(task, listing.task);
		return listing;
	}

	@Test
	public void testsRowListsTypesAndATypeItsTests() {
		MyListing listing = listing(1, "write");
		ListView list = listing.getListView();
		assertEquals(3, list.getCount());
		// Row 0 of a listing is the instructions row, so the first test sits at position 1; with
		// no score stored it shows the placeholder text.
		assertEquals("Home and family", ((MyListItem) list.getItemAtPosition(1)).getTestName());
		assertEquals("<not yet score>", ((MyListItem) list.getItemAtPosition(1)).getTestScore());
	}

	@Test
	public void instructionsRowAndReadingPrompt() {
		// Instruction content for types 0 to 4; the first three types share "abcd".
		String[] help = { "abcd", "abcd", "abcd", "idioms", "errors" };
		for (int type = 0; type < 5; type++) {
			MyListing listing = listing(type, "write");
			shadowOf(listing.getListView()).performItemClick(0);
			assertEquals(help[type], started(listing).getStringExtra("content"));
		}
		MyListing listing = listing(0, "write");
		// Clicking a test row here asks first in a dialog: the positive button starts the reading
		// with that content, and the negative button starts nothing.
		shadowOf(listing.getListView()).performItemClick(60);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("parliamentary_candidate_2", started(listing).getStringExtra("content"));
		shadowOf(listing.getListView()).performItemClick(61);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertNull(started(listing));
	}

	@Test
	public void filterMenuKeepsTheTestsOfItsScores() {
		Utils utils = new Utils(RuntimeEnvironment.getApplication());
		// Scores 10, 8 and 5 on tests 1 to 3 of type 0 split them across the filters: 8 and 5 are
		// below 10, only 5 is below 7, and the unscored tests fall under not_yet.
		utils.setScore(0, 1, 10);
		utils.setScore(0, 2, 8);
		utils.setScore(0, 3, 5);
		int[] menu = { R.id.not_yet, R.id.below_10, R.id.below_7, R.id.all_tests };
		int[] rows = { 59, 2, 1, 62 };
		for (int i = 0; i < menu.length; i++) {
			MyListing listing = listing(0, "write");
			shadowOf(listing).clickMenuItem(menu[i]);
			// A filter closes this listing and starts a new one, which is opened from the intent
			// so its row count can be read.
			assertTrue(listing.isFinishing());
			MyListing filtered = open(MyListing.class, started(listing));
			assertEquals(rows[i], filtered.getListView().getCount());
		}
	}

	@Test
	public void aTestTakenToItsEndSavesScoreAndWrongAnswers() {
		MySheet1 sheet = tap(listing(0, "write"), 5, MySheet1.class);
		assertEquals("5. Past continuous", sheet.testText.getText().toString());
		for (int i = 0; i < 10; i++) {
			// i % 3 is 0 for 0, 3, 6 and 9, so four answers are wrong and six right, which gives
			// the stored 6 and "6/10".
			answer(sheet, i % 3 != 0); // 0, 3, 6 and 9 wrong
		}
		assertTrue(sheet.isFinishing());
		assertEquals(6, new Utils(sheet).getScoreInt(0, 5));
		Result result = open(Result.class, started(sheet));
		assertEquals("Your score: 6/10", ((android.widget.TextView) result.findViewById(R.id.score)).getText().toString());
		ListView rows = result.getListView();
		for (int i = 0; i < 10; i++) {
			assertEquals(i % 3 != 0 ? R.drawable.icon_ok : R.drawable.icon_no,
					((ResultItem) rows.getItemAtPosition(i)).getSrcIcon());
		}
		// TreeSet.contains goes through Incorrect's ordering, so each (type, test, question)
		// triple must compare equal to the stored one.
		TreeSet<Incorrect> wrong = Utils.readIncorrect(result);
		assertEquals(4, wrong.size());
		for (int i = 0; i < 10; i += 3) {
			assertTrue(wrong.contains(new Incorrect(0, 5, i)));
		}
	}

	@Test
	public void errorsTestNeedsTheRightEntryAfterTheRightPart() {
		MySheet1 sheet = tap(listing(4, "write"), 1, MySheet1.class);
		// The padded, upper-case entry still counts as right, as the ok icon on row 0 shows;
		// "since" on question 1 counts as wrong, leaving a score of 1.
		enter(sheet, " GOES ");
		enter(sheet, "since");
		for (int i = 2; i < 10; i++) {
			answer(sheet, false);
		}
		assertEquals(1, new Utils(sheet).getScoreInt(4, 1));
		Result result = open(Result.class, started(sheet));
		assertEquals(R.drawable.icon_ok, ((ResultItem) result.getListView().getItemAtPosition(0)).getSrcIcon());
		assertEquals(R.drawable.icon_no, ((ResultItem) result.getListView().getItemAtPosition(1)).getSrcIcon());
	}

	@Test
	public void audioTestSpeaksEachQuestionWhenItAppears() {
		// Type 3 from the audio row; listing row 1 is its first test and starts SpokenTest.
		MyListing listing = listing(3, "audio");
		shadowOf(listing.getListView()).performItemClick(1);
		Intent intent = started(listing);
		assertEquals(".SpokenTest", intent.getComponent().getShortClassName());
		SpokenTest spoken = open(SpokenTest.class, intent);
		// The shadow keeps the engine the activity created; firing its init by hand is what makes
		// the first question get spoken.
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		String first = new XMLHelper(spoken, 3, 1).getQ()[0];
		// The spoken text is the question text with its braces removed.
		assertEquals(first.replace("{", "").replace("}", ""), shadowOf(tts).getLastSpokenText());
		spoken.abcd.get(0).performClick();
		// Five seconds on the paused looper let the screen move on after the click, so question
		// index 1 is shown and spoken.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, spoken.question);
		String second = new XMLHelper(spoken, 3, 1).getQ()[1];
		assertEquals(second.replace("{", "").replace("}", ""), shadowOf(tts).getLastSpokenText());
		spoken.finish();
	}
}
