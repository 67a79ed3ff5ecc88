/*
 * Checks that WebViewJsSupport.isJavascriptSupported probes JavaScript once and then reuses the
 * answer, whichever WebView asks later. NoJsWebView makes the probe fail by throwing from
 * evaluateJavascript. The @After clears the static cache so that each test probes afresh.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewJsSupportTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A WebView whose JavaScript calls throw. */
    private static class NoJsWebView extends WebView {
        NoJsWebView(Context context) {
            super(context);
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
            throw new IllegalStateException("no JavaScript");
        }
    }

    @After
    public void forgetProbe() {
        // The cached answer is static, so without this the first test's result would carry into
        // the next.
        WebViewJsSupport.javascriptSupported = null;
    }

    @Test
    public void probesOnceAndKeepsTheAnswer() {
        assertTrue(WebViewJsSupport.isJavascriptSupported(new WebView(context)));
        // A throwing view still gets true here, which proves that the cached answer is reused and
        // no second probe runs.
        assertTrue(WebViewJsSupport.isJavascriptSupported(new NoJsWebView(context)));
    }

    @Test
    public void aWebViewThatThrowsMeansUnsupported() {
        assertFalse(WebViewJsSupport.isJavascriptSupported(new NoJsWebView(context)));
        // The reverse order likewise holds the first answer of false.
        assertFalse(WebViewJsSupport.isJavascriptSupported(new WebView(context)));
    }
}
