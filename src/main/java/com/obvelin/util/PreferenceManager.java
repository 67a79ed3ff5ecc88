package com.obvelin.util;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obvelin.chanakyaniti.R;

/**
 * The type Preference manager.
 */
public class PreferenceManager extends Application {

    /**
     * The application instance.
     */
    public PreferenceManager instance;
    /**
     * "true" allows the next interstitial and "false" blocks it. It stays null until setAdTimer is
     * first called.
     */
    public String adTimer;

    /**
     * Get adTimer string.
     *
     * @return the string
     */
    public String getAdTimer() {
        return adTimer;
    }

    /**
     * The Preferences.
     */
    public SharedPreferences preferences;
    /**
     * The Pref editor.
     */
    public SharedPreferences.Editor prefEditor;
    public InterstitialAd interstitialAd;
    public InterstitialAd interstitialAd2;

    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);

        // Kept so the delayed runnable in allowAdsAfterDelay can reach this application object.
        instance = this;

        // Both interstitials load once per process start. Callers reload after a close, because
        // each ad can be shown only once.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.fullpagead1));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest1);
        interstitialAd2 = new InterstitialAd(this);
        interstitialAd2.setAdUnitId(getResources().getString(R.string.fullpageadList));
        AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitialAd2.loadAd(adRequest2);
        preferences = getSharedPreferences("chanakyahindi_pref", MODE_PRIVATE);
        prefEditor = preferences.edit();
        prefEditor.apply();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Set adTimer.
     *
     * @param adTimer the ad timer
     */
    public void setAdTimer(String adTimer) {
        this.adTimer = adTimer;
    }

    // Allows ads again after 25 seconds
    public void allowAdsAfterDelay() {
        // new Handler() binds to the calling thread's looper, which is the UI thread for click
        // handlers. Each call queues its own reset, so repeated calls all end up setting "true".
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                instance.setAdTimer("true");
            }
        }, 25000);
    }
}
