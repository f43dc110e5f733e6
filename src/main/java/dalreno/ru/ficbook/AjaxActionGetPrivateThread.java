package dalreno.ru.ficbook;

import android.content.Context;

import com.squareup.moshi.Moshi;

import java.util.Map;

import okhttp3.FormBody;

/**
 * Asks the site for the private thread with a user and hands its token on. The token is handed on
 * in the background, before the next task on the serial executor (the screen's fetch) starts.
 */
class AjaxActionGetPrivateThread {
    interface OnTokenReceived {
        void onToken(String token);
    }

    private OnTokenReceived onTokenReceived;

    void setOnTokenReceived(OnTokenReceived listener) {
        onTokenReceived = listener;
    }

    void Do(Context context, String user_id) {
        FormBody form = new FormBody.Builder().add("user_id", user_id).build();
        new SiteRequest(Application.getRequestBuilder(Application.SITE + "/home/messaging/thread").newBuilder().post(form).build(), null) {
            @Override
            protected String doInBackground(Void... params) {
                String body = super.doInBackground(params);
                try {
                    Object token = new Moshi.Builder().build().adapter(Map.class).fromJson(body).get("token");
                    if (token != null && onTokenReceived != null) onTokenReceived.onToken(token.toString());
                } catch (Exception e) {
                    Application.displayPopup("Ошибка загрузки");
                }
                return body;
            }
        }.execute();
    }
}
