/*
 * Lists the matches sent by Search and lets the user open the matching test. Each "list" entry has
 * the form "type|test|html". The HTML part is shown as styled text in each row. A tap re-splits
 * the same entry to get type and test, asks for confirmation, then loads the test through
 * XMLHelper and starts MySheet1 with its data.
 */
package com.syrefen.ad;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class SearchResults extends ListActivity 
{
	private ArrayList<MyResultsListItem> m_items = null;
    private MyResultsListItemAdapter m_adapter;    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
       
            // Both extras are set by Search, and getExtras() must not be null here.
            final String[] list = getIntent().getExtras().getStringArray("list");
            final String searchStr = getIntent().getExtras().getString("search");
    		final String[] typeNames = getResources().getStringArray(R.array.types_menu_array);
            
            this.m_items = new ArrayList<MyResultsListItem>();
            this.m_adapter = new MyResultsListItemAdapter(this, R.layout.row_search_results, m_items);
            setListAdapter(this.m_adapter);
            
            for(int i=0;i<list.length;i++)
            {
	            MyResultsListItem o = new MyResultsListItem();
	    		// The pipe is escaped because split takes a regex, and a bare "|" would split
	    		// between every character. Only the third field, the HTML, is shown.
	    		String item[] = list[i].split("\\|");
	    		o.setText(item[2]);
	    		m_items.add(o);
            }
            
            setTitle(list.length + " match(es) for '" + searchStr + "'");
            
            // handle click on list
            ListView lv = getListView();
		    lv.setFastScrollEnabled(true); 
		    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    
			    // Rows were added in the order of list, so the clicked position indexes the same
			    // entry.
			    String item[] = list[position].split("\\|");
			    			    
			    final int type = Integer.valueOf(item[0]);
			    final int test = Integer.valueOf(item[1]);
			    
			    String title = typeNames[type] + "/test #" + test;
			     
			    getDialog(test,type,title).show();
		   }
	    });
    } // end oncreate 
    
    /**
     * The dialog can't be closed by tapping outside it or by Back. Run opens MySheet1 at question
     * 0 with a ten-slot answer array of zeros, and Cancel just closes the dialog.
     */
    public AlertDialog getDialog(final int test, final int type, final String title) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage("Run this test?");
		builder.setCancelable(false);
		       
		builder.setPositiveButton("Run", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int id) {
		                XMLHelper xh = new XMLHelper(getApplicationContext(),type,test);
		                Intent myIntent = new Intent();
		       			myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.MySheet1");
		       			myIntent.putExtra("type",type);	  
		       			myIntent.putExtra("test", test);                
		       			myIntent.putExtra("testName", String.valueOf(test) + ". " + xh.getTestName());	                
		       			myIntent.putExtra("question", 0);
		       			myIntent.putExtra("q", xh.getQ());
		       			myIntent.putExtra("a", xh.getA());
		       			myIntent.putExtra("b", xh.getB());
		       			myIntent.putExtra("c", xh.getC());
		       			myIntent.putExtra("d", xh.getD());
		       			myIntent.putExtra("correct", xh.getCorrect());
		       			myIntent.putExtra("answer", new int[10]);
		       			// Only type 4 also carries the key and correct-answer extras.
		       			if(type == 4) 
		       			{
		       				myIntent.putExtra("key", xh.getKey());
		       				myIntent.putExtra("correctAnswer", xh.getAnswer());
		       			}	
		       			startActivity(myIntent);
		    }});
		   
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int id) {
		         dialog.cancel();
		    }});
		        
		return builder.create();
	}
    
    class MyResultsListItemAdapter extends ArrayAdapter<MyResultsListItem> {
        private ArrayList<MyResultsListItem> items;

        public MyResultsListItemAdapter(Context context, int textViewResourceId, ArrayList<MyResultsListItem> items) {
                super(context, textViewResourceId, items);
                this.items = items;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {
                // A recycled row is reused with only its text replaced, and a new row is inflated
                // with no parent. Html.fromHtml turns the <b> marks added by Search into bold
                // text.
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.row_search_results, null);
                }
                MyResultsListItem o = items.get(position);
                if (o != null) {
                        TextView tt = (TextView) v.findViewById(R.id.text);
                        if (tt != null) {
                              tt.setText(Html.fromHtml(o.getText()));                            
                        }
                }
                
                return v;
        }

	}
}
