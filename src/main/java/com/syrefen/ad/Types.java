/*
 * Builds one row per entry of types_menu_array with its test count from Const. On a tap it starts
 * MyListing with the tapped type and the task it was given, which it only passes on.
 */
package com.syrefen.ad;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the test types of types_menu_array. A row opens MyListing of that type with the "task"
 * that Main passed: "write" runs the tests in MySheet1, "audio" in SpokenTest.
 */
public class Types extends ListActivity {

	private ArrayList<HashMap<String, String>> m_items = null;
	private SimpleAdapter m_adapter;

	String task;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Utils.setTheme(this);
		setContentView(R.layout.mylisting);

		// Read once here and reused by every tap, so this screen must be started with extras.
		task = getIntent().getExtras().getString("task");

		String[] typesMenu = getResources().getStringArray(R.array.types_menu_array);
		m_items = new ArrayList<HashMap<String, String>>();
		for (int type = 0; type < typesMenu.length; type++) {
			HashMap<String, String> o = new HashMap<String, String>();
			o.put("top", typesMenu[type]);
			// For type 0 this reads "61 tests", since getSize leaves out the instructions entry.
			o.put("bottom", Const.getSize(type) + " tests");
			m_items.add(o);
		}
		m_adapter = new SimpleAdapter(this, m_items, R.layout.row, new String[] { "top", "bottom" },
				new int[] { R.id.toptext, R.id.bottomtext });
		setListAdapter(m_adapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent myIntent = new Intent();
		myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.MyListing");
		// Rows were added in type order, so the tapped position is the type number.
		myIntent.putExtra("type", position);
		myIntent.putExtra("task", task);
		startActivity(myIntent);
	}
}
