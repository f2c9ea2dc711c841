/*
 * Lists every wrongly answered question read by Utils.readIncorrect, one row per stored type, test
 * and question, and reopens that test in MySheet1 at the missed question when a row is tapped.
 * Each Incorrect becomes an IncorrectItem holding its display strings, and an inner ArrayAdapter
 * draws the rows. A tip toast is shown first, sized by the largeFont preference.
 */
package com.syrefen.ad;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

public class Incorrects extends ListActivity {

	private IncorrectItemAdapter m_adapter;

	private ArrayList<IncorrectItem> m_items = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Utils.setTheme(this);

		// title icon support for Android 2.x
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if (currentapiVersion < android.os.Build.VERSION_CODES.HONEYCOMB)
			requestWindowFeature(Window.FEATURE_RIGHT_ICON);

		setContentView(R.layout.mylisting);

		// title icon support for Android 2.x
		if (currentapiVersion < android.os.Build.VERSION_CODES.HONEYCOMB)
			setFeatureDrawableResource(Window.FEATURE_RIGHT_ICON,
					R.drawable.icon_win);

		// TIP
		Utils utils = new Utils(getApplicationContext());
		boolean large = getSharedPreferences("pref", MODE_PRIVATE).getBoolean(
				"largeFont", false);
		utils.showToast(large, "Tip: Repeat a test and score high to clear this list!", Toast.LENGTH_LONG);

		m_items = new ArrayList<IncorrectItem>();
		// The adapter wraps this same list, so the items added below appear without being handed
		// to it again.
		this.m_adapter = new IncorrectItemAdapter(this, R.layout.row, m_items);
		setListAdapter(this.m_adapter);

		// read TreeSet from file
		TreeSet<Incorrect> ts = Utils.readIncorrect(this);

		// create items
		String[] typesMenu = getResources().getStringArray(
				R.array.types_menu_array);
		// The set iterates in Incorrect order, so rows are grouped by type, then test, then
		// question.
		Iterator<Incorrect> itr = ts.iterator();
		while (itr.hasNext()) {
			Incorrect incorrect = itr.next();
			IncorrectItem o = new IncorrectItem();
			// For example type 1, test 3 gives the type menu entry at index 1, a slash, and the
			// name at index 3 of that type's test names.
			String testName = typesMenu[incorrect.type] + "/"
					+ Const.getTestNamesLang(incorrect.type)[incorrect.test];
			o.setTestName(testName);
			// Questions are stored from zero, so question 0 is shown as "Question #1".
			o.setTestQuestion("Question #" + String.valueOf(incorrect.question+1));
			o.type = incorrect.type;
			o.test = incorrect.test;
			o.question = incorrect.question;
			m_items.add(o);
		}

		// scrollbar
		ListView lv = getListView();
		lv.setTextFilterEnabled(true);
		lv.setFastScrollEnabled(true);
		lv.setSmoothScrollbarEnabled(true);

		// click
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				XMLHelper xh = new XMLHelper(getApplicationContext(),
						m_items.get(position).type, m_items.get(position).test);

				Intent myIntent = new Intent();
				myIntent.setClassName("com.syrefen.ad",
						"com.syrefen.ad.MySheet1");
				myIntent.putExtra("type", m_items.get(position).type);
				myIntent.putExtra("test", m_items.get(position).test);
				// The raw test index is shown here, without the plus one used for questions.
				myIntent.putExtra("testName", "Retest: " +
						String.valueOf(m_items.get(position).test)
						+ ". " + xh.getTestName());
				// The sheet starts at the missed question rather than question 0, with ten zeroed
				// answer slots.
				myIntent.putExtra("question", m_items.get(position).question);
				myIntent.putExtra("q", xh.getQ());
				myIntent.putExtra("a", xh.getA());
				myIntent.putExtra("b", xh.getB());
				myIntent.putExtra("c", xh.getC());
				myIntent.putExtra("d", xh.getD());
				myIntent.putExtra("correct", xh.getCorrect());
				myIntent.putExtra("answer", new int[10]);
				// Only type 4 also needs the key and the correct answer from XMLHelper.
				if (m_items.get(position).type==4) {
					myIntent.putExtra("key", xh.getKey());
					myIntent.putExtra("correctAnswer", xh.getAnswer());
				}
				startActivity(myIntent);
			}
		});
	}

	private class IncorrectItemAdapter extends ArrayAdapter<IncorrectItem> {

		private ArrayList<IncorrectItem> items;

		public IncorrectItemAdapter(Context context, int textViewResourceId,
				ArrayList<IncorrectItem> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as is; a new one is inflated from the row layout only when
			// none is given.
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.row, null);
			}
			IncorrectItem o = items.get(position);
			if (o != null) {
				TextView tt = (TextView) v.findViewById(R.id.toptext);
				TextView bt = (TextView) v.findViewById(R.id.bottomtext);
				// The null checks let a layout without either text view still be drawn.
				if (tt != null) {
					tt.setText(o.getTestName());
				}
				if (bt != null) {
					bt.setText(o.getTestQuestion());
				}
			}
			return v;
		}
	}
}
