/*
 * Holds one main-menu row: its text and an icon drawable picked by index from a fixed table.
 */
package com.syrefen.ad;

class MyMainListItem {

	private String topText;
	private int srcIcon;
	private int[] srcIconArray = { R.drawable.icon_main_tests, R.drawable.icon_main_readings,
			R.drawable.icon_main_random, R.drawable.icon_main_multi, R.drawable.icon_main_results,
			R.drawable.icon_main_mil,
			 R.drawable.icon_audio,
			R.drawable.icon_main_settings, R.drawable.icon_main_help,
			R.drawable.icon_main_search, R.drawable.icon_main_exit };
	public MyMainListItem() {
		super();
	}

	public int getSrcIcon() {
		return srcIcon;
	}

	/**
	 * i picks from the eleven-entry table, so it must be 0 to 10; what is stored is the drawable
	 * id, not i.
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
}
