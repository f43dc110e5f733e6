/*
 * Sets up process-wide state and helpers that the screens share. onCreate stores the instance that
 * the static helpers use. It then fills the genre and category tables when they are empty and
 * schedules a recurring job. Requests are built with the app's User-Agent and the saved cookies. A
 * popup message can be set from any thread and is shown later as a toast by firePopup.
 * checkNotifications fetches the site's notifications page and posts one Android notification when
 * it finds unread entries.
 */
package dalreno.ru.ficbook;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.activeandroid.ActiveAndroid;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Trigger;

import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.jsoup.Jsoup;

import dalreno.ru.ficbook.models.Category;
import dalreno.ru.ficbook.models.Genres;

/**
 * The app's process: fills the tables on first start, schedules the notification job, and holds
 * what every screen shares (the HTTP client, the site's headers, the pending popup).
 */
public class Application extends android.app.Application {
    static final String SITE = "https://ficbook.net";
    /**
     * One client for all requests, so they share its connection pool.
     */
    public static final OkHttpClient httpclient = new OkHttpClient();
    /**
     * Set in onCreate; getCookies, firePopup and checkNotifications all read it, so they need
     * onCreate to have run first.
     */
    private static Application instance;
    /** Set off the UI thread by displayPopup; shown and cleared by firePopup. */
    private static volatile String popup;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActiveAndroid.initialize(this);
        // A count of zero means the tables are not yet filled, so they are filled only on a first
        // start or after the data is cleared.
        if (Genres.getCount() == 0) Genres.Create();
        if (Category.getCount() == 0) Category.Create();
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        // The window is given in seconds: the job runs between 15 minutes (900) and one hour
        // (3600) after each run. mustSchedule throws if the job cannot be scheduled.
        dispatcher.mustSchedule(dispatcher.newJobBuilder()
                .setService(FicbookJobService.class)
                .setTag("notifications")
                .setRecurring(true)
                .setTrigger(Trigger.executionWindow(15 * 60, 60 * 60))
                .build());
    }

    public static String getUserAgent() {
        return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + ") FicbookReader/1.0";
    }

    /** The session cookies that the login screen saved, in one Cookie header. */
    public static String getCookies() {
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(instance);
        // A key that was never saved adds an empty value, so the header always carries all three
        // names.
        return "PHPSESSID=" + sPref.getString("PHPSESSID", "") + ";remme=" + sPref.getString("remme", "") + ";__cfduid=" + sPref.getString("cfduid", "");
    }

    public static Request getRequestBuilder(String url) {
        // header sets User-Agent, replacing any value; addHeader appends the Cookie header.
        return new Request.Builder()
                .url(url)
                .header("User-Agent", getUserAgent())
                .addHeader("Cookie", getCookies())
                .build();
    }

    public static String md5(String text) {
        try {
            // The BigInteger is built as positive (signum 1), so no byte is read as a sign. It
            // drops leading zero digits, which %032x pads back. A digest starting with byte 0x0a
            // still yields 32 hex digits beginning "0a".
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logcat cuts long lines, so the text goes out in pieces. */
    public static void logLargeString(String text) {
        // The text goes out in chunks of 4000 characters; 9000 characters give chunks of 4000,
        // 4000 and 1000.
        for (int i = 0; i < text.length(); i += 4000) Log.i("LARGE", text.substring(i, Math.min(text.length(), i + 4000)));
    }

    public static void displayPopup(String message) {
        // Only one message is held; a second call before firePopup replaces the first.
        popup = message;
    }

    public static void firePopup() {
        // The message is read once and cleared before it is shown, so each one appears at most
        // once.
        String message = popup;
        popup = null;
        if (message != null) Toast.makeText(instance, message, Toast.LENGTH_LONG).show();
    }

    /** Asks the site for the notifications and posts one Android notification when some are unread. */
    public static void checkNotifications() {
        new SiteRequest(getRequestBuilder(SITE + "/notifications"), body -> {
            int unread = Jsoup.parse(body).select("div.notification.unread").size();
            if (unread == 0) return;
            NotificationManager manager = (NotificationManager) instance.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from API 26. Creating a channel with an existing id leaves it in
            // place, so this can run on every check.
            if (Build.VERSION.SDK_INT >= 26) manager.createNotificationChannel(new NotificationChannel("notifications",
                    instance.getString(R.string.menu_notifications), NotificationManager.IMPORTANCE_DEFAULT));
            Intent intent = new Intent(instance, ActivityNotifications.class);
            // The fixed id 1 makes each new notification replace the last one instead of stacking.
            manager.notify(1, new NotificationCompat.Builder(instance, "notifications")
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(instance.getString(R.string.app_name))
                    .setContentText(instance.getString(R.string.new_notifications, unread))
                    .setContentIntent(PendingIntent.getActivity(instance, 0, intent, PendingIntent.FLAG_IMMUTABLE))
                    .setAutoCancel(true)
                    .build());
        }).execute();
    }
}
