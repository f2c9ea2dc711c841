/*
 * Loads one test from the app's assets at "type/test.xml" and keeps its content as parallel lists,
 * one entry per question. The constructor parses the file with a pull parser. The test element
 * supplies the theme name, and each q element gives the correct-option index, plus key and answer
 * attributes for type 4. The m, a, b, c and d elements give the question text and options. Getters
 * copy the lists into arrays, and getComplete uses them to build a question with its right answer
 * filled in.
 */
package com.syrefen.ad;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLHelper {
	
	private String testName;
	private List<String> Q;
	private List<String> CO;
	private List<String> A;
	private List<String> B;
	private List<String> C;
	private List<String> D;
	
	private List<String> KEY;
	private List<String> ANSWER;
	
	
	XMLHelper(Context context, int type, int test){
		// Type 1, test 3 reads asset 1/3.xml.
		String path = type+"/"+test+".xml";
	    
	    Q = new ArrayList<String>();
	    CO = new ArrayList<String>();
	    A = new ArrayList<String>();
	    B = new ArrayList<String>();
	    C = new ArrayList<String>();
	    D = new ArrayList<String>();
	    
	    KEY = new ArrayList<String>();
	    ANSWER = new ArrayList<String>();
		
		InputStream is = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setValidating(false);
			XmlPullParser myxml = factory.newPullParser();
			is = context.getAssets().open(path);
			myxml.setInput(is, null);
			// Advances past the document start, so the loop begins at the first tag.
			myxml.next();
			
			int eventType = myxml.getEventType();			

			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				String tagName = null;

				switch(eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					tagName = myxml.getName();
					if(tagName.equalsIgnoreCase("test")){
						testName = myxml.getAttributeValue(null, "theme");
					}
					if(tagName.equalsIgnoreCase("q")){
						// Stored as text; getCorrect parses it to an index from 0, meaning a, to
						// 3, meaning d.
						CO.add(myxml.getAttributeValue(null, "co"));
						if(type == 4){
							KEY.add(myxml.getAttributeValue(null, "key"));
							ANSWER.add(myxml.getAttributeValue(null, "answer"));
						}
					}	
					if(tagName.equalsIgnoreCase("m")){
						// nextText returns the element's text and moves the parser to its end tag.
						Q.add(myxml.nextText());
					}
					if(tagName.equalsIgnoreCase("a")){
						A.add(myxml.nextText());
					}
					if(tagName.equalsIgnoreCase("b")){
						B.add(myxml.nextText());
					}
					if(tagName.equalsIgnoreCase("c")){
						C.add(myxml.nextText());
					}
					if(tagName.equalsIgnoreCase("d")){
						D.add(myxml.nextText());
					}
					break;

				case XmlPullParser.END_TAG:
					break;
				}
				eventType = myxml.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) try {is.close();} catch (IOException e) {e.printStackTrace();}
		}
	}
	
	public String getTestName(){ return testName; }
	
	public String[] getQ(){ 
		return Q.toArray(new String[0]); 
	}
	
	public String[] getA(){ 
		return A.toArray(new String[0]); 
	}
	
	public String[] getB(){ 
		return B.toArray(new String[0]); 
	}
	
	public String[] getC(){ 
		return C.toArray(new String[0]); 
	}
	
	public String[] getD(){ 
		// Null, not an empty array, marks a test with no fourth option.
		if(D.size() == 0) return null;
		else return D.toArray(new String[0]); 
	}
	
	public int[] getCorrect(){
		int[] correct = new int[10];
		// Needs at least ten q elements, each with a numeric co attribute.
		for(int i=0; i < 10; i++){
			correct[i] = Integer.parseInt(CO.get(i));
		}
		return correct;
	}
	
	public String[] getKey(){
		return KEY.toArray(new String[0]); 	
	}
	
	public String[] getAnswer(){
		return ANSWER.toArray(new String[0]); 	
	}
	
	public String getComplete(int question, int type){
		String complete = getQ()[question];
		int index = getCorrect()[question];
		String answer = null;
		// An index of 2, for example, takes the option from the c list, while any value outside 0
		// to 3 leaves answer null.
		switch(index){
		  case 0: answer = getA()[question]; break;
		  case 1: answer = getB()[question]; break;
		  case 2: answer = getC()[question]; break;
		  case 3: answer = getD()[question]; break;
		  default: break;
		}
		
		// Types 0 to 2 replace the nine-dot blank with the underlined answer. Type 3 turns braces
		// into underline tags and appends the answer in parentheses. Type 4 returns the answer
		// attribute in place of the question text.
		if(type < 3)		
		     complete = complete.replace(".........", "<u>"+answer+"</u>");		
		if(type == 3){
			 complete = complete.replace("{", "<u>").replace("}", "</u>");
			 complete = complete + " ("+answer+")";
		}
		if(type == 4){
			 complete = getAnswer()[question];
		}
		
		return complete;
	}
}
