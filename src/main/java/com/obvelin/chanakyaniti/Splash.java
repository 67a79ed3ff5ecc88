/*
 * Shows a banner for four seconds, then opens Start_Page and finishes. Setting the shared ad flag
 * to "true" at launch lets the first gated action on a later screen show an interstitial.
 */
package com.obvelin.chanakyaniti;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.obvelin.util.PreferenceManager;

public class Splash extends Activity {

	private ProgressBar timerBar;
	private PreferenceManager prefs;

	private AdView adView;
	private FrameLayout adContainer;
	/**
	 * Created on the main thread and bound to its looper, so the delayed hand-off runs there and
	 * onDestroy can cancel it.
	 */
	private final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		timerBar = findViewById(R.id.barTimer);
		timerBar.setMax(1000);

		// Same application cast as the other screens; the flag written here is the one the list
		// and detail screens compare with "true".
		prefs = (PreferenceManager) getApplicationContext();
		prefs.setAdTimer("true");
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {

			}
		});
		adContainer = findViewById(R.id.ad_view_container);
		// Posted so the container has a laid-out width when the banner size is computed.
		adContainer.post(new Runnable() {
			@Override
			public void run() {
				loadBannerAd();
			}
		});
		// Runs on the main thread after 4000 ms; finish keeps the splash off the back stack.
		handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(Splash.this, Start_Page.class);
                startActivity(i);
                finish();
            }
        }
        , 4000);
	}

	private void loadBannerAd() {
		adView = new AdView(this);
		adView.setAdUnitId(getResources().getString(R.string.banner_id));
		adContainer.removeAllViews();
		adContainer.addView(adView);
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float density = outMetrics.density;
		float adWidthPixels = adContainer.getWidth();
		// getWidth is 0 before layout, so the screen width is used; the pixel width divided by
		// density gives the banner width in dp.
		if (adWidthPixels == 0) {
			adWidthPixels = outMetrics.widthPixels;
		}

		int adWidth = (int) (adWidthPixels / density);
		AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
		adView.setAdSize(adSize);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);
	}

	@Override
	public void onDestroy() {
		// Leaving before the 4 s are up cancels the hand-off to Start_Page.
		handler.removeCallbacksAndMessages(null);
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

}
