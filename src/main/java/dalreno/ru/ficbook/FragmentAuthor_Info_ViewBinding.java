/*
 * Connects the wv_info WebView of a FragmentAuthor_Info layout to its field, and clears that field
 * on unbind.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentAuthor_Info_ViewBinding implements Unbinder {
  private FragmentAuthor_Info target;

  @UiThread
  public FragmentAuthor_Info_ViewBinding(FragmentAuthor_Info target, View source) {
    this.target = target;

    // Fails at bind time if the view is absent or not a WebView; the quoted name goes in the error
    // message.
    target.wv_info = Utils.findRequiredViewAsType(source, R.id.wv_info, "field 'wv_info'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAuthor_Info target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_info = null;
  }
}
