/*
 * Keeps the items and a parallel checked array. A tap opens a multi-choice dialog over both, and
 * each tick updates the array. The spinner's one-row adapter is then rebuilt to show the chosen
 * items joined by commas, or the prompt when none is chosen.
 */
package dalreno.ru.ficbook;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/** A spinner whose tap opens a dialog where several of its items can be chosen; it shows the ones chosen. */
public class MultiSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {
    private CharSequence[] items = new CharSequence[0];
    /**
     * Stays the same length as items, since setItems replaces both together, so index i of each
     * refers to the same entry.
     */
    private boolean[] checked = new boolean[0];

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(CharSequence[] items) {
        this.items = items;
        // A new item list clears all earlier choices.
        checked = new boolean[items.length];
        showChosen();
    }

    public List<String> getSelectedItems() {
        List<String> chosen = new ArrayList<>();
        for (int i = 0; i < items.length; i++) if (checked[i]) chosen.add(items[i].toString());
        return chosen;
    }

    @Override
    public boolean performClick() {
        // The dialog gets the checked array itself, so it opens with the current ticks. Returning
        // true without calling super keeps the spinner's own dropdown from opening.
        new AlertDialog.Builder(getContext())
                .setTitle(getPrompt())
                .setMultiChoiceItems(items, checked, this)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        checked[which] = isChecked;
        showChosen();
    }

    private void showChosen() {
        String shown = TextUtils.join(", ", getSelectedItems());
        // One row holds the whole text, such as "Драма, Романтика". With nothing chosen the prompt
        // is shown, so getPrompt() must not be null then.
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new String[]{shown.isEmpty() ? getPrompt().toString() : shown}));
    }
}
