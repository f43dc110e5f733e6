/*
 * Shows a list of chat messages in a RecyclerView, using one row layout for the user's own
 * messages and another for everyone else's. getItemViewType picks the type from each message's own
 * flag, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in the text,
 * send time and avatar. Consecutive messages from the same user show the avatar only on the first
 * of the run. The list passed to the constructor is kept by reference, so its size and contents
 * define what the adapter shows.
 */
package dalreno.ru.ficbook;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import dalreno.ru.ficbook.moshis.Message;

@SuppressWarnings("ALL")
public class AdapterChatMessages extends RecyclerView.Adapter<AdapterChatMessages.ViewHolder> implements View.OnClickListener {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; any value
     * other than CM_USER gets the own-message layout.
     */
    private static final int CM_OWN = 0;
    private static final int CM_USER = 1;
    private final Context context;

    @Override
    public void onClick(View view) {
    }

    private final List<Message> messages;

    AdapterChatMessages(Context context, List<Message> data) {
        this.context = context;
        this.messages = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == CM_USER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message_own, parent, false);
        }
        return new AdapterChatMessages.ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).own ? CM_OWN : CM_USER;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            // The listener reads the message at the position captured at bind time and opens the
            // author's profile with that user id and a profile URL built from it.
            holder.iv_author_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ActivityAuthorProfile.class);
                    intent.putExtra("id", messages.get(position).user_id.toString());
                    intent.putExtra("url", "https://ficbook.net/authors/" + messages.get(position).user_id.toString());
                    context.startActivity(intent);
                }
            });
            if (messages.get(position).own) {
                holder.p_message.setText(messages.get(position).text);
            }else {
                holder.p_message.setText(messages.get(position).text);
            }
            // Messages sent today show only hours and minutes; older ones put day, month and year,
            // separated by dots, before the time.
            String pat;
            if (android.text.format.DateUtils.isToday(messages.get(position).date_sent.getTime())) {
                pat = "HH:mm";
            } else {
                pat = "dd.MM.yyyy HH:mm";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(pat, Locale.US);
            holder.p_datetime.setText(sdf.format(messages.get(position).date_sent));
            if (position > 0) {
                // Hiding the avatar when the previous message has the same user id groups a run of
                // messages under one picture; INVISIBLE keeps the space the view takes in the
                // layout, and the transparent image clears any avatar left from a recycled row.
                if (messages.get(position).user.id.equals(messages.get(position - 1).user.id)) {
                    holder.iv_author_avatar.setVisibility(View.INVISIBLE);
                    holder.iv_author_avatar.setImageResource(android.R.color.transparent);
                } else {
                    holder.iv_author_avatar.setVisibility(View.VISIBLE);
                    try {
                        Picasso.with(context).load(messages.get(position).user.avatar).into(holder.iv_author_avatar);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                    // The first message has no predecessor, so its avatar is always shown.
                    holder.iv_author_avatar.setVisibility(View.VISIBLE);
                    try {
                        Picasso.with(context).load(messages.get(position).user.avatar).into(holder.iv_author_avatar);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        } catch (Exception e) {
            // Any failure while binding, such as a null date or user, is only logged, leaving the
            // row partly filled.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any animation still running on a row that leaves the screen before the row can be
        // reused.
        holder.itemView.clearAnimation();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chat_container)
        LinearLayout chat_container;
        @BindView(R.id.tv_chat_message)
        TextView p_message;
        @BindView(R.id.tv_chat_datetime)
        TextView p_datetime;
        @BindView(R.id.tv_chat_avatar)
        MLRoundedImageView iv_author_avatar;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
