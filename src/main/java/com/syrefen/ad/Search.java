/*
 * Lets the user search the app's tests for a term of at least three characters, either in the test
 * names or in the full text of each test's XML asset. search() copies the theme, whole-word and
 * case options into a new BackgroundAsyncTask. That task scans on a background thread and fills
 * resultsList with "type|test|html" entries. It keeps a progress dialog updated from its progress
 * field. When it ends, no matches shows a toast, and otherwise the list and the term are passed to
 * SearchResults.
 */
package com.syrefen.ad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Search extends Activity {
    
    EditText searchBox;
    SharedPreferences preferences;
    Button goButton;
    
  //Called when the activity is first created
    @Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    Utils.setTheme(this);
	    
	    // requestWindowFeature must run before setContentView, and the icon drawable can only be
	    // set after it, which is why the version check appears twice.
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
	    	requestWindowFeature(Window.FEATURE_RIGHT_ICON);
	    
	    setContentView(R.layout.search);

	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
	    	getWindow().setFeatureDrawableResource(Window.FEATURE_RIGHT_ICON, R.drawable.icon_win);
	    
	    preferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
	    
	    searchBox = (EditText)findViewById(R.id.search_box);
	    goButton = (Button)findViewById(R.id.go_button);
	    
	    // Giving this view focus at start keeps focus off the search box when the screen opens.
	    TextView focus = (TextView)findViewById(R.id.focus);
	    focus.setFocusable(true);
	    focus.setFocusableInTouchMode(true);
	    focus.requestFocus();
	    
	    searchBox.addTextChangedListener(new TextWatcher() {
	       @Override
	       public void afterTextChanged(Editable s) {
	    	   // Go is enabled only for three or more characters: "ab" leaves it disabled, "abc"
	    	   // enables it, and deleting back to two disables it again. This also keeps empty
	    	   // terms out of the search.
	    	   if(s.length() > 2) goButton.setEnabled(true);
	    	   else goButton.setEnabled(false);
	       }
	       @Override
	       public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	       @Override
	       public void onTextChanged(CharSequence s, int start, int before, int count) {}
	    });
	    
	    searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	        @Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	            boolean handled = false;
	            // The keyboard's search action runs the same path as the Go button, and only when Go
	            // is enabled.
	            if (actionId == EditorInfo.IME_ACTION_SEARCH && goButton.isEnabled()) {
	                search(null);
	                handled = true;
	            }
	            return handled;
	        }
	    });
  
// ------------------- Admob -----------------//
        	    
 	   // Create an ad.
	   
         AdView adView = (AdView)this.findViewById(R.id.adView);
         
         // Initiate a generic request to load it with an ad
         
         AdRequest adRequest = new AdRequest.Builder()
        	        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)         // My test emulator
        	        .addTestDevice("AF4EED34234D44CA1EE553D7EE45F9EB!")  // My test device
        	        .build();
         adView.loadAd(adRequest);
// ---------------------------------------- //
	  }
    
    /**
     * The view argument is not read. An AsyncTask instance can be executed only once, so each
     * search builds a new task with the options as they are at call time.
     */
    public void search (View v) 
    {
    	String searchWord = searchBox.getText().toString();
    	
    	RadioButton rb_themes = (RadioButton)findViewById(R.id.search_theme);
    	CheckBox cb_whole = (CheckBox)findViewById(R.id.search_whole_words);
    	CheckBox cb_case = (CheckBox)findViewById(R.id.search_case_sensitive);
    	
    	BackgroundAsyncTask backgroundAsyncTask = new BackgroundAsyncTask(searchWord, rb_themes.isChecked(), cb_whole.isChecked(),cb_case.isChecked());
    	backgroundAsyncTask.execute();
	    
    }
    
    @Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	}
    
    @Override
    public void onDestroy(){
    	super.onDestroy();
   	}
    
    /**
     * Let's use an AsyncTask;
     */
    private class BackgroundAsyncTask extends AsyncTask<Void, Integer, Void> 
    {
    
    /**
     * progress holds the last percentage set by the scan, and onProgressUpdate reads this field
     * rather than its own argument. resultsList is replaced by a new list at the start of each
     * scan.
     */
    ProgressDialog pd;
	List<String> resultsList;
	int progress = 0;
	String searchStr;
	boolean searchThemes, wholeWords, caseSensitive;  
	
	public BackgroundAsyncTask(String searchWord, boolean searchThemes, boolean wholeWords, boolean caseSensitive)
	{
		this.searchStr = searchWord;
		this.searchThemes = searchThemes;
		this.wholeWords = wholeWords;
		this.caseSensitive = caseSensitive;
	}

	protected void onPreExecute() 
    {
		pd = new ProgressDialog(Search.this);
		pd.setMessage("Please, wait...");
		pd.setIndeterminate(true);
		pd.setCancelable(false);
		pd.show();
    }

	protected Void doInBackground(Void... params) 
	{
		if(searchThemes)searchThemes();
		else searchFile();
		return null;
	}
	
	protected void onProgressUpdate(Integer... progress) 
	{
		// With progress at 40 and three entries the message is "searching: 40 %" followed by
		// "found 3 matches so far". One entry uses the singular, and with none only the percentage
		// line shows.
		String message = "searching: " + this.progress + " %";
		if(resultsList!=null) 
		{
			if(resultsList.size() == 1) message += "\n found " + resultsList.size() + " match so far";	
			if(resultsList.size() > 1) message += "\n found " + resultsList.size() + " matches so far";
		}
		pd.setMessage(message); 
	}

	@Override
	protected void onPostExecute(Void result) {
		
		pd.dismiss();
		if(resultsList.size() == 0)
		{
		    Toast.makeText(Search.this, "Sorry, no results for '" + searchStr + "'...", Toast.LENGTH_LONG).show();
		}
		else
		{
			// SearchResults splits each entry on "|" to get the type and test numbers and the HTML
			// to show.
			final String[] list = resultsList.toArray(new String[resultsList.size()]);
			Intent myIntent = new Intent();
			myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.SearchResults");
			myIntent.putExtra("search", searchStr);
			myIntent.putExtra("list", list);
			Search.this.startActivity(myIntent);
		}
	}

	/**
	 * Checks test names only, walking each type's array from index 1. size counts every entry,
	 * index 0 included.
	 */
	private void searchThemes() 
	{
		resultsList = new ArrayList<String>();
		String result, item, testName;
		int i = 0, size = 0;
		
        for(int z=0;z<5;z++) size+=Const.getTestNamesLang(z).length;

        String[] typeNames = getResources().getStringArray(R.array.types_menu_array);
		
		for(int type=0;type<5;type++)	
			for(int test=1;test<Const.getTestNamesLang(type).length;test++)
			{	
				testName = Const.getTestNamesLang(type)[test];
				// indexOf is only a quick filter. getHighlightedText then applies the whole-word
				// rule, and a name whose matches all fail it has no <b> and is left out.
				int index = caseSensitive ? testName.indexOf(searchStr) : testName.toLowerCase().indexOf(searchStr.toLowerCase()); 
	    		if(index > -1)
	    		{
					result = getHighlightedText(testName, searchStr); 
					if(result.indexOf("<b>") > -1) // only highlighted matches are added
					{
						result += "/" + typeNames[type];
						item = type + "|" + test + "|" + result;
						resultsList.add(item);
				    }
	    		}
				i++;
				// Integer percent of size: with 44 names in all, the 11th name checked gives
				// 1100/44 = 25.
				progress = (i*100)/size;
				publishProgress();
			}	
	}	

	/**
	 * Matches the term against the raw file text, markup included. getResult then looks only at
	 * question and option strings, so a hit found only in the markup yields no <b> and no entry.
	 */
	private void searchFile() 
	{
		resultsList = new ArrayList<String>();
		String result, item;
		AssetManager assetManager = getAssets();
		InputStream input = null;
		int i = 0, size = 0;
		
        for(int z=0;z<5;z++) size+=Const.getTestNamesLang(z).length;
        
        String[] typeNames = getResources().getStringArray(R.array.types_menu_array);
        
        int index;
        
		// One try surrounds both loops, so an IOException on any file ends the scan there; entries
		// found before it are kept and shown.
		try 
		{
			for(int type=0;type<5;type++)	
				for(int test=1;test<Const.getTestNamesLang(type).length;test++)
				{
    				// The buffer is sized from available(), filled by a single read(), and decoded
    				// with the platform default charset.
    				input = assetManager.open(type+"/"+test+".xml");
    				byte[] buffer = new byte[input.available()];
    				input.read(buffer);
    				input.close();
    				String text = new String(buffer);
    				
    				index = caseSensitive ? text.indexOf(searchStr) : text.toLowerCase().indexOf(searchStr.toLowerCase());
    					
    				if(index > -1)
    				{
		    			result = getResult(type,test);
		    			
		    			if(result.indexOf("<b>") > -1) // only highlighted matches are added
		    			{
			    			result += "<br><i>(test: "; 
			    			result += Const.getTestNamesLang(type)[test]+"/"+typeNames[type]+")</i>"; 
			    			item = type + "|" + test + "|" + result;
			    			resultsList.add(item);
		    			}
    				}
    				i++;
    				progress = (i*100)/size;
    				publishProgress();
			}	
		
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Builds HTML for each of the first 10 questions whose text or options contain the term, with
	 * the matches highlighted. The result starts as a space and is never empty, so callers look
	 * for <b> to see whether anything was added.
	 */
	private String getResult(int type, int test) {
		XMLHelper xh = new XMLHelper (getApplicationContext(), type, test);

		String result = " ";
		String[] q = xh.getQ();
		String[] a = xh.getA();
		String[] b = xh.getB();
		String[] c = xh.getC();
		String[] d = xh.getD();

		for(int i=0 ; i < 10; i++) {
			String question = "";
			// Question 1 with options x, y, z, w becomes "Q1: text<br />{x, y, z, w}<br />". When
			// getD() returns null, the fourth option is left out.
			question += "Q" + (i+1) + ": " + q[i] + "<br />";
			question += "{" + a[i] + ", " + b[i] + ", " + c[i];
			if(d!=null) question += ", " + d[i];
			question += "}<br />";
			 
			if(question.toLowerCase().indexOf(searchStr.toLowerCase()) >= 0) // quick search...
			{
				// ... and now get the highlighted text:
					String qq = getHighlightedText(question, searchStr);
					if(qq.indexOf("<b>") > -1) result += qq;
			}
		}
		return result;
	}

	/**
	 * Returns text with each accepted match wrapped in <b>. A match that fails the whole-word
	 * test is kept as plain text, and each later match is tested on its own.
	 */
	private String getHighlightedText(String text, String searchStr) 
	{
		// searchStr must be non-empty, because start advances by its length; the three-character
		// gate on Go ensures this. Trace with wholeWords on, the text "the has hashtag" and the
		// term "has". The match at 4 has spaces around it and is bolded, and start becomes 7. The
		// match at 8 is followed by 't', so " has" is copied plain and start becomes 11. No match
		// follows, so "htag" is appended, giving "the <b>has</b> hashtag".
		String hl = "";
		int start = 0, index = 0;
		boolean wholeWordCheck = true;
		
		while(index > -1)
		{
			wholeWordCheck = true;
			index = caseSensitive ? text.indexOf(searchStr, start) : text.toLowerCase().indexOf(searchStr.toLowerCase(), start);
			
			if(wholeWords && index > -1)
			{
				// Any example: "has", " has ", " has", "has ", " hashtag", "racehorse"
				
				char pre, post;
				// Text edges count as spaces, so a match at the start or end can pass. Only a
				// neighbouring letter fails it; digits and punctuation do not.
				pre = ' ';
				post = ' ';
				
				if(index > 0) pre = text.charAt(index-1);
				if(searchStr.length()+index < text.length()) post = text.charAt(searchStr.length()+index);
				
				if(Character.isLetter(pre) ||
				   Character.isLetter(post)) 
				{
					Log.d("fail", pre + searchStr + post);
					Log.d("question", text);
					wholeWordCheck = false;
				}
			}
			if(index > -1) 
			{
				if(wholeWordCheck)
				{
					Log.d("text",text);
					Log.d("start,index",start+","+index);
					hl += text.substring(start,index) + 
						  "<b>" + text.substring(index,searchStr.length()+index) + "</b>" ;
				}
				else hl += text.substring(start,searchStr.length()+index);
				start = index + searchStr.length();
			}
			else hl += text.substring(start, text.length()); 
		}
		return hl;
	}
    } // end of BackgroundAsyncTask
}
