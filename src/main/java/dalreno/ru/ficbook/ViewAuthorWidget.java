/*
 * Inflates a row for one author, fills in the name and role, loads the avatar from its address,
 * and opens the author's profile on tap.
 */
package dalreno.ru.ficbook;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

/** An author of a work: avatar, name and role; a tap opens the author's profile. */
public class ViewAuthorWidget extends LinearLayout {
    TextView tv_author_name;
    TextView tv_author_role;
    MLRoundedImageView iv_author_avatar;

    public ViewAuthorWidget(final Context context, final String id, String name, String role, String avatar) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_author_widget, this);
        ButterKnife.bind(this);
        tv_author_name.setText(name);
        tv_author_role.setText(role);
        // An empty address skips loading and leaves the layout's image. avatar must not be null,
        // since isEmpty() is called on it.
        if (!avatar.isEmpty()) Picasso.with(context).load(avatar).into(iv_author_avatar);
        // Sends the extras that the profile screen reads: for id "3", "id" is "3" and "url" is
        // SITE + "/authors/3".
        setOnClickListener(v -> context.startActivity(new Intent(context, ActivityAuthorProfile.class)
                .putExtra("id", id).putExtra("url", Application.SITE + "/authors/" + id)));
    }
}
