/*
 * Records one wrongly answered question by type, test and question index, serializable so a set of
 * them can be stored.
 */
package com.syrefen.ad;

import java.io.Serializable;

class Incorrect implements Serializable, Comparable<Incorrect> {

	private static final long serialVersionUID = -5257004796389614746L;
	public int type;
	public int test;
	public int question;

	Incorrect(int type, int test, int question) {
		this.type = type;
		this.test = test;
		this.question = question;
	}

	@Override
	public int compareTo(Incorrect o) {
		int result = type - o.type;
		if (result == 0) {
			result = test - o.test;
		}
		if (result == 0) {
			result = question - o.question;
		}
		return result;
	}

}
