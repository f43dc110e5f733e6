/*
 * Finds the parts RecyclerView under source and stores it in the fragment's rv1 field. unbind
 * clears that field and the target, and a second unbind throws IllegalStateException.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentFic_Parts_ViewBinding implements Unbinder {
  private FragmentFic_Parts target;

  @UiThread
  public FragmentFic_Parts_ViewBinding(FragmentFic_Parts target, View source) {
    this.target = target;

    // Throws an exception naming 'rv1' if rv_parts is absent or is not a RecyclerView.
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv_parts, "field 'rv1'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFic_Parts target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv1 = null;
  }
}
