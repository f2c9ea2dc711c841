/*
 * Drives the three games of the main menu through their screens: the random test at row 2, the
 * millionaire game at row 5 and the two-player game at row 3. Each test builds Main anew and
 * follows the intents the app starts, so the checks see the extras and dialogs as a user's taps
 * leave them.
 */
package com.syrefen.ad;

import static com.syrefen.ad.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

	@Test
	public void randomTestRunsARealTest() {
		MySheet1 sheet = tap(Robolectric.setupActivity(Main.class), 2, MySheet1.class);
		// The random pick never gives type 4, nor a reading test of type 0, which are tests 58 and
		// up.
		assertTrue(sheet.type >= 0 && sheet.type <= 3);
		int test = sheet.getIntent().getIntExtra("test", 0);
		assertFalse(sheet.type == 0 && test >= 58);
		assertEquals(test + ". " + Const.getTestNamesLang(sheet.type)[test], sheet.testName);
		assertEquals(10, sheet.q.length);
	}

	private Intent millionaire() throws InterruptedException {
		Main main = Robolectric.setupActivity(Main.class);
		shadowOf(main.getListView()).performItemClick(5);
		// Main starts the game only after background work, so the looper runs until the start
		// shows up.
		return waitForStart(main);
	}

	/** Plays a game answering right until the given question, then wrong; 15 plays it to the end. */
	private String play(Intent game, int wrongAt) {
		// Each game opens from a copy of the same intent, so all four plays get the same fifteen
		// questions.
		Mil1 mil = open(Mil1.class, new Intent(game));
		for (int i = 0; i < 15; i++) {
			int co = mil.correct[i];
			// A wrong answer is the option after the right one, wrapping past the last.
			mil.abcd.get(i == wrongAt ? (co + 1) % mil.abcd.size() : co).performClick();
			if (i == wrongAt) {
				return shadowOf(dialog()).getMessage().toString();
			}
			mil.next(null);
		}
		assertEquals("WINNER!", mil.score2.getText().toString());
		mil.next(null);
		assertTrue(mil.isFinishing());
		return mil.score1.getText().toString();
	}

	@Test
	public void millionairePaysTheGuaranteedPrizesAndKeepsTheTopThree() throws InterruptedException {
		Intent game = millionaire();
		assertEquals(".Mil1", game.getComponent().getShortClassName());
		assertEquals(15, new HashSet<String>(Arrays.asList(game.getStringArrayExtra("q"))).size());
		// Indexes are zero-based: wrong at question 5 keeps $0, at question 10 the $1000 that
		// question 5 secured, at question 11 the $32000 that question 10 secured.
		assertEquals("Game over! Your prize is $0.", play(game, 4));
		assertEquals("Game over! Your prize is $1000.", play(game, 9));
		assertEquals("Game over! Your prize is $32000.", play(game, 10));
		assertEquals("$1000000", play(game, 15));
		// Of the four prizes only the top three stay, highest first, so the $0 game drops out.
		assertEquals("1. $1000000\n2. $32000\n3. $1000\n", new Utils(Robolectric.setupActivity(Main.class)).getMillionaireScore());
	}

	@Test
	public void lifelinesHelpOnceEach() throws InterruptedException {
		Mil1 mil = open(Mil1.class, millionaire());
		int co = mil.correct[0];
		ImageView fifty = new ImageView(mil);
		mil.getFiftyFifty(fifty);
		assertFalse(fifty.isEnabled());
		int shown = 0;
		for (TextView option : mil.abcd) {
			if (option.getVisibility() == View.VISIBLE) shown++;
		}
		assertEquals(2, shown);
		assertEquals(View.VISIBLE, mil.abcd.get(co).getVisibility());
		ImageView phone = new ImageView(mil);
		mil.getPhone(phone);
		assertFalse(phone.isEnabled());
		assertEquals("He is 80% sure.", ShadowToast.getTextOfLatestToast());
		mil.getAudience(new ImageView(mil));
		String vote = ShadowToast.getTextOfLatestToast();
		assertTrue(vote.startsWith("The audience votes  ("));
		// The toast ends with the advised letter before its closing character, so "(c)" gives
		// index 2, and that option must be the blue one.
		int advice = "abcd".indexOf(vote.charAt(vote.length() - 2));
		assertEquals(Color.BLUE, mil.abcd.get(advice).getCurrentTextColor());
	}

	private String multiplayer(boolean[] right) {
		Main main = Robolectric.setupActivity(Main.class);
		Multiplayer game = tap(main, 3, Multiplayer.class);
		for (int i = 0; i < 10; i++) {
			assertEquals("Player " + (i % 2 + 1) + "'s turn", game.getTitle().toString());
			answer(game, right[i]);
		}
		assertEquals(null, started(game));
		// -1 is what getScoreInt gives for a test with no stored score, as ScoresTest also checks
		// after deletion.
		assertEquals(-1, new Utils(game).getScoreInt(game.type, game.getIntent().getIntExtra("test", 0)));
		assertTrue(Utils.readIncorrect(game).isEmpty());
		String message = shadowOf(dialog()).getMessage().toString();
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
		return message;
	}

	@Test
	public void multiplayerNamesTheWinnerOrADrawAndSavesNothing() {
		boolean t = true, f = false;
		// Player 1 has indexes 0, 2, 4, 6, 8: here t, f, f, t, f makes 2, while Player 2 gets t,
		// t, t, f, f, so 3. In the second game both get 3.
		assertEquals("Player 1: 2/5\nPlayer 2: 3/5\nPlayer 2 wins!", multiplayer(new boolean[] { t, t, f, t, f, t, t, f, f, f }));
		assertEquals("Player 1: 3/5\nPlayer 2: 3/5\nIt's a draw!", multiplayer(new boolean[] { t, t, t, t, t, t, f, f, f, f }));
	}
}
