package dalreno.ru.ficbook;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;

/** A work's parts ("title", "fanfic_id", "part_id"); a tap opens the reader at that part. */
class AdapterFicParts extends AdapterText<HashMap<String, Object>> {
    AdapterFicParts(Context context, List<HashMap<String, Object>> parts) {
        super(context, parts);
    }

    @Override
    String getText(HashMap<String, Object> part) {
        return (String) part.get("title");
    }

    @Override
    void onRowClick(HashMap<String, Object> part) {
        context.startActivity(new Intent(context, ActivityReader.class)
                .putExtra("id", (String) part.get("fanfic_id"))
                .putExtra("part_id", (String) part.get("part_id")));
    }
}
