/*
 * Checks the two reading paths end to end: a home text opens a list, a tapped row opens its detail
 * screen, and the detail offers auto-scroll, text sizing, share and copy. list(), secondRow() and
 * host.next() chain the screens through the intents each one started. The ad timer held by the
 * application object decides whether an interstitial is shown before a screen moves on. Each test
 * starts from a fresh launch, and the @After closes every screen that AppHost opened.
 */
package com.obvelin.chanakyaniti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obvelin.util.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The two lists and their reading screens, reached from the home screen as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    /**
     * This app's store page, expected at the end of both shared and copied text.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.obvelin.chanakyaniti";
    private final AppHost host = new AppHost();

    @After
    public void closeScreens() {
        host.closeAll();
    }

    /** Opens the list behind a home text, its ad shown and closed. */
    private Activity list(int homeText) {
        Start_Page home = host.home();
        // The click shows the loaded interstitial; idle(0) runs its posted close, and that close
        // is what starts the list.
        home.findViewById(homeText).performClick();
        AppHost.idle(0);
        return host.next(home);
    }

    /** Taps the list's second row; the ad timer is still off from the home screen's click. */
    private AppCompatActivity secondRow(Activity list) {
        ListView rows = list.findViewById(R.id.list);
        // Position 1 and id 1 pick the second row; the row view exists because setup already laid
        // out the list.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        return (AppCompatActivity) host.next(list);
    }

    /** Rows as "id." and title; the tapped one opens; back passes the second ad's gate. */
    private void listsAndOpens(Activity list, String[] titles, String content) {
        ListView rows = list.findViewById(R.id.list);
        assertEquals(titles.length, rows.getCount());
        for (int i = 0; i < titles.length; i++) {
            View row = rows.getChildAt(i);
            // Numbers are one-based with a trailing dot, so row index 0 reads "1.".
            assertEquals((i + 1) + ".", ((TextView) row.findViewById(R.id.text_id)).getText().toString());
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.text_view)).getText().toString());
        }
        AppCompatActivity detail = secondRow(list);
        // The action bar carries the tapped row's title.
        assertEquals(titles[1], detail.getSupportActionBar().getTitle());
        assertTrue(((TextView) detail.findViewById(R.id.tvContent)).getText().toString().startsWith(content));

        // After 25 s the timer is back on, so back shows the second interstitial, which turns the
        // timer off and uses that ad; the list still finishes at once without waiting for the
        // close.
        AppHost.idle(25);
        PreferenceManager prefs = (PreferenceManager) list.getApplication();
        list.onBackPressed();
        assertEquals("false", prefs.getAdTimer());
        assertFalse(prefs.interstitialAd2.isLoaded());
        assertTrue(list.isFinishing());
    }

    /** Auto-scroll, text size and Up on a reading screen. */
    private void reads(AppCompatActivity detail) {
        MarqueeTextView content = detail.findViewById(R.id.tvContent);
        Button scroll = detail.findViewById(R.id.btnOn);
        // Auto-scroll starts paused, and each click toggles it, flipping the label and the colour
        // between yellow for play and red for pause.
        assertTrue(content.isPaused());
        scroll.performClick();
        assertEquals("Pause Auto Scroll", scroll.getText().toString());
        assertEquals(Color.RED, ((ColorDrawable) scroll.getBackground()).getColor());
        assertFalse(content.isPaused());
        scroll.performClick();
        assertEquals("Play Auto Scroll", scroll.getText().toString());
        assertEquals(Color.YELLOW, ((ColorDrawable) scroll.getBackground()).getColor());
        assertTrue(content.isPaused());

        // One plus click adds 2 px to the text size. Forty more clicks would overshoot, so the 74
        // that results is a ceiling; from 74, forty minus clicks of 2 would reach -6, so the 22
        // that results is a floor.
        float start = content.getTextSize();
        detail.findViewById(R.id.ivInc).performClick();
        assertEquals(start + 2, content.getTextSize(), 0.01);
        for (int i = 0; i < 40; i++) {
            detail.findViewById(R.id.ivInc).performClick();
        }
        assertEquals(74, content.getTextSize(), 0.01);
        for (int i = 0; i < 40; i++) {
            detail.findViewById(R.id.ivDec).performClick();
        }
        assertEquals(22, content.getTextSize(), 0.01);

        // Up finishes the reading screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    /** The menu's share and copy send title, content and the store line. */
    private void sharesAndCopies(AppCompatActivity detail, String shared, String copied) {
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        // getNextStartedActivity removes the intent it returns, so later checks see only newer
        // starts.
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(shared, sent.getStringExtra(Intent.EXTRA_TEXT));

        toolbar.getMenu().performIdentifierAction(R.id.action_copy, 0);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy goes into the clipboard's primary clip as its first item, and a toast confirms
        // it.
        assertEquals(copied, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard.", ShadowToast.getTextOfLatestToast());

        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void chanakyaListShowsItsRowsAndOpensTheTappedOne() {
        Activity list = list(R.id.tvindex);
        assertTrue(list instanceof MainActivity);
        // Titles come in the bundled database's row order; for the second row, only the start of
        // its text is compared.
        listsAndOpens(list, new String[] {"समय का मूल्य", "सच्चा मित्र", "परिश्रम का फल"}, "सच्चा मित्र वही है");
    }

    @Test
    public void nitiListShowsItsRowsAndOpensTheTappedOne() {
        Activity list = list(R.id.tvcharitra);
        assertTrue(list instanceof Niti);
        listsAndOpens(list, new String[] {"बचपन और शिक्षा", "तक्षशिला के आचार्य", "राजा का चुनाव"}, "तक्षशिला उस समय");
    }

    @Test
    public void chanakyaDetailScrollsResizesAndCloses() {
        AppCompatActivity detail = secondRow(list(R.id.tvindex));
        assertTrue(detail instanceof ChanakyaDetail);
        reads(detail);
    }

    @Test
    public void nitiDetailScrollsResizesAndCloses() {
        AppCompatActivity detail = secondRow(list(R.id.tvcharitra));
        assertTrue(detail instanceof NitiDetail);
        reads(detail);
    }

    @Test
    public void readingScreenLeavesOtherBackgroundTasksRunning() throws InterruptedException {
        // A task started after the reading screen is open must still run within 5 s, so the
        // reading screen must not keep the shared AsyncTask executor busy.
        secondRow(list(R.id.tvindex));
        CountDownLatch ran = new CountDownLatch(1);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ran.countDown();
                return null;
            }
        }.execute();
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void chanakyaDetailSharesAndCopies() {
        AppCompatActivity detail = secondRow(list(R.id.tvindex));
        String title = "सच्चा मित्र";
        String content = ((TextView) detail.findViewById(R.id.tvContent)).getText().toString();
        // Shared text separates parts with single newlines and ends with "In Hindi :" and a blank
        // line before the link; copied text puts blank lines around the content and uses the
        // shorter heading.
        sharesAndCopies(detail, title + "\n" + content + "\nChanakya Niti In Hindi :\n\n" + STORE,
                title + "\n\n" + content + "\n\nChanakya Niti Hindi :\n" + STORE);
    }

    @Test
    public void nitiDetailSharesAndCopies() {
        AppCompatActivity detail = secondRow(list(R.id.tvcharitra));
        String title = "तक्षशिला के आचार्य";
        String content = ((TextView) detail.findViewById(R.id.tvContent)).getText().toString();
        // Unlike the Chanakya screen, Niti shares with a single newline before the store link.
        sharesAndCopies(detail, title + "\n" + content + "\nChanakya Niti In Hindi :\n" + STORE,
                title + "\n\n" + content + "\n\nChanakya Niti Hindi :\n" + STORE);
    }
}
