/*
 * Opens the site's login page in a WebView with JavaScript on and reads the site's cookies after
 * every page load. Once all three session cookies are present, it stores them and closes the
 * activity.
 */
package dalreno.ru.ficbook;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.webkit.CookieManager;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

/**
 * The site's login page. Once a page has loaded with the session in the site's cookies, the
 * cookies go to the default preferences and the screen closes.
 */
public class ActivityOauth extends AppCompatActivity {
    @BindView(R.id.wv_oauth) WebView wv_oauth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oauth);
        ButterKnife.bind(this);
        wv_oauth.getSettings().setJavaScriptEnabled(true);
        wv_oauth.setWebViewClient(new FicWebView() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each page, so the check repeats until login has set all the cookies.
                saveSession(CookieManager.getInstance().getCookie(Application.SITE));
            }
        });
        wv_oauth.loadUrl(Application.SITE + "/login");
    }

    private void saveSession(String cookies) {
        Map<String, String> values = new HashMap<>();
        // The cookie header is split on ";" into name=value pairs. With a limit of 2, any "="
        // stays in the value, e.g. "a=b=c" gives a and "b=c". Pairs without "=" are dropped, and a
        // null header yields no pairs.
        if (cookies != null) for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2) values.put(pair[0], pair[1]);
        }
        // All three are needed; if one is missing, nothing is stored and the screen stays open.
        if (!values.containsKey("PHPSESSID") || !values.containsKey("remme") || !values.containsKey("__cfduid")) return;
        // The __cfduid value is stored under the key cfduid, the other two under their own names.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("PHPSESSID", values.get("PHPSESSID"))
                .putString("remme", values.get("remme"))
                .putString("cfduid", values.get("__cfduid"))
                .apply();
        finish();
    }
}
