/*
 * Looks up the RecyclerView with id lv_collections and stores it in the collections fragment's
 * rv_collections field. unbind nulls that field and its own target, so a second unbind throws
 * IllegalStateException.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentMain_Collections_ViewBinding implements Unbinder {
  private FragmentMain_Collections target;

  @UiThread
  public FragmentMain_Collections_ViewBinding(FragmentMain_Collections target, View source) {
    this.target = target;

    // The id and the field name differ, so the description string names the field in any failure
    // message.
    target.rv_collections = Utils.findRequiredViewAsType(source, R.id.lv_collections, "field 'rv_collections'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMain_Collections target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_collections = null;
  }
}
