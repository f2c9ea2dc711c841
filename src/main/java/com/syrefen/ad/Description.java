package com.syrefen.ad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

/**
 * Shows one question with its answer, reads the question aloud, and opens a translation of it in
 * Help. The plain-text copy q2txt is used for speech and translation.
 */
public class Description extends Activity implements TextToSpeech.OnInitListener {
	String q;
	String q2txt;
	String answer;
	private TextToSpeech mTts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Utils.setTheme(this);

		// title icon support for Android 2.x
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// A window feature must be requested before setContentView, so the layout is set only
		// after this check.
		if (currentapiVersion < android.os.Build.VERSION_CODES.HONEYCOMB)
			requestWindowFeature(Window.FEATURE_RIGHT_ICON);

		setContentView(R.layout.description);

		// title icon support for Android 2.x
		if (currentapiVersion < android.os.Build.VERSION_CODES.HONEYCOMB)
			setFeatureDrawableResource(Window.FEATURE_RIGHT_ICON,
					R.drawable.icon_win);

		// get question
		Bundle extras = getIntent().getExtras();
		// Both extras are required, and q is used right away.
		q = extras.getString("q");
		answer = extras.getString("answer");

		// convert question without HTML tags
		q2txt = q.replaceAll("\\<.*?>", "");
		// remove question number
		q2txt = q2txt.substring(2).trim();
		// With a one-digit number, substring(2) already drops "1.". With two digits, a "." is left
		// over, and this removes it.
		if (q2txt.startsWith(".")) {
			q2txt = q2txt.substring(1).trim();
		}

		TextView qText = (TextView) findViewById(R.id.question);
		TextView aText = (TextView) findViewById(R.id.answer);

		// display question and answer
		qText.setText(Html.fromHtml(q), TextView.BufferType.SPANNABLE);
		aText.setText(Html.fromHtml(answer), TextView.BufferType.SPANNABLE);

		// text to speech
		mTts = new TextToSpeech(this, this);

		// AdMob START
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("AF4EED34234D44CA1EE553D7EE45F9EB!")
		.build();
		adView.loadAd(adRequest);
		// AdMob END
	}

	public void audio(View target) {
		// QUEUE_FLUSH cuts off any speech still playing.
		mTts.speak(q2txt, TextToSpeech.QUEUE_FLUSH, null);
	}

	public void translate(View target) {
		// get language
		String language = java.util.Locale.getDefault().getLanguage();
		// This keeps the first two letters of the language code, so the code needs at least two
		// characters.
		language = language.substring(0, 2);
		int lang = getSharedPreferences("pref", MODE_PRIVATE)
				.getInt("lang", 0);
		// A stored lang of 0 follows the device locale. A positive value indexes
		// Const.getLanguages().
		if (lang > 0) {
			language = Const.getLanguages()[lang];
		}

		// open Help
		Intent myIntent = new Intent();
		myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.Help");
		// The text is URL-encoded. Help loads this as a URL because it starts with "http".
		myIntent.putExtra("content",
				"http://translate.google.com/m?hl=en&sl=en&tl=" + language
						+ "&ie=UTF-8&prev=_m&q="
						+ Uri.encode(q2txt));
		startActivity(myIntent);
	}

	@Override
	public void onInit(int status) {
		// The US English voice is set only when the engine started successfully.
		if (status == TextToSpeech.SUCCESS) {
			// Set language
			mTts.setLanguage(Locale.US);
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
