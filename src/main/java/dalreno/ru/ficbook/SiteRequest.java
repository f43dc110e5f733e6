package dalreno.ru.ficbook;

import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request to the site, run as the screens' fetchers run theirs: off the UI thread on AsyncTask's
 * serial executor, a failure told through displayPopup, and firePopup on the UI thread after the
 * answer is handed on. A failed request hands on "".
 */
class SiteRequest extends AsyncTask<Void, Void, String> {
    interface OnAnswer {
        void onAnswer(String body) throws Exception;
    }

    private final Request request;
    private final OnAnswer onAnswer;

    SiteRequest(Request request, OnAnswer onAnswer) {
        this.request = request;
        this.onAnswer = onAnswer;
    }

    static SiteRequest get(String url, OnAnswer onAnswer) {
        return new SiteRequest(Application.getRequestBuilder(url), onAnswer);
    }

    static SiteRequest post(String url, RequestBody form, OnAnswer onAnswer) {
        return new SiteRequest(Application.getRequestBuilder(url).newBuilder().post(form).build(), onAnswer);
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            Response response = Application.httpclient.newCall(request).execute();
            String body = response.body() != null ? response.body().string() : "";
            if (response.isSuccessful()) return body;
            Application.displayPopup(body.isEmpty() ? "Ошибка загрузки" : body);
        } catch (SocketTimeoutException e) {
            Application.displayPopup("Сервер не отвечает");
        } catch (UnknownHostException e) {
            Application.displayPopup("Проблемы с соединением");
        } catch (IOException e) {
            Application.displayPopup("Ошибка загрузки");
        }
        return "";
    }

    @Override
    protected void onPostExecute(String body) {
        try {
            if (onAnswer != null) onAnswer.onAnswer(body);
        } catch (Exception e) {
            Log.e("SITE", e.toString());
            Crashlytics.logException(e);
        }
        Application.firePopup();
    }
}
