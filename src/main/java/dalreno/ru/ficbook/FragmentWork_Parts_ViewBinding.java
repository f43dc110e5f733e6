/*
 * Finds the rv_parts RecyclerView under source and stores it in the work-parts fragment's rv1
 * field. unbind nulls rv1 and the target, and a second call throws IllegalStateException.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentWork_Parts_ViewBinding implements Unbinder {
  private FragmentWork_Parts target;

  @UiThread
  public FragmentWork_Parts_ViewBinding(FragmentWork_Parts target, View source) {
    this.target = target;

    // Throws an exception naming 'rv1' when rv_parts is missing or is not a RecyclerView.
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv_parts, "field 'rv1'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWork_Parts target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv1 = null;
  }
}
