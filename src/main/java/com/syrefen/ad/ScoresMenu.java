package com.syrefen.ad;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The stored scores: a row per type of types_menu_array and one for all types (type 5), each with
 * its counts of 10/10, 7-9, 0-6 and not yet taken; the millionaire top three; a row that opens
 * Incorrects; and a row that deletes all scores.
 */
public class ScoresMenu extends ListActivity {

	private ArrayList<HashMap<String, String>> m_items = new ArrayList<HashMap<String, String>>();
	private SimpleAdapter m_adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Utils.setTheme(this);
		setContentView(R.layout.mylisting);

		m_adapter = new SimpleAdapter(this, m_items, R.layout.row, new String[] { "top", "bottom" },
				new int[] { R.id.toptext, R.id.bottomtext });
		setListAdapter(m_adapter);
		fillScores();
	}

	/**
	 * Reads the scores anew and rebuilds the rows. The last two rows are the incorrect answers
	 * and the deletion, which onListItemClick picks by that position.
	 */
	private void fillScores() {
		Utils utils = new Utils(this);
		String[] typesMenu = getResources().getStringArray(R.array.types_menu_array);
		m_items.clear();
		for (int type = 0; type <= typesMenu.length; type++) {
			addRow(type < typesMenu.length ? typesMenu[type] : "All types",
					"10/10: " + utils.getScore10(type) + "   7-9: " + utils.getScore7_9(type)
							+ "   0-6: " + utils.getScore0_6(type) + "   not yet: "
							+ utils.getScoreEmpty(type));
		}
		addRow("Millionaire", utils.getMillionaireScore());
		addRow("Incorrect answers", "the questions you answered wrongly");
		addRow("Delete all scores", "and the incorrect answers");
		m_adapter.notifyDataSetChanged();
	}

	private void addRow(String top, String bottom) {
		HashMap<String, String> o = new HashMap<String, String>();
		o.put("top", top);
		o.put("bottom", bottom);
		m_items.add(o);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (position == m_items.size() - 2) {
			Intent myIntent = new Intent();
			myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.Incorrects");
			startActivity(myIntent);
		} else if (position == m_items.size() - 1) {
			getDeleteDialog().show();
		}
	}

	public AlertDialog getDeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Delete all scores and incorrect answers?");
		builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				new Utils(ScoresMenu.this).deleteScore();
				fillScores();
			}
		});
		builder.setNegativeButton("Cancel", null);
		return builder.create();
	}
}
