/*
 * Downloads the txt export for the "id" extra, sending session cookies kept in default shared
 * preferences, and shows the result in a WebView with the action bar hidden. fetcher_main does the
 * work on a background thread. It fetches the text, collapses blank lines, URL-decodes it,
 * rewrites it through Markov, then moves dash-led dialogue onto new lines. onPostExecute loads the
 * final text as plain UTF-8 and hides the progress bar.
 */
package dalreno.ru.ficbook;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ActivityBredReader extends AppCompatActivity {
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.fab) FloatingActionButton fab;
    @BindView(R.id.wv_bred) WebView wv_bred;
    @BindView(R.id.pb1) ProgressBar pb1;



    /**
     * The cookie values come from preferences under PHPSESSID, remme and cfduid. url is filled in
     * onCreate before the fetch starts.
     */
    private String C_phpsessid,C_remme,C_cfduid,url;
    /**
     * Holds the text through each step. It is written on the background thread and read in
     * onPostExecute.
     */
    private String data="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bred_reader);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        C_phpsessid = sPref.getString("PHPSESSID", "");
        C_remme = sPref.getString("remme", "");
        C_cfduid = sPref.getString("cfduid", "");
        String id = getIntent().getStringExtra("id");
        url = "https://ficbook.net/fanfic_download/txt/"+id;
        Log.e("URL",url);
        if(getSupportActionBar()!=null) getSupportActionBar().hide();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
        fab.setVisibility(View.GONE);

        wv_bred.getSettings().setDefaultTextEncodingName("utf-8");
        new fetcher_main(this).execute();

    }
    static class fetcher_main extends AsyncTask<String, Void, Void> {
        private final WeakReference<ActivityBredReader> activityReference;
        fetcher_main(ActivityBredReader context) {
            activityReference = new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(String... params) {
            OkHttpClient client;
            try {
                client = new OkHttpClient.Builder()
                        .cache(new Cache(activityReference.get().getCacheDir(), 256 * 1024 * 1024))
                        .build();
                client.followRedirects();
                Request request = new Request.Builder()
                        .url(activityReference.get().url)
                        .header("User-Agent", Application.getUserAgent())
                        .addHeader("Cookie", "PHPSESSID=" + activityReference.get().C_phpsessid + ";remme=" + activityReference.get().C_remme + ";__cfduid=" + activityReference.get().C_cfduid).build();
                Response response = client.newCall(request).execute();
                activityReference.get().data=response.body().string();
                // This is a single pass, so four newlines in a row become two, not one.
                activityReference.get().data = activityReference.get().data.replace("\n\n","\n");
                // URLDecoder also turns each + into a space. A % not followed by two hex digits
                // throws, which skips the remaining steps and leaves data as it was before
                // decoding.
                activityReference.get().data = URLDecoder.decode(activityReference.get().data, "UTF-8");
                // Regenerate the text with a Markov chain trained on its sentences
                try{
                    Markov m =new Markov();
                    m.init();
                    // Splitting on literal periods drops them from the training text, so "One.
                    // Two." gives "One" and " Two".
                    for(String sentence:activityReference.get().data.split("\\."))m.train(sentence);
                    activityReference.get().data = m.generate(10000);
                }catch(Exception e){
                    e.printStackTrace();
                }
                // Each hyphen or em dash that follows a space starts a new line, so "yes - she
                // said" becomes "yes\n - she said".
                activityReference.get().data = activityReference.get().data.replace(" -","\n -").replace(" —","\n —");

            }catch (IOException e){
                Application.displayPopup("Ошибка загрузки");
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            ActivityBredReader activity = activityReference.get();
            // This runs before the null check, so a popup raised in the background still shows.
            Application.firePopup();
            // The reader may have been closed and collected while the text was on its way.
            if (activity == null) return;
            // text/plain makes the WebView show the text as it is instead of parsing it as HTML.
            activity.wv_bred.loadDataWithBaseURL("http://ficbook.net",activity.data, "text/plain", "UTF-8","");
            activity.pb1.setVisibility(View.GONE);
        }
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }
}
