/*
 * Looks up ActivityAuthorProfile's progress bar, shadow layout, FAB, pager, tabs, name and avatar
 * views and stores them on the activity. It also wires the like and chat icons to setFav and
 * openChat. unbind clears every field and both listeners and may be called only once; a second
 * call throws IllegalStateException.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityAuthorProfile_ViewBinding implements Unbinder {
  private ActivityAuthorProfile target;

  /**
   * These raw views are kept only so unbind can detach their click listeners.
   */
  private View ivLikeView;

  private View ivChatView;

  @UiThread
  public ActivityAuthorProfile_ViewBinding(ActivityAuthorProfile target) {
    // The lookup root defaults to the window decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAuthorProfile_ViewBinding(final ActivityAuthorProfile target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, and uses the
    // quoted description in the error message.
    target.pb1 = Utils.findRequiredViewAsType(source, R.id.pb1, "field 'pb1'", ProgressBar.class);
    target.l_shadow = Utils.findRequiredViewAsType(source, R.id.l_shadow, "field 'l_shadow'", RelativeLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.my_view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.my_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.tv_author_name = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tv_author_name'", TextView.class);
    // The avatar must be an MLRoundedImageView, not just any ImageView, or the type check throws.
    target.iv_author_avatar = Utils.findRequiredViewAsType(source, R.id.iv_author_avatar, "field 'iv_author_avatar'", MLRoundedImageView.class);
    // iv_like is both a bound field and a click target, so it is found once as a plain View and
    // then cast for the field.
    View view = Utils.findRequiredView(source, R.id.iv_like, "field 'iv_like' and method 'setFav'");
    target.iv_like = Utils.castView(view, R.id.iv_like, "field 'iv_like'", ImageView.class);
    ivLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setFav();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat, "method 'openChat'");
    ivChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openChat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is nulled, so a second unbind sees null and
    // throws.
    ActivityAuthorProfile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb1 = null;
    target.l_shadow = null;
    target.fab = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.tv_author_name = null;
    target.iv_author_avatar = null;
    target.iv_like = null;

    ivLikeView.setOnClickListener(null);
    ivLikeView = null;
    ivChatView.setOnClickListener(null);
    ivChatView = null;
  }
}
