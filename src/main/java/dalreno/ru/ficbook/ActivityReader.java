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
import android.text.Layout;
import android.text.StaticLayout;
import android.util.TypedValue;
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
        // Paged once the pager has its size without the progress bar: a view's posted task runs
        // after its pending layout.
        SiteRequest.get(url, body -> {
            pb1.setVisibility(View.GONE);
            pagesView.post(() -> ParsePart(Jsoup.parse(body)));
        }).execute();
    }

    /**
     * Lays the part out as a page (R.layout.page at the "font_size" that PageFragment gives it) would
     * at the pager's size, and cuts it into pages of the lines that fit; a page's closing line break is
     * left out, as it would take a line of its own.
     */
    private void ParsePart(Document doc) {
        toolbar.setTitle(doc.select("h2.title").text());
        String text = doc.select("div#content").first().wholeText().trim();
        TextView page = (TextView) getLayoutInflater().inflate(R.layout.page, pagesView, false);
        page.setTextSize(TypedValue.COMPLEX_UNIT_SP, sPref.getInt("font_size", 15));
        int height = pagesView.getHeight() - page.getPaddingTop() - page.getPaddingBottom();
        Layout layout = new StaticLayout(text, page.getPaint(), pagesView.getWidth() - page.getPaddingLeft() - page.getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, page.getLineSpacingMultiplier(), page.getLineSpacingExtra(), page.getIncludeFontPadding());
        for (int first = 0, last; first < layout.getLineCount(); first = last) {
            for (last = first + 1; last < layout.getLineCount() && layout.getLineBottom(last) - layout.getLineTop(first) <= height; last++) ;
            pages.add(text.substring(layout.getLineStart(first), layout.getLineEnd(last - 1)).replaceFirst("\n$", ""));
        }
        pagesView.getAdapter().notifyDataSetChanged();
        showPageNumber();
    }

    private void showPageNumber() {
        tv_pages.setText((pagesView.getCurrentItem() + 1) + "/" + pages.size());
        tv_clock.setText(new SimpleDateFormat("HH:mm", Locale.US).format(new Date()));
    }

    void nightModeSwitch() {
        night = !night;
        sPref.edit().putBoolean("night_mode", night).apply();
        page_bg.setBackgroundColor(Color.parseColor(night ? NIGHT_PAGE : DAY_PAGE));
        pagesView.getAdapter().notifyDataSetChanged();
    }
}
