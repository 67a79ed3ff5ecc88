/*
 * Walks the startup path a user sees and prints each screen's class name and then every shown,
 * non-empty text found by a depth-first walk of its view tree. It asserts nothing beyond what
 * AppHost checks, so its output is a quick look at what the screens display.
 */
package com.obvelin.chanakyaniti;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host (mvn -q test -Dtest=AppLauncher): the launcher activity from the
 * launch intent, then, after Splash's 4 s, the screen it opens. Prints each screen's name and the
 * texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        AppHost host = new AppHost();
        Activity splash = host.launch();
        print(splash);
        AppHost.idle(4);
        print(host.next(splash));
        host.closeAll();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // Hidden or empty labels are skipped, so they print no blank lines.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // A TextView is never a ViewGroup, so each view is printed at most once while the
        // recursion covers the whole tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
