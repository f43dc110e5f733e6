/*
 * Binds lv_collections from the shared collections layout into this fragment's rv_collections
 * field and clears it on unbind. Calling unbind twice throws IllegalStateException.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentWork_Collections_ViewBinding implements Unbinder {
  private FragmentWork_Collections target;

  @UiThread
  public FragmentWork_Collections_ViewBinding(FragmentWork_Collections target, View source) {
    this.target = target;

    target.rv_collections = Utils.findRequiredViewAsType(source, R.id.lv_collections, "field 'rv_collections'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWork_Collections target = this.target;
    // A null target means unbind already ran, because the next line clears it before the fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_collections = null;
  }
}
