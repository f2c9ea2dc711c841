/*
 * Checks ScoresMenu's count rows, top-three row and delete row against scores written straight
 * through Utils, and that a retest from Incorrects saves no score.
 */
package com.syrefen.ad;

import static com.syrefen.ad.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

	private String row(ScoresMenu scores, int position) {
		return ((Map<?, ?>) scores.getListView().getItemAtPosition(position)).get("bottom").toString();
	}

	@Test
	public void scoresShowTheCountsTheTopThreeAndDeleteAll() {
		Main main = Robolectric.setupActivity(Main.class);
		Utils utils = new Utils(main);
		utils.setScore(0, 61, 8);
		utils.setScore(0, 1, 3);
		utils.setScore(1, 2, 10);
		utils.setScore(4, 1, 7);
		utils.writeMillionaireScore(1);
		utils.writeMillionaireScore(3);
		ScoresMenu scores = tap(main, 4, ScoresMenu.class);
		// Nine rows: five types, all types at 5, then Millionaire, Incorrect answers and Delete at
		// 6 to 8.
		assertEquals(9, scores.getListView().getCount());
		// Type 0: 8 counts as 7-9, 3 as 0-6, and 61 - 2 = 59 are not yet taken.
		assertEquals("10/10: 0   7-9: 1   0-6: 1   not yet: 59", row(scores, 0));
		assertEquals("10/10: 1   7-9: 0   0-6: 0   not yet: 1", row(scores, 1));
		// All types add up the four scores: 69 tests less 4 leaves 65.
		assertEquals("10/10: 1   7-9: 2   0-6: 1   not yet: 65", row(scores, 5));
		assertEquals("1. $1000000\n2. $1000\n", row(scores, 6));
		shadowOf(scores.getListView()).performItemClick(8);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("10/10: 0   7-9: 0   0-6: 0   not yet: 69", row(scores, 5));
		// After deletion the millionaire row shows its empty text.
		assertEquals("not yet score", row(scores, 6));
		assertEquals(-1, new Utils(main).getScoreInt(1, 2));
	}

	@Test
	public void incorrectAnswersRetestTheirQuestionWithoutSaving() {
		Main main = Robolectric.setupActivity(Main.class);
		XMLHelper xh = new XMLHelper(main, 3, 2);
		int[] answer = xh.getCorrect().clone();
		// Adding 1 modulo 3 always differs from the right index, so only question 7 is stored as
		// wrong.
		answer[6] = (answer[6] + 1) % 3;
		Utils.writeIncorrect(main, 3, 2, xh.getCorrect(), answer);
		ScoresMenu scores = tap(main, 4, ScoresMenu.class);
		Incorrects incorrects = tap(scores, 7, Incorrects.class);
		ListView rows = incorrects.getListView();
		assertEquals(1, rows.getCount());
		assertEquals("Question #7", ((IncorrectItem) rows.getItemAtPosition(0)).getTestQuestion());
		MySheet1 retest = tap(incorrects, 0, MySheet1.class);
		assertEquals("Retest: 2. Idioms II", retest.testName);
		// The retest starts at the saved question's index, 6 for question 7, and one right answer
		// ends it.
		assertEquals(6, retest.question);
		answer(retest, true);
		assertTrue(retest.isFinishing());
		assertNull(started(retest));
		assertEquals(-1, new Utils(main).getScoreInt(3, 2));
	}
}
