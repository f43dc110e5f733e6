/*
 * Assigns ActivityNotifications' RecyclerView from the layout to its rv1 field, and sets it back
 * to null on unbind.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActivityNotifications_ViewBinding implements Unbinder {
  private ActivityNotifications target;

  @UiThread
  public ActivityNotifications_ViewBinding(ActivityNotifications target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityNotifications_ViewBinding(ActivityNotifications target, View source) {
    // The lookup throws if no view with this id exists or if that view is not a RecyclerView.
    this.target = target;

    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityNotifications target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv1 = null;
  }
}
