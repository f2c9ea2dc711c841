/*
 * Settings screen that edits text-to-speech pitch and speech rate, a language index and two
 * display flags. All of them are kept in the private "pref" preferences that Utils.setTheme also
 * reads. onCreate loads the stored values into the controls and starts a TextToSpeech engine,
 * which calls onInit once it is ready. Moving a seek bar applies pitch or rate to the engine at
 * once, so speak() previews the change on the demo text. save() stores pitch, rate and language
 * and opens Main, while changeTheme() stores the two flags and restarts this screen so the theme
 * is applied again before its layout is built.
 */
package com.syrefen.ad;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class UserSettings  extends Activity implements TextToSpeech.OnInitListener {
  
  /**
   * Index into the spinner items, where 0 is the device's default language entry; it is updated on
   * each selection and written by save().
   */
  int lang;
  /**
   * Pitch and rate are multipliers where 1.0 matches a seek-bar value of 100; save() turns them
   * back into integers by multiplying by 100, so 0.75 is stored as 75.
   */
  float pitchF = 1.0f;
  float rateF = 1.0f;
  
  TextToSpeech mTts; 
  SharedPreferences preferences;
  CheckBox largeCB;
  CheckBox inverseCB;
  EditText demoText;
  boolean largeFont;
  boolean inverse;
  
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // Must run before setContentView, because a theme only affects views inflated after it is
       // set.
       Utils.setTheme(this);
       // Title bar icon on devices without an action bar
       if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
           // Window features have to be requested before setContentView, while the icon itself can
           // only be set after it, below.
           requestWindowFeature(Window.FEATURE_RIGHT_ICON);
       }
       
       setContentView(R.layout.user_settings);
       
       if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
	        getWindow().setFeatureDrawableResource(Window.FEATURE_RIGHT_ICON,
	            R.drawable.icon_win);
       }
       
       preferences = this.getSharedPreferences("pref", MODE_PRIVATE);
       
       // Engine setup is asynchronous, so the pitch and rate from preferences reach it only in
       // onInit.
       mTts = new TextToSpeech(this, this); 
       
       TextView pitchText = (TextView) findViewById(R.id.pitch_text);
       SeekBar pitch = (SeekBar) findViewById(R.id.pitch);
       TextView rateText = (TextView) findViewById(R.id.rate_text);
       SeekBar rate = (SeekBar) findViewById(R.id.rate);
       
       demoText = (EditText) findViewById(R.id.demotext);
       
       largeFont = preferences.getBoolean("largeFont", false);
       inverse = preferences.getBoolean("inverse", false);
       largeCB = (CheckBox) findViewById(R.id.large_cb);
       inverseCB = (CheckBox) findViewById(R.id.inverse_cb);
       largeCB.setChecked(largeFont);
       inverseCB.setChecked(inverse);
       
 	   Spinner spinner = (Spinner) findViewById(R.id.spinner);
 	   String language[] = Const.getLanguageNames();
 	   String items[] = new String[language.length];
 	   // Entry 0 of the names from Const is replaced with the device's own language name, so index
 	   // 0 stands for the default and the other entries are copied as they are; this needs at
 	   // least one name, since items[0] is always written.
 	   items[0] = Locale.getDefault().getDisplayLanguage()+" (default)";

 	   for(int i=1; i < items.length; i++){
 		   items[i] = language[i];
 	   }
 	   
 	   ArrayAdapter<String> ad = new ArrayAdapter<String>(this, 
 			   android.R.layout.simple_spinner_item, items);
       ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
       spinner.setAdapter(ad);
       lang = preferences.getInt("lang", 0);
       // The stored selection is applied and lang already holds it before the listener below is
       // attached, so save() keeps the stored index if the user never changes the spinner.
       spinner.setSelection(lang, true);
       
       spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
          public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
         long arg3) {
        	lang = arg2; 
          }      
          public void onNothingSelected(AdapterView<?> arg0){ 
          }
       });        
       // Progress is set before the listeners are attached, so these starting values do not reach
       // the engine here; onInit applies them instead.
       pitch.setProgress(preferences.getInt("pitch", 100));
       rate.setProgress(preferences.getInt("rate", 100));  
       pitchText.setText("Audio - set pitch: "+String.valueOf(preferences.getInt("pitch", 100))); 
       rateText.setText("Audio - set speech rate: "+String.valueOf(preferences.getInt("rate", 100))); 
       
       pitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {     
         public void onProgressChanged(SeekBar seekBar, int progress,
               boolean fromUser) {   
        	pitchText.setText("Audio - set pitch: "+String.valueOf(progress)); 
        	// Progress is read as a percentage: 150 gives pitch 1.5, and 50 gives 0.5.
        	pitchF = (progress/ (float) 100);
        	mTts.setPitch( pitchF);	
         }     
         public void onStartTrackingTouch(SeekBar seekBar) {      
         }     
         public void onStopTrackingTouch(SeekBar seekBar) {
         }
      });    
       
      rate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {     
         public void onProgressChanged(SeekBar seekBar, int progress,
              boolean fromUser) {
        	 rateText.setText("Audio - set speech rate: "+String.valueOf(progress));
        	 rateF = (progress/ (float) 100);
        	 mTts.setSpeechRate(rateF);	
         }
         
         public void onStartTrackingTouch(SeekBar seekBar) {
         }     
         public void onStopTrackingTouch(SeekBar seekBar) {         
         }
      });    
      
     AdView adView =(AdView)this.findViewById(R.id.adView); 
     AdRequest adRequest = new AdRequest.Builder()
     .addTestDevice( AdRequest.DEVICE_ID_EMULATOR )
     .addTestDevice("YOUR_TEST_DEVICE_ID")
     .build();
     adView.loadAd(adRequest);
     
     TextView focus = (TextView) findViewById(R.id.focus);
     
     focus.setFocusable(true);
     focus.setFocusableInTouchMode(true);
     // Initial focus goes to this view rather than to the demo text field.
     focus.requestFocus();
     
    }
  
  public void speak(View target){
	  // QUEUE_FLUSH drops any speech still playing, so repeated taps restart the demo rather than
	  // queue it.
	  mTts.speak(demoText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
  }
  
    
  public void save(View target){
     SharedPreferences.Editor editor = preferences.edit();
     // The cast truncates toward zero rather than rounding.
     editor.putInt("pitch", (int) (pitchF*100));
     editor.putInt("rate", (int) (rateF*100));
     editor.putInt("lang", lang);
     editor.commit();
     
     // finish() only marks this screen to close; the code after it still runs and starts Main.
     finish();
	  
	   Intent myIntent = new Intent();
	   myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.Main");
	   startActivity(myIntent);
  }
  
  public void changeTheme(View target){
	  SharedPreferences.Editor editor = preferences.edit();
	  editor.putBoolean("largeFont", largeCB.isChecked());
	  editor.putBoolean("inverse", inverseCB.isChecked());
	  editor.commit();
	  
	  // Restarting the same activity runs onCreate again, where Utils.setTheme picks up the new
	  // flags.
	  finish();
	  Intent myIntent = new Intent();
	  myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.UserSettings");
	  startActivity(myIntent);	  
  }
  
  @Override 
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);		
	}
  
    @Override
    public void onInit(int status) {
    	if (status == TextToSpeech.SUCCESS) {
    		mTts.setLanguage(Locale.US);
	    	int pitchI = preferences.getInt("pitch", 100);
	    	int rateI = preferences.getInt("rate", 100);  
	    	// Same percentage rule as the seek bars. A stored 120 becomes 1.2, and save() keeps it.
	    	pitchF = pitchI/ (float) 100;
	    	rateF = rateI/ (float) 100;
	    	mTts.setPitch( pitchF );	
	    	mTts.setSpeechRate( rateF );    
    	}
  }

      @Override 
      public void onDestroy() {
    	  if (mTts != null) {
    		  // Stopping and then shutting down releases the engine tied to this activity.
    		  mTts.stop();
    		  mTts.shutdown();
    	  }
    	  super.onDestroy();
      }
  
     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
    	 // Back opens Main explicitly and finishes this screen in place of the default back
    	 // handling; returning true keeps the event from reaching super.
    	 if (keyCode == KeyEvent.KEYCODE_BACK) {
    		  Intent myIntent = new Intent();
    	   	  myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.Main");
    	   	  startActivity(myIntent);
    	   	  finish();
    	   	  return true;
    	 } 
    	 return super.onKeyDown(keyCode, event);
     }
}
