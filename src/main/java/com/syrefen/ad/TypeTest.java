package com.syrefen.ad;

/** One test of one type, as the generators pick them. */
class TypeTest {

	public int type;
	public int test;

	TypeTest(int type, int test) {
		this.type = type;
		this.test = test;
	}
}
