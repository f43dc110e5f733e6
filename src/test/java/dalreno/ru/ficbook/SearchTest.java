/*
 * Robolectric test of the search form: it enters a fandom, picks options in two multi-choice
 * spinners, taps the search text, checks the query parameters of the list url it starts, then
 * opens that list and waits for exactly one matching work.
 */
package dalreno.ru.ficbook;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;

import java.util.Arrays;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /** Chooses items in the spinner's dialog, as a user taps them. */
    private static void choose(MultiSpinner spinner, int... items) {
        // The click opens the spinner's multi-choice dialog, which is then the latest dialog
        // shown.
        spinner.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A click with a null view toggles the item at that index, as a tap does.
        for (int item : items) dialog.getListView().performItemClick(null, item, item);
        dialog.dismiss();
    }

    @Test
    public void theFormListsOnlyTheWorksThatMatchIt() throws Exception {
        Site.up();
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        search.ta_fandom.setText("Гордость");
        choose(search.spinner_direction, 1);
        choose(search.spinner_size, 0, 1);
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at 0,0 must start the search; no ACTION_DOWN comes before it.
        search.tv_searchtext.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        String url = Shadows.shadowOf(search).peekNextStartedActivity().getStringExtra("url");
        assertEquals("Гет", HttpUrl.parse(url).queryParameter("direction"));
        // The two chosen sizes are joined with a comma, in list order.
        assertEquals("Драббл,Мини", HttpUrl.parse(url).queryParameter("size"));
        ActivityFanficList list = Site.follow(search);
        // equals demands that the list show exactly this one text, so any other visible text
        // fails.
        Site.waitFor(() -> Site.texts(list.findViewById(R.id.rv1)).equals(Arrays.asList("Письмо в тумане")));
    }
}
