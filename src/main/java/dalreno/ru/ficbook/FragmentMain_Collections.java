/*
 * Shows all collections from Collections.getAll() as a vertical, non-reversed list through an
 * AdapterCollections. The adapter exists only as a local in onCreateView, and the fragment keeps
 * no reference to it, so the list is loaded again whenever the view is recreated.
 */
package dalreno.ru.ficbook;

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

import java.util.List;

import dalreno.ru.ficbook.models.Collections;

public class FragmentMain_Collections extends Fragment {

    @BindView(R.id.lv_collections) RecyclerView rv_collections;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Defines the xml file for the fragment
        View rootView = inflater.inflate(R.layout.fragment_main_collections, container, false);
        // Binding fills rv_collections, which the lines below use. Calling them before this line
        // would hit a null field.
        ButterKnife.bind(this, rootView);

        List<Collections> clist = Collections.getAll();
        rv_collections.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        AdapterCollections rv_cadapter = new AdapterCollections(getContext(), clist);
        rv_collections.setAdapter(rv_cadapter);

        return rootView;
    }
}
