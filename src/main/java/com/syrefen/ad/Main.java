/*
 * Shows the app's main menu as a list built from a string-array resource and opens a different
 * screen for each tapped row. Most rows go through adLauncher, which sometimes shows a full-screen
 * interstitial ad first and starts the screen only after it closes. The quiz row instead builds a
 * 15-question set on a worker thread with MilGenerator, and the handler then starts Mil1 on the
 * main thread. The worker writes the question-array fields before it posts its message, and the
 * handler reads them afterwards. interstitialAd is cleared when an ad closes, so the next onResume
 * loads a new one.
 */
package com.syrefen.ad;

import android.app.Application;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class Main extends ListActivity {

	private ProgressDialog pd;

	private String[] questions;
	private String[] optionsA;
	private String[] optionsB;
	private String[] optionsC;
	private String[] optionsD;
	private int[] correct;
	
	
	/**
	 * Backs the list adapter and is filled once in onCreate. Its order defines the positions that
	 * the click switch below depends on.
	 */
	private ArrayList<MyMainListItem> m_items  = null;
    private MyMainListItemAdapter m_adapter;
    
    Application app;
    /**
     * Null means no ad has been created yet, or the last one was shown and closed. loadNewAd only
     * builds an ad while this is null.
     */
    private InterstitialAd interstitialAd = null;
    

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The theme is applied before setContentView so the layout is inflated with it.
		Utils.setTheme(this);		
		int version = Build.VERSION.SDK_INT;
		// On pre-Honeycomb devices the right-icon window feature must be requested before
		// setContentView, and its drawable can only be set after it.
		if (version < Build.VERSION_CODES.HONEYCOMB) {
			requestWindowFeature(Window.FEATURE_RIGHT_ICON);
		}
		setContentView(R.layout.mylisting);
		if (version < Build.VERSION_CODES.HONEYCOMB) {			
			setFeatureDrawableResource(Window.FEATURE_RIGHT_ICON, R.drawable.icon_win);
		}
		
		m_items = new ArrayList<MyMainListItem>();
	    this.m_adapter = new MyMainListItemAdapter(this, R.layout.row_main, m_items);
	    setListAdapter(this.m_adapter);
	    
	    String[] mainMenu= getResources().getStringArray(R.array.main_menu_array);
	    
	    // Each row gets its array index as its icon source. Reordering the resource array
	    // therefore changes both the icons and which screen each position opens.
	    for (int i = 0; i < mainMenu.length; i++) {
	    	MyMainListItem o = new MyMainListItem();
			o.setTopText(mainMenu[i]);
			o.setSrcIcon(i);
			m_items.add(o);
	    }
	    
		ListView lv = getListView();
		lv.setTextFilterEnabled(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent myIntent = new Intent();
				switch (position) {
				case 0:
					myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.Types");
					myIntent.putExtra("task", "write");
					adLauncher(myIntent);
					break;
				case 1:
					myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.Readings");
					adLauncher(myIntent);
					break;
				case 2:
					// Picks a random type and test, loads that test's arrays through XMLHelper,
					// and opens it at question 0 with a zeroed ten-entry answer array.
					RandomGenerator rg = new RandomGenerator(getApplicationContext());
					XMLHelper xh = new XMLHelper (getApplicationContext(), rg.type, rg.test);
					myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.MySheet1");
					myIntent.putExtra("type", rg.type);
					myIntent.putExtra("test", rg.test);
					myIntent.putExtra("testName", rg.test + ". " +  xh.getTestName());
					myIntent.putExtra("question", 0);
					myIntent.putExtra("q", xh.getQ());
					myIntent.putExtra("a", xh.getA());
					myIntent.putExtra("b", xh.getB());
					myIntent.putExtra("c", xh.getC());
					myIntent.putExtra("d", xh.getD());
					myIntent.putExtra("correct", xh.getCorrect());
					myIntent.putExtra("answer", new int[10]);
					adLauncher(myIntent);
					break;
				case 3:
					myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.Multiplayer");
					adLauncher(myIntent);
					break;
				case 4:
					myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.ScoresMenu");
					adLauncher(myIntent);
					break;
				case 5:
					// This row does not go through adLauncher. It shows a progress dialog and
					// navigates later from the handler.
					showInfoAndRun();	        
					break;
				case 6:
					myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.Types");
					myIntent.putExtra("task", "audio");
					adLauncher(myIntent);
					break;
				case 7:
					myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.UserSettings");
					adLauncher(myIntent);
					// The menu closes right after the settings screen is launched, so it is not
					// left on the back stack.
					finish();
					break;
				case 8:
					myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.Help");
					myIntent.putExtra("content","about");
					adLauncher(myIntent);
					break;
				case 9:
					myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.Search");
					adLauncher(myIntent);
					break;
				case 10:
					finish();
					break;
				}
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs each time the menu returns to the foreground, so a replacement ad starts loading
		// after the previous one was shown and cleared.
		loadNewAd();
	}
	
	 private void loadNewAd() {
	    	
	    	 // runOnUiThread runs the block at once when called on the main thread, as it is from
	    	 // onResume.
	    	 if (interstitialAd == null) {
	    		 runOnUiThread(new Runnable() {
	                 public void run() {
	    		 
	    				 // Create an ad.
	    			    interstitialAd = new InterstitialAd(Main.this);
	    			    interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");	
	    			    
	    			    // Create ad request.
	    			    AdRequest adRequest = new AdRequest.Builder().build();
	    			    
	    			    // Begin loading your interstitial.
	    			    interstitialAd.loadAd(adRequest);
	    			    Log.d("appdebug", "add loaded!!");
	                 }
	    		 });
	    	 }
	 }
		
	private void adLauncher(final Intent intent){
		
		// The value is a whole number from 0 to 6, and only 0 or 1 sets launchAd. An ad is
		// therefore attempted on about 2 of 7 taps, roughly 29%.
		int random = (int) (7 * Math.random());
		Log.d("appdebug", "random = " + random);
		boolean launchAd = false;
		if (random <= 1) {
			launchAd = true;
		}
		
		// When no ad is ready or the draw fails, navigation happens immediately. Otherwise the
		// listener delays startActivity until the ad is closed and clears the field so a fresh ad
		// is loaded later.
		if (interstitialAd.isLoaded() &&  launchAd) {
			interstitialAd.show();	
			interstitialAd.setAdListener(new AdListener() {
		    	@Override
				public void onAdClosed() {
		    		interstitialAd =  null;
		    		
		    		startActivity(intent);
				}
			});
		} else {
			startActivity(intent);
		}
	}
	
	public void showInfoAndRun(){
		// The dialog is indeterminate and cannot be cancelled by the user. It stays up until the
		// handler dismisses it.
		pd = ProgressDialog.show(Main.this, "", "Loading, please wait...", true, false);
		new Thread(new Runnable(){
			public void run(){
				MilGenerator milgenerator = new MilGenerator (getApplicationContext());
				
				questions = milgenerator.q;
				optionsA = milgenerator.a;
				optionsB = milgenerator.b;
				optionsC = milgenerator.c;
				optionsD = milgenerator.d;
				correct = milgenerator.correct;
					
				// The message is sent only after all six fields are assigned, so the handler never
				// sees a partial question set.
				handler.sendEmptyMessage(0);
			}
		}).start();
	}
	
	/**
	 * Renders each menu row with an icon and a title, using the same list instance as m_items.
	 */
	private class MyMainListItemAdapter extends ArrayAdapter<MyMainListItem> {

        private ArrayList<MyMainListItem> items;

        public MyMainListItemAdapter(Context context, int textViewResourceId, ArrayList<MyMainListItem> items) {
                super(context, textViewResourceId, items);
                this.items = items;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
     
                // A recycled row view is reused when the list supplies one, and a new row is
                // inflated only otherwise.
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.row_main, null);
                }
                MyMainListItem o = items.get(position);
                if (o != null) {
                	ImageView icon = (ImageView) v.findViewById(R.id.icon);
                    TextView tt = (TextView) v.findViewById(R.id.toptext);
                    if (icon != null) {
                    	icon.setImageResource(o.getSrcIcon());
                    }
                    if (tt != null) {
                    	tt.setText(o.getTopText());                            
                    }
                   }
                return v;
        }
	}
	
	/**
	 * The handler is created while the activity is built on the main thread, so handleMessage runs
	 * there and may touch the dialog and start activities. The message's content is ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			pd.dismiss();
			
			Intent myIntent = new Intent();
			myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.Mil1");
			myIntent.putExtra("question", 0);
			myIntent.putExtra("q", questions);
			myIntent.putExtra("a", optionsA);
			myIntent.putExtra("b", optionsB);
			myIntent.putExtra("c", optionsC);
			myIntent.putExtra("d", optionsD);
			myIntent.putExtra("correct", correct);
			startActivity(myIntent);	
		}
	};
}
