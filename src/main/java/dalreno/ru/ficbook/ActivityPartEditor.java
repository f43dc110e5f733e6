/*
 * Builds the part editor for a work from the part's edit page, filling five tabs. The part tab
 * gets field values as arguments and the info tab gets ids and titles through fields. The parts
 * tab gets the parsed parts, the statistics tab the work id. savePart finds the live part tab,
 * posts its fields to the save URL, and on a non-empty answer reloads the page or closes for a new
 * part.
 */
package dalreno.ru.ficbook;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import okhttp3.FormBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Edits a part of the user's work ("id", and "part_id" when a part is edited rather than added):
 * the part's fields, the work's parts, its statistics and the user's collections, in tabs.
 */
public class ActivityPartEditor extends AppCompatActivity {
    @BindView(R.id.fab) FloatingActionButton fab;
    @BindView(R.id.pb1) ProgressBar pb1;
    @BindView(R.id.my_view_pager) ViewPager viewPager;
    @BindView(R.id.my_tab_layout) TabLayout tabLayout;

    /**
     * editUrl is the base of both the edit and the save URL, e.g. id 5 with no part_id gives
     * SITE/home/fanfics/5/parts/new.
     */
    private String id, part_id, editUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_editor);
        ButterKnife.bind(this);
        setSupportActionBar(findViewById(R.id.toolbar));
        id = getIntent().getStringExtra("id");
        part_id = getIntent().hasExtra("part_id") ? getIntent().getStringExtra("part_id") : "new";
        editUrl = Application.SITE + "/home/fanfics/" + id + "/parts/" + part_id;
        // A limit of 4 keeps all five tabs alive, so the part tab's views still exist when
        // savePart reads them.
        viewPager.setOffscreenPageLimit(4);
        load();
    }

    private void load() {
        // Also runs after each save of an existing part, so the tabs are rebuilt from the site's
        // current state.
        SiteRequest.get(editUrl + "/edit", body -> ParseEditor(Jsoup.parse(body))).execute();
    }

    private void ParseEditor(Document doc) {
        pb1.setVisibility(View.GONE);
        String title = doc.select("h1.title").text();
        Bundle info = new Bundle();
        info.putString("title", title);
        info.putString("part_name", doc.select("input[name=title]").val());
        info.putString("comment", doc.select("textarea[name=comment]").text());
        // Takes the index of the selected option among all options. With no selected option,
        // first() gives null, indexOf gives -1 and max turns it into 0, the first option.
        info.putInt("comment_place", Math.max(0, doc.select("select[name=comment_place] option").indexOf(doc.select("select[name=comment_place] option[selected]").first())));
        info.putString("changes_comment", doc.select("textarea[name=changes_comment]").text());
        info.putBoolean("draft", doc.select("input[name=draft]").hasAttr("checked"));
        FragmentEditorInfo editorInfo = new FragmentEditorInfo();
        editorInfo.setArguments(info);
        FragmentWork_Info workInfo = new FragmentWork_Info();
        // The info tab receives the work and part ids and titles through fields rather than
        // arguments.
        workInfo.fanfic_id = id;
        workInfo.fanfic_title = title;
        workInfo.part_id = part_id;
        workInfo.part_title = info.getString("part_name");
        Bundle partsArgs = new Bundle();
        partsArgs.putSerializable("parts", AdapterFicParts.parse(doc, id));
        FragmentWork_Parts workParts = new FragmentWork_Parts();
        workParts.setArguments(partsArgs);
        Bundle statArgs = new Bundle();
        statArgs.putString("id", id);
        FragmentWork_Stat stat = new FragmentWork_Stat();
        stat.setArguments(statArgs);
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager())
                .add(getString(R.string.tab_part), editorInfo)
                .add(getString(R.string.tab_info), workInfo)
                .add(getString(R.string.tab_parts), workParts)
                .add(getString(R.string.tab_stat), stat)
                .add(getString(R.string.tab_collections), new FragmentWork_Collections()));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Posts the fields of the part tab on screen (after a rotation, the one brought back) and the
     * draft flag; the site's answer is shown, and the tabs load again, or a new part's editor closes.
     */
    void savePart() {
        FragmentEditorInfo editorInfo = null;
        // Pages whose view is gone are skipped; if several have views, the last one found is used.
        for (Fragment page : getSupportFragmentManager().getFragments())
            if (page instanceof FragmentEditorInfo && page.getView() != null) editorInfo = (FragmentEditorInfo) page;
        // Without a part tab that has a view, nothing is posted.
        if (editorInfo == null) return;
        pb1.setVisibility(View.VISIBLE);
        // The spinner position is sent as an index, matching the option index read from the page
        // in ParseEditor; draft is sent as "1" or "0".
        FormBody form = new FormBody.Builder()
                .add("title", editorInfo.e_part_name.getText().toString())
                .add("comment", editorInfo.e_comments.getText().toString())
                .add("comment_place", String.valueOf(editorInfo.spinner_comment_place.getSelectedItemPosition()))
                .add("changes_comment", editorInfo.e_changes_comments.getText().toString())
                .add("draft", editorInfo.cb_draft.isChecked() ? "1" : "0")
                .build();
        SiteRequest.post(editUrl + "/save", form, body -> {
            pb1.setVisibility(View.GONE);
            // An empty answer only hides the progress.
            if (body.isEmpty()) return;
            Application.displayPopup(body);
            if (part_id.equals("new")) finish();
            else load();
        }).execute();
    }
}
