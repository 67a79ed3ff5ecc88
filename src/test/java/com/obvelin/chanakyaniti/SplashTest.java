/*
 * Checks the launch screen. Splash is the launcher activity; it shows its progress bar and an
 * AdView banner, and it sets the shared ad timer to "true". It starts the home screen at 4 s and
 * not before, and is finishing by then.
 */
package com.obvelin.chanakyaniti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.obvelin.util.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final AppHost host = new AppHost();

    @After
    public void closeScreens() {
        host.closeAll();
    }

    @Test
    public void launchShowsSplashArmsAdTimerAndOpensHomeAfterFourSeconds() {
        Activity splash = host.launch();

        assertTrue(splash instanceof Splash);
        assertTrue(splash.findViewById(R.id.barTimer).isShown());
        FrameLayout banner = splash.findViewById(R.id.ad_view_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The application object is the PreferenceManager, so the timer set here is the one that
        // later screens read.
        assertEquals("true", ((PreferenceManager) splash.getApplication()).getAdTimer());

        AppHost.idle(3);
        // At 3 s no start is queued yet; one more second brings it.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        AppHost.idle(1);
        assertTrue(splash.isFinishing());
        assertTrue(host.next(splash) instanceof Start_Page);
    }
}
