package dalreno.ru.ficbook;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Reads one part ("id" of the work, "part_id") in pages. A tap on the bottom bar switches night mode,
 * which is kept in the default preferences.
 */
public class ActivityReader extends AppCompatActivity {
    static final String DAY_TEXT = "#212121", NIGHT_TEXT = "#BDBDBD";
    static final String DAY_PAGE = "#FAFAFA", NIGHT_PAGE = "#121212";
    /** The most characters a page holds; a page ends at the last paragraph that fits. */
    static final int PAGE_CHARS = 500;

    @BindView(R.id.tv_pages) TextView tv_pages;
    @BindView(R.id.tv_clock) TextView tv_clock;
    @BindView(R.id.pb1) ProgressBar pb1;
    @BindView(R.id.pages) ClickableViewPager pagesView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.reader_bar) LinearLayout reader_bar;
    @BindView(R.id.fab) FloatingActionButton fab;
    @BindView(R.id.page_bg) LinearLayout page_bg;

    private final List<String> pages = new ArrayList<>();
    private boolean night;
    private SharedPreferences sPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        fab.setVisibility(View.GONE);
        sPref = PreferenceManager.getDefaultSharedPreferences(this);
        night = sPref.getBoolean("night_mode", false);
        page_bg.setBackgroundColor(Color.parseColor(night ? NIGHT_PAGE : DAY_PAGE));
        tv_clock.setText(new SimpleDateFormat("HH:mm", Locale.US).format(new Date()));
        pagesView.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return PageFragment.newInstance(pages.get(position), night, DAY_TEXT, NIGHT_TEXT);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public int getItemPosition(Object page) {
                return POSITION_NONE;
            }
        });
        pagesView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageNumber();
            }
        });
        // A tap on the text shows or hides the toolbar.
        pagesView.setOnItemClickListener(position -> toolbar.setVisibility(toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        String url = Application.SITE + "/readfic/" + getIntent().getStringExtra("id") + "/" + getIntent().getStringExtra("part_id");
        SiteRequest.get(url, body -> ParsePart(Jsoup.parse(body))).execute();
    }

    private void ParsePart(Document doc) {
        pb1.setVisibility(View.GONE);
        toolbar.setTitle(doc.select("h2.title").text());
        StringBuilder page = new StringBuilder();
        for (String paragraph : doc.select("div#content").first().wholeText().trim().split("\n")) {
            if (page.length() > 0 && page.length() + paragraph.length() >= PAGE_CHARS) {
                pages.add(page.toString());
                page.setLength(0);
            }
            page.append(paragraph).append('\n');
        }
        if (page.length() > 0) pages.add(page.toString());
        pagesView.getAdapter().notifyDataSetChanged();
        showPageNumber();
    }

    private void showPageNumber() {
        tv_pages.setText((pagesView.getCurrentItem() + 1) + "/" + pages.size());
    }

    void nightModeSwitch() {
        night = !night;
        sPref.edit().putBoolean("night_mode", night).apply();
        page_bg.setBackgroundColor(Color.parseColor(night ? NIGHT_PAGE : DAY_PAGE));
        pagesView.getAdapter().notifyDataSetChanged();
    }
}
