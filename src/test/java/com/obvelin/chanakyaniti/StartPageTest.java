/*
 * Checks each action on the home screen, reached through AppHost.home() after the Splash wait. The
 * ad path follows InterstitialAd here: show() marks the ad used and posts onAdClosed, so a screen
 * that waits for the close opens only once the main looper runs. The ad timer in the application
 * object decides whether an ad is shown at all. Other texts and images start share, store, market
 * or About intents, read off the shadow's queue.
 */
package com.obvelin.chanakyaniti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obvelin.util.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class StartPageTest {
    /**
     * Store page prefix; each test appends a package name.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private final AppHost host = new AppHost();

    @After
    public void closeScreens() {
        host.closeAll();
    }

    private static String started(Activity activity) {
        // Removes the next started intent and returns its target class name.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void indexShowsTheLoadedAdAndOpensTheListWhenItCloses() {
        Start_Page home = host.home();
        PreferenceManager prefs = home.preferenceManager;

        // With the timer on and an ad loaded, the click shows the ad, turns the timer off and
        // starts nothing yet.
        home.indexText.performClick();
        assertEquals("false", prefs.getAdTimer());
        assertFalse(prefs.interstitialAd.isLoaded());
        assertNull(shadowOf(home).peekNextStartedActivity());

        // Running the posted close opens the list and loads a fresh ad; 25 s later the timer is
        // back on.
        AppHost.idle(0);
        assertTrue(host.next(home) instanceof MainActivity);
        assertTrue(prefs.interstitialAd.isLoaded());
        AppHost.idle(25);
        assertEquals("true", prefs.getAdTimer());
    }

    @Test
    public void charitraOpensNitiAtOnceWhenNoAdIsShown() {
        Start_Page home = host.home();
        PreferenceManager prefs = home.preferenceManager;
        // A new ad that was never loaded makes the home screen skip the ad and open Niti at once.
        prefs.interstitialAd = new InterstitialAd(prefs);

        home.charitraText.performClick();
        assertEquals("false", prefs.getAdTimer());
        assertTrue(host.next(home) instanceof Niti);

        // The ad is now loaded but the timer is still off, so the click opens Niti directly and
        // leaves the ad unused.
        prefs.interstitialAd.loadAd(new AdRequest.Builder().build());
        home.charitraText.performClick();
        assertTrue(prefs.interstitialAd.isLoaded());
        assertEquals(Niti.class.getName(), started(home));
    }

    @Test
    public void shareAppSendsTheStoreLink() {
        Start_Page home = host.home();
        home.shareAppText.performClick();
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(STORE + "com.obvelin.chanakyaniti", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheMarketOrToastsWithoutAStore() {
        Start_Page home = host.home();
        home.rateUsText.performClick();
        assertEquals("market://details?id=com.obvelin.chanakyaniti",
                shadowOf(home).getNextStartedActivity().getDataString());

        // checkActivities(true) makes an intent with no matching activity fail, as on a device
        // without a store app, and the screen then shows the toast.
        shadowOf(home.getApplication()).checkActivities(true);
        home.rateUsText.performClick();
        assertEquals("Can't load play store", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactOpensAboutWhoseUpFinishes() {
        Start_Page home = host.home();
        home.contactText.performClick();
        Activity about = host.next(home);
        assertTrue(about instanceof About);
        // innerText joins the layout's visible texts, so both the name and the store link must be
        // on screen.
        String shown = ShadowView.innerText(about.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Chanakya Niti") && shown.contains(STORE + "com.obvelin.chanakyaniti"));

        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void otherAppImagesOpenTheirStorePages() {
        Start_Page home = host.home();
        View[] images = {home.geetaImage, home.hanumanImage, home.aartiImage, home.kabirImage};
        String[] apps = {"bhagvadgeetashlok", "hanumanchalisa", "hindiaarti", "kabirvaniaudio"};
        // Each image starts an ACTION_VIEW of its app's https store page with &hl=en appended; for
        // example, geetaImage ends in com.obvelin.bhagvadgeetashlok&hl=en.
        for (int i = 0; i < images.length; i++) {
            images[i].performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(STORE + "com.obvelin." + apps[i] + "&hl=en", opened.getDataString());
        }
    }

    @Test
    public void backFinishesHome() {
        Start_Page home = host.home();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
