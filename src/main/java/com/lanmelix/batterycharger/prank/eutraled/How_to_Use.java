/*
 * Shows the help layout and, when it is created, loads a banner into the layout's adView. It also
 * requests an interstitial, which is displayed as soon as it finishes loading.
 */
package com.lanmelix.batterycharger.prank.eutraled;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class How_to_Use extends Activity {
	 /**
	  * Replaced each time InterstitialAdmob runs; the listener reads it when the ad loads.
	  */
	 private PublisherInterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.how_to_use);
		 BannerAdmob();
		 InterstitialAdmob();
		
	}
	
	public  void InterstitialAdmob(){
		interstitialAd = new PublisherInterstitialAd(How_to_Use.this);

	       interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

	       PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

	       interstitialAd.loadAd(adRequest);

	       interstitialAd.setAdListener(new AdListener() {
	           // Called when an ad is loaded.
	           @Override
	           public void onAdLoaded() {	        	   
	               // The ad is shown only once loading has finished.
	               if (interstitialAd.isLoaded()) {
	                   interstitialAd.show();
	               }
	           }

	       });

		
	}
	/**
	 * Needs R.id.adView in how_to_use, so it must run after setContentView.
	 */
	public void BannerAdmob() {

		AdView adView = (AdView) this.findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);
	}

}
