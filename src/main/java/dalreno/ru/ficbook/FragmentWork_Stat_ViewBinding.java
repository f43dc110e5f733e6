/*
 * Binds the wv_stat WebView from the given view tree into the stat fragment's field and releases
 * it on unbind. unbind throws IllegalStateException if the binding was already cleared.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentWork_Stat_ViewBinding implements Unbinder {
  private FragmentWork_Stat target;

  @UiThread
  public FragmentWork_Stat_ViewBinding(FragmentWork_Stat target, View source) {
    this.target = target;

    // The WebView must exist in the layout; otherwise this throws an exception naming 'wv_stat'.
    target.wv_stat = Utils.findRequiredViewAsType(source, R.id.wv_stat, "field 'wv_stat'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWork_Stat target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_stat = null;
  }
}
