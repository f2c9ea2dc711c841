/*
 * Holds one row of the readings list: a top and bottom text and an icon drawable id, which
 * setSrcIcon picks from the three of srcIconArray, so a position outside 0 to 2 throws.
 */
package com.syrefen.ad;

class MyReadingsListItem {

	private String topText;
	private String bottomText;
	private int srcIcon;
	private int[] srcIconArray = { R.drawable.icon_reading_1, R.drawable.icon_reading_2,
			R.drawable.icon_reading_3 };

	public int getSrcIcon() {
		return srcIcon;
	}

	/**
	 * Takes the reading's position (0 to 2) and stores that drawable id.
	 */
	public void setSrcIcon(int i) {
		this.srcIcon = srcIconArray[i];
	}

	public String getTopText() {
		return topText;
	}

	public void setTopText(String topText) {
		this.topText = topText;
	}

	public String getBottomText() {
		return bottomText;
	}

	public void setBottomText(String bottomText) {
		this.bottomText = bottomText;
	}
}
