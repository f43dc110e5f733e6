/*
 * Loads the site's notifications page once at creation and shows the text of each notification
 * block as a plain row.
 */
package dalreno.ru.ficbook;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;

/**
 * The user's notifications from the site, one row each.
 */
public class ActivityNotifications extends AppCompatActivity {
    @BindView(R.id.rv1) RecyclerView rv1;

    private final List<String> notifications = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        ButterKnife.bind(this);
        rv1.setLayoutManager(new LinearLayoutManager(this));
        rv1.setAdapter(new AdapterText<String>(this, notifications) {
            @Override
            String getText(String notification) {
                return notification;
            }

            // Rows do nothing when tapped.
            @Override
            void onRowClick(String notification) {
            }
        });
        SiteRequest.get(Application.SITE + "/notifications", body -> {
            // eachText gives one string for each div.notification; divs with no text are left out.
            notifications.addAll(Jsoup.parse(body).select("div.notification").eachText());
            rv1.getAdapter().notifyDataSetChanged();
        }).execute();
    }
}
