package com.syrefen.ad;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * An audio test: runs a test as MySheet1 does and reads each question aloud when it appears, in
 * US English with the pitch and rate of the settings (percent, 100 = normal).
 */
public class SpokenTest extends MySheet1 implements TextToSpeech.OnInitListener {

	private TextToSpeech mTts;
	// The engine speaks only after onInit reports SUCCESS; until then no question is read.
	private boolean ready = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTts = new TextToSpeech(this, this);
	}

	@Override
	public void initQuestion() {
		super.initQuestion();
		if (ready) {
			speak();
		}
	}

	/**
	 * Reads the question on screen without its number and its {braces}: "3. I {go}" is read as
	 * "I go".
	 */
	private void speak() {
		String text = q[question].replaceFirst("^\\d+\\. ", "").replace("{", "").replace("}", "");
		mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			SharedPreferences preferences = getSharedPreferences("pref", MODE_PRIVATE);
			mTts.setLanguage(Locale.US);
			mTts.setPitch(preferences.getInt("pitch", 100) / (float) 100);
			mTts.setSpeechRate(preferences.getInt("rate", 100) / (float) 100);
			ready = true;
			speak();
		}
	}

	@Override
	public void onDestroy() {
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();
		}
		super.onDestroy();
	}
}
