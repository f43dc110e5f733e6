/*
 * Keeps each link followed in a WebView loading inside that same view.
 */
package dalreno.ru.ficbook;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FicWebView extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads the URL in this view; returning true tells the WebView not to handle it itself.
        view.loadUrl(url);
        return true;
    }
}
