/*
 * Seeds the local product database on the first start, then routes the user either to the scanner
 * or to the search screen. The scan button hands control to the ZXing app, and its answer comes
 * back through onActivityResult, which passes the scanned code to MainAffiche under the
 * "codebarre" key. onCreate opens the database and closes it again before wiring the buttons, so
 * no connection stays open while this screen is shown. The loading step must finish before any
 * other screen queries "products".
 */
package com.galsavik.smartmedic;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Main screen. Scans a barcode with the ZXing Barcode Scanner app and shows its product in
 * MainAffiche, or opens the search screen. The first start loads the products of
 * assets/smartmedic.sql into the "smartmedic" database.
 */
public class MainActivity extends Activity {

      private Button scanBtn;
      private Button searchBtn;
      private SQLiteDatabase mydb;

      @Override
      protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_main);

         // MODE_PRIVATE keeps the database file readable only by this app; the same name
         // "smartmedic" is what the tests reopen to count rows.
         mydb=openOrCreateDatabase("smartmedic", MODE_PRIVATE, null);
         // Version 0 means the products are not loaded yet. The file holds one statement a line.
         if(mydb.getVersion()==0){
        	 try {
        		 BufferedReader reader=new BufferedReader(new InputStreamReader(getAssets().open("smartmedic.sql"), "UTF-8"));
        		 String line;
        		 while((line=reader.readLine())!=null){
        			 // Each line is executed as it is read. An exception here skips setVersion, so
        			 // the version stays 0 and the whole file is run again from its first line on
        			 // the next start.
        			 mydb.execSQL(line);
        		 }
        		 reader.close();
        		 // The version is set only after every line has run. The next start then skips the
        		 // file, which is why a second launch keeps the row count at 9.
        		 mydb.setVersion(1);
        	 } catch (IOException e) {
        		 // onCreate cannot throw a checked exception, so a missing or unreadable asset is
        		 // wrapped in an unchecked one and stops the activity.
        		 throw new RuntimeException(e);
        	 }
         }
         // This screen runs no further queries, so the connection is released at once.
         mydb.close();

         scanBtn=(Button) findViewById(R.id.buttonscan);
         searchBtn=(Button) findViewById(R.id.buttonsearch);

         scanBtn.setOnClickListener(new View.OnClickListener() {

        	 @Override
        	 public void onClick(View v) {
        		 // Offers to install the scanner app when it is missing.
        		 new IntentIntegrator(MainActivity.this).initiateScan();
        	 }
         });

         searchBtn.setOnClickListener(new View.OnClickListener() {

        	 @Override
        	 public void onClick(View v) {
        		 startActivity(new Intent(getApplicationContext(), MainList.class));
        		 // The transition applies to the activity just started, so this call has to come
        		 // right after startActivity.
        		 overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_in_right);
        	 }
         });
      }

      @Override
      protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	  super.onActivityResult(requestCode, resultCode, intent);
    	  // A cancelled scan holds no contents and opens nothing.
    	  IntentResult scanResult=IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
    	  // parseActivityResult gives null for a request code that is not the scanner's, so other
    	  // results are ignored here as well.
    	  if(scanResult!=null && scanResult.getContents()!=null){
    		  Intent i=new Intent(getApplicationContext(), MainAffiche.class);
    		  i.putExtra("codebarre", scanResult.getContents());
    		  startActivity(i);
    		  overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_in_right);
    	  }
      }
}
