/*
 * Fills the three view fields of an AdapterChatThreads.ViewHolder from a row view and sets them
 * back to null on unbind, which may run only once.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdapterChatThreads$ViewHolder_ViewBinding implements Unbinder {
    private AdapterChatThreads.ViewHolder target;

    @UiThread
    public AdapterChatThreads$ViewHolder_ViewBinding(AdapterChatThreads.ViewHolder target, View source) {
        this.target = target;


        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.p_name = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'p_name'", TextView.class);
        target.p_count = Utils.findRequiredViewAsType(source, R.id.tv_new_count, "field 'p_count'", TextView.class);
        target.iv_author_avatar = Utils.findRequiredViewAsType(source, R.id.iv_author_avatar, "field 'iv_author_avatar'", MLRoundedImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterChatThreads.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.p_name = null;
        target.p_count = null;
        target.iv_author_avatar = null;
    }
}
