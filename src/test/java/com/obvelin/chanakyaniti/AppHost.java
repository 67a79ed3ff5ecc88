/*
 * Drives the app under Robolectric as the device would: launch() resolves the launcher intent,
 * next() takes the intent an activity last started, and open() builds, sets up and records that
 * activity. idle() advances the main looper's clock and runs what was posted or due within that
 * span, which is how tests step past Splash's wait and posted ad callbacks. Every controller is
 * kept so that closeAll() can tear them all down after a test.
 */
package com.obvelin.chanakyaniti;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the host's part: builds the activity an intent names, as Android does for startActivity,
 * and closes every screen it opened.
 */
public class AppHost {
    /**
     * Controllers in the order open() built them, closed together and then cleared by closeAll().
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    public static void idle(long seconds) {
        // idle(0) runs only what is due now; idle(4) also runs anything delayed by up to 4 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The manifest's launcher activity, from the launch intent. */
    public Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The launch, Splash's 4 s, then the home screen that Splash opened. */
    public Start_Page home() {
        Activity splash = launch();
        // 4 s reaches Splash's timed start of the home screen, which SplashTest shows is not yet
        // due at 3 s.
        idle(4);
        return (Start_Page) next(splash);
    }

    /** Opens the screen that the activity asked for last. */
    public Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return open(intent);
    }

    public Activity open(Intent intent) {
        try {
            // The class comes from the intent's component, so the intent must be explicit; an
            // implicit one has a null component and fails here.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            opened.add(controller);
            // setup runs create, start, post-create, resume and visible, so views are laid out
            // before tests read them.
            controller.setup();
            // Runs whatever the new screen posted while it was being set up.
            idle(0);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public void closeAll() {
        for (ActivityController<?> controller : opened) {
            controller.close();
        }
        opened.clear();
    }
}
