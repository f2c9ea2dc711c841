/*
 * Builds the 15-question set for Mil1 by shuffling every (type, test) pair over four types,
 * skipping type 0 tests 58 to 61. It then takes one random question from each of the first 15
 * tests, so no test supplies two questions.
 */
package com.syrefen.ad;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

class MilGenerator {

	public String[] q = new String[15];
	public String[] a = new String[15];
	public String[] b = new String[15];
	public String[] c = new String[15];
	public String[] d = new String[15];
	public int[] correct = new int[15];
	
	MilGenerator (Context context) {
		
		List<TypeTest> all = new ArrayList <TypeTest> ();
		
		for (int i = 0; i < 4; i++) {
			for (int j = 1; j <= Const.getSize(i); j++) {
				if (!(i == 0 && (j >= 58 && j <= 61))) {
					all.add(new TypeTest(i, j));
				}
			}
		}
		Collections.shuffle(all);
		
		Random random = new Random();
		for (int i = 0; i < 15; i++) {
			TypeTest typetest = all.get(i);
			XMLHelper xmlhelper = new XMLHelper (context, typetest.type, typetest.test);
			// The index n runs from 0 to 9, so each chosen test must provide at least ten
			// questions.
			int n = random.nextInt(10);
			q[i] = xmlhelper.getQ()[n];
			a[i] = xmlhelper.getA()[n];
			b[i] = xmlhelper.getB()[n];
			c[i] = xmlhelper.getC()[n];
			// When the D array is missing or too short, d[i] becomes null, and Mil1 treats that as
			// a three-option question.
			try{
				d[i] = xmlhelper.getD()[n];
			} catch (Exception e){
				d[i] = null;
			}
			correct[i] = xmlhelper.getCorrect()[n];
		}
	}
}
