/*
 * Fills ActivityOauth's wv_oauth field with the WebView found in the given root view, and clears
 * it on unbind. A second unbind throws.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActivityOauth_ViewBinding implements Unbinder {
  private ActivityOauth target;

  @UiThread
  public ActivityOauth_ViewBinding(ActivityOauth target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityOauth_ViewBinding(ActivityOauth target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes this lookup throw instead of leaving the field
    // null.
    target.wv_oauth = Utils.findRequiredViewAsType(source, R.id.wv_oauth, "field 'wv_oauth'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityOauth target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_oauth = null;
  }
}
