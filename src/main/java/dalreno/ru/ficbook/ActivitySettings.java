/*
 * Shows the app's settings and saves each change to the default preferences at once. There are
 * four on/off switches, each tied to a preference key by bindSwitch, and a seek bar for the
 * reader's "font_size". The seek bar's progress is the size minus MIN_FONT_SIZE, and showFontSize
 * updates the label and a sample text to match.
 */
package dalreno.ru.ficbook;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/** The switches and the reader's font size, saved in the default preferences. */
public class ActivitySettings extends AppCompatActivity {
    @BindView(R.id.cb_cache_feeds) SwitchCompat cb_cache_feeds;
    @BindView(R.id.cb_cache_pages) SwitchCompat cb_cache_pages;
    @BindView(R.id.cb_scroll_smooth) SwitchCompat cb_scroll_smooth;
    @BindView(R.id.cb_brightness) SwitchCompat cb_brightness;
    @BindView(R.id.sb_textsize) SeekBar sb_textsize;
    @BindView(R.id.tv_sampletext) TextView tv_sampletext;
    @BindView(R.id.tv_fontsize) TextView tv_fontsize;

    /** The seek bar's 0 is this size, so that the smallest size still shows text. */
    static final int MIN_FONT_SIZE = 8;

    private SharedPreferences sPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        sPref = PreferenceManager.getDefaultSharedPreferences(this);
        bindSwitch(cb_cache_feeds, "cache_feeds");
        bindSwitch(cb_cache_pages, "cache_pages");
        bindSwitch(cb_scroll_smooth, "scroll_smooth");
        bindSwitch(cb_brightness, "brightness");
        // Stored sizes are offset by the minimum. The default 15 gives progress 7, and a saved 20
        // gives progress 12.
        sb_textsize.setProgress(sPref.getInt("font_size", 15) - MIN_FONT_SIZE);
        // The label is shown from the bar's progress rather than the stored value, so it matches
        // whatever progress the seek bar holds.
        showFontSize(sb_textsize.getProgress() + MIN_FONT_SIZE);
        // The listener is attached after the initial setProgress, so loading the saved size does
        // not write it back.
        sb_textsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every step of the bar is saved, not only the final one; apply writes in the
                // background.
                sPref.edit().putInt("font_size", progress + MIN_FONT_SIZE).apply();
                showFontSize(progress + MIN_FONT_SIZE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Shows the stored value (false when absent) and saves each toggle under the same key.
     */
    private void bindSwitch(SwitchCompat view, final String key) {
        view.setChecked(sPref.getBoolean(key, false));
        view.setOnCheckedChangeListener((button, checked) -> sPref.edit().putBoolean(key, checked).apply());
    }

    /**
     * The sample text uses the same sp unit that the reader's page is given, so it previews the
     * reader's size.
     */
    private void showFontSize(int size) {
        tv_fontsize.setText(getString(R.string.font_size, size));
        tv_sampletext.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
