/*
 * Lists all genres from Genres.getAll() in a vertical RecyclerView backed by an AdapterGenres
 * created in onCreateView. The genre data is read once each time the view is created, and the
 * fragment holds no reference to the adapter after onCreateView returns.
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

import dalreno.ru.ficbook.models.Genres;

public class FragmentMain_Groups extends Fragment {

    @BindView(R.id.lv_genres) RecyclerView rv_genres;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Defines the xml file for the fragment
        View rootView = inflater.inflate(R.layout.fragment_main_groups, container, false);
        // rv_genres stays null until this bind, so it must come before the calls below.
        ButterKnife.bind(this, rootView);

        List<Genres> glist = Genres.getAll();
        rv_genres.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        AdapterGenres rv_gadapter = new AdapterGenres(getContext(), glist);
        rv_genres.setAdapter(rv_gadapter);

        return rootView;
    }
}
