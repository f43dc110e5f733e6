/*
 * Tests the authors list. The main menu opens it, rows come from the site and then from the local
 * cache without duplicates, and a row opens its profile. A host that does not resolve shows one
 * connection message.
 */
package dalreno.ru.ficbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthorsTest {
    /**
     * Builds the ActivityAuthors intent with the list address and title that the screen reads.
     */
    private static Intent authors(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), ActivityAuthors.class).putExtra("url", url).putExtra("title", "Авторы");
    }

    @Test
    public void theLauncherMenuOpensTheAuthorsPage() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_authors);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityAuthors.class.getName(), next.getComponent().getClassName());
        assertEquals("https://ficbook.net/authors", next.getStringExtra("url"));
    }

    /** Rows from the stand-in; after a restart the cache shows them before the fetch, which adds none twice. */
    @Test
    public void authorsComeFromTheSiteThenFromTheCache() throws Exception {
        Site.up();
        RecyclerView first = Robolectric.buildActivity(ActivityAuthors.class, authors("https://ficbook.net/authors")).setup().get().findViewById(R.id.rv1);
        Site.waitFor(() -> Site.texts(first).contains("Северный Ветер"));
        // The site gives three authors.
        assertEquals(3, first.getAdapter().getItemCount());
        // Only create() runs, so any rows present now came from the cache before a fetch began.
        ActivityController<ActivityAuthors> again = Robolectric.buildActivity(ActivityAuthors.class, authors("https://ficbook.net/authors")).create();
        RecyclerView rows = again.get().findViewById(R.id.rv1);
        assertEquals(3, rows.getAdapter().getItemCount());
        again.start().resume().visible();
        Site.drain();
        // Still three after the fetch, so rows already cached are not added a second time.
        assertEquals(3, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performClick();
        Intent profile = shadowOf(again.get()).getNextStartedActivity();
        // The first row is author 2, and its profile address is built from that id.
        assertEquals("2", profile.getStringExtra("id"));
        assertEquals("https://ficbook.net/authors/2", profile.getStringExtra("url"));
    }

    /** The popup shows once, and the spinner goes. */
    @Test
    public void aHostThatDoesNotResolveShowsTheConnectionProblemOnce() {
        // A host under .invalid never resolves, so the fetch fails with UnknownHostException.
        ActivityAuthors authors = Robolectric.buildActivity(ActivityAuthors.class, authors("https://nowhere.invalid/authors")).setup().get();
        Site.drain();
        // Exactly one toast, with the text SiteRequest gives for UnknownHostException. The
        // progress bar must be hidden even though nothing loaded.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Проблемы с соединением", ShadowToast.getTextOfLatestToast());
        assertEquals(android.view.View.GONE, authors.pb1.getVisibility());
    }
}
