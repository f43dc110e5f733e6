/*
 * Binds the settings screen's views to fields of an ActivitySettings instance and releases them
 * again. A constructor looks up each view by id under a root view and stores it in the matching
 * field. unbind later sets every one of those fields back to null, and it may run only once per
 * binding object.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActivitySettings_ViewBinding implements Unbinder {
    private ActivitySettings target;

    @UiThread
    public ActivitySettings_ViewBinding(ActivitySettings target) {
        // With no root given, the window's decor view is used, so lookups search the whole
        // activity layout; the content view must already be set or the required lookups below
        // throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitySettings_ViewBinding(ActivitySettings target, View source) {
        this.target = target;


        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that error.
        target.cb_cache_feeds = Utils.findRequiredViewAsType(source, R.id.cb_cache_feeds, "field 'cb_cache_feeds'", SwitchCompat.class);
        target.cb_cache_pages = Utils.findRequiredViewAsType(source, R.id.cb_cache_pages, "field 'cb_cache_pages'", SwitchCompat.class);
        target.cb_scroll_smooth = Utils.findRequiredViewAsType(source, R.id.cb_scroll_smooth, "field 'cb_scroll_smooth'", SwitchCompat.class);
        target.cb_brightness = Utils.findRequiredViewAsType(source, R.id.cb_brightness, "field 'cb_brightness'", SwitchCompat.class);
        target.sb_textsize = Utils.findRequiredViewAsType(source, R.id.sb_textsize, "field 'sb_textsize'", SeekBar.class);
        target.tv_sampletext = Utils.findRequiredViewAsType(source, R.id.tv_sampletext, "field 'tv_sampletext'", TextView.class);
        target.tv_fontsize = Utils.findRequiredViewAsType(source, R.id.tv_fontsize, "field 'tv_fontsize'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitySettings target = this.target;
        // Clearing target before nulling the fields makes a second unbind call fail here instead
        // of repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cb_cache_feeds = null;
        target.cb_cache_pages = null;
        target.cb_scroll_smooth = null;
        target.cb_brightness = null;
        target.sb_textsize = null;
        target.tv_sampletext = null;
        target.tv_fontsize = null;
    }
}
