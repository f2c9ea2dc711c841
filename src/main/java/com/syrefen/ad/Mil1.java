/*
 * Plays a 15-question quiz from parallel arrays passed as intent extras, with a growing prize
 * ladder and three one-use help buttons. initQuestion renders the current index, and the view
 * click methods handle answers and help. Each of those methods does nothing once nextBT is
 * visible, which marks the current question as settled. next either advances the index and renders
 * the following question or closes the screen when the game is finished. A result level from 0 to
 * 3 is stored through Utils when the game ends.
 */
package com.syrefen.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Mil1  extends Activity {
	
	/**
	 * Holds the visible option views in display order, so list index i matches answer index i in
	 * correct. It is rebuilt for every question with three or four entries.
	 */
	List<TextView> abcd;
	TextView questionText;
	TextView aText;
	TextView bText;
	TextView cText;
	TextView dText;
	Button nextBT;
	
	/**
	 * A zero-based index into every question array and into reward. A value of 15 means all
	 * questions were answered.
	 */
	int question;
	String[] questions;
	String[] optionsA;
	String[] optionsB;
	String[] optionsC;
	String[] optionsD;
	int[] correct;
	TextView score1;
	TextView score2;
	/**
	 * reward[question] is the amount the current question is worth. Index 4 ("$1000") and index 9
	 * ("$32000") are the amounts that later become guaranteed.
	 */
	final String[] reward = {"$100","$200","$300","$500","$1000","$2000","$4000","$8000","$16000","$32000",
			"$64000","$125000","$250000","$500000","$1000000"};
	/**
	 * Set after a win or a wrong answer so that next closes the activity instead of advancing.
	 */
	boolean finished = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Utils.setTheme(this);		
		int version = Build.VERSION.SDK_INT;
		
		// getExtras returns null for an intent without extras, so this screen must be started with
		// all seven extras, as Main's handler supplies them.
		question = getIntent().getExtras().getInt("question");
		questions = getIntent().getExtras().getStringArray("q");
		optionsA = getIntent().getExtras().getStringArray("a");
		optionsB = getIntent().getExtras().getStringArray("b");
		optionsC = getIntent().getExtras().getStringArray("c");
		optionsD = getIntent().getExtras().getStringArray("d");
		correct = getIntent().getExtras().getIntArray("correct");
		
		if (version < Build.VERSION_CODES.HONEYCOMB) {
			requestWindowFeature(Window.FEATURE_RIGHT_ICON);
		}
		setContentView(R.layout.mil1);
		if (version < Build.VERSION_CODES.HONEYCOMB) {			
			setFeatureDrawableResource(Window.FEATURE_RIGHT_ICON, R.drawable.icon_win);
		}
		score1 = (TextView) findViewById(R.id.score1);
		score2 = (TextView) findViewById(R.id.score2);
		questionText = (TextView) findViewById(R.id.question);
		aText = (TextView) findViewById(R.id.a);
		bText = (TextView) findViewById(R.id.b);
		cText = (TextView) findViewById(R.id.c);
		dText = (TextView) findViewById(R.id.d);
		nextBT = (Button) findViewById(R.id.nextBT);
		initQuestion();
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
    }
	
	public void initQuestion(){
		// An index of 5 means five questions were answered correctly. score1 then holds the
		// guaranteed amount a later wrong answer still pays.
		if (question == 5) {
			score1.setText("$1000");
			new Utils(getApplicationContext()).showToast(getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("largeFont",
					false), "Congratulations! You achieved the first guaranted prize $1000!", Toast.LENGTH_LONG);
		}
		if (question == 10) {
			score1.setText("$32000");
			new Utils(getApplicationContext()).showToast(getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("largeFont",
					false), "Congratulations! You achieved the second guaranted prize $32000!", Toast.LENGTH_LONG);
		}
		// All indices 0 to 14 are used up, so nothing is rendered. Showing nextBT blocks further
		// answers and help, and finished makes next close the screen.
		if (question == 15) {
			score1.setText("$1000000");
			getDialog("Congratulations! You won the game. Thanks for your playing.").show();
			score2.setText("WINNER!");
			finished = true;
			nextBT.setVisibility(View.VISIBLE);
			new Utils(this).writeMillionaireScore(3);
		} else {
			abcd = new ArrayList <TextView>();
			abcd.add(aText);
			abcd.add(bText);
			abcd.add(cText);
			// A null D option marks a three-option question, so dText stays out of abcd and out of
			// the answer indices.
			if (optionsD[question] != null) {
				abcd.add(dText);
			}
			score2.setText(reward[question]);
			// The array element is overwritten with its 1-based number, for example index 0
			// "Who..." becomes "1. Who...".
			questions[question] = String.valueOf(question + 1) + ". " +  questions[question];
			// Braces mark underlined text: "a {word}" becomes "a <u>word</u>", rendered through
			// Html.fromHtml.
			if (questions[question].contains("{")) {
				String txt = questions[question].replace("{", "<u>").replace("}", "</u>");
				questionText.setText(Html.fromHtml(txt), TextView.BufferType.SPANNABLE);
			} else {
				questionText.setText(questions[question]);
			}
			
			aText.setText("(a) " + optionsA[question]);
			bText.setText("(b) " + optionsB[question]);
			cText.setText("(c) " + optionsC[question]);
			if (optionsD[question] != null) {
				dText.setText("(d) " + optionsD[question]);
			} else {
				dText.setVisibility(View.GONE);
			}
			// Restores the views that fifty-fifty made invisible and dText if an earlier
			// three-option question removed it, and resets the colours that help buttons turned
			// blue.
			for (int i = 0; i < abcd.size(); i++) {
				abcd.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_enabled));
				abcd.get(i).setTextColor(Utils.getColor(this));
				abcd.get(i).setEnabled(true);
				abcd.get(i).setVisibility(View.VISIBLE);
			}
		}
	}
	
	public String getScore() {
		return "";
	}
	
	public void getAnswer(View t){
		
		// A visible nextBT means this question was already answered, so a second tap is ignored.
		if (nextBT.getVisibility() != View.VISIBLE) {
			TextView tv = (TextView) t;
			Animation animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(1000);
			animation.setRepeatCount(0);
			// The tapped view is matched by position: correct[question] indexes abcd, so answer 2
			// is the view for (c).
			if (tv.equals(abcd.get(correct[question]))) {
				tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_correct));
				tv.setTextColor(Color.BLACK);
			} else {
				tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_wrong));
				tv.setTextColor(Color.BLACK);
				abcd.get(correct[question]).setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_correct));
				abcd.get(correct[question]).startAnimation(animation);
				// score1 still shows the last guaranteed amount reached, because only initQuestion
				// updates it.
				getDialog("Game over! Your prize is " + score1.getText() + ".").show();
				Utils settings = new Utils(this);
				// Stores the result level: 0 before question 5, 1 for questions 5 to 9, and 2 from
				// question 10. A win stores 3.
				if (question < 5) {
					settings.writeMillionaireScore(0);
				}
				if (question >= 5 && question < 10) {
					settings.writeMillionaireScore(1);
				}
				if (question >= 10) {
					settings.writeMillionaireScore(2);
				}
				
				finished = true;
			}
			nextBT.setVisibility(View.VISIBLE);
		}
	}
	
	public void getFiftyFifty(View t){
		
		if (nextBT.getVisibility() != View.VISIBLE) {
			ImageView fifty = (ImageView) t;
			fifty.setImageResource(R.drawable.icon_mil_no_fifty);
			fifty.setEnabled(false);
			// Starting at the correct index forces the loop to draw at least once.
			int answer2 = correct[question];
			// pick a second answer among the options actually shown
			while (answer2 == correct[question]) {
				answer2 = new Random().nextInt(abcd.size());
			}
			// With four options two wrong views are hidden, and with three options only one is
			// hidden.
			for (int i = 0; i < abcd.size(); i++){
				if (i != correct[question] && i != answer2) {
					abcd.get(i).setEnabled(false);
					abcd.get(i).setVisibility(View.INVISIBLE);
				} else {
					abcd.get(i).setEnabled(true);
				}	
			}
		}
	}
	
	public void getPhone(View t){
		
		if (nextBT.getVisibility() != View.VISIBLE) {
			int co = correct[question];
			int advice;
			if (optionsD[question] != null) {
				// Four options: the correct index fills 7 of 11 slots and may also be one of 0 to
				// 3, so advice is correct 8 times in 11, about 73%. Three options: 8 in 10.
				int[] answers = {0,1,2,3,co,co,co,co,co,co,co};
				advice = answers[new Random().nextInt(answers.length)];
			} else {
				int[] answers = {0,1,2,co,co,co,co,co,co,co};
				advice = answers[new Random().nextInt(answers.length)];
			}
			String[] adv = {"(a)","(b)","(c)","(d)"};
			String txt = "Mr. Wannabe Wise Guy recommends an answer " + adv[advice];
			new Utils(getApplicationContext()).showToast(getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("largeFont",
			false), txt, Toast.LENGTH_LONG);
			new Utils(getApplicationContext()).showToast(getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("largeFont",
					false), "He is 80% sure.", Toast.LENGTH_LONG);
			
			ImageView phone = (ImageView) t;
			phone.setImageResource(R.drawable.icon_mil_no_phone);
			phone.setEnabled(false);
			// The advised option is only tinted and stays clickable. The help button is disabled
			// above, so it works once per game.
			abcd.get(advice).setTextColor(Color.BLUE);
			
		}
	}
	
	public void getAudience(View t){
		
		if (nextBT.getVisibility() != View.VISIBLE) {
			int co = correct[question];
			int advice;
			if (optionsD[question] != null) {
				// Four options: 10 of 13 slots give the correct index, about 77%. Three options:
				// 10 of 12, about 83%.
				int[] answers = {0,1,2,3,co,co,co,co,co,co,co,co,co};
				advice = answers[new Random().nextInt(answers.length)];
			} else {
				int[] answers = {0,1,2,co,co,co,co,co,co,co,co,co};
				advice = answers[new Random().nextInt(answers.length)];
			}
			String[] adv = {"(a)","(b)","(c)","(d)"};
			String txt = "The audience votes  " + adv[advice];
			new Utils(getApplicationContext()).showToast(getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("largeFont",
			false), txt, Toast.LENGTH_LONG);
			
			ImageView audience = (ImageView) t;
			audience.setImageResource(R.drawable.icon_mil_no_audience);
			audience.setEnabled(false);
			abcd.get(advice).setTextColor(Color.BLUE);
		}
	}

	public void next(View v) {
		// Reached after a settled question. It either closes the screen or hides nextBT again
		// before rendering the next index.
		if (finished) {
			finish();
		} else {
			nextBT.setVisibility(View.GONE);
			question++;
			initQuestion();
		}
	}
	
	/**
	 * The dialog cannot be cancelled by the user, so only OK closes it, and OK does nothing beyond
	 * closing.
	 */
	public AlertDialog getDialog(String txt){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(txt).setCancelable(false)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		return builder.create();
	}
}
