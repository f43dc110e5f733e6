/*
 * Lists the user's message threads. Each time the screen resumes it reloads them from the site as
 * JSON and replaces the shown list.
 */
package dalreno.ru.ficbook;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.util.ArrayList;
import java.util.List;

import dalreno.ru.ficbook.moshis.Chat;

/**
 * The user's message threads; a row opens the thread.
 */
public class ActivityMessagingList extends AppCompatActivity {
    @BindView(R.id.rv1) RecyclerView rv1;
    @BindView(R.id.pb1) ProgressBar pb1;

    /**
     * Shared with AdapterChatThreads; cleared and refilled on each load.
     */
    private final List<Chat> threads = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messaging_list);
        ButterKnife.bind(this);
        rv1.setLayoutManager(new LinearLayoutManager(this));
        rv1.setAdapter(new AdapterChatThreads(this, threads));
    }

    @Override
    public void onResume() {
        super.onResume();
        SiteRequest.get(Application.SITE + "/home/messaging/threads", body -> {
            pb1.setVisibility(View.GONE);
            // Moshi decodes the body as a JSON array of Chat objects. It needs a parameterized
            // List<Chat> type because the element type cannot be taken from List.class alone.
            List<Chat> loaded = new Moshi.Builder().build().<List<Chat>>adapter(Types.newParameterizedType(List.class, Chat.class)).fromJson(body);
            // Clearing before adding means a return to the screen replaces the threads rather than
            // duplicating them.
            threads.clear();
            threads.addAll(loaded);
            rv1.getAdapter().notifyDataSetChanged();
        }).execute();
    }
}
