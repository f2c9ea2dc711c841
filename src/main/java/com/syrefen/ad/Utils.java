/*
 * Keeps test results in a 6000-byte array mirrored to the private file "saved". The byte at
 * type*1000+test holds a score from 0 to 10, or -1 for none, and bytes 5001 to 5003 hold the three
 * best millionaire levels. An instance loads the file when it is built, and setScore,
 * writeMillionaireScore and deleteScore rewrite the whole array to the file. Static helpers read
 * the display flags from the "pref" preferences and keep a serialized TreeSet of wrongly answered
 * questions in the file "incorrect", which writeIncorrect updates by reading, editing and
 * rewriting it.
 */
package com.syrefen.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.TreeSet;

public class Utils { 

	/**
	 * Flat score table with index type*1000+test, so type 2 test 7 is byte 2007; a byte holds -128
	 * to 127, which covers -1 and 0 to 10.
	 */
	private byte saved[];
	Context context;
	
	Utils(Context context){
		this.context = context;
		readSaved();
	}
	
	public void readSaved(){
		// Filled with -1 first, so any slot the file does not cover reads as no score; the same
		// holds for the whole array when the file is missing and openFileInput throws.
		saved = new byte[6000];
		String FILENAME = "saved";
		
		for(int i=0; i < saved.length; i++)
			saved[i] = -1;
		
		FileInputStream fis = null;
		try {
			fis = context.openFileInput(FILENAME);
			// A single read call is made, and bytes past what it returns stay -1.
			fis.read(saved);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ( fis != null ) try {fis.close();} catch (IOException e) {e.printStackTrace();}
		}		
	}
	
	/**
	 * Builds a diagnostic text with the count and names of the app's private files, each name
	 * followed by a slash.
	 */
	public String isSomethingSaved(){
		String result = "there is ";
		String[] array =  context.fileList();
		result += array.length + " files. ";
		for(int i=0; i < array.length; i++){
			result += array[i]+"/";
		}
		return result;
	}
	
	public void writeSaved(){
		String FILENAME = "saved";
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(FILENAME, Context.MODE_PRIVATE);
            fos.write(saved);
        } catch (Exception e) {
			e.printStackTrace();
        } finally {
            if ( fos != null ) try {fos.close();} catch (IOException e) {e.printStackTrace();}
        }		
	}
	
	public void setScore(int type, int test, int score){		
		// The cast keeps only the low 8 bits, and scores 0 to 10 fit in them.
		saved[type*1000+test] = (byte) score;
		writeSaved();
	}
	
	public String getScore(int type, int test){
		String result = "";
		byte score = saved[type*1000+test];	
		if(score == -1)
			result = "<not yet score>";
		else  
			result = "<last score: "+score+"/10>";
		
		return result;
	}
	
	public int getScoreInt(int type, int test){
		int score = saved[type*1000+test];	
		return score;
	}
	
	public int getTextColor(int type, int test){
		int result = Color.GRAY;
		int score = saved[type*1000+test];	
		if(score == -1)
			result = Color.GRAY;
		else {
		  // Indexed by score: 0 to 6 is red, 7 to 9 yellow and 10 green, so the score must lie
		  // between 0 and 10.
		  int[] color = {Color.RED, Color.RED, Color.RED, Color.RED, Color.RED,
				Color.RED, Color.RED, Color.YELLOW, Color.YELLOW, Color.YELLOW, Color.GREEN};
		   
		   result = color[score];
		}
		
		return result;
	}
	
	public int getLength(int type){
		// Entry 0 of the name list is not a test, so 11 names give 10 tests.
		return Const.getTestNamesLang(type).length-1;
	}
	
	public int getScore10(int type){
		int result = 0;		
		// Type 5 is the total over types 0 to 4, each counted by the branch below.
		if(type == 5){
			result = getScore10(0)+getScore10(1)+getScore10(2)+getScore10(3)+getScore10(4);
		} else {
			int length = getLength(type);
			// Counts tests 1 to length; slot 0 of each type is the instructions row, not a test.
			for(int i=1; i <= length; i++){
				if(saved[type*1000+i] == 10) result++;
			}
		}
		return result;
	}

	public int getScore7_9(int type){
		int result = 0;		
		if(type == 5){
			result = getScore7_9(0)+getScore7_9(1)+getScore7_9(2)+getScore7_9(3)+getScore7_9(4);
		} else {
			int length = getLength(type);
			for(int i=1; i <= length; i++){
				// Counts scores 7 to 9; the bounds leave out both full marks and -1.
				if(saved[type*1000+i] < 10 && saved[type*1000+i] > 6 ) result++;
			}
		}
		return result;
	}
	
	public int getScore0_6(int type){
		int result = 0;		
		if(type == 5){
			result = getScore0_6(0)+getScore0_6(1)+getScore0_6(2)+getScore0_6(3)+getScore0_6(4);
		} else {
			int length = getLength(type);
			for(int i=1; i <= length; i++){
				// Counts scores 0 to 6; the > -1 test keeps untaken slots out.
				if(saved[type*1000+i] < 7 && saved[type*1000+i] > -1 ) result++;
			}
		}
		return result;
	}
	
	public int getScoreEmpty(int type){
		int result = 0;		
		if(type == 5){
			result = getScoreEmpty(0)+getScoreEmpty(1)+getScoreEmpty(2)+getScoreEmpty(3)+getScoreEmpty(4);
		} else {
			int length = getLength(type);
			for(int i=1; i <= length; i++){
				if(saved[type*1000+i] == -1) result++;
			}
		}
		return result;
	}
	
	public void writeMillionaireScore(int score){
		// Keeps the top three in descending order by shifting lower entries down. With 2, 1, -1
		// stored, a score of 3 gives 3, 2, 1, and a score of 2 gives 2, 2, 1, because a tie goes
		// below the existing entry.
		if((byte) score > saved[5001]){
			saved[5003] = saved[5002];
			saved[5002] = saved[5001];
			saved[5001] = (byte) score;
		} else if((byte) score > saved[5002]){
			saved[5003] = saved[5002];
			saved[5002] = (byte) score;
		} else if((byte) score > saved[5003]){
			saved[5003] = (byte) score;
		}		
		writeSaved();
	}
	
	public String getMillionaireScore(){
		String result = "not yet score";
		// Values above 3 are reset to 0 in memory only, which keeps the reward lookup in range;
		// the change reaches the file only with a later write.
		if(saved[5001] > 3) saved[5001] = 0;
		if(saved[5002] > 3) saved[5002] = 0;
		if(saved[5003] > 3) saved[5003] = 0;
		int[] reward = {0, 1000, 32000, 1000000};
		// Level 0 to 3 maps to a prize and -1 skips the line; if the first slot is -1, the default
		// text is kept and any later lines are appended to it.
		if(saved[5001] >= 0) result = "1. $"+reward[saved[5001]]+"\n";
		if(saved[5002] >= 0) result += "2. $"+reward[saved[5002]]+"\n";
		if(saved[5003] >= 0) result += "3. $"+reward[saved[5003]]+"\n";
		
		return result;
	}
	
	public void deleteScore(){
		// Clears every slot, millionaire levels included, before the file is rewritten and the
		// incorrect list is replaced with an empty set.
		for(int i=0; i < saved.length; i++){
		  saved[i] = -1;
		}
		writeSaved();
		try {
			FileOutputStream f = context.openFileOutput("incorrect", Context.MODE_PRIVATE);
			ObjectOutputStream s = new ObjectOutputStream(f);
			s.writeObject(new TreeSet<Incorrect>());
			s.close();
			f.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	public static void setTheme(Activity a){
	    SharedPreferences preferences = a.getSharedPreferences("pref", Context.MODE_PRIVATE);
	    boolean largeFont = preferences.getBoolean("largeFont", false);
	    boolean inverse = preferences.getBoolean("inverse", false);
	    // With neither flag set, no theme call is made and the activity keeps the theme it already
	    // has.
	    if(largeFont && !inverse) a.setTheme(R.style.ThemeLarge);
	    if(largeFont && inverse) a.setTheme(R.style.ThemeLargeInverse);
	    if(!largeFont && inverse) a.setTheme(R.style.ThemeMediumInverse);
	}
	
	public static int getColor(Activity a){
		 SharedPreferences preferences = a.getSharedPreferences("pref", Context.MODE_PRIVATE); 
		 boolean inverse = preferences.getBoolean("inverse", false);
		 int color = Color.WHITE;
		 if(inverse) color = Color.BLACK;
		 return color;
	}
	public static boolean isInverse(Activity a){
		 SharedPreferences preferences = a.getSharedPreferences("pref", Context.MODE_PRIVATE); 
		 boolean inverse = preferences.getBoolean("inverse", false);
		 return inverse;
	}
	
	public static boolean isLarge(Activity a){
		 SharedPreferences preferences = a.getSharedPreferences("pref", Context.MODE_PRIVATE); 
		 boolean large = preferences.getBoolean("largeFont", false);
		 return large;
	}
	
	@SuppressWarnings("unchecked")
	public static TreeSet<Incorrect> readIncorrect(Context context){
		TreeSet<Incorrect> ts=new TreeSet<Incorrect>();
		FileInputStream f = null;
		try {
			f = context.openFileInput("incorrect");
			ObjectInputStream s = new ObjectInputStream(f);
			// Any failure, including a missing file, leaves the empty set created above in place,
			// so callers get an empty set.
			ts = (TreeSet<Incorrect>) s.readObject();
			s.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ( f != null ) try {f.close();} catch (IOException e) {e.printStackTrace();}
		}
		Iterator<Incorrect> itr=ts.iterator();
	    // Logs every entry for debugging without changing the set.
	    while(itr.hasNext())
	    {
	       Incorrect inc = itr.next();
	       Log.d("incorrect", inc.type+", "+inc.test+", "+inc.question);
	    }		
		return ts;
	}
	
	public static void writeIncorrect(Context context, int type, int test, 
			int[] correct, int[] answer){
		TreeSet<Incorrect> ts=Utils.readIncorrect(context);
		// Expects at least 10 entries in both arrays. A question now answered right is removed,
		// and one answered wrong is added; a TreeSet keeps one entry per equal element, so a
		// repeated miss stays a single entry.
		for(int i=0; i < 10; i++){
			Incorrect incorrect = new Incorrect(type, test, i);
			if(correct[i] == answer[i] && ts.contains(incorrect)){
				ts.remove(incorrect);
			}
			if(correct[i] != answer[i]) ts.add(incorrect);
		}
		try {
			// The whole set is written back, replacing the file.
			FileOutputStream f = context.openFileOutput("incorrect", Context.MODE_PRIVATE);
			ObjectOutputStream s = new ObjectOutputStream(f);
			s.writeObject(ts);
			s.close();
			f.close();
		} catch (Exception e) {
			e.printStackTrace();
		} 		
	}	
	
	public void showToast(boolean large, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}	

}
