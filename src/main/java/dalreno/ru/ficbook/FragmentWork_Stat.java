/*
 * Fetches the statistics page of the work named by the "id" argument and shows the returned HTML
 * in a WebView once the request answers.
 */
package dalreno.ru.ficbook;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

/** The work's statistics page from the site ("id" argument). */
public class FragmentWork_Stat extends Fragment {
    @BindView(R.id.wv_stat) WebView wv_stat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_work_stat, container, false);
        ButterKnife.bind(this, rootView);
        // getArguments() must hold "id"; for "101" the address is SITE + "/home/fanfics/101/stat".
        // The callback runs in onPostExecute on the UI thread. A failed request hands on "", so
        // the view shows an empty page. SITE as the base URL lets relative links resolve.
        SiteRequest.get(Application.SITE + "/home/fanfics/" + getArguments().getString("id") + "/stat",
                body -> wv_stat.loadDataWithBaseURL(Application.SITE, body, "text/html", "UTF-8", null)).execute();
        return rootView;
    }
}
