/*
 * Builds a work's info page from the fragment's arguments. Each of five string-list arguments
 * becomes a row of badges in its own flow layout. The HTML description is shown in a WebView with
 * the site as base URL.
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

import org.apmem.tools.layouts.FlowLayout;

/**
 * A work's info: a badge for each fandom, genre, character, pairing and caution in the arguments,
 * and the description.
 */
public class FragmentFic_Info extends Fragment {
    @BindView(R.id.l_fandoms) FlowLayout l_fandoms;
    @BindView(R.id.l_genres) FlowLayout l_genres;
    @BindView(R.id.l_characters) FlowLayout l_characters;
    @BindView(R.id.l_pairings) FlowLayout l_pairings;
    @BindView(R.id.l_cautions) FlowLayout l_cautions;
    @BindView(R.id.wv_description) WebView wv_description;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fic_info, container, false);
        ButterKnife.bind(this, rootView);
        Bundle args = getArguments();
        // The two arrays are paired by index: "fandoms" fills l_fandoms, and so on. They must keep
        // the same order and length.
        FlowLayout[] layouts = {l_fandoms, l_genres, l_characters, l_pairings, l_cautions};
        String[] lists = {"fandoms", "genres", "characters", "pairings", "cautions"};
        for (int i = 0; i < lists.length; i++)
            for (String text : args.getStringArrayList(lists[i])) layouts[i].addView(new ViewBadgeWidget(getContext(), text));
        // The site base URL lets relative links and images in the description resolve.
        wv_description.loadDataWithBaseURL(Application.SITE, args.getString("description"), "text/html", "UTF-8", null);
        return rootView;
    }
}
