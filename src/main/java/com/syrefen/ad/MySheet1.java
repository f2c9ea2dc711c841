/*
 * Runs one ten-question multiple-choice test screen. onCreate takes the question, option and
 * correct-index arrays from the intent and shows question 0. getAnswer marks the tapped option,
 * records it in answer, updates score, and starts a countdown of about four seconds on the next
 * button that ends by calling next. For type 4 a correct choice first opens an entry dialog, and
 * the countdown starts from its result dialog instead. next loads the following question through
 * initQuestion, or after question 9 saves the score and hands every array to the result screen;
 * retests just close.
 */
package com.syrefen.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MySheet1 extends Activity {

	/**
	 * One typed correction per question, filled only for type 4; its ten slots match the ten
	 * questions.
	 */
	String[] entry = new String[10];
	String key[], correctAnswer[];

	/**
	 * Counts correct choices; for type 4 a wrong typed entry takes one point back.
	 */
	int score = 0;
	int type;
	int question;
	String testName;
	/**
	 * Parallel arrays indexed by question number; d may be null for three-option tests, which
	 * hides the fourth option.
	 */
	String[] q, a, b, c, d;
	int[] correct;
	/**
	 * Holds the option index chosen for each question, 0 to 3.
	 */
	int[] answer;

	TextView questionText;
	TextView aText, bText, cText, dText;
	TextView testText;

	/**
	 * Option views in order, so an index from correct maps straight to its view; it holds three or
	 * four views depending on d.
	 */
	List<TextView> abcd;

	Button nextBT;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Utils.setTheme(this);
		int version = Build.VERSION.SDK_INT;
		if (version < Build.VERSION_CODES.HONEYCOMB) {
			requestWindowFeature(Window.FEATURE_RIGHT_ICON);
		}
		setContentView(R.layout.mysheet1);
		if (version < Build.VERSION_CODES.HONEYCOMB) {
			getWindow().setFeatureDrawableResource(
					Window.FEATURE_RIGHT_ICON, R.drawable.icon_win);
		}

		type = getIntent().getExtras().getInt("type");
		question = getIntent().getExtras().getInt("question");

		q = getIntent().getExtras().getStringArray("q");
		a = getIntent().getExtras().getStringArray("a");
		b = getIntent().getExtras().getStringArray("b");
		c = getIntent().getExtras().getStringArray("c");
		d = getIntent().getExtras().getStringArray("d");
		correct = getIntent().getExtras().getIntArray("correct");
		answer = getIntent().getExtras().getIntArray("answer");

		testName = getIntent().getExtras().getString("testName");
		String[] typesMenu = getResources().getStringArray(
				R.array.types_menu_array);
		setTitle(typesMenu[type] + "/" + "Test Your English III");
		testText = (TextView) findViewById(R.id.testname);
		testText.setText(testName);

		questionText = (TextView) findViewById(R.id.question);

		aText = (TextView) findViewById(R.id.a);
		bText = (TextView) findViewById(R.id.b);
		cText = (TextView) findViewById(R.id.c);
		dText = (TextView) findViewById(R.id.d);
		nextBT = (Button) findViewById(R.id.nextBT);

		initQuestion();
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void initQuestion() {

		// key and correctAnswer are read only for type 4; otherwise they stay null and reach the
		// result screen that way.
		if (type == 4) {
			key = getIntent().getExtras().getStringArray("key");
			correctAnswer = getIntent().getExtras().getStringArray(
					"correctAnswer");
		}

		abcd = new ArrayList<TextView>();
		abcd.add(aText);
		abcd.add(bText);
		abcd.add(cText);
		if (d != null) {
			abcd.add(dText);
		}

		// reset choice buttons
		for (int i = 0; i < abcd.size(); i++) {
			abcd.get(i).setBackgroundDrawable(
					getResources().getDrawable(R.drawable.btn_enabled));
			abcd.get(i).setTextColor(Utils.getColor(this));

			abcd.get(i).setEnabled(true);
			abcd.get(i).setVisibility(View.VISIBLE);
		}

		// reset question
		q[question] = (question + 1) + ". " + q[question];
		// Braces mark words to underline: "a {big} dog" becomes "a <u>big</u> dog", rendered by
		// Html.fromHtml. Without braces, the dotted gap is swapped for underscores.
		if (q[question].contains("{")) {
			String txt = q[question].replace("{", "<u>").replace("}", "</u>");
			questionText
					.setText(Html.fromHtml(txt), TextView.BufferType.SPANNABLE);
		} else {
			questionText.setText(q[question].replace(".........",
					"_________"));
		}

		aText.setText("(a) " + a[question]);
		bText.setText("(b) " + b[question]);
		cText.setText("(c) " + c[question]);
		if (d != null) {
			dText.setText("(d) " + d[question]);
		} else {
			dText.setVisibility(View.GONE);
		}
		for (int i = 0; i < abcd.size(); i++) {
			abcd.get(i).setBackgroundDrawable(
					getResources().getDrawable(R.drawable.btn_enabled));
			abcd.get(i).setTextColor(Utils.getColor(this));
			abcd.get(i).setEnabled(true);
			abcd.get(i).setVisibility(View.VISIBLE);
		}
	}

	public void getAnswer(View target) {

		// A visible next button means this question is already answered, so further taps are
		// ignored until next hides it.
		if (nextBT.getVisibility() != View.VISIBLE) {
			TextView clicked = (TextView) target;

			// Fades the correct option in from alpha 0 to 1 over one second; it is used only when
			// the choice was wrong.
			Animation animation = new AlphaAnimation(0, 1);
			animation.setDuration(1000);
			animation.setRepeatCount(0);

			// correct[question] must be a valid index into abcd, which is 0 to 2 when d is null.
			if (clicked.equals(abcd.get(correct[question]))) {
				clicked.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_correct));

				clicked.setTextColor(Color.BLACK);
				answer[question] = correct[question];
				score++;
				// For type 4, a correct choice still needs the typed entry. score is raised now
				// and lowered again if the entry is wrong, so a right choice with a wrong entry
				// nets 0.
				if (type == 4) {
					// the countdown starts once the entry dialog is answered
					getEntryDialog().show();
					return;
				} else {
					nextBT.setVisibility(View.VISIBLE);
				}
			} else {
				// incorrect answer

				clicked.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_wrong));
				clicked.setTextColor(Color.BLACK);
				abcd.get(correct[question]).setBackgroundDrawable(
						getResources().getDrawable(R.drawable.btn_correct));
				abcd.get(correct[question]).setTextColor(
						Color.argb(192, 0, 0, 0));
				abcd.get(correct[question]).startAnimation(animation);
				// Finds the tapped index by identity; any view that isn't option 0, 1 or 2 is
				// recorded as 3.
				if (clicked.equals(abcd.get(0))) {
					answer[question] = 0;
				} else if (clicked.equals(abcd.get(1))) {
					answer[question] = 1;
				} else if (clicked.equals(abcd.get(2))) {
					answer[question] = 2;
				} else {
					answer[question] = 3;
				}
				nextBT.setVisibility(View.VISIBLE);
			}
			nextBT.setText(">>> 3 >>>");
			// Alpha stays at 1, so this animation only times the countdown. It runs four times at
			// 1000 ms each (repeat count 3), and the three repeats set the label to 2, then 1,
			// then 1 again. The end, after about four seconds, calls next.
			Animation anim = new AlphaAnimation(1.0f, 1f);
			anim.setDuration(1000); // You can manage the time of the blink with
									// this parameter
			anim.setRepeatCount(3);
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
					if (nextBT.getText().equals(">>> 3 >>>")) {
						nextBT.setText(">>> 2 >>>");
					} else {
						nextBT.setText(">>> 1 >>>");
					}
				}

				@Override
				public void onAnimationEnd(Animation arg0) {

					next(null);
				}
			});
			nextBT.startAnimation(anim);

		}
	}

	/**
	 * For type 4, the option at the correct index is the wrong wording the user must replace; the
	 * typed text is compared with key[question], ignoring case and surrounding spaces.
	 */
	public AlertDialog getEntryDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final EditText input = new EditText(this);
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		builder.setView(input);

		builder.setTitle("Add your entry");
		List<String> allAnswers = new ArrayList<String>();
		allAnswers.add(a[question]);
		allAnswers.add(b[question]);
		allAnswers.add(c[question]);
		if (d != null) {
			allAnswers.add(d[question]);
		}

		String incorrectEntry = allAnswers.get(correct[question]);

		builder.setMessage("replace the incorrect <" + incorrectEntry + ">");
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				String myEntry = input.getText().toString();

				if (key[question].equalsIgnoreCase(myEntry.trim())) {
					getEntryResultDialog("Correct!",
							"Both your answer and entry are correct!").show();
				} else {
					getEntryResultDialog("Incorrect entry!",
							" The correct answer is <" + key[question] + ">.")
							.show();
					score--;
				}
				// Stored as compared, so that Result marks it the same way.
				entry[question] = myEntry.trim();
				dialog.cancel();
			}
		});

		return builder.create();
	}

	/**
	 * Shows the verdict on the typed entry; its OK button reveals the next button and starts the
	 * same four-second countdown that getAnswer uses for other types.
	 */
	public AlertDialog getEntryResultDialog(String title, String txt) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(txt);
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				nextBT.setVisibility(View.VISIBLE);
				nextBT.setText(">>> 3 >>>");
				Animation anim = new AlphaAnimation(1.0f, 1f);
				anim.setDuration(1000); // You can manage the time of the blink
										// with this parameter
				anim.setRepeatCount(3);
				anim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation arg0) {

					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
						if (nextBT.getText().equals(">>> 3 >>>")) {
							nextBT.setText(">>> 2 >>>");
						} else {
							nextBT.setText(">>> 1 >>>");
						}
					}

					@Override
					public void onAnimationEnd(Animation arg0) {

						next(null);
					}
				});
				nextBT.startAnimation(anim);
			}
		});
		return builder.create();
	}

	public void next(View target) {
		// Both a tap on the button and the end of the countdown call next; the first call hides
		// the button, so each question advances only once.
		if (nextBT.getVisibility() != View.GONE) {
			nextBT.clearAnimation();
			nextBT.setVisibility(View.GONE);
			// Retests close without saving a score or opening the result screen.
			if (testName.startsWith("Retest")) {
				finish();
			} else {
				// Question 9 is the tenth and last, matching the ten answer slots.
				if (question == 9) {
					int test = getIntent().getExtras().getInt("test");
					// The stored score for this type and test is overwritten before the result
					// screen opens.
					new Utils(this).setScore(type, test,
							score);
					Intent myIntent = new Intent();
					myIntent.setClassName("com.syrefen.ad",
							"com.syrefen.ad.Result");
					myIntent.putExtra("score", "Your score: " + score + "/10");
					myIntent.putExtra("type", type);
					myIntent.putExtra("test", test);
					
					myIntent.putExtra("q", q);
					myIntent.putExtra("a", a);
					myIntent.putExtra("b", b);
					myIntent.putExtra("c", c);
					myIntent.putExtra("d", d);
					myIntent.putExtra("key", key);
					myIntent.putExtra("correctAnswer", correctAnswer);
					myIntent.putExtra("entry", entry);
					myIntent.putExtra("correct", correct);
					myIntent.putExtra("answer", answer);

					startActivity(myIntent);
					finish();
				} else {
					question++;
					initQuestion();
				}
			}
		}

	}

}
