/*
 * Shows the app name with its installed version, loads a bundled help page into a WebView, and can
 * open the link text as a URL in another app.
 */
package dalreno.ru.ficbook;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/** The app's name and version, the help page, and the site's link. */
public class ActivityAbout extends AppCompatActivity {
    @BindView(R.id.wv_help) WebView wv_help;
    @BindView(R.id.tv_ficlet_title) TextView tv_ficlet_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        // The version comes from the package manager. If looking up the package fails, the title
        // falls back to the bare app name.
        try {
            tv_ficlet_title.setText(getString(R.string.app_name) + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            tv_ficlet_title.setText(R.string.app_name);
        }
        wv_help.loadUrl("file:///android_asset/help.html");
    }

    void openLink() {
        // The link's displayed text is parsed as the URL, so the layout text must be a full
        // address.
        TextView link = findViewById(R.id.tv_linkpublic);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getText().toString())));
    }
}
