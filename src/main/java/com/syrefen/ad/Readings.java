/*
 * Builds a list screen of readings whose titles and descriptions come from two parallel
 * string-array resources, and shows a banner ad under it. Each row is a MyReadingsListItem kept in
 * m_items, which the inner adapter turns into row views. Tapping one of the first three rows opens
 * Help with a content key in the "content" extra, and any other row does nothing.
 */
package com.syrefen.ad;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Readings extends ListActivity {
    /**
     * Backing list for m_adapter; the adapter is given this same list, so rows added to it appear
     * in the list.
     */
    private ArrayList<MyReadingsListItem> m_items = null;
    private MyReadingsListItemAdapter m_adapter;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Utils.setTheme(this);
        
        // Android requires requestWindowFeature before setContentView, so the right-icon feature
        // is requested first and its drawable is set only after the layout is in place, and only
        // below Honeycomb.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        	requestWindowFeature(Window.FEATURE_RIGHT_ICON);
        }
        setContentView(R.layout.mylisting_ad);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        	setFeatureDrawableResource(Window.FEATURE_RIGHT_ICON,R.drawable.icon_win);
        }
               
        m_items = new ArrayList<MyReadingsListItem>();
        // Rows are added after the adapter is attached, but still inside onCreate before the list
        // is first drawn, so no change notification is needed.
        this.m_adapter = new MyReadingsListItemAdapter(this, R.layout.row_types, m_items);
        setListAdapter(this.m_adapter);
        
        // Both arrays are indexed by the same i, so description must have at least as many entries
        // as reading.
        String[] reading=getResources().getStringArray(R.array.read_menu_array);
        String[] description=getResources().getStringArray(R.array.readings_description_menu_array);
                
        for (int i=0; i<reading.length; i++) {
        	MyReadingsListItem o = new MyReadingsListItem();
        	o.setTopText(reading[i]);
        	o.setBottomText(description[i]);
        	// Passes the row position, not a resource id, as the icon value.
        	o.setSrcIcon(i);        		
            m_items.add(o);
        }
        
		ListView lv = getListView();
		lv.setTextFilterEnabled(true);

		lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				Intent myIntent=new Intent();
				
				// Only positions 0 to 2 start Help, each with its own content key; a fourth row
				// would be ignored until a case is added here.
				switch (position) {
				case 0:
					myIntent.setClassName("com.syrefen.ad","com.syrefen.ad.Help");				
					myIntent.putExtra("content","parliamentary_candidate");
					startActivity(myIntent);
					
					break;
				case 1:
					myIntent.setClassName("com.syrefen.ad","com.syrefen.ad.Help");				
					myIntent.putExtra("content","parliamentary_candidate_2");
					startActivity(myIntent);
					
					break;
				case 2:
					myIntent.setClassName("com.syrefen.ad","com.syrefen.ad.Help");				
					myIntent.putExtra("content","parliamentary_candidate_3");
					startActivity(myIntent);
									
					break;
				
				default:
					break;	
				}	
			}				
		});
                
        // The emulator and the listed device are registered as test devices, so ads shown there
        // are test ads.
        AdView adView = (AdView)this.findViewById(R.id.adView);
    	AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)       // All emulators
	    .addTestDevice( "AF4EED34234D44CA1EE553D7EE45F9EB!" )  // Test device
	    .build();
    	adView.loadAd(adRequest);
    	        
    }
    
	/**
	 * Inflates row_types with the list's inflater, reusing convertView when the list recycles a
	 * row.
	 */
	private class MyReadingsListItemAdapter extends ArrayAdapter<MyReadingsListItem> {
        private ArrayList<MyReadingsListItem> items;

        public MyReadingsListItemAdapter(Context context, int textViewResourceId, ArrayList<MyReadingsListItem> items) {
                super(context, textViewResourceId, items);
                this.items = items;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.row_types, null);
                }
                // Reads from the same list that onCreate filled, so position matches the order of
                // the resource arrays.
                MyReadingsListItem o = items.get(position);
                if (o != null) {
                        ImageView icon = (ImageView) v.findViewById(R.id.icon);
                        TextView tt = (TextView) v.findViewById(R.id.toptext);
                        TextView bt = (TextView) v.findViewById(R.id.bottomtext);
                        // Each view is filled only if the layout contains it, so a row layout
                        // without one of these ids still works.
                        if (icon != null) {
                              icon.setImageResource(o.getSrcIcon());
                        }
                        if (tt != null) {
                              tt.setText(o.getTopText());
                        }
                        if (bt != null) {
                              bt.setText(o.getBottomText());
                        }
                }
                return v;
        }
	}
	

}
