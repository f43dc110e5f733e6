/*
 * Connects ActivityChatThread to its layout. It looks up the message list and the input field in
 * the given root view, assigns them to the activity's fields, and routes clicks on the send button
 * to sendMessage. unbind reverses this once.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityChatThread_ViewBinding implements Unbinder {
  private ActivityChatThread target;

  private View btnSendView;

  @UiThread
  public ActivityChatThread_ViewBinding(ActivityChatThread target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityChatThread_ViewBinding(final ActivityChatThread target, View source) {
    this.target = target;

    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
    target.e_message = Utils.findRequiredViewAsType(source, R.id.e_message, "field 'e_message'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_send, "method 'sendMessage'");
    btnSendView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // call sendMessage twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sendMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityChatThread target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv1 = null;
    target.e_message = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
