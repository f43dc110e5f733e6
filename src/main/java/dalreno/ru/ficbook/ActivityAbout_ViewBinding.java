/*
 * Binds ActivityAbout's help WebView and title TextView from the layout and sends clicks on the
 * tv_linkpublic view to openLink. unbind undoes all of it.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityAbout_ViewBinding implements Unbinder {
  private ActivityAbout target;

  private View tvLinkpublicView;

  @UiThread
  public ActivityAbout_ViewBinding(ActivityAbout target) {
    // With no root given, lookups search the window's decor view, so the content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAbout_ViewBinding(final ActivityAbout target, View source) {
    this.target = target;

    target.wv_help = Utils.findRequiredViewAsType(source, R.id.wv_help, "field 'wv_help'", WebView.class);
    target.tv_ficlet_title = Utils.findRequiredViewAsType(source, R.id.tv_ficlet_title, "field 'tv_ficlet_title'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_linkpublic, "method 'openLink'");
    tvLinkpublicView = view;
    // DebouncingOnClickListener ignores a click that comes right after one it has just handled, so
    // rapid taps call openLink once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openLink();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAbout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_help = null;
    target.tv_ficlet_title = null;

    // The view holds the listener and the listener holds the activity, so clearing it stops the
    // view from keeping the activity alive.
    tvLinkpublicView.setOnClickListener(null);
    tvLinkpublicView = null;
  }
}
