/*
 * Robolectric tests of the messaging screens against the local server: the thread list, then a
 * thread's order, layouts, dates and avatars, opening by user alone, and sending. chat() waits for
 * the server, builds the thread activity with alternating key and value extras, lets background
 * tasks end and waits until every adapter item has a laid-out row. The h1600dp qualifier gives a
 * tall screen, so that wait can end and getChildAt(position) names the same message as adapter
 * position.
 */
package dalreno.ru.ficbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MessagesTest {
    private static RecyclerView chat(String... extras) throws Exception {
        Site.up();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityChatThread.class);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // setup() starts the thread's fetches, which is why Site.up() must succeed before it.
        RecyclerView rows = Robolectric.buildActivity(ActivityChatThread.class, intent).setup().get().findViewById(R.id.rv1);
        Site.drain();
        // Only once every item has a row do child index i and adapter position i name the same
        // message.
        Site.waitFor(() -> rows.getChildCount() == rows.getAdapter().getItemCount());
        return rows;
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView, and
     * NullPointerException if the row lacks it.
     */
    private static String text(RecyclerView rows, int position, int id) {
        return ((TextView) rows.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void threadsListOpensAThread() throws Exception {
        Site.up();
        ActivityMessagingList list = Robolectric.buildActivity(ActivityMessagingList.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv1);
        Site.waitFor(() -> Site.texts(rows).contains("Северный Ветер"));
        assertTrue(Site.texts(rows).contains("Серебряная Лиса"));
        // The progress bar must be gone once the rows are shown.
        assertEquals(View.GONE, list.findViewById(R.id.pb1).getVisibility());
        // The first row must be the thread with id 7 and user 2, the same pair that the next test
        // opens directly.
        rows.getChildAt(0).performClick();
        Intent thread = shadowOf(list).getNextStartedActivity();
        assertEquals("7", thread.getStringExtra("id"));
        assertEquals("2", thread.getStringExtra("user_id"));
    }

    /** Oldest first; own and others' layouts; the full date for old messages; one avatar a run of one sender. */
    @Test
    public void threadShowsMessagesInOrderWithTheirRules() throws Exception {
        RecyclerView rows = chat("id", "7", "user_id", "2");
        assertEquals("Спасибо за отзыв!", text(rows, 0, R.id.tv_chat_message));
        assertEquals("Продолжение будет скоро.", text(rows, 1, R.id.tv_chat_message));
        assertEquals("Жду!", text(rows, 2, R.id.tv_chat_message));
        // Type 1 marks the first message as another user's; type 0, which a sent message gets in
        // the last test, marks the third as the user's own.
        assertEquals(1, rows.getAdapter().getItemViewType(0));
        assertEquals(0, rows.getAdapter().getItemViewType(2));
        // An older message shows its full date and time in day.month.year hour:minute form, while
        // a message from today shows only the time, as the last test checks.
        assertTrue(text(rows, 0, R.id.tv_chat_datetime).matches("\\d\\d\\.\\d\\d\\.2025 \\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_chat_avatar).getVisibility());
        // Rows 0 and 1 are one run of a sender, so only the first shows an avatar; INVISIBLE,
        // unlike GONE, keeps the avatar's space in the row.
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.tv_chat_avatar).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.tv_chat_avatar).getVisibility());
    }

    @Test
    public void threadOpenedWithOnlyTheUserShowsItsMessagesOnTheFirstFetch() throws Exception {
        // Without a thread id the thread must be found from user_id alone and filled by the first
        // fetch, with at least the three messages seen above.
        assertTrue(chat("user_id", "2").getAdapter().getItemCount() >= 3);
    }

    @Test
    public void aSentMessageAppearsLastAsOwnWithTodaysTime() throws Exception {
        // Sending needs the signed-in session that login() stores in the default preferences.
        Site.login();
        // Robolectric's clock starts in the past; the stand-in dates the message with the real time.
        android.os.SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
        RecyclerView rows = chat("user_id", "3");
        // nanoTime makes the text unique, so a message left on the server by an earlier run cannot
        // pass the checks.
        String text = "Привет " + System.nanoTime();
        // The list's context is the activity itself, which gives access to its input and button.
        ActivityChatThread activity = (ActivityChatThread) rows.getContext();
        ((EditText) activity.findViewById(R.id.e_message)).setText(text);
        activity.findViewById(R.id.btn_send).performClick();
        // drain() waits for the send task to end; the wait after it lets the list lay out the new
        // row.
        Site.drain();
        Site.waitFor(() -> rows.getChildCount() == rows.getAdapter().getItemCount());
        // With every row laid out, the last child is the newest message.
        int last = rows.getChildCount() - 1;
        assertEquals(text, text(rows, last, R.id.tv_chat_message));
        assertEquals(0, rows.getAdapter().getItemViewType(last));
        // A message from today shows only hour and minute, which needs the clock set to the real
        // time above.
        assertTrue(text(rows, last, R.id.tv_chat_datetime).matches("\\d\\d:\\d\\d"));
    }
}
