/*
 * Runs an author search on the site with the text typed in e_search. Each result link becomes a
 * map with the author's name and id, and AdapterAuthors shows them from the same list.
 */
package dalreno.ru.ficbook;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Searches the site's authors by the typed name at every change of the text.
 */
public class ActivityAuthorsSearch extends AppCompatActivity {
    @BindView(R.id.fab) FloatingActionButton fab;
    @BindView(R.id.e_search) EditText e_search;
    @BindView(R.id.rv1) RecyclerView rv1;
    @BindView(R.id.pb1) ProgressBar pb1;

    /**
     * Each row is a map with "name" and "author_id". The adapter holds this same list, so changes
     * show after notifyDataSetChanged.
     */
    private final ArrayList<HashMap<String, Object>> AuthorsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authors_search);
        ButterKnife.bind(this);
        fab.setVisibility(View.GONE);
        pb1.setVisibility(View.GONE);
        rv1.setLayoutManager(new LinearLayoutManager(this));
        rv1.setAdapter(new AdapterAuthors(this, AuthorsList));
    }

    /** Each answer replaces the list; the searches run in the order typed. */
    void do_search() {
        pb1.setVisibility(View.VISIBLE);
        // Uri.encode escapes the typed name, e.g. spaces or Cyrillic letters, for the query
        // string.
        String url = Application.SITE + "/authors/search?name=" + Uri.encode(e_search.getText().toString());
        SiteRequest.get(url, body -> {
            AuthorsList.clear();
            for (Element a : Jsoup.parse(body).select("div.author_list a")) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("name", a.text());
                // The id is the href with "/authors/" removed, e.g. "/authors/123" gives "123".
                map.put("author_id", a.attr("href").replace("/authors/", ""));
                AuthorsList.add(map);
            }
            rv1.getAdapter().notifyDataSetChanged();
            pb1.setVisibility(View.GONE);
        }).execute();
    }
}
