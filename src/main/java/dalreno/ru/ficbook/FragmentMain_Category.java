/*
 * Lists every category from Category.getAll() in a vertical RecyclerView, through an
 * AdapterCategory built once in onCreateView. onResume tells that adapter to redraw its rows each
 * time the fragment returns to the screen, so the adapter field must already be set by then.
 */
package dalreno.ru.ficbook;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import dalreno.ru.ficbook.models.Category;

public class FragmentMain_Category extends Fragment {

    @BindView(R.id.rv_category) RecyclerView rv_category;

    private AdapterCategory rv_cadapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // Defines the xml file for the fragment
        View rootView = inflater.inflate(R.layout.fragment_main_category, container, false);
        // Fills rv_category, which is null before this call and is used by the lines below.
        ButterKnife.bind(this, rootView);

        List<Category> clist = Category.getAll();
        rv_category.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_cadapter = new AdapterCategory(getContext(), clist);
        rv_category.setAdapter(rv_cadapter);
        // A fixed size lets the RecyclerView skip measuring itself again when the adapter's items
        // change.
        rv_category.setHasFixedSize(true);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        rv_cadapter.notifyDataSetChanged();
    }
}
