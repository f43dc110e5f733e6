/*
 * Binds the views of an ActivitySearch layout to the activity's fields and later releases them.
 * The constructor finds each required view by id under a source view, casts it to the field's
 * widget type and stores it on the target. The search text view also gets a touch listener that
 * forwards to target.onTouch. unbind clears the same fields and removes that listener, and it
 * works once per binding, since a second call throws.
 */
package dalreno.ru.ficbook;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActivitySearch_ViewBinding implements Unbinder {
  private ActivitySearch target;

  /**
   * Holds the search text view separately so unbind can still remove its listener after the
   * activity's field has been nulled.
   */
  private View tvSearchtextView;

  @UiThread
  public ActivitySearch_ViewBinding(ActivitySearch target) {
    // The window's decor view is the search root, so every id is looked up across the whole
    // activity window, and the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public ActivitySearch_ViewBinding(final ActivitySearch target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error thrown when the id is absent, naming both the
    // field and the listener method that need it.
    view = Utils.findRequiredView(source, R.id.tv_searchtext, "field 'tv_searchtext' and method 'onTouch'");
    target.tv_searchtext = Utils.castView(view, R.id.tv_searchtext, "field 'tv_searchtext'", TextView.class);
    tvSearchtextView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        // The activity's boolean result decides whether the touch is consumed.
        return target.onTouch(touchedView, event);
      }
    });
    target.tv_pairings = Utils.findRequiredViewAsType(source, R.id.tv_pairings, "field 'tv_pairings'", TextView.class);
    target.spinner_category = Utils.findRequiredViewAsType(source, R.id.spinner_category, "field 'spinner_category'", Spinner.class);
    target.spinner_translate = Utils.findRequiredViewAsType(source, R.id.spinner_translate, "field 'spinner_translate'", Spinner.class);
    target.spinner_status = Utils.findRequiredViewAsType(source, R.id.spinner_status, "field 'spinner_status'", Spinner.class);
    target.spinner_sort = Utils.findRequiredViewAsType(source, R.id.spinner_sort, "field 'spinner_sort'", Spinner.class);
    // These three ids must be MultiSpinner widgets in the layout, or the cast check fails.
    target.spinner_size = Utils.findRequiredViewAsType(source, R.id.spinner_size, "field 'spinner_size'", MultiSpinner.class);
    target.spinner_rating = Utils.findRequiredViewAsType(source, R.id.spinner_rating, "field 'spinner_rating'", MultiSpinner.class);
    target.spinner_direction = Utils.findRequiredViewAsType(source, R.id.spinner_direction, "field 'spinner_direction'", MultiSpinner.class);
    target.tv_pages_min = Utils.findRequiredViewAsType(source, R.id.tv_pages_min, "field 'tv_pages_min'", TextView.class);
    target.tv_pages_max = Utils.findRequiredViewAsType(source, R.id.tv_pages_max, "field 'tv_pages_max'", TextView.class);
    target.tv_likes_min = Utils.findRequiredViewAsType(source, R.id.tv_likes_min, "field 'tv_likes_min'", TextView.class);
    target.tv_likes_max = Utils.findRequiredViewAsType(source, R.id.tv_likes_max, "field 'tv_likes_max'", TextView.class);
    target.cb_readed = Utils.findRequiredViewAsType(source, R.id.cb_readed, "field 'cb_readed'", CheckBox.class);
    target.cb_denyother = Utils.findRequiredViewAsType(source, R.id.cb_denyother, "field 'cb_denyother'", CheckBox.class);
    target.ta_fandom = Utils.findRequiredViewAsType(source, R.id.ta_fandom, "field 'ta_fandom'", AutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySearch target = this.target;
    // A null target means unbind already ran, and throwing makes a second call fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_searchtext = null;
    target.tv_pairings = null;
    target.spinner_category = null;
    target.spinner_translate = null;
    target.spinner_status = null;
    target.spinner_sort = null;
    target.spinner_size = null;
    target.spinner_rating = null;
    target.spinner_direction = null;
    target.tv_pages_min = null;
    target.tv_pages_max = null;
    target.tv_likes_min = null;
    target.tv_likes_max = null;
    target.cb_readed = null;
    target.cb_denyother = null;
    target.ta_fandom = null;

    // The anonymous listener captures the activity, so detaching it drops that reference from the
    // view.
    tvSearchtextView.setOnTouchListener(null);
    tvSearchtextView = null;
  }
}
