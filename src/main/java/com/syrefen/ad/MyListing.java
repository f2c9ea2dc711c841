/*
 * Shows the tests of one theme as a list and starts the chosen one. onCreate reads type, task and
 * an optional filter from the launching intent. It builds one MyListItem per test name with its
 * stored score and colour, keeps only the rows the filter admits, and hands them to an adapter
 * that draws two-line rows. A click opens help for row 0, shows a lesson prompt for four type 0
 * tests, or loads the test through XMLHelper and starts a test screen with the question data as
 * extras. The menu relaunches this activity with a new filter.
 */
package com.syrefen.ad;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class MyListing extends ListActivity {

	private ArrayList<MyListItem> m_items = null;
	private MyListItemAdapter m_adapter;

	String task;
	int type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// type indexes types_menu_array for the titles below, so it must lie within that array; if
		// the intent carries no extras, getExtras() returns null and this line throws.
		type = getIntent().getExtras().getInt("type");
		task = getIntent().getExtras().getString("task");

		Utils.setTheme(this);
		int version = Build.VERSION.SDK_INT;
		// Window features must be requested before setContentView, which is why the request and
		// the icon assignment sit on either side of it.
		if (version < Build.VERSION_CODES.HONEYCOMB) {
			requestWindowFeature(Window.FEATURE_RIGHT_ICON);
		}
		setContentView(R.layout.mylisting);
		if (version < Build.VERSION_CODES.HONEYCOMB) {
			getWindow().setFeatureDrawableResource(Window.FEATURE_RIGHT_ICON, R.drawable.icon_win);
		}

		// set title
		setTitle("Themes/"
				+ getResources().getStringArray(R.array.types_menu_array)[type] + "/Test Your English III");
		// get data

		String[] listingMenu = Const.getTestNamesLang(type);

		m_items = new ArrayList<MyListItem>();
		// ArrayAdapter keeps this same list, so the rows added to m_items in the loop below show
		// up without a separate add on the adapter.
		m_adapter = new MyListItemAdapter(this, R.layout.row, m_items);
		setListAdapter(m_adapter);

		Utils settings = new Utils(this);

		// filter is 0 when the extra is absent, which keeps every row.
		int filter = getIntent().getExtras().getInt("filter", 0);
		// The index doubles as the test number; index 0 is the instructions row, so real tests
		// start at 1 and read their score and colour from settings.
		for (int i = 0; i < listingMenu.length; i++) {
			MyListItem o = new MyListItem();
			o.setTestName(listingMenu[i]);
			o.setTestNumber(i);
			if (i == 0) {
				o.setTestScore("instructions for \""
						+ getResources().getStringArray(R.array.types_menu_array)[type] + "\" tests");
				o.setTextColor(Color.GRAY);
			}
			if (i > 0) {
				o.setTestScore(settings.getScore(type, i));
				o.setTextColor(settings.getTextColor(type, i));
			}
			// filter -1 keeps rows whose stored score is -1, filter 7 keeps scores 0 to 6 and
			// filter 10 keeps scores 0 to 9. For example, a score of 8 is listed under 10 but not
			// under 7.
			if (filter == 0) {
				m_items.add(o);
			} else if (filter == -1 && settings.getScoreInt(type, i) == -1) {
				m_items.add(o);
			} else if (filter == 7 && settings.getScoreInt(type, i) >= 0 && settings.getScoreInt(type, i) < 7) {
				m_items.add(o);
			} else if (filter == 10 && settings.getScoreInt(type, i) >= 0 && settings.getScoreInt(type, i) < 10) {
				m_items.add(o);
			}
		}

		ListView lv = getListView();
		lv.setTextFilterEnabled(true);
		lv.setFastScrollEnabled(true);
		lv.setSmoothScrollbarEnabled(true);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The test number comes from the item, not from position, because filtering leaves
				// gaps: with filter 7 the second row could be test 5.
				int testNumber = m_items.get(position).getTestNumber();
				if (testNumber == 0) {
					Intent myIntent = new Intent();
					myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.Help");

					// Types 0 to 2 share one help page, and types 3 and 4 each have their own.
					if (type <= 2) {
						myIntent.putExtra("content", "abcd");
					}
					if (type == 3) {
						myIntent.putExtra("content", "idioms");
					}
					if (type == 4) {
						myIntent.putExtra("content", "errors");
					}
					startActivity(myIntent);
				} else if (type == 0 && ((testNumber == 58) || (testNumber == 59))) {
					getDialogRead("parliamentary_candidate").show();
				} else if (type == 0 && testNumber == 60) {
					getDialogRead("parliamentary_candidate_2").show();
				} else if (type == 0 && testNumber == 61) {
					getDialogRead("parliamentary_candidate_3").show();
				} else {
					
					// XMLHelper is built from type and testNumber and supplies the test name,
					// question and option arrays, and correct indexes passed below.
					XMLHelper xh = new XMLHelper(getApplicationContext(), type, testNumber);
					Intent myIntent = new Intent();
					myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.MySheet1");
					// task comes from the launching intent; equalsIgnoreCase on a null task would
					// throw here.
					if(task.equalsIgnoreCase("audio")) {
						myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.SpokenTest");
					}
					
					myIntent.putExtra("type", type);
					myIntent.putExtra("test", testNumber);
					myIntent.putExtra("testName", testNumber + ". " + xh.getTestName());
					// question 0 starts the test screen at its first question, and answer gets ten
					// zeroed slots, one for each question.
					myIntent.putExtra("question", 0);
				
					myIntent.putExtra("q", xh.getQ());
					myIntent.putExtra("a", xh.getA());
					myIntent.putExtra("b", xh.getB());
					myIntent.putExtra("c", xh.getC());
					myIntent.putExtra("d", xh.getD());
					myIntent.putExtra("correct", xh.getCorrect());
					myIntent.putExtra("answer", new int[10]);
					
					// Only type 4 tests pass key and correctAnswer, which the test screen uses for
					// its typed-entry step.
					if (type == 4) {
						myIntent.putExtra("key", xh.getKey());
						myIntent.putExtra("correctAnswer", xh.getAnswer());
					}
				

					startActivity(myIntent);
					finish();
				}
			}
		});

	}

	public AlertDialog getDialog(String txt) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(txt);
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		
		return builder.create();
	}

	/**
	 * Builds a prompt that can't be dismissed by Back; its positive button opens Help with the
	 * given content name, and Cancel just closes it.
	 */
	public AlertDialog getDialogRead(final String extra) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Please, read following lesson before you take this test!");
		builder.setCancelable(false);
		builder.setPositiveButton("Read the lesson",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent myIntent = new Intent();
						myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.Help");
						myIntent.putExtra("content", extra);
						startActivity(myIntent);
					}
				});
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});
		return builder.create();
	}
	

	/**
	 * Draws each MyListItem into R.layout.row: the test name in the top text, and the score text
	 * in its colour below.
	 */
	private class MyListItemAdapter extends ArrayAdapter<MyListItem> {

		private ArrayList<MyListItem> items;

		public MyListItemAdapter(Context context, int textViewResourceId,
				ArrayList<MyListItem> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Reuses a recycled row view when one is offered and inflates a new row only when none
			// is.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.row, null);
			}
			MyListItem o = items.get(position);
			if (o != null) {
				TextView tt = (TextView) v.findViewById(R.id.toptext);
				TextView bt = (TextView) v.findViewById(R.id.bottomtext);
				if (tt != null) {
					tt.setText(o.getTestName());
				}
				if (bt != null) {
					bt.setText(o.getTestScore());
					bt.setTextColor(o.getTextColor());
				}

			}
			return v;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mylisting_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for the four filter items; any other item is passed to the superclass.
		boolean returned = true;
		// Each filter option relaunches this activity with the same type and task plus a new
		// filter, then finishes the current one, so the old listing doesn't stay under the new
		// one.
		Intent myIntent = new Intent();
		myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.MyListing");
		myIntent.putExtra("type", type);
		myIntent.putExtra("task", task);
		
		switch (item.getItemId()) {
		case R.id.not_yet:
			myIntent.putExtra("filter", -1);
			
			startActivity(myIntent);
			finish();
			break;
		case R.id.below_10:
			myIntent.putExtra("filter", 10);
			
			startActivity(myIntent);
			finish();
			break;
		case R.id.below_7:
			myIntent.putExtra("filter", 7);
			
			startActivity(myIntent);
			finish();
			break;
		case R.id.all_tests:
			myIntent.putExtra("filter", 0);
			startActivity(myIntent);
			finish();
			break;
		
		default:
			returned = super.onOptionsItemSelected(item);
			break;

		}
		return returned;
	}

}
