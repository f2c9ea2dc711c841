/*
 * Runs a test to its Result screen with nine right answers and a wrong tenth, then checks the
 * Description of that wrong answer and the four choices of Result's OK dialog.
 */
package com.syrefen.ad;

import static com.syrefen.ad.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

	private Result result(int type, int test) {
		MySheet1 sheet = sheet(type, test);
		for (int i = 0; i < 10; i++) {
			answer(sheet, i != 9);
		}
		return open(Result.class, started(sheet));
	}

	@Test
	public void rowOpensDescriptionThatReadsAndTranslatesTheQuestion() {
		// Language 3 is de in Const's table, which the translate address must carry as its target.
		RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0).edit().putInt("lang", 3).commit();
		Result result = result(0, 1);
		Description description = tap(result, 9, Description.class);
		XMLHelper xh = new XMLHelper(description, 0, 1);
		// Picks the right option's text for question 10 from the four option arrays by its correct
		// index.
		String right = new String[] { xh.getA()[9], xh.getB()[9], xh.getC()[9], xh.getD()[9] }[xh.getCorrect()[9]];
		// The blank of dots is shown filled with the underlined answer, but is spoken and
		// translated filled plainly.
		assertEquals("10. " + xh.getQ()[9].replace(".........", "<u>" + right + "</u>"), description.q);
		assertTrue(description.answer.endsWith("is incorrect!"));
		description.audio(null);
		String plain = xh.getQ()[9].replace(".........", right);
		assertEquals(plain, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
		description.translate(null);
		assertEquals("http://translate.google.com/m?hl=en&sl=en&tl=de&ie=UTF-8&prev=_m&q=" + Uri.encode(plain),
				started(description).getStringExtra("content"));
	}

	@Test
	public void okOffersNextTestThisTestAgainMainMenuAndQuit() {
		String[] screens = { ".MySheet1", ".MySheet1", ".Main" };
		// Type 1 has 2 tests, so from test 2 the next test is 1 and the same test again is 2.
		int[] tests = { 1, 2 };
		// Each choice gets a fresh Result, as choosing one finishes the screen.
		for (int item = 0; item < 4; item++) {
			Result result = result(1, 2);
			result.ok(null);
			shadowOf(dialog()).clickOnItem(item);
			assertTrue(result.isFinishing());
			Intent next = started(result);
			if (item < 3) {
				assertEquals(screens[item], next.getComponent().getShortClassName());
			}
			if (item < 2) { // the last test's next one is the first
				assertEquals(tests[item], next.getIntExtra("test", 0));
				assertEquals(tests[item] + ". " + Const.getTestNamesLang(1)[tests[item]], next.getStringExtra("testName"));
			}
		}
	}
}
