/*
 * Robolectric tests of the reader: a part split into pages that fit the screen and together hold
 * its text, night mode surviving a new activity, the font size from settings, and the reader that
 * makes text from the whole work, also when its activity is gone before the text arrives. reader()
 * opens work 101 at part 1001, lets background tasks end and waits for a first page view; page()
 * gives the pager's first child when it is an AppCompatTextView, otherwise null.
 */
package dalreno.ru.ficbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    private static ActivityReader reader() throws Exception {
        Site.up();
        ActivityReader reader = Robolectric.buildActivity(ActivityReader.class, new Intent().putExtra("id", "101").putExtra("part_id", "1001")).setup().get();
        Site.drain();
        // The pager holds a text page only after the fetched part has been split, so the wait
        // keeps idling until page() stops returning null.
        Site.waitFor(() -> page(reader) != null);
        return reader;
    }

    private static AppCompatTextView page(ActivityReader reader) {
        // Child 0 is the first view the pager holds; any other kind of view counts as no page yet.
        View page = reader.pagesView.getChildCount() > 0 ? reader.pagesView.getChildAt(0) : null;
        return page instanceof AppCompatTextView ? (AppCompatTextView) page : null;
    }

    private static String now() {
        // Locale.US keeps the digits ASCII, matching what the reader's clock is compared with.
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
    }

    /** On a phone's screen at a large size, with text really laid out: each page's text fits it, and the clock follows the turns. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPartReadsInPagesThatFitTheScreenAndCoverItsText() throws Exception {
        // At size 31 on a 360 by 640 dp screen the part must need more than one page, as the check
        // after the loop demands; commit() stores the size before the reader reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("font_size", 31).commit();
        ActivityReader reader = reader();
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) reader.pagesView.getAdapter();
        // Read once after setup; each page is measured and laid out to exactly these sizes below.
        int width = reader.pagesView.getWidth(), height = reader.pagesView.getHeight();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < pages.getCount(); i++) {
            // The clock is read before and after the turn and must show one of the two, so a
            // minute changing during the turn does not fail the test.
            String before = now();
            // Clearing the clock first proves that the turn itself wrote it; page 0 is already
            // current, so its clock is not checked.
            reader.tv_clock.setText("");
            reader.pagesView.setCurrentItem(i);
            if (i > 0) assertTrue(Arrays.asList(before, now()).contains(reader.tv_clock.getText().toString()));
            // The counter is one-based: the third page of five shows 3/5.
            assertEquals((i + 1) + "/" + pages.getCount(), reader.tv_pages.getText().toString());
            // instantiateItem gives the page's fragment, whose view is the page's TextView.
            TextView page = (TextView) ((Fragment) pages.instantiateItem(reader.pagesView, i)).getView();
            // Laying the page out at the pager's exact size, with native graphics, gives the real
            // line breaks.
            page.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            page.layout(0, 0, width, height);
            // The laid-out text must fit the height left inside the padding, so no line runs past
            // the bottom.
            assertTrue(page.getLayout().getHeight() <= height - page.getTotalPaddingTop() - page.getTotalPaddingBottom());
            text.append(page.getText());
        }
        // The expected text is the div#content of the part page, fetched as the app fetches it.
        String part = Jsoup.parse(Site.get("/readfic/101/1001")).select("div#content").text();
        // Whitespace is dropped on both sides, since splitting may move spaces and line breaks;
        // all other characters must match in the same order, so no text is lost or repeated.
        assertEquals(part.replaceAll("\\s+", ""), text.toString().replaceAll("\\s+", ""));
        assertTrue(pages.getCount() > 1);
        assertEquals("Утро", reader.toolbar.getTitle().toString());
    }

    @Test
    public void nightModeSwitchesTheColoursAndOutlivesARestart() throws Exception {
        ActivityReader reader = reader();
        // A new reader starts with the day text colour.
        assertEquals(Color.parseColor(ActivityReader.DAY_TEXT), page(reader).getCurrentTextColor());
        // The page is looked up again at each check, as the switch may give the pager new page
        // views.
        reader.reader_bar.performClick();
        Site.waitFor(() -> page(reader) != null && page(reader).getCurrentTextColor() == Color.parseColor(ActivityReader.NIGHT_TEXT));
        // The page background must switch too, and is read as a ColorDrawable.
        assertEquals(Color.parseColor(ActivityReader.NIGHT_PAGE), ((android.graphics.drawable.ColorDrawable) reader.page_bg.getBackground()).getColor());
        // A second reader() builds a fresh activity, so night mode must have been stored, not just
        // held by the first activity.
        assertEquals(Color.parseColor(ActivityReader.NIGHT_TEXT), page(reader()).getCurrentTextColor());
    }

    @Test
    public void theSizeSetInSettingsIsThePagesTextSize() throws Exception {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        // Progress 0 gives font size 8, so the bar's value is offset from the size it shows.
        settings.sb_textsize.setProgress(0);
        assertEquals("Размер шрифта: 8", settings.tv_fontsize.getText().toString());
        settings.cb_cache_pages.setChecked(true);
        // A second settings activity reads the box back, proving the tick was stored.
        assertTrue(Robolectric.buildActivity(ActivitySettings.class).setup().get().cb_cache_pages.isChecked());
        // The reader opened afterwards must use the settings sample's pixel size, within 0.01.
        assertEquals(settings.tv_sampletext.getTextSize(), page(reader()).getTextSize(), 0.01);
    }

    /** The made-up text runs over many sentences; every two neighbouring words of a sentence stand side by side in the work. */
    @Test
    public void theMarkovReaderMakesItsTextFromTheWork() throws Exception {
        ActivityBredReader bred = Robolectric.buildActivity(ActivityBredReader.class, new Intent().putExtra("id", "101")).setup().get();
        Site.drain();
        // The hidden progress bar shows that the text has been made and shown.
        assertEquals(View.GONE, bred.pb1.getVisibility());
        // Runs of whitespace become one space, so a word pair split by a line break in the work
        // still matches.
        String work = Site.get("/fanfic_download/txt/101").replaceAll("\\s+", " ");
        // The made-up text is whatever was last loaded into the WebView; splitting it on periods
        // gives its sentences.
        String[] sentences = Shadows.shadowOf(bred.wv_bred).getLastLoadDataWithBaseURL().data.split("\\.");
        assertTrue(sentences.length > 1);
        for (String sentence : sentences) {
            String[] words = sentence.trim().split("\\s+");
            // Each pair of neighbouring words must appear in the work, and the pair itself is the
            // failure message.
            for (int i = 0; i + 1 < words.length; i++) assertTrue(words[i] + " " + words[i + 1], work.contains(words[i] + " " + words[i + 1]));
        }
    }

    /** The text arrives after the reader was closed and let go: the app goes on. */
    @Test
    public void aMarkovReaderClosedBeforeItsTextArrivesIsLeftBe() throws Exception {
        // The latch keeps this task running, and execute() uses AsyncTask's serial executor, so
        // the reader's own task waits behind it until countDown.
        java.util.concurrent.CountDownLatch hold = new java.util.concurrent.CountDownLatch(1);
        new android.os.AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return null;
            }
        }.execute();
        // The activity is created and destroyed while its task is still queued, then held only
        // weakly.
        java.lang.ref.WeakReference<ActivityBredReader> closed = new java.lang.ref.WeakReference<>(
                Robolectric.buildActivity(ActivityBredReader.class, new Intent().putExtra("id", "101")).setup().pause().stop().destroy().get());
        // System.gc() is repeated for up to 20 seconds until the activity is collected; the assert
        // then proves nothing, not even its queued task, still holds it.
        for (long end = System.currentTimeMillis() + 20000; closed.get() != null && System.currentTimeMillis() < end; ) System.gc();
        assertTrue(closed.get() == null);
        // Released now, the reader's task runs with its activity already gone, and drain() runs it
        // to its end on the main looper.
        hold.countDown();
        Site.drain();
    }
}
