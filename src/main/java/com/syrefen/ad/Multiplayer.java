package com.syrefen.ad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Two players on one device take turns on one random test: Player 1 answers the odd-numbered
 * questions, Player 2 the even ones. After the tenth question a dialog names the winner. No score
 * and no incorrect answer is saved.
 */
public class Multiplayer extends MySheet1 {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Main starts this screen without a test, so it picks one as the Random test row does.
		RandomGenerator rg = new RandomGenerator(getApplicationContext());
		XMLHelper xh = new XMLHelper(getApplicationContext(), rg.type, rg.test);
		Intent myIntent = getIntent();
		myIntent.putExtra("type", rg.type);
		myIntent.putExtra("test", rg.test);
		myIntent.putExtra("testName", rg.test + ". " + xh.getTestName());
		myIntent.putExtra("question", 0);
		myIntent.putExtra("q", xh.getQ());
		myIntent.putExtra("a", xh.getA());
		myIntent.putExtra("b", xh.getB());
		myIntent.putExtra("c", xh.getC());
		myIntent.putExtra("d", xh.getD());
		myIntent.putExtra("correct", xh.getCorrect());
		myIntent.putExtra("answer", new int[10]);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initQuestion() {
		super.initQuestion();
		// Question index 0 is question 1, Player 1's.
		setTitle("Player " + (question % 2 + 1) + "'s turn");
	}

	@Override
	public void next(View target) {
		if (question < 9) {
			super.next(target);
		} else if (nextBT.getVisibility() != View.GONE) {
			// Both a tap and the end of the countdown call this, as in MySheet1.
			nextBT.clearAnimation();
			nextBT.setVisibility(View.GONE);
			getWinnerDialog().show();
		}
	}

	public AlertDialog getWinnerDialog() {
		int[] scores = new int[2];
		for (int i = 0; i < 10; i++) {
			if (answer[i] == correct[i]) {
				scores[i % 2]++;
			}
		}
		String txt = "Player 1: " + scores[0] + "/5\nPlayer 2: " + scores[1] + "/5\n";
		if (scores[0] == scores[1]) {
			txt += "It's a draw!";
		} else {
			txt += "Player " + (scores[0] > scores[1] ? 1 : 2) + " wins!";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Game over");
		builder.setMessage(txt);
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				finish();
			}
		});
		return builder.create();
	}
}
