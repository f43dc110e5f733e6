/*
 * Shows the user's chat threads in a RecyclerView, one row per thread with the first participant's
 * nickname, avatar and new-message count. onBindViewHolder fills each row and makes a tap open
 * ActivityChatThread for that thread. The list passed to the constructor is kept by reference and
 * defines the rows.
 */
package dalreno.ru.ficbook;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import dalreno.ru.ficbook.moshis.Chat;

@SuppressWarnings("ALL")
public class AdapterChatThreads extends RecyclerView.Adapter<AdapterChatThreads.ViewHolder> implements View.OnClickListener {
    private final Context context;
    @Override
    public void onClick(View view) {
    }

    private final List<Chat> threads;

    AdapterChatThreads(Context context, List<Chat> data) {
        this.context = context;
        this.threads = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);
                return new AdapterChatThreads.ViewHolder(v);
            }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The tap handler passes the thread id and the first participant's id to the chat screen;
        // failures such as an empty user list are only logged.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context, ActivityChatThread.class);
                    intent.putExtra("id", threads.get(position).id);
                    intent.putExtra("user_id", threads.get(position).users.get(0).id.toString());
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            // An empty users list makes get(0) throw here, which the outer catch logs, leaving the
            // rest of the row unfilled.
            holder.p_name.setText(threads.get(holder.getAdapterPosition()).users.get(0).nickname);
                // Its own catch keeps a failed avatar load from skipping the count below.
                try {
                    Picasso.with(context).load(threads.get(position).users.get(0).avatar).into(holder.iv_author_avatar);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                    // A count of 3 shows +3; zero or less sets empty text, which also clears a
                    // count left on a recycled row.
                    if (threads.get(position).new_message_count > 0) {
                        holder.p_count.setText(String.format("+%s", threads.get(holder.getAdapterPosition()).new_message_count));
                    }else {
                        holder.p_count.setText("");
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return threads.size();
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any running animation when a row leaves the screen.
        holder.itemView.clearAnimation();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_author_name)
        TextView p_name;
        @BindView(R.id.tv_new_count)
        TextView p_count;
        @BindView(R.id.iv_author_avatar)
        MLRoundedImageView iv_author_avatar;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
