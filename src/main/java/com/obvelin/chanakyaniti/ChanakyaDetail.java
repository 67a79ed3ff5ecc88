/*
 * Shows one Chanakyainfo passed in the launching Intent. Its name becomes the toolbar title, and
 * its content fills a MarqueeTextView that the user can resize and auto-scroll. scrollState is
 * shared by the play/pause button, onPause and onResume, so scrolling picks up again after
 * returning to the screen. A banner ad is sized to its container after layout. The back key, the
 * up arrow and the copy action call showfullpagead, whose interstitial and ad timer live in the
 * application-wide PreferenceManager.
 */
package com.obvelin.chanakyaniti;

import android.annotation.SuppressLint;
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
import android.view.MenuInflater;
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
import com.obvelin.adapter.Chanakyainfo;
import com.obvelin.util.PreferenceManager;

@SuppressWarnings("deprecation")
public class ChanakyaDetail extends AppCompatActivity {

    /**
     * Both hold raw pixel sizes as returned by getTextSize, not sp. They are recomputed on each
     * resize click.
     */
    public float newTextSize = 0;
    public float oldTextSize = 0;

    public Chanakyainfo info;

    public Button autoScrollButton;
    public ImageView increaseButton, decreaseButton;
    /**
     * 0 means auto scroll is off and the button reads Play. 1 means it is on, and onResume
     * restarts the marquee only in that state.
     */
    public int scrollState = 0;
    public MarqueeTextView contentView;

    public AdView adView;


    public PreferenceManager prefs;
    public InterstitialAd interstitialAd;
    public FrameLayout adContainer;

    /**
     * Builds a fresh adaptive banner on each call, replacing whatever adContainer held. It runs
     * from adContainer.post in onCreate so the container width is known. The pixel width is turned
     * into dp because the adaptive size call takes dp.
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

        // Example: a container 1080 px wide at density 2.75 gives 392.7, which is truncated to 392
        // dp.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);

        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * getTextSize returns pixels while setTextSize(float) takes sp, so the enlarged pixel size
     * goes through pixelsToSp. With scaledDensity 3, 60 px becomes 62 px, set as about 20.67 sp,
     * which renders as 62 px again. Growth stops once the size reaches 74 px, though 73 px can
     * still step to 75 px.
     */
    public View.OnClickListener increaseListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (contentView.getTextSize() < 74.0f) {
                oldTextSize = contentView.getTextSize();
                newTextSize = oldTextSize + 2;
                // set the text size in px
                contentView.setTextSize(pixelsToSp(getApplicationContext(), newTextSize));
            }
        }
    };
    /**
     * Mirrors increaseListener, shrinking by 2 px while the size is above 22 px. So 24 px steps to
     * 22 px and then stops, while 23 px would step to 21 px.
     */
    public View.OnClickListener decreaseListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (contentView.getTextSize() > 22.0f) {
                oldTextSize = contentView.getTextSize();
                newTextSize = oldTextSize - 2;
                contentView.setTextSize(pixelsToSp(getApplicationContext(), newTextSize));
            }
        }
    };

    /**
     * Toggles auto scroll based on scrollState. From 0 it turns the button into a red Pause label
     * and starts or resumes the marquee. From 1 it stops scrolling and resets the button to yellow
     * Play. The exception is when this activity's interstitialAd is loaded: then the ad is shown
     * instead and scrollState stays 1.
     */
    public View.OnClickListener autoScrollListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (scrollState == 0) {
                //Button clicked
                autoScrollButton.setText("Pause Auto Scroll");
                autoScrollButton.setBackgroundColor(Color.RED);
                scrollState = 1;
                contentView.pauseMarquee();
                contentView.isPaused();

                // The marquee was just paused, so it is resumed if MarqueeTextView reports it
                // paused and started fresh otherwise.
                if (contentView.isPaused()) {
                    contentView.resumeMarquee();
                } else {
                    contentView.startMarquee();
                }
            } else {
                //Another click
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
     * Divides by scaledDensity, which includes the user's font scale, so the sp result maps back
     * to the same pixels. Example: 40 px at scaledDensity 2.0 gives 20 sp.
     */
    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }


    /**
     * Shared exit path for the back key and the toolbar up arrow. The banner is destroyed first,
     * then showfullpagead may show the exit interstitial, then the activity finishes.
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
        // Stops the marquee before the shared exit path. The up arrow reaches onBackClick without
        // this stop, which leaves it to onDestroy.
        contentView.stopMarquee();
        onBackClick();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_chanakya);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The application object must be the PreferenceManager, or this cast throws
        // ClassCastException. It holds the ad timer and the interstitials used by both activities.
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

        // MainActivity stores the tapped Chanakyainfo under the key chanakya. Title and content
        // are read from it only here, when the screen is created.
        info = (Chanakyainfo) getIntent().getSerializableExtra("chanakya");
        getSupportActionBar().setTitle("" + info.name);
        Typeface.createFromAsset(getAssets(), "fonts/shruti.ttf");
        contentView = findViewById(R.id.tvContent);
        contentView.setMovementMethod(new ScrollingMovementMethod());
        // Starts paused, so the text stays still until Play is pressed. This matches scrollState 0
        // and the yellow Play button set below.
        contentView.pauseMarquee();
        autoScrollButton = findViewById(R.id.btnOn);
        increaseButton = findViewById(R.id.ivInc);
        decreaseButton = findViewById(R.id.ivDec);

        autoScrollButton.setBackgroundColor(Color.YELLOW);
        autoScrollButton.setText("Play Auto Scroll");
        contentView.setText("" + info.content);
        autoScrollButton.setOnClickListener(autoScrollListener);
        increaseButton.setOnClickListener(increaseListener);
        decreaseButton.setOnClickListener(decreaseListener);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Stops the marquee and releases the banner. adView is still null if the posted
        // loadBannerAd never ran.
        contentView.stopMarquee();
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {

            onBackClick();
            return true;
        }

        // Sends the title, the text as currently shown and a store link as plain text to an app
        // that handles ACTION_SEND.
        if (id == R.id.action_share) {

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    "" + info.name + "\n" + contentView.getText().toString() + "\nChanakya Niti In Hindi :\n" +
                            "\nhttps://play.google.com/store/apps/details?id=com.obvelin.chanakyaniti");
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
            return true;
        }

        // Copies the same kind of text as share, with extra blank lines, and shows a toast. It
        // then calls showfullpagead, so copying can bring up the interstitial.
        if (id == R.id.action_copy) {
            String chanklakya = info.name + "\n" + "\n" + contentView.getText().toString() + "\n" + "\nChanakya Niti Hindi :\n" +
                    "https://play.google.com/store/apps/details?id=com.obvelin.chanakyaniti";
            if (chanklakya.length() > 0) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied text", chanklakya);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplication().getBaseContext(), "Copied to Clipboard.", Toast.LENGTH_SHORT).show();
            }
            showfullpagead();
            return true;

        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        // Scrolling is paused whenever the screen is left. onResume restarts it when scrollState
        // and the button still say it is scrolling.
        contentView.pauseMarquee();
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (scrollState == 1) {
            contentView.resumeMarquee();
        }
    }

    /**
     * interstitialAd2 is shown only when the ad timer reads "true". The flag is set to "false" and
     * allowAdsAfterDelay() is called before showing. Any exception, including from prefs or its ad
     * fields, is logged and swallowed.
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

            // The listener is set on every call, whether or not an ad was shown. So each time
            // interstitialAd2 is closed, a new request loads it for the next showing.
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
