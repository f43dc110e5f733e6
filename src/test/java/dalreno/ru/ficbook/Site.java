package dalreno.ru.ficbook;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;

/** Test helpers: waiting on the site stand-in and the main looper, signing in, reading a screen. */
final class Site {
    private Site() {
    }

    /** Runs the main looper until the condition holds, while the background tasks talk to the stand-in. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Waits until every background task started so far (on the serial executor) has ended. */
    static void drain() {
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        new android.os.AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                done.set(true);
            }
        }.execute();
        waitFor(done::get);
    }

    /** Waits until the stand-in, started by Maven beside the tests, accepts connections. */
    static void up() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            try (Socket socket = new Socket("127.0.0.1", 443)) {
                return;
            } catch (Exception e) {
                Thread.sleep(50);
            }
        }
    }

    /** Signs in on the stand-in as its user, and keeps the session as the login screen does. */
    static void login() throws Exception {
        up();
        Request request = new Request.Builder().url("https://ficbook.net/login")
                .post(new FormBody.Builder().add("login", "reader").add("password", "secret").build()).build();
        try (Response response = Application.httpclient.newBuilder().followRedirects(false).build().newCall(request).execute()) {
            android.content.SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
            for (String cookie : response.headers("Set-Cookie")) {
                String[] pair = cookie.split(";")[0].split("=", 2);
                prefs.putString(pair[0].replace("__", ""), pair[1]);
            }
            prefs.commit();
        }
    }

    /** A page of the stand-in, as the app asks for it. */
    static String get(String path) throws Exception {
        up();
        try (Response response = Application.httpclient.newCall(Application.getRequestBuilder("https://ficbook.net" + path)).execute()) {
            return response.body().string();
        }
    }

    /** Taps the row of a list that shows the text. */
    static void click(android.support.v7.widget.RecyclerView rows, String text) {
        waitFor(() -> texts(rows).contains(text));
        for (int i = 0; i < rows.getChildCount(); i++) if (texts(rows.getChildAt(i)).contains(text)) rows.getChildAt(i).performClick();
    }

    /** Starts the activity that the given one started last, and waits for its fetches. */
    @SuppressWarnings("unchecked")
    static <T extends android.app.Activity> T follow(android.app.Activity from) throws Exception {
        android.content.Intent next = shadowOf(from).getNextStartedActivity();
        T activity = (T) org.robolectric.Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        drain();
        return activity;
    }

    /** The texts that a view and its children show, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
