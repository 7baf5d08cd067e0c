/*
 * Lists products related to one class, one substance or both, cheapest first, and lets the user
 * open any of them. onCreate reads the "byclasse" and "bysub" extras and picks a query from which
 * of them are present. It turns each row into an entry of rows that holds the medicament and
 * substance text and the formatted price. Tapping an entry passes those two strings to
 * MainAffiche, the same way the search screen does. The menu leads back to the main screen.
 */
package com.galsavik.smartmedic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class by_classe extends Activity implements View.OnClickListener {
	
	  Map<String, String> selectedRow ;
	  /**
	   * Set by whichever query fits the extras; it stays null if neither extra is present.
	   */
	  private Cursor cursor;
	  List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
      private ListView myListView;
      private TextView titleText;
      /**
       * Null means the extra was absent, and the three-way choice below depends on that, not on
       * empty text.
       */
      private String classe=null;
      private String substance = null;
      private NumberFormat formatter;
      private SQLiteDatabase mydb;
    
      @SuppressLint("NewApi")
	  @Override
      protected void  onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.by_calsse);
         
         getIntent();
         Bundle extras = getIntent().getExtras();
         titleText=(TextView) findViewById(R.id.textView13);
        
         formatter = new DecimalFormat("#0.00");
         
        
         // Without extras, both stay null and no query runs.
         if(extras !=null)
         {
         
         classe=extras.getString("byclasse");
         substance=extras.getString("bysub");
         }
         myListView = (ListView)findViewById(R.id.listView);
         
         myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         	public void onItemClick(AdapterView<?> av, View view, int i, long l) {

         		// rows backs the adapter, so the tapped position picks the same entry.
         		selectedRow = rows.get(i);
         		Intent intent = new Intent(getApplicationContext(), MainAffiche.class);
         		intent.putExtra("affiche", selectedRow.get("1"));
         		intent.putExtra("affiche2", selectedRow.get("2"));
         		startActivity(intent);
         		overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_in_right);

         	}
         });
      	   
         try {
        	 mydb=openOrCreateDatabase("smartmedic", MODE_PRIVATE, null);
        	 
        	 // The three conditions exclude each other, so at most one query runs. The substance
        	 // is matched as a substring, so "Ibuprofene" also finds "Ibuprofene Codeine".
        	 if(substance!=null && classe==null){
          	   cursor=mydb.rawQuery("SELECT * FROM products WHERE Substance LIKE ?  ORDER BY prix ASC ", new String[]{"%"+substance+"%"});
          	   titleText.setText(substance);
           }
           if(substance==null && classe!=null){
         	  // The class must match exactly, as sent from the detail screen's class text.
         	  cursor=mydb.rawQuery("SELECT * FROM products WHERE Classe=? ORDER BY prix ASC ", new String[]{classe});
         	  titleText.setText(classe);
           }
           if(substance!=null && classe!=null){
         	  // When both are given, the query needs the exact class plus a substring match on the
         	  // substance; the title shows the class.
         	  cursor=mydb.rawQuery("SELECT * FROM products WHERE Classe=? AND Substance LIKE ?   ORDER BY prix ASC ", new String[]{classe, "%"+substance+"%"});
         	  titleText.setText(classe);
           }
         	   // With neither extra, cursor is still null here, so this call throws and the empty
         	   // catch leaves the list empty and the title unset.
         	   if(cursor.moveToFirst())
             	
             	{
             		do 
             		{
             			Map<String, String> row = new HashMap<String, String>(2);
         				row.put("1", cursor.getString(cursor.getColumnIndex("Medicament"))+" "+cursor.getString(cursor.getColumnIndex("Substance")));
         				row.put("2", formatter.format(cursor.getDouble(cursor.getColumnIndex("prix"))));
         				
         				rows.add(row);
         				
         				 // A fresh adapter is set for each row; after the last row it covers every
         				 // result.
         				 SimpleAdapter adapter = new SimpleAdapter(this, rows,
         				            android.R.layout.simple_list_item_2,
         				            new String[] { "1", "2" },
         				            new int[] { android.R.id.text1, android.R.id.text2 });
         				 
         				 myListView.setAdapter(adapter);
             			
             		} 
             		while (cursor.moveToNext()); 
             	}else{
             		// When no product matches, the list stays blank.
             		myListView.setAdapter(null);
     			  }
         	   cursor.close();
         	   mydb.close();

                 } catch (Exception e) {     

         	  }

             
           
      }
      

      
	@Override
      public void onClick(View view) {
       
          }
    
     @SuppressLint("NewApi")
	@Override
      public boolean onCreateOptionsMenu(Menu menu) {
          // Inflate the menu; this adds items to the action bar if it is present.
          getMenuInflater().inflate(R.menu.main2, menu);
      	MenuItem item=menu.findItem(R.id.action_settings);
      	 item.getActionView();
      	
    	return true;
      }
      
      @Override
      public boolean onOptionsItemSelected(MenuItem item) {
          // Handle action bar item clicks here.
        
          switch (item.getItemId()) {
          
          // Settings opens the main screen; the event still reaches the superclass, whose result
          // is returned.
          case R.id.action_settings:
          	  Intent intent = new Intent(getApplicationContext(), MainActivity.class);
               startActivity(intent);
               break;
     	 }
     	 
          return super.onOptionsItemSelected(item);
      }

    
}
