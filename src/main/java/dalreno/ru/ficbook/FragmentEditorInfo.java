/*
 * Fills the part editor's form from the fragment's arguments each time its view is created. It
 * only shows the values; nothing here reads them back from the widgets.
 */
package dalreno.ru.ficbook;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/** The part's fields in the editor, filled from the arguments. */
public class FragmentEditorInfo extends Fragment {
    @BindView(R.id.spinner_comment_place) Spinner spinner_comment_place;
    @BindView(R.id.e_part_name) EditText e_part_name;
    @BindView(R.id.e_comments) EditText e_comments;
    @BindView(R.id.e_changes_comments) EditText e_changes_comments;
    @BindView(R.id.cb_draft) CheckBox cb_draft;
    @BindView(R.id.tv_title) TextView tv_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_editor_info, container, false);
        ButterKnife.bind(this, rootView);
        Bundle args = getArguments();
        // A missing string key gives null, which a TextView shows as empty.
        tv_title.setText(args.getString("title"));
        e_part_name.setText(args.getString("part_name"));
        e_comments.setText(args.getString("comment"));
        // "comment_place" is the spinner's item index. A missing key gives 0, the first item.
        spinner_comment_place.setSelection(args.getInt("comment_place"));
        e_changes_comments.setText(args.getString("changes_comment"));
        // A missing "draft" key gives false.
        cb_draft.setChecked(args.getBoolean("draft"));
        return rootView;
    }
}
