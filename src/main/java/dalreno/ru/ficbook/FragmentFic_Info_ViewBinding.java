/*
 * Wires the info fragment's five flow layouts and its description web view into the fragment's
 * fields, then clears them again on unbind. The constructor looks up each id under source and
 * assigns the view straight into the fragment's package-visible field. unbind nulls the same
 * fields and the stored target, so it may run only once per binding.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.apmem.tools.layouts.FlowLayout;

public class FragmentFic_Info_ViewBinding implements Unbinder {
  private FragmentFic_Info target;

  @UiThread
  public FragmentFic_Info_ViewBinding(FragmentFic_Info target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so the layout must hold all six views.
    target.l_fandoms = Utils.findRequiredViewAsType(source, R.id.l_fandoms, "field 'l_fandoms'", FlowLayout.class);
    target.l_genres = Utils.findRequiredViewAsType(source, R.id.l_genres, "field 'l_genres'", FlowLayout.class);
    target.l_characters = Utils.findRequiredViewAsType(source, R.id.l_characters, "field 'l_characters'", FlowLayout.class);
    target.l_pairings = Utils.findRequiredViewAsType(source, R.id.l_pairings, "field 'l_pairings'", FlowLayout.class);
    target.l_cautions = Utils.findRequiredViewAsType(source, R.id.l_cautions, "field 'l_cautions'", FlowLayout.class);
    target.wv_description = Utils.findRequiredViewAsType(source, R.id.wv_description, "field 'wv_description'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFic_Info target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.l_fandoms = null;
    target.l_genres = null;
    target.l_characters = null;
    target.l_pairings = null;
    target.l_cautions = null;
    target.wv_description = null;
  }
}
