/*
 * Turns a work page's part links into rows and lists them by title. Each row records the title,
 * the work's id passed in and the part id taken from the link. A tap opens ActivityReader with the
 * work and part ids.
 */
package dalreno.ru.ficbook;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/** A work's parts ("title", "fanfic_id", "part_id"); a tap opens the reader at that part. */
class AdapterFicParts extends AdapterText<HashMap<String, Object>> {
    AdapterFicParts(Context context, List<HashMap<String, Object>> parts) {
        super(context, parts);
    }

    /** The rows for the part links (ul.parts a) of a work's page. */
    static ArrayList<HashMap<String, Object>> parse(Document doc, String fanfic_id) {
        // A page with no matching links gives an empty list.
        ArrayList<HashMap<String, Object>> parts = new ArrayList<>();
        for (Element a : doc.select("ul.parts a")) {
            HashMap<String, Object> part = new HashMap<>();
            part.put("title", a.text());
            part.put("fanfic_id", fanfic_id);
            // The part id is the text after the last slash of href; "/readfic/123/456" gives
            // "456". An href with no slash gives the whole href, since lastIndexOf returns -1.
            part.put("part_id", a.attr("href").substring(a.attr("href").lastIndexOf('/') + 1));
            parts.add(part);
        }
        return parts;
    }

    @Override
    String getText(HashMap<String, Object> part) {
        return (String) part.get("title");
    }

    @Override
    void onRowClick(HashMap<String, Object> part) {
        // These extras match what ActivityReader reads to build its address.
        context.startActivity(new Intent(context, ActivityReader.class)
                .putExtra("id", (String) part.get("fanfic_id"))
                .putExtra("part_id", (String) part.get("part_id")));
    }
}
