// Stand-in for the WebView helper that the app's DSBridge build ships as wendu.dsbridge.c (its obfuscated name;
// the real one is not known, so it stays): written from the app's callers (HybridWebFragment). The web views
// are taken as View so that both the platform WebView and an X5 WebView stand-in fit.
package wendu.dsbridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

public class c {
    private c() {
    }

    /**
     * Handles a link that a web page cannot load itself (tel:, mailto:, sms:, app schemes) by handing it to
     * the system; returns whether it was handled. http(s), file, about, data and javascript links load in the page.
     */
    public static boolean a(Activity activity, View webView, String url) {
        if (url == null || activity == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        switch (scheme) {
            case "http":
            case "https":
            case "file":
            case "about":
            case "data":
            case "javascript":
            case "":
                return false;
            default:
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    // no app for this link: it is still kept away from the page
                }
                return true;
        }
    }

    /**
     * Whether a load error leaves the page in error: errors of the main frame do (isForMainFrame null means
     * the older callback, which only reports the main frame); those of sub-resources don't.
     */
    public static boolean a(View webView, int errorCode, String failingUrl, Boolean isForMainFrame) {
        return isForMainFrame == null || isForMainFrame;
    }

    /** Takes the web view out of its parent and frees it. */
    public static void a(View webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        if (webView instanceof android.webkit.WebView) {
            android.webkit.WebView view = (android.webkit.WebView) webView;
            view.stopLoading();
            view.removeAllViews();
            view.destroy();
        }
    }
}
