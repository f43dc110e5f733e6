/*
 * Inflates the fragment_work_info layout, binds it with ButterKnife, and returns that view without
 * filling in any content.
 */
package dalreno.ru.ficbook;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public class FragmentWork_Info extends Fragment {

    String fanfic_id;
    String fanfic_title;
    String part_id;
    String part_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // Defines the xml file for the fragment
        View rootView = inflater.inflate(R.layout.fragment_work_info, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }
}
