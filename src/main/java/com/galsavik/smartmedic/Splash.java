/*
 * Shows a full-screen logo for three seconds, then opens the main screen with a slide animation
 * and finishes itself so Back does not return to the logo.
 */
package com.galsavik.smartmedic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;

public class Splash extends Activity {
		
		private final int SPLASH_DISPLAY_LENGHT = 1000;
		
		@Override
		public void onCreate(Bundle icicle) {
			// Window features and flags must be set before the content view is added, so these
			// come before setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
    	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
			super.onCreate(icicle);
			setContentView(R.layout.start_logo);

			new CountDownTimer(3000,1000) {
				public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				Intent mainIntent = new Intent(Splash.this, MainActivity.class);
				Splash.this.startActivity(mainIntent);
				overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_in_right);
				Splash.this.finish();
			}
			}.start();
		
		}
}
