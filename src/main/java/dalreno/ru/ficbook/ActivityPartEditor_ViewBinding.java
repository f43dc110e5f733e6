/*
 * Binds ActivityPartEditor to its layout. The floating button is stored in the fab field and its
 * clicks call savePart, and the progress bar, pager and tab layout are assigned to their fields.
 * The button view is also kept privately, so unbind can detach its listener after nulling the
 * activity's fields.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityPartEditor_ViewBinding implements Unbinder {
  private ActivityPartEditor target;

  private View fabView;

  @UiThread
  public ActivityPartEditor_ViewBinding(ActivityPartEditor target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPartEditor_ViewBinding(final ActivityPartEditor target, View source) {
    this.target = target;

    // The button is bound before the other views, so if it is absent the lookup throws before any
    // other field is set.
    View view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'savePart'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // Debounced listener: rapid repeat taps do not produce extra savePart calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.savePart();
      }
    });
    target.pb1 = Utils.findRequiredViewAsType(source, R.id.pb1, "field 'pb1'", ProgressBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.my_view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.my_tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPartEditor target = this.target;
    // Rejects a second unbind, since the first leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;
    target.pb1 = null;
    target.viewPager = null;
    target.tabLayout = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
