/*
 * Shows the outcome of a finished test of ten questions and lets the user read each question again
 * or move on. The question text, options, correct and given answer indexes, and the score arrive
 * as intent extras; incorrect answers are passed to Utils.writeIncorrect, and each question
 * becomes a ResultItem with the chosen option and an ok or no icon. Tapping a row builds an HTML
 * question and verdict for Description, worded by test type: below 3 a filled blank, 3 an idiom, 4
 * a found error plus a typed correction. The ok handler offers next test, same test, main menu or
 * quit, showing a preloaded interstitial first when it is ready.
 */
package com.syrefen.ad;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class Result extends ListActivity {
	int test;
	int type;
	String[] q;
	String[] optionA;
	String[] optionB;
	String[] optionC;
	String[] optionD;
	/**
	 * correct and answer hold indexes into the option list built per question: 0 for A, 1 for B, 2
	 * for C, 3 for D.
	 */
	int[] correct;
	int[] answer;
	private ArrayList<ResultItem> m_items = null;
	private ResultItemAdapter m_adapter;
	
	/**
	 * These three arrays are read only for type 4 and stay null for the other types.
	 */
	String[] entry;
	String[] key;
	String[] correctAnswer;
	
	private InterstitialAd interstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Utils.setTheme(this);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			requestWindowFeature(Window.FEATURE_RIGHT_ICON);
		}
		setContentView(R.layout.result);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			setFeatureDrawableResource(Window.FEATURE_RIGHT_ICON,R.drawable.icon_win);
		}

		// getExtras() must not be null, so this activity has to be started with all of these
		// extras.
		type = getIntent().getExtras().getInt("type");
		test = getIntent().getExtras().getInt("test");
		q = getIntent().getExtras().getStringArray("q");
		optionA = getIntent().getExtras().getStringArray("a");
		optionB = getIntent().getExtras().getStringArray("b");
		optionC = getIntent().getExtras().getStringArray("c");
		optionD = getIntent().getExtras().getStringArray("d");
		correct = getIntent().getExtras().getIntArray("correct");
		answer = getIntent().getExtras().getIntArray("answer");
		
		// Records the results once, before any rows are built.
		Utils.writeIncorrect(this, type, test, correct, answer);
			
		// Loading starts here so the ad may be ready by the time the user picks an option in ok;
		// until it loads, ok goes straight on.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

		if (type==4) {
			key = getIntent().getExtras().getStringArray("key");
			correctAnswer = getIntent().getExtras().getStringArray("correctAnswer");
			entry = getIntent().getExtras().getStringArray("entry");
		}
		
		m_items = new ArrayList<ResultItem>();
		this.m_adapter = new ResultItemAdapter(this, R.layout.row_result,m_items);
		setListAdapter(this.m_adapter);

		// Always builds ten rows, so every option, correct and answer array needs at least ten
		// entries.
		for (int i = 0; i < 10; i++) {
			ResultItem o = new ResultItem();
			List<String> abcd=new ArrayList<String>();
			abcd.add(optionA[i]);
			abcd.add(optionB[i]);
			abcd.add(optionC[i]);
			// With no D options each question has three choices, so answer and correct must then
			// be 0 to 2.
			if (optionD!=null)
				abcd.add(optionD[i]);
				
			// Shows the option the user picked; for example answer[i] = 2 shows optionC[i].
			o.setWordText(abcd.get(answer[i]));
			
			// Gives the ok icon only when the picked option matches; for type 4 and above the
			// typed entry must also equal key ignoring case, so correct 1, answer 1, key "went"
			// and entry "Went" gives ok, while entry "goes" gives no.
			if (correct[i] == answer[i]) {
				if (type<4)
					o.setSrcIcon(0);
				else {
					if (key[i].equalsIgnoreCase(entry[i]))
						o.setSrcIcon(0);
					else o.setSrcIcon(1);
				}	
			}	
			else o.setSrcIcon(1);
			m_items.add(o);
		}
		
        // The score arrives already formatted as a string and is shown unchanged.
        TextView scoreText = (TextView) findViewById(R.id.score);
        scoreText.setText(getIntent().getExtras().getString("score"));
        
        
		ListView lv = getListView();
		// Rows were added in order 0 to 9, so position indexes the same entries in every array.
		lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick (AdapterView<?> parent, View view, int position, long id) {

				Intent myIntent=new Intent();
				myIntent.setClassName("com.syrefen.ad","com.syrefen.ad.Description");				
				
				String complete=q[position];
				
				List<String> abcd=new ArrayList<String>();
				abcd.add(optionA[position]); 
				abcd.add(optionB[position]); 
				abcd.add(optionC[position]); 
				if (optionD!=null)
					abcd.add(optionD[position]); 
				
				// For types below 3, the run of dots in the question is replaced by the correct
				// option underlined.
				if (type<3)
					complete=complete.replace(".........","<u>"+abcd.get(correct[position])+"</u>");
				
				// For type 3, braces around the idiom become underline tags.
				if (type==3)
					complete=q[position].replace("{","<u>").replace("}","</u>");
				
				// For type 4, the row shows the 1-based question number followed by the corrected
				// sentence.
				if (type==4)
					complete=(position+1)+". "+correctAnswer[position];
				
				myIntent.putExtra("q",complete);
								
				if (type<3) {
					if (correct[position]!=answer[position]) {
						myIntent.putExtra("answer","Your answer <font color='red'><u>"+abcd.get(answer[position])+"</u></font> is incorrect!");
					} else {
						myIntent.putExtra("answer","Your answer <font color='lime'><u>"+abcd.get(answer[position])+"</u></font> is correct!");
					}
				}	
				
				if (type==3) {
					if (correct[position]!=answer[position]) {
						myIntent.putExtra("answer","An idiom in the sentence above means <font color='lime'><u>"+abcd.get(correct[position])+"</u></font>. Your answer <font color='red'><u>"+abcd.get(answer[position])+"</u></font> is incorrect!");
					} else {
						myIntent.putExtra("answer","An idiom in the sentence above means <font color='lime'><u>"+abcd.get(correct[position])+"</u></font>. Your answer "+" is correct!");
					}
				}
				
				if (type==4) {
					// Underlines the braced part, then drops the first two characters of the
					// question and trims it.
					String incorrect=q[position].replace("{","<u>").replace("}","</u>").substring(2).trim();
					String longAnswer="Incorrect sentece: "+incorrect+"<br>"+ "the error: <u>"+abcd.get(correct[position])+"</u>, correct entry: <u>"+key[position]+"</u><br>";
					
					// Three outcomes follow: wrong option; right option and matching entry; right
					// option but a different entry, which names that entry in red.
					if (correct[position]!=answer[position]) {
						myIntent.putExtra("answer",longAnswer+"Your answer <font color='red'><u>"+abcd.get(answer[position])+"</u></font> is incorrect!");
					} 
					

					if (correct[position]==answer[position]) {
						if (key[position].equalsIgnoreCase(entry[position]))
							myIntent.putExtra("answer",longAnswer+"You have answered correctly!");
						else
							myIntent.putExtra("answer",longAnswer+"You have found the error but your entry: <font color='red'><u>"+entry[position]+"</u></font> is incorrect.");
					}
					
				}
				
				// This activity is not finished here, so going back from Description returns to
				// this result list.
				startActivity(myIntent);
				}
		});

	}
	
	/**
	 * Moves to the following test and wraps to 1 after the last one; if Const.getSize(type) is 20,
	 * test 7 gives 8 and test 20 gives 1.
	 */
	private void runNextTest() {
			int nextTest=1;
			if (test<Const.getSize(type)) nextTest=test+1;
			
			Intent myIntent=new Intent();
			XMLHelper xh=new XMLHelper (getApplicationContext(),type,nextTest);
	        
	        myIntent.setClassName("com.syrefen.ad","com.syrefen.ad.MySheet1");
	        myIntent.putExtra("type", type);
	    	myIntent.putExtra("test", nextTest);
	    	myIntent.putExtra("testName", String.valueOf(nextTest)+". "+xh.getTestName());
	    	// Question 0 and a new array of ten zeros start the sheet at the first question with
	    	// no answers kept.
	    	myIntent.putExtra("question", 0);
	    	myIntent.putExtra("q",xh.getQ());
	    	myIntent.putExtra("a", xh.getA());
	    	myIntent.putExtra("b", xh.getB());
	    	myIntent.putExtra("c", xh.getC());
	    	myIntent.putExtra("d", xh.getD());
	    	myIntent.putExtra("correct", xh.getCorrect());
	    	myIntent.putExtra("answer",new int[10]);
	    	
	    	// Sends key and correctAnswer only for type 4, matching what this activity reads back
	    	// for that type.
	    	if(type==4) {
				myIntent.putExtra("key", xh.getKey());
				myIntent.putExtra("correctAnswer", xh.getAnswer());
			}
	    	
	    	startActivity(myIntent);
	        // Finishing removes this result from the back stack, so back from the new sheet does
	        // not return here.
	        Result.this.finish();
	}
	
	/**
	 * Same as runNextTest, but reloads the current test number.
	 */
	private void runSameTest() {
		Intent myIntent=new Intent();
		XMLHelper xh=new XMLHelper (getApplicationContext(),type,test);
		myIntent.setClassName("com.syrefen.ad","com.syrefen.ad.MySheet1");
		myIntent.putExtra("type", type);
		myIntent.putExtra("test", test);
		myIntent.putExtra("testName", String.valueOf(test)+". "+xh.getTestName());
		myIntent.putExtra("question", 0);
		myIntent.putExtra("q", xh.getQ());
		myIntent.putExtra("a", xh.getA());
		myIntent.putExtra("b", xh.getB());
		myIntent.putExtra("c", xh.getC());
		myIntent.putExtra("d", xh.getD());
		myIntent.putExtra("correct", xh.getCorrect());
		myIntent.putExtra("answer",new int[10]);
		
		if(type==4) {
			myIntent.putExtra("key", xh.getKey());
			myIntent.putExtra("correctAnswer", xh.getAnswer());
		}

		startActivity(myIntent);
		Result.this.finish();
	}
	
	public void ok(View v) {
		
		// Item positions map to the cases below: 0 next, 1 again, 2 main menu, 3 quit.
		final CharSequence[] items = { "Next test", "This test again", "Main menu", "Quit" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new DialogInterface.OnClickListener() {
		    @Override
			public void onClick(DialogInterface dialog, int item) {
		    	switch(item){
			    	case 0:
			    		// When the ad is ready, the next test starts only when the ad is closed;
			    		// otherwise it starts at once.
			    		if (interstitialAd.isLoaded()) {
			    			interstitialAd.show();
			    			interstitialAd.setAdListener(new AdListener() {
			    			    @Override
			    			    public void onAdClosed() {
			    			       runNextTest();
			    			    }
			    			});
			    		}
			    		else runNextTest();	
			    		break;
			    	case 1:
			    		if (interstitialAd.isLoaded()) {
			    			interstitialAd.show();
			    			interstitialAd.setAdListener(new AdListener() {
			    			    @Override
			    			    public void onAdClosed() {
			    			       runSameTest();
			    			    }
			    			});
			    		}
			    		else runSameTest();
			    		break;	
			    	// Opens Main and finishes this activity.
			    	case 2:
				        Intent myIntent=new Intent();
				        myIntent.setClassName("com.syrefen.ad","com.syrefen.ad.Main");				
				        startActivity(myIntent);
				        Result.this.finish();
				        break;
			    	// Quit finishes only this activity.
			    	case 3:
			    		Result.this.finish();
			    		break;
			    	default:
			    		break;	
		    	}
		    }
		});
		builder.create().show();
	}
	
	
    /**
     * Inflates row_result, reusing convertView when the list recycles a row, and fills only the
     * views the layout contains.
     */
    private class ResultItemAdapter extends ArrayAdapter<ResultItem> {
	        private ArrayList<ResultItem> items;

	        public ResultItemAdapter(Context context, int textViewResourceId, ArrayList<ResultItem> items) {
	                super(context, textViewResourceId, items);
	                this.items = items;
	        }
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	                View v = convertView;
	                if (v == null) {
	                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                    v = vi.inflate(R.layout.row_result, null);
	                }
	                ResultItem o = items.get(position);
	                if (o != null) {
	                        TextView word = (TextView) v.findViewById(R.id.answer);
	                        ImageView icon = (ImageView) v.findViewById(R.id.icon);
	                        
	                        if (word != null) {
	                              word.setText(o.getWordText());
	                        }
	                        
	                        if (icon != null) {
	                              icon.setImageResource(o.getSrcIcon());
	                        }
	                        
	                }
	                return v;
	        }
	}


}
