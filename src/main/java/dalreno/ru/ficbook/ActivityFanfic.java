/*
 * Loads a work's page by its id. When the page arrives, it fills in title, direction and like
 * count, and adds a widget for each author. It then builds an info tab from the page's lists and
 * description and a parts tab from the parsed parts. The parts are kept in a field so open_fanfic
 * can start the reader at the first part. rate_fanfic and add_to_list post to the site with the
 * same id.
 */
package dalreno.ru.ficbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import dalreno.ru.ficbook.models.Collections;

/**
 * A work's page for the "id" extra: title, direction, authors, and tabs with its info and its parts.
 */
public class ActivityFanfic extends AppCompatActivity {
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_direction) TextView tv_direction;
    @BindView(R.id.l_direction) LinearLayout l_direction;
    @BindView(R.id.pb1) ProgressBar pb1;
    @BindView(R.id.l_shadow) RelativeLayout l_shadow;
    @BindView(R.id.l_authors_layout) LinearLayout l_authors;
    @BindView(R.id.fab) FloatingActionButton fab;
    @BindView(R.id.my_view_pager) ViewPager viewPager;
    @BindView(R.id.my_tab_layout) TabLayout tabLayout;
    @BindView(R.id.btn_rate) Button btn_rate;
    @BindView(R.id.btn_mark) Button btn_mark;

    private String id;
    /**
     * Empty until the page is parsed; afterwards each entry is a map from AdapterFicParts.parse
     * carrying a "part_id" string.
     */
    private final ArrayList<HashMap<String, Object>> parts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fanfic);
        ButterKnife.bind(this);
        setSupportActionBar(findViewById(R.id.toolbar));
        id = getIntent().getStringExtra("id");
        // The site is given as base URI so that abs:src on author images resolves to full URLs.
        SiteRequest.get(Application.SITE + "/readfic/" + id, body -> ParseFanfic(Jsoup.parse(body, Application.SITE))).execute();
    }

    private void ParseFanfic(Document doc) {
        pb1.setVisibility(View.GONE);
        l_shadow.setVisibility(View.GONE);
        tv_title.setText(doc.select("h1.title").text());
        tv_direction.setText(doc.select("span.direction").text());
        btn_rate.setText(doc.select("span.likes").text());
        // Each div.author becomes a widget with its data-id, link text, role and image.
        for (Element author : doc.select("div.author"))
            l_authors.addView(new ViewAuthorWidget(this, author.attr("data-id"), author.select("a").text(),
                    author.select("span.role").text(), author.select("img").attr("abs:src")));
        Bundle info = new Bundle();
        // Each list is the text of every link in the matching div, e.g. the fandoms list reads the
        // links in div.fandoms; a missing div gives an empty list.
        for (String list : new String[]{"fandoms", "genres", "characters", "pairings", "cautions"})
            info.putStringArrayList(list, new ArrayList<>(doc.select("div." + list + " a").eachText()));
        info.putString("description", doc.select("div.description").html());
        parts.addAll(AdapterFicParts.parse(doc, id));
        Bundle partsArgs = new Bundle();
        partsArgs.putSerializable("parts", parts);
        FragmentFic_Info infoTab = new FragmentFic_Info();
        infoTab.setArguments(info);
        FragmentFic_Parts partsTab = new FragmentFic_Parts();
        partsTab.setArguments(partsArgs);
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager())
                .add(getString(R.string.tab_info), infoTab)
                .add(getString(R.string.tab_parts), partsTab));
        tabLayout.setupWithViewPager(viewPager);
    }

    /** Opens the reader at the first part. */
    void open_fanfic() {
        // Nothing opens before the page has loaded or when the work has no parts.
        if (parts.isEmpty()) return;
        startActivity(new Intent(this, ActivityReader.class).putExtra("id", id).putExtra("part_id", (String) parts.get(0).get("part_id")));
    }

    /** Likes the work on the site; the button shows the count that the site answers. */
    void rate_fanfic() {
        SiteRequest.post(Application.SITE + "/readfic/" + id + "/like", new FormBody.Builder().build(), body -> {
            // An empty answer keeps the old count on the button.
            if (!body.isEmpty()) btn_rate.setText(body);
        }).execute();
    }

    /** Offers the user's collections and adds the work to the one chosen. */
    void add_to_list() {
        final List<Collections> collections = Collections.getAll();
        String[] names = new String[collections.size()];
        for (int i = 0; i < names.length; i++) names[i] = collections.get(i).name;
        // The names follow the order of getAll, and which indexes that same list, so the chosen
        // name and the posted URL stay aligned.
        new AlertDialog.Builder(this)
                .setTitle(R.string.add_to_collection)
                .setItems(names, (dialog, which) -> SiteRequest.post(collections.get(which).url + "/add",
                        new FormBody.Builder().add("fanfic_id", id).build(), body -> {
                            // A non-empty answer is shown as a popup; an empty one shows nothing.
                            if (!body.isEmpty()) Application.displayPopup(body);
                        }).execute())
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fanfic, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than menu_bred opens the part editor. That intent has no part_id extra,
        // so the editor starts a new part.
        Class<?> screen = item.getItemId() == R.id.menu_bred ? ActivityBredReader.class : ActivityPartEditor.class;
        startActivity(new Intent(this, screen).putExtra("id", id));
        return true;
    }
}
