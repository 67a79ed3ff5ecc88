/*
 * Lists the chanakya table. onCreate opens an SqlLiteDbHelper, reads the table as JSON, parses it
 * with Gson into Chanakyainfo objects and hands them to a ChanakyaAdapter. Tapping a row opens
 * ChanakyaDetail with that entry, possibly after an interstitial when the PreferenceManager ad
 * timer allows one; the ad's close listener then opens the detail. Leaving goes through
 * onBackClick, which may show the exit interstitial, and onDestroy closes both the activity's and
 * the adapter's database helpers.
 */
package com.obvelin.chanakyaniti;

import android.annotation.SuppressLint;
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
import com.obvelin.adapter.ChanakyaAdapter;
import com.obvelin.adapter.Chanakyainfo;
import com.obvelin.util.PreferenceManager;
import com.obvelin.util.SqlLiteDbHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    public SqlLiteDbHelper dbHelper;

    public ChanakyaAdapter adapter;

    public ListView listView;

    public AdView adView;
    public PreferenceManager prefs;

    public FrameLayout adContainer;

    /**
     * Filled once in onCreate from the parsed JSON. The adapter keeps its own copy of the
     * elements.
     */
    public ArrayList<Chanakyainfo> chanakyaList = null;

    /**
     * Same adaptive banner setup as in ChanakyaDetail. It must run after layout, so it is posted
     * from onCreate, and it replaces any previous banner in adContainer.
     */
    public final void loadBannerAd() {
        // Create an ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));

        // Clear any existing views in the ad container
        adContainer.removeAllViews();

        // Add the ad view to the ad container
        adContainer.addView(adView);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);

        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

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

        // Get an ad view container. The ad view has not yet been created.
        adContainer = findViewById(R.id.ad_view_container);

        // Since we're loading the banner based on the adContainer size, we need to wait until this
        // view is laid out before we can get the width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });


        // The activity opens its own helper for reading the table. An IOException while copying or
        // opening is printed, and onCreate continues with that helper.
        dbHelper = new SqlLiteDbHelper(this);
        try {

            dbHelper.CopyDataBaseFromAsset();
            dbHelper.openDataBase();


        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        listView = findViewById(R.id.list);

        Typeface.createFromAsset(getAssets(), "fonts/shruti.ttf");

        // The adapter creates and opens a second SqlLiteDbHelper of its own, which onDestroy
        // closes separately.
        adapter = new ChanakyaAdapter(this);
        listView.setAdapter(adapter);
        // The table comes back as one JSON string. The TypeToken keeps the generic element type,
        // so Gson builds a list of Chanakyainfo rather than of untyped maps.
        String json = dbHelper.getAllValurFromTable("chanakya");
        Type listtype = new TypeToken<ArrayList<Chanakyainfo>>() {
        }.getType();
        chanakyaList = new Gson().fromJson(json, listtype);
        // Copies the parsed entries into the adapter and refreshes the ListView.
        adapter.AddAll(chanakyaList);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // There are three outcomes. With the timer at "true" and the ad loaded, the ad is
                // shown and navigation waits for onAdClosed. With the timer at "true" but no ad
                // loaded, or with any other timer value, the detail opens at once. In the timer
                // branch, the timer is set to "false" and allowAdsAfterDelay is called before
                // either outcome.
                try {
                    if (prefs.getAdTimer().equals("true")) {
                        prefs.setAdTimer("false");
                        prefs.allowAdsAfterDelay();
                        if (prefs.interstitialAd.isLoaded()) {
                            prefs.interstitialAd.show();
                        } else {
                            Intent intent = new Intent(MainActivity.this, ChanakyaDetail.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("chanakya", adapter.getItem(position));
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    } else {
                        Intent intent = new Intent(MainActivity.this, ChanakyaDetail.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("chanakya", adapter.getItem(position));
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }

                    // Set after every click, replacing the previous listener, so it captures this
                    // click's position. When the shown ad is closed, it requests a new ad and
                    // opens the detail for that row.
                    prefs.interstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {

                            AdRequest adRequest1 = new AdRequest.Builder().build();
                            prefs.interstitialAd.loadAd(adRequest1);

                            Intent intent = new Intent(MainActivity.this, ChanakyaDetail.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("chanakya", adapter.getItem(position));
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    Log.e("Error", String.valueOf(e));
                }
            }
        });


    }

    /**
     * Destroys the banner, lets showfullpagead show the exit interstitial if the timer allows,
     * then finishes.
     */
    public void onBackClick() {
        if (adView != null) {
            adView.destroy();
        }
        showfullpagead();
        finish();
    }

    @Override
    public void onBackPressed() {
        onBackClick();
        super.onBackPressed();
    }


    @SuppressLint("RestrictedApi")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int id = item.getItemId();

        if (id == android.R.id.home) {

            onBackClick();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Closes both helpers: the one opened here and the adapter's own.
        dbHelper.close();
        adapter.dbHelper.close();
        super.onDestroy();
    }


    /**
     * Exit ad: when the timer reads "true", it is set to "false", allowAdsAfterDelay is called,
     * and interstitialAd2 is shown if loaded. interstitialAd2 is separate from the row-tap
     * interstitialAd.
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

            // Re-attached on each call, so closing interstitialAd2 requests the next one. This
            // replaces any listener ChanakyaDetail set on the same shared ad.
            prefs.interstitialAd2.setAdListener(new AdListener() {
                public void onAdClosed() {
                    AdRequest adRequest1 = new AdRequest.Builder().build();
                    prefs.interstitialAd2.loadAd(adRequest1);

                }
            });

        } catch (Exception e) {
            Log.e("Error", String.valueOf(e));
        }

    }


}
