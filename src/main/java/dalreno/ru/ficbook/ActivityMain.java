/*
 * Sets up three tabs for categories, genres and collections, then fetches the user's collections
 * page. It replaces the stored collections with one for each collection link and tells the tab
 * adapter to refresh.
 */
package dalreno.ru.ficbook;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import dalreno.ru.ficbook.models.Collections;

/**
 * The launcher: categories, genres and the user's collections in tabs; the options menu opens the
 * other screens. The collections are refreshed from the site at every start; on Android 13 and later
 * it asks once for leave to post notifications.
 */
public class ActivityMain extends AppCompatActivity {
    /**
     * Kept in a field so the collections callback can refresh the tabs after the stored list
     * changes.
     */
    private TabsAdapter tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Asking only when there is no saved state keeps the request from coming back on each
        // rotation.
        if (savedInstanceState == null && Build.VERSION.SDK_INT >= 33)
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
        ViewPager viewPager = findViewById(R.id.my_view_pager);
        tabs = new TabsAdapter(getSupportFragmentManager())
                .add(getString(R.string.tab_category), new FragmentMain_Category())
                .add(getString(R.string.tab_genres), new FragmentMain_Groups())
                .add(getString(R.string.tab_collections), new FragmentMain_Collections());
        viewPager.setAdapter(tabs);
        ((TabLayout) findViewById(R.id.my_tab_layout)).setupWithViewPager(viewPager);
        SiteRequest.get(Application.SITE + "/home/collections", body -> {
            // An empty answer leaves the stored collections as they were, because clear runs only
            // after this check.
            if (body.isEmpty()) return;
            Collections.clear();
            for (Element a : Jsoup.parse(body, Application.SITE).select("a.collection"))
                new Collections(a.absUrl("href"), a.text()).save();
            tabs.notifyDataSetChanged();
        }).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        int id = item.getItemId();
        // Each item id maps to one screen. The authors screen also gets the site's authors URL and
        // the menu title, and an unknown id falls through to the default handling.
        if (id == R.id.menu_search) intent = new Intent(this, ActivitySearch.class);
        else if (id == R.id.menu_authors) intent = new Intent(this, ActivityAuthors.class)
                .putExtra("url", Application.SITE + "/authors").putExtra("title", getString(R.string.menu_authors));
        else if (id == R.id.menu_authors_search) intent = new Intent(this, ActivityAuthorsSearch.class);
        else if (id == R.id.menu_messages) intent = new Intent(this, ActivityMessagingList.class);
        else if (id == R.id.menu_notifications) intent = new Intent(this, ActivityNotifications.class);
        else if (id == R.id.menu_settings) intent = new Intent(this, ActivitySettings.class);
        else if (id == R.id.menu_about) intent = new Intent(this, ActivityAbout.class);
        else if (id == R.id.menu_login) intent = new Intent(this, ActivityOauth.class);
        else return super.onOptionsItemSelected(item);
        startActivity(intent);
        return true;
    }
}
