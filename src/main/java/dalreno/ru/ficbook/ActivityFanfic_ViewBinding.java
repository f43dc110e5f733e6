/*
 * Binds ActivityFanfic to its layout. Its text views, layouts, progress bar, pager and tabs are
 * looked up by id and assigned to the activity's fields. Three views are both stored as fields and
 * wired to handlers: the floating button to open_fanfic, the rate button to rate_fanfic and the
 * mark button to add_to_list. These clicked views are also kept in private fields, so unbind can
 * remove their listeners after clearing the activity's fields.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityFanfic_ViewBinding implements Unbinder {
  private ActivityFanfic target;

  private View fabView;
  private View btnRateView;
  private View btnMarkView;

  @UiThread
  public ActivityFanfic_ViewBinding(ActivityFanfic target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityFanfic_ViewBinding(final ActivityFanfic target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_direction = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tv_direction'", TextView.class);
    target.l_direction = Utils.findRequiredViewAsType(source, R.id.l_direction, "field 'l_direction'", LinearLayout.class);
    target.pb1 = Utils.findRequiredViewAsType(source, R.id.pb1, "field 'pb1'", ProgressBar.class);
    target.l_shadow = Utils.findRequiredViewAsType(source, R.id.l_shadow, "field 'l_shadow'", RelativeLayout.class);
    // The field l_authors is filled from the view with id l_authors_layout, so the id and the
    // field name differ here.
    target.l_authors = Utils.findRequiredViewAsType(source, R.id.l_authors_layout, "field 'l_authors'", LinearLayout.class);
    // findRequiredView returns a plain View for the listener, and castView then checks that it is
    // a FloatingActionButton before storing it in the field.
    View view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'open_fanfic'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // Clicks are debounced, so a quick second tap is ignored. The listener calls through the final
    // target parameter, not this.target, so it keeps working until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.open_fanfic();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.my_view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.my_tab_layout, "field 'tabLayout'", TabLayout.class);
    // The same local view variable is reused for each clickable view, and its previous value is
    // already saved in fabView.
    view = Utils.findRequiredView(source, R.id.btn_rate, "field 'btn_rate' and method 'rate_fanfic'");
    target.btn_rate = Utils.castView(view, R.id.btn_rate, "field 'btn_rate'", Button.class);
    btnRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.rate_fanfic();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mark, "field 'btn_mark' and method 'add_to_list'");
    target.btn_mark = Utils.castView(view, R.id.btn_mark, "field 'btn_mark'", Button.class);
    btnMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.add_to_list();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before nulling the field, so the clears below still reach the
    // activity.
    ActivityFanfic target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_direction = null;
    target.l_direction = null;
    target.pb1 = null;
    target.l_shadow = null;
    target.l_authors = null;
    target.fab = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.btn_rate = null;
    target.btn_mark = null;

    // Listeners are detached from the stored views so they no longer hold a reference to the
    // activity.
    fabView.setOnClickListener(null);
    fabView = null;
    btnRateView.setOnClickListener(null);
    btnRateView = null;
    btnMarkView.setOnClickListener(null);
    btnMarkView = null;
  }
}
