/*
 * Shows a charging screen where holding a finger on the scanner image starts a bar animation, a
 * frame animation and a vibration, and lifting the finger stops them all. A battery-changed
 * receiver writes the reported level into the static field level. A repeating 20-second countdown
 * shows that value as a percentage each second, then adds one to it when it finishes. Because each
 * broadcast overwrites level, the number shown mixes real readings with timer increments. Touches
 * are counted in default shared preferences under "cou", and every third touch requests a
 * full-screen ad.
 */
package com.lanmelix.batterycharger.prank.eutraled;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class Charger_Activity extends Activity {

	ImageView imgViewScanner, imgViewBar, ivPressureLine;
	TextView txtViewInfo;
	/**
	 * Counter is only reset on release; nextLevel holds level plus one while the timer finishes.
	 */
	int counterAnimation = 0, Counter = 0, nextLevel;
	Animation barAnimation;
	MediaPlayer mp, media;
	/**
	 * Static, so the value is shared by every instance of this activity; level is written by both
	 * the receiver and the timer.
	 */
	public static int rendomMessage, randomPressure, level;
	
	 SharedPreferences prefs;

	private AnimationDrawable frameAnimation;
	private CountDownTimer timer;
	private AlertDialog alertDialog;

	private PublisherInterstitialAd interstitialAd;


	/**
	 * Built at field initialisation with this activity; its onResume and onBackPressed calls are
	 * forwarded below.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialize the StartApp SDK in the first Activity's onCreate
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		setContentView(R.layout.charger_activity);
		
		prefs = getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
		// This default store replaces the one assigned above, so the "cou" touch counter lives
		// here.
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		txtViewInfo = (TextView) findViewById(R.id.TextViewInfo);

		// Both ad loaders look up views in charger_activity, so they must run after
		// setContentView.
		BannerAdmob();
		InterstitialAdmob();

		// Must run before the frame animation setup below, which uses ivPressureLine.
		initialize();

		barAnimation = AnimationUtils.loadAnimation(this, R.anim.translate);

		ivPressureLine.setBackgroundResource(R.drawable.battery_animation);
		// The cast needs battery_animation to be an animation drawable; the touch handler then
		// starts and stops it.
		frameAnimation = (AnimationDrawable) ivPressureLine.getBackground();

		imgViewScanner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {

				imgViewBar.setVisibility(View.VISIBLE);
				imgViewBar.bringToFront();
				Animation animation = new TranslateAnimation(
						0.0f, 0.0f, 0.0f,
						400.0f);

			    Vibrator vibrator = (Vibrator) getApplication()
						.getSystemService(Context.VIBRATOR_SERVICE);

				// Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL change state; other actions pass
				// through with no effect.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					imgViewScanner.setImageResource(R.drawable.finger_selector);
					animation.setFillAfter(false);
					
					imgViewBar.startAnimation(barAnimation);
					// Vibrates for up to 2000 ms; ACTION_UP or ACTION_CANCEL cancels it early.
					vibrator.vibrate(2000);
					frameAnimation.start();
					
					// Defaults to 1 when the key is absent, so touches read 1, 2 and 3 and the
					// third writes 1 back. The ad therefore loads on touches 3, 6 and 9, and the
					// count persists across launches.
					int count = prefs.getInt("cou",1);
					if(count==3){
						// every third touch resets the counter and loads an interstitial
				        SharedPreferences.Editor editor = prefs.edit();
				        editor.putInt("cou",1);
				        editor.commit();
				        InterstitialAdmob();
					}else{
				        SharedPreferences.Editor editor = prefs.edit();
				        editor.putInt("cou",count+1);
				        editor.commit();
					}
					
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					imgViewScanner.setImageResource(R.drawable.finger);
					vibrator.cancel();
					Counter = 0;
					imgViewBar.setBackgroundResource(R.drawable.bar);
					imgViewBar.bringToFront();
					imgViewBar.clearAnimation();
					imgViewBar.setVisibility(View.INVISIBLE);
					frameAnimation.stop();
					break;

				}

				// Consuming every event keeps ACTION_UP coming to this listener, so the vibration
				// and animations are always stopped.
				return true;
			}
		});

		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(batteryInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		// Example: with level at 57, the ticks show 57%, and after 20 s level becomes 58 and the
		// countdown restarts. A battery broadcast during that time replaces 58 with the device's
		// reading.
		timer = new CountDownTimer(20000, 1000) {

		    public void onTick(long millisUntilFinished) {
		    	if (level< 100)
					txtViewInfo.setText(level + "%");
				else if (level == 100) {					
					txtViewInfo.setText("100%");				
				}

		    }

		    public void onFinish() {
		    	nextLevel = level+1;
		    	level = nextLevel;		    	
				if (nextLevel == 100) {					
					txtViewInfo.setText("100%");
					// Stops the countdown so level is not raised past 100.
					cancel();
				}else
		    	start();
		    }
		}.start();

	}

	private void initialize() {
		imgViewScanner = (ImageView) findViewById(R.id.ImageViewScanner);
		imgViewBar = (ImageView) findViewById(R.id.ImageViewBar);
		ivPressureLine = (ImageView) findViewById(R.id.ivPressureLine);
	}

	/**
	 * intent.getIntExtra returns -1 when the "level" extra is missing.
	 */
	public BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			level = intent.getIntExtra("level", -1);
			
			// A broadcast at 100 shows the dialog unless it is already showing.
			if (level == 100 && (alertDialog == null || !alertDialog.isShowing())) {				
				// set title
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						context);

				alertDialogBuilder.setTitle("Charging level");

				alertDialogBuilder.setMessage("Full").setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// dismiss the dialog

										dialog.cancel();

									}

								});

				// create alert dialog
				alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();
			} 
		}
	};

	/**
	 * Public with a View parameter so it can serve as a click handler.
	 */
	public void helpScreen(View v) {
		Intent intent = new Intent(this, How_to_Use.class);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops onTick from updating views after the activity is destroyed.
		timer.cancel();
		unregisterReceiver(batteryInfoReceiver);
		super.onDestroy();
	}

	// let StartApp handle the back button before the default behavior
	@Override
	public void onBackPressed() {
		// StartApp handles the press first, then the default back behaviour runs.
		startAppAd.onBackPressed();
		super.onBackPressed();
	}

	/**
	 * Each call builds a new interstitial and replaces the field. It runs from onCreate and on
	 * every third touch.
	 */
	public  void InterstitialAdmob(){
		interstitialAd = new PublisherInterstitialAd(Charger_Activity.this);

	       interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

	       PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

	       interstitialAd.loadAd(adRequest);

	       interstitialAd.setAdListener(new AdListener() {
	           // Called when an ad is loaded.
	           @Override
	           public void onAdLoaded() {	        	   
	               // The listener shows the ad as soon as it loads, so the ad appears without
	               // further user action.
	               if (interstitialAd.isLoaded()) {
	                   interstitialAd.show();
	               }
	           }

	       });

		
	}

	/**
	 * Needs an adView in the current layout; findViewById returns null otherwise.
	 */
	public void BannerAdmob() {

		AdView adView = (AdView) this.findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);
	}

}
