/*
 * Fills the four view fields of an AdapterChatMessages.ViewHolder from a row view and clears them
 * on unbind. The constructor runs when the holder is created, and unbind may be called only once.
 */
package dalreno.ru.ficbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdapterChatMessages$ViewHolder_ViewBinding implements Unbinder {
    private AdapterChatMessages.ViewHolder target;

    @UiThread
    public AdapterChatMessages$ViewHolder_ViewBinding(AdapterChatMessages.ViewHolder target, View source) {
        this.target = target;


        target.chat_container = Utils.findRequiredViewAsType(source, R.id.chat_container, "field 'chat_container'", LinearLayout.class);
        // Field and id names differ here: p_message comes from tv_chat_message and the avatar from
        // tv_chat_avatar, and any lookup error names the field, not the id.
        target.p_message = Utils.findRequiredViewAsType(source, R.id.tv_chat_message, "field 'p_message'", TextView.class);
        target.p_datetime = Utils.findRequiredViewAsType(source, R.id.tv_chat_datetime, "field 'p_datetime'", TextView.class);
        target.iv_author_avatar = Utils.findRequiredViewAsType(source, R.id.tv_chat_avatar, "field 'iv_author_avatar'", MLRoundedImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterChatMessages.ViewHolder target = this.target;
        // A second unbind throws, since target was set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chat_container = null;
        target.p_message = null;
        target.p_datetime = null;
        target.iv_author_avatar = null;
    }
}
