package dalreno.ru.ficbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    private static ActivityReader reader() throws Exception {
        Site.up();
        ActivityReader reader = Robolectric.buildActivity(ActivityReader.class, new Intent().putExtra("id", "101").putExtra("part_id", "1001")).setup().get();
        Site.drain();
        Site.waitFor(() -> page(reader) != null);
        return reader;
    }

    private static AppCompatTextView page(ActivityReader reader) {
        View page = reader.pagesView.getChildCount() > 0 ? reader.pagesView.getChildAt(0) : null;
        return page instanceof AppCompatTextView ? (AppCompatTextView) page : null;
    }

    @Test
    public void aPartReadsInPagesThatCoverItsText() throws Exception {
        ActivityReader reader = reader();
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) reader.pagesView.getAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < pages.getCount(); i++) text.append(pages.getItem(i).getArguments().getCharSequence("PAGE_TEXT"));
        String part = Jsoup.parse(Site.get("/readfic/101/1001")).select("div#content").text();
        assertEquals(part.replaceAll("\\s+", ""), text.toString().replaceAll("\\s+", ""));
        assertTrue(pages.getCount() > 1);
        assertEquals("1/" + pages.getCount(), reader.tv_pages.getText().toString());
        reader.pagesView.setCurrentItem(1);
        assertEquals("2/" + pages.getCount(), reader.tv_pages.getText().toString());
        assertEquals("Утро", reader.toolbar.getTitle().toString());
    }

    @Test
    public void nightModeSwitchesTheColoursAndOutlivesARestart() throws Exception {
        ActivityReader reader = reader();
        assertEquals(Color.parseColor(ActivityReader.DAY_TEXT), page(reader).getCurrentTextColor());
        reader.reader_bar.performClick();
        Site.waitFor(() -> page(reader) != null && page(reader).getCurrentTextColor() == Color.parseColor(ActivityReader.NIGHT_TEXT));
        assertEquals(Color.parseColor(ActivityReader.NIGHT_PAGE), ((android.graphics.drawable.ColorDrawable) reader.page_bg.getBackground()).getColor());
        assertEquals(Color.parseColor(ActivityReader.NIGHT_TEXT), page(reader()).getCurrentTextColor());
    }

    @Test
    public void theSizeSetInSettingsIsThePagesTextSize() throws Exception {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        settings.sb_textsize.setProgress(22);
        assertEquals("Размер шрифта: 22", settings.tv_fontsize.getText().toString());
        settings.cb_cache_pages.setChecked(true);
        assertTrue(Robolectric.buildActivity(ActivitySettings.class).setup().get().cb_cache_pages.isChecked());
        assertEquals(settings.tv_sampletext.getTextSize(), page(reader()).getTextSize(), 0.01);
    }

    /** Every two neighbouring words of the made-up text stand side by side in the downloaded work. */
    @Test
    public void theMarkovReaderMakesItsTextFromTheWork() throws Exception {
        ActivityBredReader bred = Robolectric.buildActivity(ActivityBredReader.class, new Intent().putExtra("id", "101")).setup().get();
        Site.drain();
        assertEquals(View.GONE, bred.pb1.getVisibility());
        String work = Site.get("/fanfic_download/txt/101").replaceAll("\\s+", " ");
        String[] words = Shadows.shadowOf(bred.wv_bred).getLastLoadDataWithBaseURL().data.trim().split("\\s+");
        assertTrue(words.length > 1);
        for (int i = 0; i + 1 < words.length; i++) assertTrue(words[i] + " " + words[i + 1], work.contains(words[i] + " " + words[i + 1]));
    }
}
