/*
 * Shows every collection from Collections.getAll() in a vertical list. It reuses the
 * fragment_main_collections layout and the AdapterCollections used elsewhere. All the work happens
 * in onCreateView, in this order: inflate, bind, load the list, attach a linear layout manager,
 * then attach the adapter.
 */
package dalreno.ru.ficbook;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import java.util.List;

import dalreno.ru.ficbook.models.Collections;

public class FragmentWork_Collections extends Fragment {

    /**
     * The id lv_collections comes from the shared layout inflated below.
     */
    @BindView(R.id.lv_collections) RecyclerView rv_collections;

    ClearableCookieJar cookieJar;
    SharedPreferences sPref;
    String C_cfduid;
    String C_phpsessid;
    String C_remme;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Defines the xml file for the fragment
        View rootView = inflater.inflate(R.layout.fragment_main_collections, container, false);
        // Binding must come before the RecyclerView calls, which would otherwise meet a null
        // field.
        ButterKnife.bind(this, rootView);

        List<Collections> clist = Collections.getAll();
        rv_collections.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        AdapterCollections rv_cadapter = new AdapterCollections(getContext(), clist);
        rv_collections.setAdapter(rv_cadapter);

        return rootView;
    }
}
