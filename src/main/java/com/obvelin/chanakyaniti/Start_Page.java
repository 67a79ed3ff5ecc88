/*
 * Shows the app's start menu. onCreate inflates the layout, starts the Mobile Ads SDK, defers
 * loading two adaptive banners until their containers are laid out, and wires each menu text and
 * image to an action. Two menu items open in-app screens through a shared interstitial that lives
 * on the application object, which also holds the adTimer flag. The other items share the app,
 * open the About screen or send the user to store pages. computeAdSize gives both banner loaders
 * their width, and onDestroy releases whichever banner views were created.
 */
package com.obvelin.chanakyaniti;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.obvelin.util.PreferenceManager;

public class Start_Page extends AppCompatActivity {
    public TextView indexText, contactText, rateUsText, charitraText, shareAppText;
    public AdView bannerAdView;
    public ImageView geetaImage, hanumanImage, aartiImage, kabirImage;
    public FrameLayout adViewContainer, topAdViewContainer;
    public AdView secondAdView;
    public PreferenceManager preferenceManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_page);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        // The cast only works when the manifest names PreferenceManager as the application class.
        // That object holds the interstitial and the adTimer flag, which every screen using it
        // shares.
        preferenceManager = (PreferenceManager) getApplicationContext();
        // The completion callback is empty, and the banners below are requested without waiting
        // for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        adViewContainer = findViewById(R.id.ad_view_container);
        // post runs loadBannerAd after the container's layout pass, so computeAdSize usually reads
        // a real width rather than 0 and does not need the screen-width fallback.
        adViewContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });
        topAdViewContainer=findViewById(R.id.ad_view_container1);
        // Deferred the same way as the bottom banner, but computeAdSize still measures
        // adViewContainer, not this container.
        topAdViewContainer.post(new Runnable() {
            @Override
            public void run() {
                loadTopBannerAd();
            }
        });

        Typeface.createFromAsset(this.getAssets(), "fonts/shruti.ttf");
        indexText = findViewById(R.id.tvindex);
        contactText = findViewById(R.id.tvcontact);
        rateUsText = findViewById(R.id.tvRateus);
        charitraText = findViewById(R.id.tvcharitra);
        shareAppText = findViewById(R.id.tvshareapp);
        geetaImage = findViewById(R.id.ivGeeta);
        hanumanImage = findViewById(R.id.ivHanuman);
        aartiImage = findViewById(R.id.ivAarti);
        kabirImage = findViewById(R.id.ivKabir);

        indexText.setOnClickListener(indexClickListener);
        charitraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same gate as indexClickListener but targets Niti. A null adTimer makes
                    // equals throw, and the catch only logs it, so nothing opens.
                    if (preferenceManager.getAdTimer().equals("true")) {
                        preferenceManager.setAdTimer("false");
                        preferenceManager.allowAdsAfterDelay();
                        if (preferenceManager.interstitialAd.isLoaded()) {
                            preferenceManager.interstitialAd.show();
                        } else {
                            Intent i = new Intent(Start_Page.this, Niti.class);
                            startActivity(i);
                        }
                    } else {
                        Intent i = new Intent(Start_Page.this, Niti.class);
                        startActivity(i);
                    }
                    // The interstitial is shared and this listener is set again on every click,
                    // after show() or the direct start. So onAdClosed opens whichever screen the
                    // most recent click chose: Niti here, MainActivity from the index item.
                    // Closing also requests a new ad so isLoaded can be true on a later gated
                    // click.
                    preferenceManager.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            preferenceManager.interstitialAd.loadAd(adRequest);
                            Intent i = new Intent(Start_Page.this, Niti.class);
                            startActivity(i);
                        }
                    });
                } catch (Exception e) {
                    Log.e("Error", String.valueOf(e));
                }
            }
        });
        shareAppText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a plain-text message with a subject and the app's store link to an app
                // that handles ACTION_SEND.
                Intent sharing = new Intent();
                sharing.setAction(Intent.ACTION_SEND);
                sharing.putExtra(Intent.EXTRA_SUBJECT, "Chanakya Neeti in Hindi :");
                sharing.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.obvelin.chanakyaniti");
                sharing.setType("text/plain");
                startActivity(sharing);
            }
        });
        contactText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Start_Page.this, About.class);
                startActivity(i);
            }
        });
        rateUsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme asks a store app to show this package's own page, built from
                // getPackageName. If no app handles it, startActivity throws
                // ActivityNotFoundException, and the catch shows a toast instead.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Can't load play store", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Each of the four image items opens a fixed store web page for another app with
        // ACTION_VIEW. These links are literal text, not built from the package name.
        geetaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.obvelin.bhagvadgeetashlok&hl=en"));
                startActivity(i);

            }
        });
        hanumanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.obvelin.hanumanchalisa&hl=en"));
                startActivity(i);

            }
        });
        aartiImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.obvelin.hindiaarti&hl=en"));
                startActivity(i);

            }
        });
        kabirImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.obvelin.kabirvaniaudio&hl=en"));
                startActivity(i);

            }
        });

    }

    public View.OnClickListener indexClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // adTimer "true" means an interstitial may be shown. It is set to "false" here and
                // allowAdsAfterDelay turns it back on 25 s later. If adTimer is still null, this
                // throws, the catch below only logs it, and no screen opens.
                if (preferenceManager.getAdTimer().equals("true")) {
                    preferenceManager.setAdTimer("false");
                    preferenceManager.allowAdsAfterDelay();
                    if (preferenceManager.interstitialAd.isLoaded()) {
                        preferenceManager.interstitialAd.show();
                    } else {
                        Intent i = new Intent(Start_Page.this, MainActivity.class);
                        startActivity(i);
                    }
                } else {
                    Intent i = new Intent(Start_Page.this, MainActivity.class);
                    startActivity(i);
                }
                // Replaces any listener left by an earlier click, so closing the ad opens
                // MainActivity and starts loading the next interstitial.
                preferenceManager.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        preferenceManager.interstitialAd.loadAd(adRequest);
                        Intent i = new Intent(Start_Page.this, MainActivity.class);
                        startActivity(i);
                    }
                });
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e));
            }
        }
    };

    /**
     * Converts a pixel width to density-independent pixels for the adaptive banner API. Example: a
     * 1080 px container at density 2.75 gives 1080 / 2.75 ≈ 392.7, cast down to 392 dp. A width of
     * 0 means layout has not run yet, so the full screen width in pixels is used instead, giving a
     * banner as wide as the display.
     */
    public final AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidth = adViewContainer.getWidth();

        if (adWidth == 0) {
            adWidth = outMetrics.widthPixels;
        }

        int adWidthInt = (int) (adWidth / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthInt);
    }

    /**
     * Builds a new AdView on each call and clears the container first, so a repeated call leaves
     * one banner in it. The size is set before loadAd because the request needs it.
     */
    public final void loadBannerAd() {
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getResources().getString(R.string.banner_id));
        adViewContainer.removeAllViews();
        adViewContainer.addView(bannerAdView);
        AdSize adSize = computeAdSize();
        bannerAdView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }
    /**
     * Same steps as loadBannerAd but with the top unit id; its request also registers one test
     * device.
     */
    public final void loadTopBannerAd() {
        secondAdView = new AdView(this);
        secondAdView.setAdUnitId(getResources().getString(R.string.bannerTop));
        topAdViewContainer.removeAllViews();
        topAdViewContainer.addView(secondAdView);
        AdSize adSize = computeAdSize();
        secondAdView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        secondAdView.loadAd(adRequest);
    }

    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity, then lets the default back handling run.
        onBackClick();
        super.onBackPressed();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (bannerAdView != null) {
            // Each banner is destroyed only if its posted loader ran. The null checks cover an
            // activity that ends before layout triggered either loader.
            bannerAdView.destroy();
        }
        if (secondAdView != null) {
            secondAdView.destroy();
        }
        super.onDestroy();
    }

}
