/*
 * Robolectric tests of the app's start: the launcher's genre list and the permission it asks for,
 * then every manifest activity built with the extras its callers give. Both tests lean on Site,
 * whose waitFor idles the main looper every 20 ms for up to 20 seconds and whose texts collects
 * the visible, non-empty texts of a view tree.
 */
package dalreno.ru.ficbook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dalreno.ru.ficbook.models.Genres;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherListsTheFortyGenresByName() {
        // setup() takes the activity through create, start, resume and visible, so the list is
        // inflated and its adapter set before any wait.
        Activity main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        RecyclerView genres = main.findViewById(R.id.lv_genres);
        // Rows appear only after the main looper has been idled, which waitFor does until the
        // first child exists.
        Site.waitFor(() -> genres.getChildCount() > 0);
        assertEquals(40, genres.getAdapter().getItemCount());
        List<String> names = new ArrayList<>();
        // The genres must already come back in name order; comparing them with a sorted copy fails
        // on any other order.
        for (Genres genre : Genres.getAll()) names.add(genre.name);
        List<String> sorted = new ArrayList<>(names);
        java.util.Collections.sort(sorted);
        assertEquals(sorted, names);
        // texts() reads only rows that are laid out and visible, so "AU" must be among the shown
        // rows, not just held by the adapter.
        assertTrue(Site.texts(genres).contains("AU"));
        // During setup the launcher must have asked for the notification permission and nothing
        // else in that request.
        assertArrayEquals(new String[]{"android.permission.POST_NOTIFICATIONS"}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    /** Every activity of the manifest starts with the extras that its callers give, its layout bound. */
    @Test
    public void everyActivityStartsWithItsLayoutBound() throws Exception {
        // Keys are simple class names; each value alternates extra key and value, so its length
        // must be even, or pairs[i + 1] throws ArrayIndexOutOfBoundsException.
        Map<String, String[]> extras = new HashMap<>();
        extras.put("ActivityAuthorProfile", new String[]{"id", "2", "url", "https://ficbook.net/authors/2"});
        extras.put("ActivityAuthors", new String[]{"url", "https://ficbook.net/authors", "title", "Авторы"});
        extras.put("ActivityBredReader", new String[]{"id", "101"});
        extras.put("ActivityChatThread", new String[]{"id", "7", "user_id", "2"});
        extras.put("ActivityFanfic", new String[]{"id", "101"});
        extras.put("ActivityFanficList", new String[]{"url", "https://ficbook.net/genres/romance", "title", "Романтика"});
        extras.put("ActivityPartEditor", new String[]{"id", "101", "part_id", "1001"});
        extras.put("ActivityReader", new String[]{"id", "101", "part_id", "1001"});
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("dalreno.ru.ficbook", PackageManager.GET_ACTIVITIES).activities;
        // Adding or removing a manifest activity breaks this count, and a new activity that needs
        // extras also needs an entry above.
        assertEquals(16, activities.length);
        for (ActivityInfo info : activities) {
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), info.name);
            // The simple name is what follows the last dot: dalreno.ru.ficbook.ActivityFanfic
            // gives ActivityFanfic; an activity with no entry starts with no extras.
            String[] pairs = extras.getOrDefault(info.name.substring(info.name.lastIndexOf('.') + 1), new String[0]);
            for (int i = 0; i < pairs.length; i += 2) intent.putExtra(pairs[i], pairs[i + 1]);
            // Unchecked cast: Class.forName gives Class<?>, and each manifest activity is taken to
            // extend Activity.
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.name), intent).setup().get();
            // An activity that has called finish() by the end of setup fails the test, with its
            // class name as the message.
            assertFalse(info.name, activity.isFinishing());
        }
    }
}
