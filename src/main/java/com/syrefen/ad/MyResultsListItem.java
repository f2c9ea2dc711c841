package com.syrefen.ad;

/** One row of SearchResults: the HTML of a match. */
class MyResultsListItem {

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
