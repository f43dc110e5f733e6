/*
 * Binds the toolbar, floating button, WebView and progress bar of ActivityBredReader to its fields
 * by view id, and clears them again on unbind.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActivityBredReader_ViewBinding implements Unbinder {
  private ActivityBredReader target;

  @UiThread
  public ActivityBredReader_ViewBinding(ActivityBredReader target) {
    // With no view given, views are looked up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityBredReader_ViewBinding(ActivityBredReader target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.wv_bred = Utils.findRequiredViewAsType(source, R.id.wv_bred, "field 'wv_bred'", WebView.class);
    target.pb1 = Utils.findRequiredViewAsType(source, R.id.pb1, "field 'pb1'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityBredReader target = this.target;
    // Unbinding twice throws, since the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.fab = null;
    target.wv_bred = null;
    target.pb1 = null;
  }
}
