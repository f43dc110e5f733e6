/*
 * Shows a fiction's parts as a vertical list: the part maps passed in the arguments under "parts"
 * feed an AdapterFicParts attached to the RecyclerView. onCreateView builds the list and the
 * adapter once, and onResume asks the adapter to redraw its rows each time the fragment comes back
 * to the foreground.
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

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentFic_Parts extends Fragment {

    @BindView(R.id.rv_parts) RecyclerView rv1;

    private AdapterFicParts rv_adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fic_parts, container, false);
        // Binding must follow inflation and come before any use of rv1, which stays null until
        // this call fills it.
        ButterKnife.bind(this, rootView);

        ArrayList<HashMap<String, Object>> ficParts = new ArrayList<HashMap<String, Object>>();
        // With no arguments, the adapter gets an empty list instead of null.
        if (getArguments() != null) ficParts = (ArrayList<HashMap<String, Object>>) this.getArguments().getSerializable("parts");

        rv1.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(rootView.getContext());
        rv1.setLayoutManager(mLayoutManager);
        rv_adapter = new AdapterFicParts(rootView.getContext(), ficParts);
        rv1.setAdapter(rv_adapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This relies on onCreateView having set rv_adapter, which the fragment lifecycle runs
        // before onResume.
        rv_adapter.notifyDataSetChanged();
    }

}
