/*
 * Looks up the reader screen's views by id inside a root view and stores them in the
 * ActivityReader's fields, failing if any required view is missing or has the wrong type. The
 * reader_bar view also gets a debouncing click listener that calls nightModeSwitch on the
 * activity. unbind reverses this exactly once by nulling the fields and detaching that listener.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityReader_ViewBinding implements Unbinder {
  private ActivityReader target;

  private View readerBarView;

  @UiThread
  public ActivityReader_ViewBinding(ActivityReader target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityReader_ViewBinding(final ActivityReader target, View source) {
    this.target = target;

    View view;
    target.tv_pages = Utils.findRequiredViewAsType(source, R.id.tv_pages, "field 'tv_pages'", TextView.class);
    target.tv_clock = Utils.findRequiredViewAsType(source, R.id.tv_clock, "field 'tv_clock'", TextView.class);
    target.pb1 = Utils.findRequiredViewAsType(source, R.id.pb1, "field 'pb1'", ProgressBar.class);
    target.pagesView = Utils.findRequiredViewAsType(source, R.id.pages, "field 'pagesView'", ClickableViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.reader_bar, "field 'reader_bar' and method 'nightModeSwitch'");
    target.reader_bar = Utils.castView(view, R.id.reader_bar, "field 'reader_bar'", LinearLayout.class);
    // Kept separately so unbind can still reach the view to remove its listener after the
    // activity's field has been nulled.
    readerBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.nightModeSwitch();
      }
    });
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.page_bg = Utils.findRequiredViewAsType(source, R.id.page_bg, "field 'page_bg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityReader target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pages = null;
    target.tv_clock = null;
    target.pb1 = null;
    target.pagesView = null;
    target.toolbar = null;
    target.reader_bar = null;
    target.fab = null;
    target.page_bg = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    readerBarView.setOnClickListener(null);
    readerBarView = null;
  }
}
