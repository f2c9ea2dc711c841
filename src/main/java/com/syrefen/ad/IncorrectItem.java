/*
 * Row data for the list of missed questions: the two strings are what each row displays.
 */
package com.syrefen.ad;

class IncorrectItem {

	/**
	 * type, test and question are copied from an Incorrect and passed on to MySheet1 when the row
	 * is tapped.
	 */
	public int type;

	public int test;

	public int question;

	private String testName;

	private int textColor;

	private String testQuestion;

	private int testNumber;

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public String getTestName() {
		return testName;
	}

	public void setTestName(String testName) {
		this.testName = testName;
	}

	public String getTestQuestion() {
		return testQuestion;
	}

	public void setTestQuestion(String testQuestion) {
		this.testQuestion = testQuestion;
	}

	public int getTestNumber() {
		return testNumber;
	}

	public void setTestNumber(int testNumber) {
		this.testNumber = testNumber;
	}

}
