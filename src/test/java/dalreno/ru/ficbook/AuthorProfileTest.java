/*
 * Tests the author search and an author's profile. The search list follows the typed text. The
 * profile shows the author, switches the favourite on the site and opens a chat.
 */
package dalreno.ru.ficbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import java.util.Arrays;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthorProfileTest {
    @Test
    public void eachTypedTextListsItsAuthors() throws Exception {
        Site.up();
        ActivityAuthorsSearch search = Robolectric.buildActivity(ActivityAuthorsSearch.class).setup().get();
        search.e_search.setText("Лис");
        // Each new text replaces the rows, and "Лис" gives two names in this order. The lowercase
        // "ветер" then finds "Северный Ветер", so the match ignores case.
        Site.waitFor(() -> Site.texts(search.rv1).equals(Arrays.asList("Серебряная Лиса", "Лисий Хвост")));
        search.e_search.setText("ветер");
        Site.waitFor(() -> Site.texts(search.rv1).equals(Arrays.asList("Северный Ветер")));
        // The progress bar is hidden once results are in.
        assertEquals(android.view.View.GONE, search.pb1.getVisibility());
    }

    private static boolean favourite() throws Exception {
        // Author 3 counts as a favourite only when the profile page's span.fav reads exactly "1".
        return Jsoup.parse(Site.get("/authors/3")).select("span.fav").text().equals("1");
    }

    @Test
    public void aProfileShowsItsAuthorSwitchesTheFavouriteAndOpensAChat() throws Exception {
        Site.login();
        Intent intent = new Intent().putExtra("id", "3").putExtra("url", "https://ficbook.net/authors/3");
        ActivityAuthorProfile profile = Robolectric.buildActivity(ActivityAuthorProfile.class, intent).setup().get();
        Site.drain();
        assertEquals("Северный Ветер", profile.tv_author_name.getText().toString());
        // The info WebView appears later than the name, so the test waits before reading its
        // loaded HTML.
        Site.waitFor(() -> profile.findViewById(R.id.wv_info) != null);
        WebView info = profile.findViewById(R.id.wv_info);
        assertTrue(shadowOf(info).getLastLoadDataWithBaseURL().data.contains("Фэнтези и драконы"));
        boolean was = favourite();
        // Two clicks flip the favourite and then flip it back, so the site ends as it started.
        // After each click, the icon's selected state and the site must agree.
        for (boolean expected : new boolean[]{!was, was}) {
            profile.iv_like.performClick();
            Site.drain();
            assertEquals(expected, profile.iv_like.isSelected());
            assertEquals(expected, favourite());
        }
        profile.findViewById(R.id.iv_chat).performClick();
        Site.drain();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ActivityChatThread.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with the profile's own id as "user_id".
        assertEquals("3", chat.getStringExtra("user_id"));
    }
}
