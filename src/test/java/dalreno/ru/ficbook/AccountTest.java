/*
 * Robolectric tests for the signed-in session, the notification job, the about screen and the file
 * provider. The tests build activities or services through Robolectric and call Site.drain or
 * Site.waitFor before reading results. They check those results through shadows or through direct
 * requests to the site. Most tests first call Site.up or Site.login, and their later checks depend
 * on that state.
 */
package dalreno.ru.ficbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.CookieManager;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.Job;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Posts an empty form to the like address of work 102, using the app's own client and request
     * builder. It returns only the status code: 403 before login, 200 after in the first test.
     * Try-with-resources closes the response.
     */
    private static int like() throws Exception {
        Request like = Application.getRequestBuilder("https://ficbook.net/readfic/102/like").newBuilder().post(new FormBody.Builder().build()).build();
        try (Response response = Application.httpclient.newCall(like).execute()) {
            return response.code();
        }
    }

    /** The WebView's part is played here: the stand-in's login answer leaves its cookies, then the page finishes. */
    @Test
    public void aFinishedLoginKeepsTheSessionThatTheNextRequestsCarry() throws Exception {
        Site.up();
        // With no session yet the like is refused; this is the baseline for the final check.
        assertEquals(403, like());
        Request login = new Request.Builder().url("https://ficbook.net/login")
                .post(new FormBody.Builder().add("login", "reader").add("password", "secret").build()).build();
        // A client copy with redirects off returns the login answer itself; following the redirect
        // would hand back the next page's headers instead. Each Set-Cookie is stored in
        // CookieManager under the site address.
        try (Response response = Application.httpclient.newBuilder().followRedirects(false).build().newCall(login).execute()) {
            for (String cookie : response.headers("Set-Cookie")) CookieManager.getInstance().setCookie("https://ficbook.net", cookie);
        }
        ActivityOauth oauth = Robolectric.buildActivity(ActivityOauth.class).setup().get();
        // The login screen starts by loading the site's login page in its WebView.
        assertEquals("https://ficbook.net/login", shadowOf(oauth.wv_oauth).getLastLoadedUrl());
        // A finished load of the site root is what makes the login screen close.
        shadowOf(oauth.wv_oauth).getWebViewClient().onPageFinished(oauth.wv_oauth, "https://ficbook.net/");
        assertTrue(oauth.isFinishing());
        // The same like now passes, so the stored cookies reach the app's requests.
        assertEquals(200, like());
    }

    @Test
    public void theJobPostsANotificationThatOpensTheListOnlyWhileSomeAreUnread() throws Exception {
        Site.login();
        // The job must already be scheduled under the tag "notifications", served by
        // FicbookJobService and with a trigger set.
        Job job = FirebaseJobDispatcher.getScheduled("notifications");
        assertEquals(FicbookJobService.class.getName(), job.getService());
        assertNotNull(job.getTrigger());
        FicbookJobService service = Robolectric.setupService(FicbookJobService.class);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        service.onStartJob(job);
        Site.drain();
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // A run while the site reports something unread posts exactly one notification.
        assertEquals(1, posted.size());
        // The notification's content intent opens ActivityNotifications, which must list the new
        // part.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        ActivityNotifications list = Robolectric.buildActivity(ActivityNotifications.class, open).setup().get();
        Site.waitFor(() -> Site.texts(list.rv1).contains("Новая часть «Письмо в тумане»"));
        manager.cancelAll();
        // After the list was opened and the posted notifications cleared, a second run must post
        // none.
        service.onStartJob(job);
        Site.drain();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aboutShowsTheAppAndOpensItsLink() {
        ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class).setup().get();
        assertEquals("Ficbook 1.0", about.tv_ficlet_title.getText().toString());
        assertEquals("file:///android_asset/help.html", shadowOf(about.wv_help).getLastLoadedUrl());
        // Tapping the link text starts a view intent for the site root.
        about.findViewById(R.id.tv_linkpublic).performClick();
        Site.drain();
        Intent link = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://ficbook.net/", link.getDataString());
    }

    @Test
    public void theFileProviderGivesAUriThatOpensTheFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "shared.txt");
        Files.write(file.toPath(), "текст".getBytes("UTF-8"));
        // The authority maps the app's files directory under "files", giving .../files/shared.txt.
        // Reading it back through the resolver returns the same UTF-8 text.
        Uri uri = FileProvider.getUriForFile(context, "dalreno.ru.ficbook.provider", file);
        assertEquals("content://dalreno.ru.ficbook.provider/files/shared.txt", uri.toString());
        assertEquals("текст", new String(context.getContentResolver().openInputStream(uri).readAllBytes(), "UTF-8"));
    }
}
