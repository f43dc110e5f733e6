package dalreno.ru.ficbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/** A badge with one word, such as a fandom or a genre of a work. */
public class ViewBadgeWidget extends LinearLayout {
    TextView tv_text;

    public ViewBadgeWidget(Context context, String text) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_badge_widget, this);
        ButterKnife.bind(this);
        tv_text.setText(text);
    }
}
