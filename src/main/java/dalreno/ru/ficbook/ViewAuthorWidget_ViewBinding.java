/*
 * Binds an author widget's name, role and avatar views into its fields and clears them on unbind.
 * The one-argument constructor searches the widget's own children by passing it as both target and
 * source, while the two-argument form accepts any view tree. unbind may run only once: it nulls
 * the target first, so a repeat call throws.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewAuthorWidget_ViewBinding implements Unbinder {
  private ViewAuthorWidget target;

  @UiThread
  public ViewAuthorWidget_ViewBinding(ViewAuthorWidget target) {
    this(target, target);
  }

  @UiThread
  public ViewAuthorWidget_ViewBinding(ViewAuthorWidget target, View source) {
    this.target = target;

    target.tv_author_name = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tv_author_name'", TextView.class);
    target.tv_author_role = Utils.findRequiredViewAsType(source, R.id.tv_author_role, "field 'tv_author_role'", TextView.class);
    // The avatar view must be an MLRoundedImageView for this typed lookup to succeed.
    target.iv_author_avatar = Utils.findRequiredViewAsType(source, R.id.iv_author_avatar, "field 'iv_author_avatar'", MLRoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewAuthorWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_author_name = null;
    target.tv_author_role = null;
    target.iv_author_avatar = null;
  }
}
