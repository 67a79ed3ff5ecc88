/*
 * Lists entries read as a JSON array from the bundled database table and opens the tapped one in
 * NitiDetail. The shared application object, cast to PreferenceManager, holds a string ad flag and
 * two interstitials. A list tap or a back press may use the flag to show one before or instead of
 * moving on, and each interstitial's close listener requests the next ad. A banner is sized to the
 * container width once layout has run.
 */
package com.obvelin.chanakyaniti;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvelin.adapter.NitiAdapter;
import com.obvelin.adapter.Nitiinfo;
import com.obvelin.util.PreferenceManager;
import com.obvelin.util.SqlLiteDbHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class Niti extends AppCompatActivity {
    private SqlLiteDbHelper dbHelper;
	private NitiAdapter adapter;
	private ListView listView;

	private ArrayList<Nitiinfo> nitiList = null;
	private PreferenceManager prefs;

	private AdView adView;
	private FrameLayout adContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.niti);
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if(getSupportActionBar() != null){
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		// The application object must be a PreferenceManager, or this cast throws.
		prefs = (PreferenceManager) getApplicationContext();
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {

			}
		});
		adContainer = findViewById(R.id.ad_view_container);
		// Posted so the container has been laid out and loadBannerAd can read its real width.
		adContainer.post(new Runnable() {
			@Override
			public void run() {
				loadBannerAd();
			}
		});
		dbHelper=new SqlLiteDbHelper(this);
		// An IOException is only printed, and onCreate goes on to query the table.
		try {
			dbHelper.CopyDataBaseFromAsset();
			dbHelper.openDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		listView = findViewById(R.id.list);
		Typeface.createFromAsset(getAssets(), "fonts/shruti.ttf");
		adapter = new NitiAdapter(this);
		listView.setAdapter(adapter);

		// The table comes back as one JSON string; Gson turns it into Nitiinfo objects through the
		// TypeToken, which keeps the generic list type.
		String chniti = dbHelper.getAllValurFromTable("chniti");
		Type type = new TypeToken<ArrayList<Nitiinfo>>() {
		}.getType();
		nitiList = new Gson().fromJson(chniti, type);
		adapter.AddAll(nitiList);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									final int position, long id) {

				try {

					// The timer flag is the string "true" or "false". A tap while it is "true"
					// clears it and calls allowAdsAfterDelay. If the interstitial is loaded, it is
					// shown instead of navigating, and onAdClosed opens the detail screen.
					if(prefs.getAdTimer().equals("true"))
					{
						prefs.setAdTimer("false");
						prefs.allowAdsAfterDelay();
						if(prefs.interstitialAd.isLoaded()){

							prefs.interstitialAd.show();
						}
						else{
							Intent intent = new Intent(Niti.this, NitiDetail.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("chniti", adapter.getItem(position));
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
					else{
						Intent intent = new Intent(Niti.this, NitiDetail.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("chniti", adapter.getItem(position));
						intent.putExtras(bundle);
						startActivity(intent);
					}

					// Set on every tap, so onAdClosed opens the item at the latest tapped position
					// and requests the next interstitial.
					prefs.interstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							AdRequest adRequest = new AdRequest.Builder()
									.build();
							prefs.interstitialAd.loadAd(adRequest);
							Intent intent = new Intent(Niti.this, NitiDetail.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("chniti", adapter.getItem(position));
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});

				} catch (Exception e) {
					// Any exception from the ad or navigation steps is logged and swallowed.
					Log.e("Error", String.valueOf(e));
				}
			}
		});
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
		// getWidth is 0 if the container has not been laid out yet, so the screen width is used
		// instead.
		if (adWidthPixels == 0) {
			adWidthPixels = outMetrics.widthPixels;
		}

		// Adaptive banner sizes take dp, e.g. 1080 px at density 2.625 gives 411 dp.
		int adWidth = (int) (adWidthPixels / density);
		AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
		adView.setAdSize(adSize);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	@Override
	public void onBackPressed() {
		// onBackClick already calls finish; super.onBackPressed then runs the default back
		// handling.
		onBackClick();
		super.onBackPressed();
	}

	/**
	 * Shared by the hardware back and the toolbar up button: frees the banner, may show the second
	 * interstitial and closes the screen.
	 */
	public void onBackClick()
	{
		if(adView != null) { adView.destroy(); }
		showfullpagead();
		finish();
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	// for action bar back btn click
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackClick();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		// Closes the helper opened in onCreate and the one the adapter holds; the banner may
		// already have been destroyed by onBackClick.
		dbHelper.close();
		adapter.dbHelper.close();
		super.onDestroy();
	}

	/**
	 * Shows the second interstitial only when the flag is "true" and an ad is loaded. It clears
	 * the flag and calls allowAdsAfterDelay even if nothing is shown. The close listener is set on
	 * each call and requests the next ad.
	 */
	public void showfullpagead() {
		try {
			if(prefs.getAdTimer().equals("true"))
			{
				prefs.setAdTimer("false");
				prefs.allowAdsAfterDelay();
				if(prefs.interstitialAd2.isLoaded()){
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
