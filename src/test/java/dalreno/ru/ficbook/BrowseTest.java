/*
 * Tests browsing from the main screen. A genre leads to its works, and the collections page lists
 * the site's collections and their works. A work's page shows its details and parts and sends
 * likes and collection adds to the site. An add without a session shows the site's refusal. The
 * screen a click started is taken with Site.follow.
 */
package dalreno.ru.ficbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A 1600dp-high screen gives the lists room to lay out more rows at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BrowseTest {
    /**
     * Site.up runs before the main activity is built, and Site.drain before it is returned.
     */
    private static ActivityMain launcher() throws Exception {
        Site.up();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Site.drain();
        return main;
    }

    private static List<String> works(ActivityFanficList list) {
        return Site.texts(list.findViewById(R.id.rv1));
    }

    @Test
    public void aGenreListsItsWorksAndAWorkOpens() throws Exception {
        ActivityMain main = launcher();
        Site.click(main.findViewById(R.id.lv_genres), "Драма");
        ActivityFanficList list = Site.follow(main);
        // The list's title is the genre that was clicked, and the list holds that genre's one
        // work.
        assertEquals("Драма", list.getTitle());
        assertEquals(Arrays.asList("Письмо в тумане"), works(list));
        Site.click(list.findViewById(R.id.rv1), "Письмо в тумане");
        // Opening the work passes its id "101".
        assertEquals("101", shadowOf(list).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void theCollectionsComeFromTheSiteAndListTheirWorks() throws Exception {
        ActivityMain main = launcher();
        ((ViewPager) main.findViewById(R.id.my_view_pager)).setCurrentItem(2);
        // The collections list is read from pager page 2, which the line above selects.
        RecyclerView collections = main.findViewById(R.id.lv_collections);
        Site.click(collections, "Любимое");
        // Both collection names come from the site, and the list followed from "Любимое" holds one
        // work.
        assertEquals(Arrays.asList("Любимое", "Прочитать позже"), Site.texts(collections));
        assertEquals(Arrays.asList("Письмо в тумане"), works(Site.follow(main)));
    }

    /** The page with its authors, info and parts; a like and an add reach the stand-in. */
    @Test
    public void aWorkShowsItsPageAndTakesALikeAndACollection() throws Exception {
        // Logs in first, so the like and the add are made with a session.
        Site.login();
        launcher();
        ActivityFanfic fanfic = Robolectric.buildActivity(ActivityFanfic.class, new Intent().putExtra("id", "101")).setup().get();
        Site.drain();
        // Parts and genres fill in later than the title, so the test waits for both views.
        Site.waitFor(() -> fanfic.findViewById(R.id.rv_parts) != null && fanfic.findViewById(R.id.l_genres) != null);
        assertEquals("Письмо в тумане", fanfic.tv_title.getText().toString());
        assertEquals("Гет", fanfic.tv_direction.getText().toString());
        // Each author widget gives its name and then its role, so two authors make four texts.
        assertEquals(Arrays.asList("Серебряная Лиса", "автор", "Лисий Хвост", "бета"), Site.texts(fanfic.l_authors));
        assertEquals(Arrays.asList("Романтика", "Драма"), Site.texts(fanfic.findViewById(R.id.l_genres)));
        assertEquals(1, ((ViewGroup) fanfic.findViewById(R.id.l_cautions)).getChildCount());
        // A part opens by its own part_id, while the floating button opens part 1001.
        Site.click(fanfic.findViewById(R.id.rv_parts), "Вечер");
        assertEquals("1002", shadowOf(fanfic).getNextStartedActivity().getStringExtra("part_id"));
        fanfic.fab.performClick();
        assertEquals("1001", shadowOf(fanfic).getNextStartedActivity().getStringExtra("part_id"));
        Site.drain();

        Button rate = fanfic.btn_rate;
        // The button text is the like count, and one click must raise it by exactly one after the
        // site answers.
        int likes = Integer.parseInt(rate.getText().toString());
        rate.performClick();
        Site.drain();
        assertEquals(String.valueOf(likes + 1), rate.getText().toString());

        // Choosing the item at position 1 in the dialog must put the work into the list at
        // /collections/2.
        fanfic.btn_mark.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Site.drain();
        Intent later = new Intent().putExtra("url", "https://ficbook.net/collections/2");
        ActivityFanficList list = Robolectric.buildActivity(ActivityFanficList.class, later).setup().get();
        Site.drain();
        Site.waitFor(() -> works(list).contains("Письмо в тумане"));
    }

    @Test
    public void anAddWithoutASessionShowsTheSitesReason() throws Exception {
        launcher();
        ActivityFanfic fanfic = Robolectric.buildActivity(ActivityFanfic.class, new Intent().putExtra("id", "101")).setup().get();
        // Without Site.login the add is refused. The toast shows the site's own answer text, as
        // SiteRequest does for a refused answer that has a body.
        fanfic.btn_mark.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Site.drain();
        assertEquals("Войдите на сайт", ShadowToast.getTextOfLatestToast());
    }
}
