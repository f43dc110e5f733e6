/*
 * Fills six view fields of a FragmentEditorInfo from its inflated layout and later clears them.
 * The constructor must run once the layout exists. unbind may run only once, because it drops the
 * target reference first.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentEditorInfo_ViewBinding implements Unbinder {
  private FragmentEditorInfo target;

  @UiThread
  public FragmentEditorInfo_ViewBinding(FragmentEditorInfo target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the source view or has the wrong widget type,
    // naming the field in the message. So the layout must hold all six views.
    target.spinner_comment_place = Utils.findRequiredViewAsType(source, R.id.spinner_comment_place, "field 'spinner_comment_place'", Spinner.class);
    target.e_part_name = Utils.findRequiredViewAsType(source, R.id.e_part_name, "field 'e_part_name'", EditText.class);
    target.e_comments = Utils.findRequiredViewAsType(source, R.id.e_comments, "field 'e_comments'", EditText.class);
    target.e_changes_comments = Utils.findRequiredViewAsType(source, R.id.e_changes_comments, "field 'e_changes_comments'", EditText.class);
    target.cb_draft = Utils.findRequiredViewAsType(source, R.id.cb_draft, "field 'cb_draft'", CheckBox.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentEditorInfo target = this.target;
    // A null target means unbind already ran, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes this binding unusable even if a later step
    // fails.
    this.target = null;

    // Nulling the fields lets the fragment drop its views, and any later use of them fails with a
    // NullPointerException.
    target.spinner_comment_place = null;
    target.e_part_name = null;
    target.e_comments = null;
    target.e_changes_comments = null;
    target.cb_draft = null;
    target.tv_title = null;
  }
}
