package dalreno.ru.ficbook;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private static ActivityPartEditor editor(String partId) throws Exception {
        Site.login();
        ActivityPartEditor editor = Robolectric.buildActivity(ActivityPartEditor.class, new Intent().putExtra("id", "103").putExtra("part_id", partId)).setup().get();
        Site.drain();
        Site.waitFor(() -> editor.findViewById(R.id.e_part_name) != null);
        return editor;
    }

    @Test
    public void aSavedNameAndDraftFlagAreTheSitesAfterwards() throws Exception {
        ActivityPartEditor editor = editor("3001");
        assertEquals("Кот и кофе", ((TextView) editor.findViewById(R.id.tv_title)).getText().toString());
        CheckBox draft = editor.findViewById(R.id.cb_draft);
        boolean wasDraft = draft.isChecked();
        String name = "Подоконник " + System.nanoTime();
        ((EditText) editor.findViewById(R.id.e_part_name)).setText(name);
        draft.setChecked(!wasDraft);
        editor.fab.performClick();
        Site.drain();
        assertEquals("Часть сохранена", ShadowToast.getTextOfLatestToast());
        Document saved = Jsoup.parse(Site.get("/home/fanfics/103/parts/3001/edit"));
        assertEquals(name, saved.select("input[name=title]").val());
        assertEquals(!wasDraft, saved.select("input[name=draft]").hasAttr("checked"));
        Site.waitFor(() -> editor.findViewById(R.id.rv_parts) != null && Site.texts(editor.findViewById(R.id.rv_parts)).contains(name));
    }

    @Test
    public void aSaveThatTheSiteRefusesShowsItsMessage() throws Exception {
        ActivityPartEditor editor = editor("9999");
        ShadowToast.reset();
        editor.fab.performClick();
        Site.drain();
        assertEquals("Часть не найдена", ShadowToast.getTextOfLatestToast());
    }
}
