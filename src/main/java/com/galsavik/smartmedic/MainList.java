/*
 * Search screen that finds products in the local products table by name, substance or class and
 * lists them from lowest to highest price. A search runs either from the button or while the user
 * types more than three characters. Both paths fill the shared rows list, where each entry maps
 * "1" to the medicament and substance joined by a space and "2" to the price with two decimals.
 * Tapping an entry sends those two strings to MainAffiche, which uses them to look the product up
 * again.
 */
package com.galsavik.smartmedic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainList extends Activity implements View.OnClickListener {
    
	  /**
	   * Holds the last tapped entry, which is read only to build the intent.
	   */
	  Map<String, String> selectedRow ;
	  
	  Handler updateBarHandler;
	  
	  /**
	   * Backs the list adapters and the row click listener; it is cleared before each search so
	   * results never pile up.
	   */
	  List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	  
      private ListView myListView;
      private NumberFormat formatter;
    
      @SuppressLint("NewApi")
	  @Override
      protected void  onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.search);
         
         getIntent();
         
         searchText=(EditText) findViewById(R.id.editText);
         searchBtn = (Button)findViewById(R.id.buttonsearch);
         formatter = new DecimalFormat("#0.00");
         
         myListView = (ListView)findViewById(R.id.listView);
         
         myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         	public void onItemClick(AdapterView<?> av, View view, int i, long l) {

         		// The position maps straight into rows because the adapter is built over this same
         		// list.
         		selectedRow = rows.get(i);
         		Intent intent = new Intent(getApplicationContext(), MainAffiche.class);
         		// Keys "1" and "2" hold the display text, which MainAffiche reads as "affiche" and
         		// "affiche2".
         		intent.putExtra("affiche", selectedRow.get("1"));
         		intent.putExtra("affiche2", selectedRow.get("2"));
         		startActivity(intent);
         		overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_in_right);

         	}
         });
         
         searchText.addTextChangedListener(new SearchTextWatcher());
         
         searchBtn.setOnClickListener(new View.OnClickListener(){
         	
        	 @Override
        	 public void onClick(View v) {
        		 
        		 try {
        			   // Each search opens the database and closes it at the end.
        			   mydb= openOrCreateDatabase("smartmedic", MODE_PRIVATE, null);
        			   searchText=(EditText) findViewById(R.id.editText);  

                     rows.clear();
                     // The typed text is wrapped in % so LIKE matches it anywhere, so "dol"
                     // becomes "%dol%"; any % or _ the user types also acts as a wildcard.
                     String pattern="%"+searchText.getText()+"%";
                     // The same pattern is tested against three columns, and a row matching in
                     // several of them is still returned once, sorted by price.
                     Cursor cursor=mydb.rawQuery("SELECT code, Medicament, Substance, Forme,prix, Classe, genre, Remboursement,description FROM products WHERE Medicament like ?  OR Substance like ? OR Classe like ?  ORDER BY prix ASC ", new String[]{pattern, pattern, pattern});
                    if(cursor.moveToFirst())
                 	
                 	{
                 		do 
                 		{
                 			// A capacity of 2 matches the two keys stored per entry.
                 			Map<String, String> row = new HashMap<String, String>(2);
             				row.put("1", cursor.getString(cursor.getColumnIndex("Medicament"))+" "+cursor.getString(cursor.getColumnIndex("Substance")));
             				row.put("2", formatter.format(cursor.getDouble(cursor.getColumnIndex("prix"))));

             				rows.add(row);
             				
             				 // A new adapter over the shared rows is set on each pass; the one set
             				 // after the last row shows every result.
             				 SimpleAdapter adapter = new SimpleAdapter(MainList.this, rows,
             				            android.R.layout.simple_list_item_2,
             				            new String[] { "1", "2" },
             				            new int[] { android.R.id.text1, android.R.id.text2 });
             				 
             				 myListView.setAdapter(adapter);
                 			
                 		} 
                 		while (cursor.moveToNext()); 
                 	}else{
                 		// With no match, the list is emptied by removing its adapter.
                 		myListView.setAdapter(null);
         			  }
                    cursor.close();
                    mydb.close();

                     } catch (Exception e) {     

             	  }
               }
                 
               	});
     		
      }
      
      
      
      private EditText searchText;
      private Button searchBtn;
      private SQLiteDatabase mydb;
      
	@Override
      public void onClick(View view) {
       
          }
    
      /**
       * Runs the same search as the button after each edit, but only for text longer than three
       * characters.
       */
      class SearchTextWatcher implements TextWatcher {

          /**
           * Guard so that a call arriving while a search is still running returns at once instead
           * of starting a second one.
           */
          boolean mEditing = false;

              public SearchTextWatcher() {}

              public synchronized void afterTextChanged(Editable s) {
                  if(!mEditing) {
                      mEditing = true;
                      try {
                    	  mydb= openOrCreateDatabase("smartmedic", MODE_PRIVATE, null);
            			   searchText=(EditText) findViewById(R.id.editText); 
            			   
            			   rows.clear();
            			  // Longer than three means four or more characters: "asp" clears the
            			  // list, while "aspi" runs the query.
            			  if(searchText.length()> 3){
                          // The pattern uses the Editable passed in, which holds the same text as
                          // the field.
                          String pattern="%"+s+"%";
                          Cursor cursor=mydb.rawQuery("SELECT code, Medicament, Substance, Forme,prix, Classe, genre, Remboursement,description FROM products WHERE Medicament like ?   OR Substance like ? OR Classe like ? ORDER BY prix ASC ", new String[]{pattern, pattern, pattern});

                          if(cursor.moveToFirst())
                       	
                       	{
                       		do 
                       		{
                       			
                       			 Map<String, String> row = new HashMap<String, String>(2);
                  				row.put("1", cursor.getString(cursor.getColumnIndex("Medicament"))+" "+cursor.getString(cursor.getColumnIndex("Substance")));
                  				row.put("2", formatter.format(cursor.getDouble(cursor.getColumnIndex("prix"))));

                  				
                  				rows.add(row);
                  				
                  				 SimpleAdapter adapter = new SimpleAdapter(MainList.this, rows,
                  				            android.R.layout.simple_list_item_2,
                  				            new String[] { "1", "2" },
                  				            new int[] { android.R.id.text1, android.R.id.text2 });
                  				 
                  				 myListView.setAdapter(adapter);
                       			
                       		} 
                       		while (cursor.moveToNext()); 
                       	}else{
                       		rows.clear();
                       		myListView.setAdapter(null);
               			  }
                          cursor.close();
            			  }else{
            				 
            			  // Short input empties both the data and the list.
            			  rows.clear();
            			  myListView.setAdapter(null);
            			  }
                          // The database is closed on both branches, since it was opened before
                          // the length check.
                          mydb.close();
                          
                      } catch (Exception e) {     

                  	  }   
                          // The flag is cleared after the catch, so a failed query does not block
                          // later searches.
                          mEditing = false;
                  }
              }
              
              public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
              public void onTextChanged(CharSequence s, int start, int before, int count) {}
      }

    
}
