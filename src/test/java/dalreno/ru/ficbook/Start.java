/*
 * Runs the app for a person under Robolectric rather than testing it: system properties pick what
 * to open, the screen gets three seconds of main-looper idling, and then the activity's name,
 * title and visible texts are printed. A menu name is looked up as a field of R.id, so -Dopen must
 * match an id name exactly.
 */
package dalreno.ru.ficbook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's start under Robolectric, its host here (README): opens the launcher, or the activity
 * named by -Dopen=Name with -Dextras=key=value,..., or the screen that the launcher's menu item
 * -Dopen=menu_name opens; then prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class Start {
    @Test
    public void start() throws Exception {
        Site.up();
        String open = System.getProperty("open", "");
        Activity activity;
        if (open.isEmpty() || open.startsWith("menu_")) {
            activity = show(new Intent(Intent.ACTION_MAIN).setClass(org.robolectric.RuntimeEnvironment.getApplication(), ActivityMain.class));
            // With no open property only the launcher is shown.
            if (open.isEmpty()) return;
            // Reflection turns the name into its int id; an unknown name throws
            // NoSuchFieldException.
            shadowOf(activity).clickMenuItem(R.id.class.getField(open).getInt(null));
            activity = show(shadowOf(activity).getNextStartedActivity());
        } else {
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Class.forName("dalreno.ru.ficbook." + open));
            // Each entry splits on its first '=', so values may hold '=', as in
            // -Dextras=id=101,part_id=1001; entries without '=' are skipped, and every value is
            // put as a String.
            for (String extra : System.getProperty("extras", "").split(","))
                if (extra.contains("=")) intent.putExtra(extra.split("=", 2)[0], extra.split("=", 2)[1]);
            show(intent);
        }
    }

    private static Activity show(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) Site.waitFor(() -> true);
        System.out.println("=== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        // Prints the visible, non-empty texts of the whole window, depth first.
        for (String text : Site.texts(activity.getWindow().getDecorView())) System.out.println(text);
        return activity;
    }
}
