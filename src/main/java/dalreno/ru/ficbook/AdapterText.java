/*
 * Base for lists of one-line rows backed by a caller's list. A subclass supplies getText for each
 * row's text and onRowClick for what a tap does. openList is a shared helper that opens
 * ActivityFanficList with a url and title.
 */
package dalreno.ru.ficbook;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A list whose rows are one line of text each; a tap on a row hands that row to onRowClick.
 */
abstract class AdapterText<T> extends RecyclerView.Adapter<AdapterText.ViewHolder> {
    /**
     * Kept for subclasses, which start activities from it.
     */
    final Context context;
    /**
     * The caller's list is kept, not copied, so changes to it show after a notify call.
     */
    private final List<T> rows;

    AdapterText(Context context, List<T> rows) {
        this.context = context;
        this.rows = rows;
    }

    abstract String getText(T row);

    abstract void onRowClick(T row);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tv_text.setText(getText(rows.get(position)));
        // The row is looked up when the tap happens, using the holder's current position, so the
        // click goes to the row now shown rather than the one bound earlier.
        holder.itemView.setOnClickListener(v -> onRowClick(rows.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Holds the row's text view, found once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_text;

        ViewHolder(View v) {
            super(v);
            tv_text = v.findViewById(R.id.tv_text);
        }
    }

    /** Opens the list of works at url under the given title. */
    void openList(String url, String title) {
        context.startActivity(new Intent(context, ActivityFanficList.class).putExtra("url", url).putExtra("title", title));
    }
}
