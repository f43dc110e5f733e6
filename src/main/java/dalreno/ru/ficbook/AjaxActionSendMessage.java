package dalreno.ru.ficbook;

import android.content.Context;

import okhttp3.FormBody;

/** Sends a message into a thread; it runs before any fetch started after it. */
class AjaxActionSendMessage {
    void Do(Context context, String thread_id, String text) {
        FormBody form = new FormBody.Builder().add("thread_id", thread_id).add("text", text).build();
        SiteRequest.post(Application.SITE + "/home/messaging/send", form, null).execute();
    }
}
