/*
 * Renders one page of text as a styled TextView. newInstance packs the text, the night-mode flag
 * and two colour strings into the fragment arguments. onCreateView reads them back, applies the
 * font size from the default shared preferences, and picks the night or day colour. Build the
 * fragment through newInstance, because onCreateView reads the arguments without a null check.
 */
package dalreno.ru.ficbook;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PageFragment extends Fragment {

    private static final String PAGE_TEXT = "PAGE_TEXT";
    private static final String NIGHT_MODE = "NIGHT_MODE", COLOR_DAY = "COLOR_DAY", COLOR_NIGHT = "COLOR_NIGHT";

    /**
     * Text, mode and colours go into the arguments, which the system keeps when it restores the page.
     */
    public static PageFragment newInstance(CharSequence pageText, Boolean mode, String day, String night) {

        PageFragment frag = new PageFragment();

        // Supply page text as an argument.
        Bundle args = new Bundle();
        args.putCharSequence(PAGE_TEXT, pageText);
        args.putBoolean(NIGHT_MODE, mode);
        args.putString(COLOR_DAY, day);
        args.putString(COLOR_NIGHT, night);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Get font val
        int font_size;
        Context context = getContext();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // The size is in sp and falls back to 15 when no "font_size" preference is stored; for
        // example, a stored 20 gives 20sp text.
        font_size = pref.getInt("font_size", 15);

        // Get text
        CharSequence text = getArguments().getCharSequence(PAGE_TEXT);
        // The root of the page layout must be an AppCompatTextView, or this cast throws.
        AppCompatTextView pageView = (AppCompatTextView) inflater.inflate(R.layout.page, container, false);
        pageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, font_size);
        pageView.setText(text);

        // Color.parseColor needs a string such as "#RRGGBB". When the mode is true the night
        // string is used, otherwise the day string.
        if(getArguments().getBoolean(NIGHT_MODE))
            pageView.setTextColor(Color.parseColor(getArguments().getString(COLOR_NIGHT)));
        else
            pageView.setTextColor(Color.parseColor(getArguments().getString(COLOR_DAY)));

        return pageView;
    }
}
