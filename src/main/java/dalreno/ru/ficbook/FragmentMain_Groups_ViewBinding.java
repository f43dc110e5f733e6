/*
 * Binds the RecyclerView with id lv_genres into the groups fragment's rv_genres field and undoes
 * it on unbind. unbind may run only once, because the second call finds the target already set to
 * null and throws.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentMain_Groups_ViewBinding implements Unbinder {
  private FragmentMain_Groups target;

  @UiThread
  public FragmentMain_Groups_ViewBinding(FragmentMain_Groups target, View source) {
    this.target = target;

    // Throws an exception naming 'rv_genres' if the layout lacks lv_genres or that view is not a
    // RecyclerView.
    target.rv_genres = Utils.findRequiredViewAsType(source, R.id.lv_genres, "field 'rv_genres'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMain_Groups target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_genres = null;
  }
}
