/*
 * Attaches ActivityFanficList's fragment container from the layout to its fl_fragment field, and
 * clears that field again on unbind. A missing or wrongly typed view makes the lookup throw.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActivityFanficList_ViewBinding implements Unbinder {
  private ActivityFanficList target;

  @UiThread
  public ActivityFanficList_ViewBinding(ActivityFanficList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityFanficList_ViewBinding(ActivityFanficList target, View source) {
    this.target = target;

    target.fl_fragment = Utils.findRequiredViewAsType(source, R.id.fl_fragment, "field 'fl_fragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityFanficList target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_fragment = null;
  }
}
