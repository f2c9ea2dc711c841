/*
 * Drives the settings screen under Robolectric and checks what it writes to the "pref" shared
 * preferences and which activity it starts next. Each theme checkbox stores its flag and starts a
 * new settings screen, so the test rebuilds the activity from that captured intent to read the
 * theme it applied. Save and Back both lead to Main, but only save writes the speech and language
 * values.
 */
package com.syrefen.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Reads the same preferences file the screen writes, "pref" in mode 0 (private), so each
	 * assertion sees exactly what the activity committed.
	 */
	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0);
	}

	@Test
	public void themeBoxesStoreAndReopenSettingsInThatTheme() {
		UserSettings settings = Robolectric.setupActivity(UserSettings.class);
		settings.findViewById(R.id.large_cb).performClick();
		// Captured right after the click because that click both stores the flag and finishes this
		// instance; the intent is the restart that carries the new theme.
		Intent again = shadowOf(settings).getNextStartedActivity();
		assertTrue(prefs().getBoolean("largeFont", false));
		assertTrue(settings.isFinishing());
		settings = Robolectric.buildActivity(UserSettings.class, again).setup().get();
		assertEquals(R.style.ThemeLarge, settings.getThemeResId());
		// The second box adds to the large flag already stored, so the combined result is
		// ThemeLargeInverse.
		settings.findViewById(R.id.inverse_cb).performClick();
		assertTrue(prefs().getBoolean("inverse", false));
		settings = Robolectric.buildActivity(UserSettings.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		assertEquals(R.style.ThemeLargeInverse, settings.getThemeResId());
	}

	@Test
	public void saveStoresSpeechAndLanguageAndOpensMain() {
		// Seeds rate with 150 before the screen opens, so the save can be shown to keep it while
		// only pitch is moved.
		prefs().edit().putInt("rate", 150).commit();
		UserSettings settings = Robolectric.setupActivity(UserSettings.class);
		// Fires the engine's success callback by hand so the screen finishes its speech setup
		// before the slider and spinner are changed.
		shadowOf(settings.mTts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		((SeekBar) settings.findViewById(R.id.pitch)).setProgress(80);
		((Spinner) settings.findViewById(R.id.spinner)).setSelection(3);
		// Spinner selection callbacks are posted, so the looper is idled to run them before
		// saving.
		shadowOf(Looper.getMainLooper()).idle();
		// Called directly rather than through a button, with a null view.
		settings.save(null);
		assertEquals(80, prefs().getInt("pitch", 0));
		assertEquals(150, prefs().getInt("rate", 0)); // untouched: kept as stored
		assertEquals(3, prefs().getInt("lang", 0));
		assertEquals("com.syrefen.ad.Main",
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOpensMainWithoutSaving() {
		UserSettings settings = Robolectric.setupActivity(UserSettings.class);
		((SeekBar) settings.findViewById(R.id.rate)).setProgress(50);
		settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("com.syrefen.ad.Main",
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
		// The -1 default proves the rate key was never written, even though the slider moved to
		// 50.
		assertEquals(-1, prefs().getInt("rate", -1));
	}
}
