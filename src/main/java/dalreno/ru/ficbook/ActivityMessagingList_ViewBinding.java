/*
 * Looks up ActivityMessagingList's RecyclerView and progress bar in the root view and assigns them
 * to its fields. unbind clears both fields once and throws if called again.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActivityMessagingList_ViewBinding implements Unbinder {
  private ActivityMessagingList target;

  @UiThread
  public ActivityMessagingList_ViewBinding(ActivityMessagingList target) {
    // The single-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMessagingList_ViewBinding(ActivityMessagingList target, View source) {
    this.target = target;

    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
    target.pb1 = Utils.findRequiredViewAsType(source, R.id.pb1, "field 'pb1'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMessagingList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv1 = null;
    target.pb1 = null;
  }
}
