/*
 * Tests the part editor against the site. A saved name and draft flag survive a rotation and reach
 * the site, and a new part is added exactly once before its editor closes. A refused save shows
 * the site's message. Results are checked by parsing the site's pages with Jsoup.
 */
package dalreno.ru.ficbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /** The editor once its fields are shown. */
    private static ActivityPartEditor loaded(ActivityController<ActivityPartEditor> controller) {
        ActivityPartEditor editor = controller.get();
        // The name field is not there as soon as the activity is built, so the test drains and
        // then waits for it.
        Site.drain();
        Site.waitFor(() -> editor.findViewById(R.id.e_part_name) != null);
        return editor;
    }

    private static ActivityController<ActivityPartEditor> editor(String partId) throws Exception {
        Site.login();
        // Opens the editor for work 103 and the given part. The controller is returned so that a
        // test can recreate the activity.
        ActivityController<ActivityPartEditor> controller = Robolectric.buildActivity(ActivityPartEditor.class, new Intent().putExtra("id", "103").putExtra("part_id", partId)).setup();
        loaded(controller);
        return controller;
    }

    /** Saved after a rotation, from the fields that the screen shows then. */
    @Test
    public void aSavedNameAndDraftFlagAreTheSitesAfterwards() throws Exception {
        // recreate() builds a new activity instance, so loaded waits again before its fields are
        // used.
        ActivityPartEditor editor = loaded(editor("3001").recreate());
        assertEquals("Кот и кофе", ((TextView) editor.findViewById(R.id.tv_title)).getText().toString());
        CheckBox draft = editor.findViewById(R.id.cb_draft);
        boolean wasDraft = draft.isChecked();
        // nanoTime makes the name differ on every run, so the check cannot pass on a value left by
        // an earlier run.
        String name = "Подоконник " + System.nanoTime();
        ((EditText) editor.findViewById(R.id.e_part_name)).setText(name);
        // Flipping whatever the site held means the check below needs the saved flag to change.
        draft.setChecked(!wasDraft);
        editor.fab.performClick();
        Site.drain();
        assertEquals("Часть сохранена", ShadowToast.getTextOfLatestToast());
        // Reads the site's edit page back. The title input must hold the new name, and the draft
        // box must be checked exactly when the flag was set.
        Document saved = Jsoup.parse(Site.get("/home/fanfics/103/parts/3001/edit"));
        assertEquals(name, saved.select("input[name=title]").val());
        assertEquals(!wasDraft, saved.select("input[name=draft]").hasAttr("checked"));
        // The editor's parts list must show the new name as well.
        Site.waitFor(() -> editor.findViewById(R.id.rv_parts) != null && Site.texts(editor.findViewById(R.id.rv_parts)).contains(name));
    }

    @Test
    public void aNewPartFromTheWorksMenuIsAddedOnceAndItsEditorCloses() throws Exception {
        Site.login();
        ActivityFanfic fanfic = Robolectric.buildActivity(ActivityFanfic.class, new Intent().putExtra("id", "103")).setup().get();
        shadowOf(fanfic).clickMenuItem(R.id.menu_editor);
        // Counts the work's parts on the site before the save, so the check can require exactly
        // one more.
        int parts = Jsoup.parse(Site.get("/readfic/103")).select("ul.parts li").size();
        ActivityPartEditor editor = Site.follow(fanfic);
        Site.waitFor(() -> editor.findViewById(R.id.e_part_name) != null);
        ((EditText) editor.findViewById(R.id.e_part_name)).setText("Новая часть");
        editor.fab.performClick();
        Site.drain();
        // Saving a new part closes its editor.
        assertTrue(editor.isFinishing());
        assertEquals(parts + 1, Jsoup.parse(Site.get("/readfic/103")).select("ul.parts li").size());
    }

    @Test
    public void aSaveThatTheSiteRefusesShowsItsMessage() throws Exception {
        ActivityPartEditor editor = editor("9999").get();
        // Clears the toasts from loading, so the latest toast must come from this save.
        ShadowToast.reset();
        editor.fab.performClick();
        Site.drain();
        // The refusal text is the site's answer for a part it doesn't have.
        assertEquals("Часть не найдена", ShadowToast.getTextOfLatestToast());
    }
}
