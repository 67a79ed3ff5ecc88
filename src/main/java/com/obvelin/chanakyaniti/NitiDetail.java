/*
 * Shows one entry passed from the list as the serializable "chniti" extra, in a MarqueeTextView
 * that can also be dragged through ScrollingMovementMethod. A button toggles auto-scroll between
 * scrollState 0 and 1 by pausing and resuming the view's background loop. onPause also applies the
 * pause, and onResume lifts it when scrollState is 1. Two image buttons step the text size by 2 px
 * within fixed bounds. The menu shares or copies the title and text, and leaving or copying may
 * show the shared second interstitial under the same string flag as the list screen.
 */
package com.obvelin.chanakyaniti;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.obvelin.adapter.Nitiinfo;
import com.obvelin.util.PreferenceManager;

public class NitiDetail extends AppCompatActivity {
	private Nitiinfo info;
	private MarqueeTextView contentView;
	private Button autoScrollButton;
	private InterstitialAd interstitialAd;
	private ImageView increaseButton;
	private ImageView decreaseButton;
	/**
	 * Text sizes in pixels, as read from getTextSize.
	 */
	private float newTextSize = 0;
	private float oldTextSize = 0;

	private AdView adView;
	private FrameLayout adContainer;

	private PreferenceManager prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_niti);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		prefs = (PreferenceManager) getApplicationContext();
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {

			}
		});
		adContainer = findViewById(R.id.ad_view_container);
		adContainer.post(new Runnable() {
			@Override
			public void run() {
				loadBannerAd();
			}
		});
		// The extra must be present; name and content are joined with "" so a null field shows as
		// the word null.
		info = (Nitiinfo) getIntent().getSerializableExtra("chniti");
		getSupportActionBar().setTitle(info.name + "");
		Typeface.createFromAsset(getAssets(), "fonts/shruti.ttf");
		contentView = findViewById(R.id.tvContent);
		contentView.setMovementMethod(new ScrollingMovementMethod());
		// The view starts its scroll task in its constructor, so it is paused here until the
		// button asks for scrolling.
		contentView.pauseMarquee();

		autoScrollButton = findViewById(R.id.btnOn);
		increaseButton = findViewById(R.id.ivInc);
		decreaseButton = findViewById(R.id.ivDec);
		autoScrollButton.setBackgroundColor(Color.YELLOW);
		autoScrollButton.setText("Play Auto Scroll");

		contentView.setText(info.content + "");
		autoScrollButton.setOnClickListener(autoScrollListener);
		increaseButton.setOnClickListener(increaseListener);
		decreaseButton.setOnClickListener(decreaseListener);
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
		if (adWidthPixels == 0) {
			adWidthPixels = outMetrics.widthPixels;
		}

		int adWidth = (int) (adWidthPixels / density);
		AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
		adView.setAdSize(adSize);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_share, menu);
		return true;
	}

	@Override
	public void onBackPressed() {
		// Ends the background loop here; the toolbar up path goes only through onBackClick and
		// relies on onDestroy for this.
		contentView.stopMarquee();
		onBackClick();
		super.onBackPressed();
	}

	public void onBackClick() {
		if (adView != null) {
			adView.destroy();
		}
		showfullpagead();
		finish();
	}

	/**
	 * 0 means auto-scroll is off and the button offers Play; 1 means it is on and the button
	 * offers Pause.
	 */
	private int scrollState = 0;
	private View.OnClickListener autoScrollListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (scrollState == 0) {
				autoScrollButton.setText("Pause Auto Scroll");
				autoScrollButton.setBackgroundColor(Color.RED);
				scrollState = 1;
				// Setting the pause first makes isPaused true, so the branch below takes
				// resumeMarquee and clears the explicit pause on the task already running. A
				// leftover touch pause is cleared by that task once the view is no longer pressed.
				contentView.pauseMarquee();
				contentView.isPaused();

				if (contentView.isPaused()) {
					contentView.resumeMarquee();
				} else {
					contentView.startMarquee();
				}
			} else {
				// If a loaded interstitial is held, it is shown and scrollState stays 1; otherwise
				// scrolling is switched off and the button goes back to Play.
				if (interstitialAd != null && interstitialAd.isLoaded()) {
					interstitialAd.show();
				} else {
					scrollState = 0;
					autoScrollButton.setText("Play Auto Scroll");
					autoScrollButton.setBackgroundColor(Color.YELLOW);

					contentView.pauseMarquee();
				}
			}

		}
	};

	/**
	 * setTextSize(float) takes sp while getTextSize returns px, so px is divided by scaledDensity,
	 * e.g. 50 px at 3.0 gives about 16.7 sp.
	 */
	public static float pixelsToSp(Context context, float px) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return px / scaledDensity;
	}

	private View.OnClickListener increaseListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The check runs before adding 2, so the size can pass 74 by up to 2 px, e.g. 73
			// becomes 75 and then stops.
			if (contentView.getTextSize() < 74) {
				oldTextSize = contentView.getTextSize();
				newTextSize = oldTextSize + 2;
				contentView.setTextSize(pixelsToSp(getApplicationContext(), newTextSize));
			}
		}
	};
	private View.OnClickListener decreaseListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Mirrors the increase: from 24 px it goes to 22 and then stops.
			if (contentView.getTextSize() > 22) {
				oldTextSize = contentView.getTextSize();
				newTextSize = oldTextSize - 2;
				contentView.setTextSize(pixelsToSp(getApplicationContext(), newTextSize));
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Only restarts scrolling that the button had turned on before onPause paused it.
		if (scrollState == 1) {
			contentView.resumeMarquee();
		}
	}

	@Override
	public void onPause() {
		// Stops the background loop from stepping while hidden. scrollState and the button label
		// are left unchanged, and onResume resumes it when scrollState is 1.
		contentView.pauseMarquee();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Sets the stop flag so the view's background loop ends along with this screen.
		contentView.stopMarquee();
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			onBackClick();
			return true;
		} else if (id == R.id.action_share) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			// The shared text is the title, the shown text and a fixed promotional line.
			intent.putExtra(Intent.EXTRA_TEXT, info.name + "\n"
					+ contentView.getText().toString()
					+ "\n"
					+ "Chanakya Niti In Hindi :\n"
					+ "https://play.google.com/store/apps/details?id=com.obvelin.chanakyaniti");
			intent.setType("text/plain");
			this.startActivity(intent);
			return true;
		} else if (id == R.id.action_copy) {
			// Same content as sharing, with blank lines between; copying also calls
			// showfullpagead, sharing does not.
			String text = info.name + "\n\n"
					+ contentView.getText().toString()
					+ "\n\n"
					+ "Chanakya Niti Hindi :\n"
					+ "https://play.google.com/store/apps/details?id=com.obvelin.chanakyaniti";

			if (text.length() > 0) {
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("Copied text", text);
				clipboard.setPrimaryClip(clip);
				Toast.makeText(getApplication().getBaseContext(), "Copied to Clipboard.", Toast.LENGTH_SHORT).show();
			}
			showfullpagead();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Same rule as the list screen: the shared flag gates the second interstitial, and the
	 * listener set on each call requests a new ad after close.
	 */
	public void showfullpagead() {
		try {
			if (prefs.getAdTimer().equals("true")) {
				prefs.setAdTimer("false");
				prefs.allowAdsAfterDelay();
				if (prefs.interstitialAd2.isLoaded()) {
					prefs.interstitialAd2.show();
				}
			}
			prefs.interstitialAd2.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					AdRequest adRequest = new AdRequest.Builder()
							.build();
					prefs.interstitialAd2.loadAd(adRequest);
				}
			});
		} catch (Exception e) {
			Log.e("Error", String.valueOf(e));
		}
	}

}
