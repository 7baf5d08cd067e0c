/*
 * Shows one product's details from the local products table and offers three ways to compare it
 * with related products. onCreate loads a banner ad, reads the intent extras, binds the views and
 * wires the compare buttons. It then runs one of two lookups: by barcode when a "codebarre" extra
 * is present, otherwise by the name-and-price pair sent from a list screen. Every matching row
 * fills the same text views, so the class and substance that the compare buttons send later come
 * from the last row read. The lifecycle callbacks below pause, resume and destroy the AdView
 * created here.
 */
package com.galsavik.smartmedic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

    @SuppressLint("NewApi")
	public class MainAffiche extends Activity implements View.OnClickListener{
    	

    	@Override
   	    protected void  onCreate(Bundle savedInstanceState) {
       	super.onCreate(savedInstanceState);
       	setContentView(R.layout.affiche);
       	try{
    	  // The ad setup has its own try, so a failure to create or load the banner leaves the
    	  // rest of the screen working; the empty catch drops the error.
    	  adView=new AdView(this);
    	  adView.setAdUnitId(AD_UNIT_ID);
    	  adView.setAdSize(AdSize.BANNER);
    	  formatter = new DecimalFormat("#0.00");
    	  LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayoutnot);
    	  layout.addView(adView);
    	  AdRequest adRequest=new AdRequest.Builder().build();
    	  adView.loadAd(adRequest);
    	  }catch(Exception g){}
       	
       	  Intent i=getIntent();
       	  
          // getExtras() is read without a null check, so this screen expects to be started with
          // extras; a missing key gives null here.
          barcode=i.getExtras().getString("codebarre");
          afficheName=i.getExtras().getString("affiche");  
          // The price arrives as text formatted by a list screen, possibly with a comma as its
          // decimal sign.
          pricePublic=i.getExtras().getString("affiche2"); 
          
          // The formatter is set again here because, if the ad block throws before its own
          // assignment, formatter would still be null when prices are formatted below. "#0.00"
          // keeps two decimals and at least one integer digit, so 7.5 becomes 7.50 with the
          // locale's decimal sign.
          formatter = new DecimalFormat("#0.00");
       	  
       	  medicamentText=(TextView) findViewById(R.id.textView13);
       	  classeText=(TextView) findViewById(R.id.textView4);
       	  substanceText=(TextView) findViewById(R.id.textView6);
       	  prixText=(TextView) findViewById(R.id.textView8);
       	  genreText=(TextView) findViewById(R.id.textView10);
       	  remboursementText=(TextView) findViewById(R.id.textView12);
       	  formeText=(TextView) findViewById(R.id.forme);
       	  
       	  compareClasseBtn=(ImageButton) findViewById(R.id.comparePack);
       	  compareClasseSubstanceBtn=(ImageButton) findViewById(R.id.comparePack2);
       	  compareSubstanceBtn=(ImageButton) findViewById(R.id.comparePack3);
       	  
       	  // The buttons open the products of the same class, of the same class and substance, or
       	  // of the same substance. Each reads the text views as they are when clicked.
       	  compareClasseBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i=new Intent(getApplicationContext(), by_classe.class);
					// With only the class sent, the target list shows products whose class equals
					// this text exactly.
					i.putExtra("byclasse", classeText.getText().toString());
					startActivity(i);
				}
			});
       	  
       	  compareClasseSubstanceBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sending both extras makes the target list match the exact class and any
					// substance containing this text.
					Intent i=new Intent(getApplicationContext(), by_classe.class);
					i.putExtra("byclasse", classeText.getText().toString());
					i.putExtra("bysub", substanceText.getText().toString());
					startActivity(i);
				}
			});
       	  
       	  compareSubstanceBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i=new Intent(getApplicationContext(), by_classe.class);
					// Only the substance is sent, so the target list matches products of any class
					// whose substance contains this text.
					i.putExtra("bysub", substanceText.getText().toString());
					startActivity(i);
				}
			});
       	  // The database is opened only for the lookup below and closed once the views are filled;
       	  // the compare buttons read the views, not the database.
       	  mydb=openOrCreateDatabase("smartmedic", MODE_PRIVATE, null);
       	  
     	 Cursor cursor;
     	 try{
     	  	 // The barcode route is chosen by the presence of the key, not by its value, so an
     	  	 // empty "codebarre" still takes this branch.
     	  	 if(i.getExtras().containsKey("codebarre")){
     	  	// String.valueOf turns a null barcode into the text "null" rather than failing.
     	  	cursor=mydb.rawQuery("SELECT * FROM products WHERE code=? ", new String[]{String.valueOf(barcode)});
     	  	
     	   // Each matching row overwrites the same views, so when one code has several rows the
     	   // screen ends up showing the last one.
     	   if(cursor.moveToFirst())
         	{
         		do 
         		{
         			
         			medicamentText.setText(cursor.getString(cursor.getColumnIndex("Medicament")));
         		    classeText.setText(cursor.getString(cursor.getColumnIndex("Classe")));
         		    substanceText.setText(cursor.getString(cursor.getColumnIndex("Substance")));
         		    formeText.setText("Forme : "+cursor.getString(cursor.getColumnIndex("Forme")));
         		    // prix is read as a double and shown with two decimals, so 12.5 gives "12.50
         		    // Dhs".
         		    prixText.setText(formatter.format(cursor.getDouble(cursor.getColumnIndex("prix")))+" Dhs");
         		    genreText.setText(cursor.getString(cursor.getColumnIndex("genre")));
         		    // Any value other than the exact text "Remboursable" counts as not refunded.
         		    if(cursor.getString(cursor.getColumnIndex("Remboursement")).equals("Remboursable")){
         		    remboursementText.setText("Oui");
         		    // Green means it is refunded, red means it is not.
         		    remboursementText.setTextColor(Color.GREEN);}else{
         		    remboursementText.setText("Non");
         		    remboursementText.setTextColor(Color.RED);	
         		    }
         			
         		} 
         		while (cursor.moveToNext());
         	
         	}else{
     	   	   // When no product has this code, the user is sent to the main screen with a
     	   	   // message. This activity is not finished, so it stays under the new one.
     	   	   Intent intent = new Intent(getApplicationContext(), MainActivity.class);
             startActivity(intent);
             overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_in_right);
             Toast.makeText(getApplicationContext(), "Aucun résultat ne correspond à votre recherche", Toast.LENGTH_LONG).show();	
         	}
     	   	  	 }else{
           
        	  // Both toasts appear before the query runs and echo the name and price received.
        	  Toast.makeText(getApplicationContext(), afficheName, Toast.LENGTH_LONG).show();
        	  Toast.makeText(getApplicationContext(), "Prix Public : "+pricePublic.replace(",", ".")+" Dhs", Toast.LENGTH_LONG).show();
        	  // The name received is "Medicament Substance" joined by one space, so the query
        	  // rebuilds that text with || to find the row. The price is sent with a dot, so
        	  // "12,50" becomes "12.50". With no match there is no else branch, so the views keep
        	  // their layout text.
        	  cursor=mydb.rawQuery("SELECT * FROM products WHERE  ( (Medicament||' '||Substance) = ? AND prix=? ) ", new String[]{afficheName, pricePublic.replace(",", ".")});
      
        	  if(cursor.moveToFirst())
          	{
          		do 
          		{
          			
          			medicamentText.setText(cursor.getString(cursor.getColumnIndex("Medicament")));
          		    classeText.setText(cursor.getString(cursor.getColumnIndex("Classe")));
          		    substanceText.setText(cursor.getString(cursor.getColumnIndex("Substance")));
          		    formeText.setText("Forme : "+cursor.getString(cursor.getColumnIndex("Forme")));
          		    prixText.setText(formatter.format(cursor.getDouble(cursor.getColumnIndex("prix")))+" Dhs");
          		    genreText.setText(cursor.getString(cursor.getColumnIndex("genre")));
          		    if(cursor.getString(cursor.getColumnIndex("Remboursement")).equals("Remboursable")){
          		    remboursementText.setText("Oui");
          		    remboursementText.setTextColor(Color.GREEN);}else{
          		    remboursementText.setText("Non");
          		    remboursementText.setTextColor(Color.RED);	
          		    }
          			
          		} 
          		while (cursor.moveToNext());
          	
          	}
     		}
     	  	 cursor.close();
     	  	 mydb.close();
         } catch (Exception e) {     
         }


         	
       }
     /** TextViews to display details. */
     private TextView medicamentText;
     private TextView classeText;
     private TextView substanceText;
     private TextView prixText;
     private TextView genreText;
     private TextView remboursementText;
     private TextView formeText;
     /**
      * These start empty rather than null; onCreate replaces them from the intent extras.
      */
     private String barcode="";
     private String afficheName="";
     private String pricePublic="";
     private ImageButton compareClasseBtn;
     private ImageButton compareClasseSubstanceBtn;
     private ImageButton compareSubstanceBtn;
     private NumberFormat formatter;
     private SQLiteDatabase mydb;
     private AdView adView;
     private static final String AD_UNIT_ID="ca-app-pub-0000000000000000/0000000000";
    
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
         
         case R.id.action_settings:
         	  // The settings item opens the main screen; the event still goes on to the
         	  // superclass, whose result is returned.
         	  Intent intent = new Intent(getApplicationContext(), MainActivity.class);
              startActivity(intent);
              break;
    	 }
    	 
         return super.onOptionsItemSelected(item);
     }
     
         @Override
     	  public void onPause(){
      		// The banner is paused before the activity pauses and resumed after it resumes, so ad
      		// refreshing follows the screen's visibility.
      		adView.pause();
      		super.onPause();
      	}
          
      	@Override
      	  public void onResume(){
      		super.onResume();
      		adView.resume();
      	}
      	  
      	@Override
      	  public void onDestroy(){
      		// The banner is released before the activity is torn down.
      		adView.destroy();
      		super.onDestroy();
      	}
    	
     }
