/*
 * Looks up ActivityAuthorsSearch's FAB, search field, list and progress bar, and links the search
 * field to do_search through a text watcher. unbind clears the four fields, removes that watcher,
 * and throws if called a second time.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds ActivityAuthorsSearch's views and calls do_search on every text change in e_search.
 */
public class ActivityAuthorsSearch_ViewBinding implements Unbinder {
  private ActivityAuthorsSearch target;

  /**
   * Both are kept because removeTextChangedListener needs the same watcher object that was added.
   */
  private View eSearchView;
  private TextWatcher eSearchTextWatcher;

  @UiThread
  public ActivityAuthorsSearch_ViewBinding(ActivityAuthorsSearch target) {
    // Views are looked up under the window's decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAuthorsSearch_ViewBinding(final ActivityAuthorsSearch target, View source) {
    this.target = target;

    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    View view = Utils.findRequiredView(source, R.id.e_search, "field 'e_search' and method 'do_search'");
    // e_search is both a bound field and the watcher's host, so it is fetched once and then cast
    // to EditText for the field.
    target.e_search = Utils.castView(view, R.id.e_search, "field 'e_search'", EditText.class);
    eSearchView = view;
    // Only onTextChanged acts, so do_search fires on every change, including text set from code.
    eSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // onTextChanged runs after the edit is applied, so the field already holds the new text.
        target.do_search();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(eSearchTextWatcher);
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
    target.pb1 = Utils.findRequiredViewAsType(source, R.id.pb1, "field 'pb1'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAuthorsSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;
    target.e_search = null;
    target.rv1 = null;
    target.pb1 = null;

    ((TextView) eSearchView).removeTextChangedListener(eSearchTextWatcher);
    eSearchTextWatcher = null;
    eSearchView = null;
  }
}
