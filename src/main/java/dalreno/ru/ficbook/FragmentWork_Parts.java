/*
 * Lists a work's parts for the editor, taken from the "parts" argument. Each row is a map with
 * "title", "fanfic_id" and "part_id". It uses an inline AdapterText, whose tap opens
 * ActivityPartEditor for that part.
 */
package dalreno.ru.ficbook;

import android.content.Intent;
import android.os.Bundle;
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

/** The work's parts in the editor ("parts" argument); a tap opens the editor at that part. */
public class FragmentWork_Parts extends Fragment {
    @BindView(R.id.rv_parts) RecyclerView rv1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_work_parts, container, false);
        ButterKnife.bind(this, rootView);
        // The argument must be a serialized list of maps with the keys used below; its element
        // types are not checked.
        ArrayList<HashMap<String, Object>> parts = (ArrayList<HashMap<String, Object>>) getArguments().getSerializable("parts");
        rv1.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built inline rather than reusing AdapterFicParts, since a tap here opens
        // the editor, not the reader.
        rv1.setAdapter(new AdapterText<HashMap<String, Object>>(getContext(), parts) {
            @Override
            String getText(HashMap<String, Object> part) {
                return (String) part.get("title");
            }

            @Override
            void onRowClick(HashMap<String, Object> part) {
                // startActivity is called on the fragment, so the fragment must still be attached
                // when the row is tapped.
                startActivity(new Intent(context, ActivityPartEditor.class)
                        .putExtra("id", (String) part.get("fanfic_id")).putExtra("part_id", (String) part.get("part_id")));
            }
        });
        return rootView;
    }
}
