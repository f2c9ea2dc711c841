/*
 * Picks a random test by listing every (type, test) pair for types 0 to 3, shuffling the list and
 * keeping its first pair.
 */
package com.syrefen.ad;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class RandomGenerator {

	public int type, test;

	RandomGenerator(Context context) {
		
		List<TypeTest> all = new ArrayList<TypeTest>();
		
		for (int i = 0; i < 4; i++) {
			for (int j = 1; j <= Const.getSize(i); j++) {
				// Skips type 0 tests 58 to 61, which the listing keeps behind a lesson prompt.
				if ((i == 0) && (j >= 58) && (j <= 61)) {
				} else {
					all.add(new TypeTest(i, j));
				}
			}
		}
		
		Collections.shuffle(all);
		TypeTest typetest = all.get(0);
		
		type = typetest.type;
		test = typetest.test;
		
	}

}
