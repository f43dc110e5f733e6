/*
 * Shows the HTML in the "info" argument in a WebView; the argument must be set before the view is
 * created.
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

/** The profile's info, the "info" argument, as a page. */
public class FragmentAuthor_Info extends Fragment {
    @BindView(R.id.wv_info) WebView wv_info;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_author_info, container, false);
        ButterKnife.bind(this, rootView);
        // With the site as base URL, relative links and images in the HTML resolve against the
        // site.
        wv_info.loadDataWithBaseURL(Application.SITE, getArguments().getString("info"), "text/html", "UTF-8", null);
        return rootView;
    }
}
