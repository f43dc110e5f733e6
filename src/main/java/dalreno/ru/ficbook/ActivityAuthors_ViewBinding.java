/*
 * Binds ActivityAuthors' rv1 list and pb1 progress bar from its layout. unbind nulls both fields,
 * and a second unbind throws IllegalStateException.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActivityAuthors_ViewBinding implements Unbinder {
  private ActivityAuthors target;

  @UiThread
  public ActivityAuthors_ViewBinding(ActivityAuthors target) {
    // Without an explicit root, lookups run from the window decor view, so the content view must
    // be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAuthors_ViewBinding(ActivityAuthors target, View source) {
    this.target = target;

    // This throws if rv1 is missing or is not a RecyclerView.
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
    target.pb1 = Utils.findRequiredViewAsType(source, R.id.pb1, "field 'pb1'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAuthors target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv1 = null;
    target.pb1 = null;
  }
}
