/*
 * Loads an author's profile page from the "url" extra. When the page arrives, it hides the
 * progress and shadow, fills in name, avatar and favourite state, and builds one info tab from the
 * page's info block. The "id" extra is kept in a field; it addresses the favourite toggle and goes
 * to the chat screen as "user_id".
 */
package dalreno.ru.ficbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import okhttp3.FormBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * An author's profile ("id", "url"): name, avatar and info; the heart makes the author a favourite
 * or stops it, and the chat button opens a chat with the author.
 */
public class ActivityAuthorProfile extends AppCompatActivity {
    @BindView(R.id.pb1) ProgressBar pb1;
    @BindView(R.id.l_shadow) RelativeLayout l_shadow;
    @BindView(R.id.fab) FloatingActionButton fab;
    @BindView(R.id.my_view_pager) ViewPager viewPager;
    @BindView(R.id.my_tab_layout) TabLayout tabLayout;
    @BindView(R.id.tv_author_name) TextView tv_author_name;
    @BindView(R.id.iv_author_avatar) MLRoundedImageView iv_author_avatar;
    @BindView(R.id.iv_like) ImageView iv_like;

    /**
     * Author id from the intent, used for the favourite URL and the chat extra.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_profile);
        ButterKnife.bind(this);
        setSupportActionBar(findViewById(R.id.toolbar));
        fab.setVisibility(View.GONE);
        id = getIntent().getStringExtra("id");
        // The page is parsed with the site as base URI so that abs:src below resolves relative
        // avatar paths to full URLs.
        SiteRequest.get(getIntent().getStringExtra("url"), body -> ParseProfile(Jsoup.parse(body, Application.SITE))).execute();
    }

    private void ParseProfile(Document doc) {
        pb1.setVisibility(View.GONE);
        l_shadow.setVisibility(View.GONE);
        tv_author_name.setText(doc.select("h1.name").text());
        String avatar = doc.select("img.avatar").attr("abs:src");
        // Picasso is asked to load only when the page gives an avatar URL.
        if (!avatar.isEmpty()) Picasso.with(this).load(avatar).into(iv_author_avatar);
        // The heart is selected only when the fav span's text is exactly "1".
        iv_like.setSelected(doc.select("span.fav").text().equals("1"));
        Bundle args = new Bundle();
        args.putString("info", doc.select("div.info").html());
        FragmentAuthor_Info info = new FragmentAuthor_Info();
        info.setArguments(args);
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager()).add(getString(R.string.tab_info), info));
        tabLayout.setupWithViewPager(viewPager);
    }

    /** Switches the favourite on the site; the heart shows what the site answers. */
    void setFav() {
        SiteRequest.post(Application.SITE + "/authors/" + id + "/favourite", new FormBody.Builder().build(), body -> {
            // An empty answer leaves the heart as it was. Otherwise the heart is selected only for
            // "1".
            if (!body.isEmpty()) iv_like.setSelected(body.equals("1"));
        }).execute();
    }

    void openChat() {
        startActivity(new Intent(this, ActivityChatThread.class).putExtra("user_id", id));
    }
}
