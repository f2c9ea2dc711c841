/*
 * Holds one result row: the chosen option text and a drawable id picked by index, 0 for ok and 1
 * for no.
 */
package com.syrefen.ad;

class ResultItem {
       private  int[] srcIconArray={R.drawable.icon_ok, R.drawable.icon_no};

       private String wordText;
       private int srcIcon;
       
       public String getWordText() { return wordText; }
       public void setWordText(String wordText){ this.wordText=wordText; }
       
       public int getSrcIcon() { return srcIcon; }
       public void setSrcIcon(int index){ this.srcIcon=srcIconArray[index]; }

}
