/*
 * Binds the category fragment's RecyclerView from the inflated layout into rv_category and clears
 * it on unbind. Clearing the stored target first makes a repeated unbind throw rather than succeed
 * quietly.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentMain_Category_ViewBinding implements Unbinder {
  private FragmentMain_Category target;

  @UiThread
  public FragmentMain_Category_ViewBinding(FragmentMain_Category target, View source) {
    this.target = target;

    // A missing or mistyped rv_category ends the binding with an exception naming the field.
    target.rv_category = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rv_category'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMain_Category target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_category = null;
  }
}
