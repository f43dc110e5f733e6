/*
 * Builds a work search from the form and opens the list of matching works. onCreate fills the
 * single-choice spinners through fill and the multi-choice spinners from string arrays. When a
 * touch ends, onTouch reads every field into query parameters on the site's /find address and
 * starts ActivityFanficList with that address. The search text becomes the list's title and is not
 * sent in the query.
 */
package dalreno.ru.ficbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import okhttp3.HttpUrl;

/**
 * The search form for works; a touch on the search button lists the works that match it.
 */
public class ActivitySearch extends AppCompatActivity {
    /**
     * Every field below is a search input; onTouch reads each one at the moment the touch ends, so
     * the form holds no state of its own.
     */
    @BindView(R.id.tv_searchtext) TextView tv_searchtext;
    @BindView(R.id.tv_pairings) TextView tv_pairings;
    @BindView(R.id.spinner_category) Spinner spinner_category;
    @BindView(R.id.spinner_translate) Spinner spinner_translate;
    @BindView(R.id.spinner_status) Spinner spinner_status;
    @BindView(R.id.spinner_sort) Spinner spinner_sort;
    @BindView(R.id.spinner_size) MultiSpinner spinner_size;
    @BindView(R.id.spinner_rating) MultiSpinner spinner_rating;
    @BindView(R.id.spinner_direction) MultiSpinner spinner_direction;
    @BindView(R.id.tv_pages_min) TextView tv_pages_min;
    @BindView(R.id.tv_pages_max) TextView tv_pages_max;
    @BindView(R.id.tv_likes_min) TextView tv_likes_min;
    @BindView(R.id.tv_likes_max) TextView tv_likes_max;
    @BindView(R.id.cb_readed) CheckBox cb_readed;
    @BindView(R.id.cb_denyother) CheckBox cb_denyother;
    @BindView(R.id.ta_fandom) AutoCompleteTextView ta_fandom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Only the chosen item's index is sent for these four spinners, so the order of items in
        // each array resource fixes the value the site receives.
        fill(spinner_category, R.array.category);
        fill(spinner_translate, R.array.translate);
        fill(spinner_status, R.array.status);
        fill(spinner_sort, R.array.sort);
        spinner_size.setItems(getResources().getTextArray(R.array.size));
        spinner_rating.setItems(getResources().getTextArray(R.array.rating));
        spinner_direction.setItems(getResources().getTextArray(R.array.direction));
    }

    /**
     * Fills a single-choice spinner from a string-array resource, with the platform's plain
     * layouts for the closed spinner and its drop-down.
     */
    private void fill(Spinner spinner, int items) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, items, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /** When a touch on the search button ends, lists the works that match the form. */
    boolean onTouch(View view, MotionEvent event) {
        // Acts only on ACTION_UP, so a press and its moves start nothing and one tap opens the
        // list once.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Empty text fields and empty multi-choice selections are still added, with an empty
            // value. Checkboxes become "1" or "0", and multi-choice picks are joined with commas,
            // for example "a,b".
            String url = HttpUrl.parse(Application.SITE + "/find").newBuilder()
                    .addQueryParameter("fandom", ta_fandom.getText().toString())
                    .addQueryParameter("pairings", tv_pairings.getText().toString())
                    .addQueryParameter("category", String.valueOf(spinner_category.getSelectedItemPosition()))
                    .addQueryParameter("translate", String.valueOf(spinner_translate.getSelectedItemPosition()))
                    .addQueryParameter("status", String.valueOf(spinner_status.getSelectedItemPosition()))
                    .addQueryParameter("sort", String.valueOf(spinner_sort.getSelectedItemPosition()))
                    .addQueryParameter("size", TextUtils.join(",", spinner_size.getSelectedItems()))
                    .addQueryParameter("rating", TextUtils.join(",", spinner_rating.getSelectedItems()))
                    .addQueryParameter("direction", TextUtils.join(",", spinner_direction.getSelectedItems()))
                    .addQueryParameter("pages_min", tv_pages_min.getText().toString())
                    .addQueryParameter("pages_max", tv_pages_max.getText().toString())
                    .addQueryParameter("likes_min", tv_likes_min.getText().toString())
                    .addQueryParameter("likes_max", tv_likes_max.getText().toString())
                    .addQueryParameter("readed", cb_readed.isChecked() ? "1" : "0")
                    .addQueryParameter("denyother", cb_denyother.isChecked() ? "1" : "0")
                    .build().toString();
            startActivity(new Intent(this, ActivityFanficList.class).putExtra("url", url).putExtra("title", tv_searchtext.getText().toString()));
        }
        // The event is always consumed, whatever its action, so no other handler sees touches on
        // this view.
        return true;
    }
}
