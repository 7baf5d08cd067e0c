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

/**
 * Lists products by class ("byclasse"), by substance ("bysub"), or by both, sorted by ascending
 * price. Tapping a row opens MainAffiche, as in MainList.
 */
@SuppressLint("NewApi")
public class by_classe extends Activity implements View.OnClickListener {
	
	  Map<String, String> maps ;
	  private Cursor cursor2;
	  List<Map<String, String>> dataf = new ArrayList<Map<String, String>>();
      private ListView myListView;
      private TextView titleText;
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
         
        
         // Without extras, both filters stay null.
         if(extras !=null)
         {
         
         classe=extras.getString("byclasse");
         substance=extras.getString("bysub");
         }
         myListView = (ListView)findViewById(R.id.listView);
         
         myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         	public void onItemClick(AdapterView<?> av, View view, int i, long l) {

         		maps = dataf.get(i);
         		Intent intent = new Intent(getApplicationContext(), MainAffiche.class);
         		intent.putExtra("affiche", maps.get("1"));
         		intent.putExtra("affiche2", maps.get("2"));
         		startActivity(intent);
         		overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_in_right);

         	}
         });
      	   
         try {
        	 mydb=openOrCreateDatabase("smartmedic", MODE_PRIVATE, null);
        	 
        	 // Substance is a substring match, while class below is an exact match. The title
        	 // shows the substance only when no class is given.
        	 if(substance!=null && classe==null){
          	   cursor2=mydb.rawQuery("SELECT * FROM products WHERE Substance LIKE ?  ORDER BY prix ASC ", new String[]{"%"+substance+"%"});
          	   titleText.setText(substance);
           }
           if(substance==null && classe!=null){
         	  cursor2=mydb.rawQuery("SELECT * FROM products WHERE Classe=? ORDER BY prix ASC ", new String[]{classe});
         	  titleText.setText(classe);
           }
           // With both filters set, the class must match exactly and the substance as a substring.
           // The title shows the class.
           if(substance!=null && classe!=null){
         	  cursor2=mydb.rawQuery("SELECT * FROM products WHERE Classe=? AND Substance LIKE ?   ORDER BY prix ASC ", new String[]{classe, "%"+substance+"%"});
         	  titleText.setText(classe);
           }
         	   if(cursor2.moveToFirst())
             	
             	{
             		do 
             		{
             			Map<String, String> datums = new HashMap<String, String>(2);
         				datums.put("1", cursor2.getString(cursor2.getColumnIndex("Medicament"))+" "+cursor2.getString(cursor2.getColumnIndex("Substance")));
         				datums.put("2", formatter.format(cursor2.getDouble(cursor2.getColumnIndex("prix"))));
         				
         				dataf.add(datums);
         				
         				 // Here "this" is already the activity, since this code is not inside an
         				 // anonymous class.
         				 SimpleAdapter adapter = new SimpleAdapter(this, dataf,
         				            android.R.layout.simple_list_item_2,
         				            new String[] { "1", "2" },
         				            new int[] { android.R.id.text1, android.R.id.text2 });
         				 
         				 myListView.setAdapter(adapter);
             			
             		} 
             		while (cursor2.moveToNext()); 
             	}else{
             		myListView.setAdapter(null);
     			  }
         	   cursor2.close();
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
          
          // The settings item opens the main screen. The call then still reaches super.
          case R.id.action_settings:
          	  Intent intent = new Intent(getApplicationContext(), MainActivity.class);
               startActivity(intent);
               break;
     	 }
     	 
          return super.onOptionsItemSelected(item);
      }

    
}
