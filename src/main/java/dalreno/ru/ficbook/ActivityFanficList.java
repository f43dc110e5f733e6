/*
 * Shows the works linked from the site page at the "url" extra, titled by the "title" extra, as a
 * text list. Tapping a row opens that work's page by its id.
 */
package dalreno.ru.ficbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * The works listed on the site page at the "url" extra, a title a row; a row opens the work.
 */
public class ActivityFanficList extends AppCompatActivity {
    @BindView(R.id.fl_fragment) FrameLayout fl_fragment;

    private final ArrayList<HashMap<String, Object>> fanfics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fanfic_list);
        ButterKnife.bind(this);
        setTitle(getIntent().getStringExtra("title"));
        // The RecyclerView is found inside the fragment container's layout.
        final RecyclerView rv1 = fl_fragment.findViewById(R.id.rv1);
        rv1.setLayoutManager(new LinearLayoutManager(this));
        rv1.setAdapter(new AdapterText<HashMap<String, Object>>(this, fanfics) {
            @Override
            String getText(HashMap<String, Object> fanfic) {
                return (String) fanfic.get("title");
            }

            @Override
            void onRowClick(HashMap<String, Object> fanfic) {
                startActivity(new Intent(context, ActivityFanfic.class).putExtra("id", (String) fanfic.get("id")));
            }
        });
        // Works are appended, not replaced. Each link's href minus "/readfic/" is the id, e.g.
        // "/readfic/42" gives "42".
        SiteRequest.get(getIntent().getStringExtra("url"), body -> {
            for (Element a : Jsoup.parse(body).select("a.fanfic")) {
                HashMap<String, Object> fanfic = new HashMap<>();
                fanfic.put("title", a.text());
                fanfic.put("id", a.attr("href").replace("/readfic/", ""));
                fanfics.add(fanfic);
            }
            // The adapter holds the fanfics list itself, so it only needs telling that the data
            // changed.
            rv1.getAdapter().notifyDataSetChanged();
        }).execute();
    }
}
