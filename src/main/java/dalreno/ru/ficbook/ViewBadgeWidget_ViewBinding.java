/*
 * Binds the badge widget's tv_text TextView into its field and clears it on unbind; built with one
 * argument, it searches the widget itself. A second unbind throws IllegalStateException, because
 * the stored target is nulled first.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewBadgeWidget_ViewBinding implements Unbinder {
  private ViewBadgeWidget target;

  @UiThread
  public ViewBadgeWidget_ViewBinding(ViewBadgeWidget target) {
    this(target, target);
  }

  @UiThread
  public ViewBadgeWidget_ViewBinding(ViewBadgeWidget target, View source) {
    this.target = target;

    // Throws an exception naming 'tv_text' if the view is missing or is not a TextView.
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewBadgeWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_text = null;
  }
}
