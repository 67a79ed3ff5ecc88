/*
 * Probes once, under a class-wide lock, whether a WebView accepts evaluateJavascript, caching the
 * answer so later calls skip the probe.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebView;

import com.google.android.gms.common.util.VisibleForTesting;

public final class WebViewJsSupport
{
    /**
     * Null until first probed; setting it beforehand skips the probe.
     */
    @VisibleForTesting
    public static Boolean javascriptSupported;


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isJavascriptSupported(final WebView webView)
    {
        synchronized ( WebViewJsSupport.class )
        {
            if ( javascriptSupported == null )
            {
                try
                {
                    // Runs an empty function with no callback; only whether this throws matters.
                    webView.evaluateJavascript("(function(){})()", null);
                    javascriptSupported = true;
                }
                catch ( IllegalStateException ex )
                {
                    // evaluateJavascript threw, so treat it as unsupported.
                    javascriptSupported = false;
                }
            }
            return javascriptSupported;
        }
    }

}
