/*
 * Shows authors as a one-line list by "name"; a tap opens ActivityAuthorProfile for that author.
 */
package dalreno.ru.ficbook;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;

/** Author rows ("name", "author_id"); a tap opens the author's profile. */
class AdapterAuthors extends AdapterText<HashMap<String, Object>> {
    AdapterAuthors(Context context, List<HashMap<String, Object>> authors) {
        super(context, authors);
    }

    @Override
    String getText(HashMap<String, Object> author) {
        return (String) author.get("name");
    }

    @Override
    void onRowClick(HashMap<String, Object> author) {
        // Both the "id" extra and the profile address come from the same "author_id" value.
        context.startActivity(new Intent(context, ActivityAuthorProfile.class)
                .putExtra("id", (String) author.get("author_id"))
                .putExtra("url", Application.SITE + "/authors/" + author.get("author_id")));
    }
}
