/*
 * Shows a list of authors read from the page at the "url" extra, with the "title" extra as the
 * toolbar title. onCreate binds the views and attaches an adapter to the list. It then fills the
 * list from a gzip cache file named after Application.md5 of the URL. onResume starts
 * fetcher_authors, which downloads the page on a background thread and hands the parsed document
 * to ParseAuthorsList on the UI thread. New authors are merged into the same list object, the
 * adapter is refreshed, and the whole list is written back to the cache.
 */
package dalreno.ru.ficbook;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ActivityAuthors extends AppCompatActivity {
    @BindView(R.id.pb1) ProgressBar pb1;
    @BindView(R.id.rv1) RecyclerView rv1;

    private String UrlTemplate;
    /**
     * The adapter, the cache code and the parser all share this list. After onCreate it is only
     * added to and never replaced, so the adapter always sees the current contents.
     */
    private ArrayList<HashMap<String, Object>> AuthorsList = new ArrayList<>();
    private String hash="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authors);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        UrlTemplate = intent.getStringExtra("url");
        hash = Application.md5(UrlTemplate);
        if(getSupportActionBar()!=null) getSupportActionBar().setTitle(intent.getStringExtra("title") );
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
        });
        fab.setVisibility(View.GONE);
        // The list is replaced before the adapter is built, so the adapter and this field hold the
        // same object.
        AuthorsList = new ArrayList<>();
        rv1.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv1.setLayoutManager(mLayoutManager);
        AdapterAuthors rv_adapter = new AdapterAuthors(this, AuthorsList);
        rv1.setAdapter(rv_adapter);
        // Cached authors appear at once, before the network fetch that onResume starts.
        loadCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new fetch runs on every resume, including the first one right after onCreate.
        new fetcher_authors(this).execute();
    }

    static class fetcher_authors extends AsyncTask<String, Void, Void> {
        Document doc = null;
        /**
         * The task holds the activity through a weak reference, so a pending task does not keep a
         * finished activity from being collected.
         */
        private final WeakReference<ActivityAuthors> activityReference;
        fetcher_authors(ActivityAuthors context) {
            activityReference = new WeakReference<>(context);
        }
        @Override
        protected Void doInBackground(String... params) {
           try{
                // SocketTimeoutException and UnknownHostException are both IOExceptions, so their
                // catches must come before the IOException one. Each passes a message to
                // Application.displayPopup, and onPostExecute later calls Application.firePopup on
                // the UI thread.
                Response response  = Application.httpclient.newCall(Application.getRequestBuilder(activityReference.get().UrlTemplate)).execute();
                ResponseBody page  = response.body();
                // doc stays null when the body is missing or any exception is caught.
                // ParseAuthorsList's catch absorbs the failure that parsing then raises.
                if(page!=null)doc = Jsoup.parse(page.string());
            }
            catch (SocketTimeoutException e) {
                Application.displayPopup("Сервер не отвечает");
            } catch (UnknownHostException ex) {
                Application.displayPopup("Проблемы с соединением");
            } catch (IOException eee) {
                Application.displayPopup("Ошибка загрузки");
            }   catch (Exception e) {
               e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                activityReference.get().ParseAuthorsList(doc);
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
            Application.firePopup();
        }
    }
    private void ParseAuthorsList(Document doc){
        // Each link inside div.author_list becomes one entry. For example, href "/authors/123"
        // gives author_id "123". A null doc (the fetch failed) throws inside the try.
        try {
            Elements vid = doc.select("div.author_list").select("a");
            for(Element v:vid){
                HashMap<String, Object> map = new HashMap<>();
                map.put("name", v.text());
                map.put("author_id", v.attr("href").replace("/authors/", ""));
                // HashMap equality compares both name and author_id, so an entry already present,
                // for example from the cache, is skipped. An author with the same id but a new
                // name is added as a second entry.
                if(!AuthorsList.contains(map)) AuthorsList.add(map);
            }
            rv1.getAdapter().notifyDataSetChanged();
            saveCache();
        } catch (Exception e) {
            Log.e("PARSE", e.getMessage());
            Crashlytics.logException(e);
        }
        // This sits outside the try, so the spinner is hidden whether parsing succeeded or failed.
        pb1.setVisibility(View.GONE);
    }

    private void saveCache(){
        Log.e("F_CACHE", "Saving");
        // The file is private to the app and named "<hash>.alistz". Each save overwrites it with
        // the full merged list.
        try (FileOutputStream fos = openFileOutput(hash + ".alistz", Context.MODE_PRIVATE)) {
            GZIPOutputStream gz = new GZIPOutputStream(fos);
            // An object stream sits over gzip over the private file. Closing the outer stream
            // closes all three and writes the gzip trailer; the file is closed even when writing fails.
            ObjectOutputStream oos = new ObjectOutputStream(gz);
            oos.writeObject(AuthorsList);
            oos.close();
        } catch (Exception e) {
            Log.e("F_CACHE", e.toString());
            Crashlytics.logException(e);
        }
    }

    private void loadCache(){
        Log.e("F_CACHE", "Loading");
        // On first launch the file does not exist. The FileNotFoundException is caught and logged,
        // and the list stays as it was.
        try (FileInputStream fis = openFileInput(hash + ".alistz")) {
            GZIPInputStream gz = new GZIPInputStream(fis);
            ObjectInputStream ois = new ObjectInputStream(gz);
            // addAll is used instead of assignment so the adapter's list reference stays valid.
            // The cast checks only that the stored object is an ArrayList, not the type of its
            // entries.
            AuthorsList.addAll((ArrayList) ois.readObject());
            ois.close();
            rv1.getAdapter().notifyDataSetChanged();
            Log.e("F_CACHE", AuthorsList.size() + " items");
        } catch (Exception e) {
            Log.e("F_CACHE", e.toString());
            Crashlytics.logException(e);
        }
    }
}
