package dalreno.ru.ficbook;

import android.content.Context;

import java.util.List;

import dalreno.ru.ficbook.models.Collections;

/** Collection rows by name; a tap opens the collection's list of works. */
class AdapterCollections extends AdapterText<Collections> {
    AdapterCollections(Context context, List<Collections> collections) {
        super(context, collections);
    }

    @Override
    String getText(Collections collection) {
        return collection.name;
    }

    @Override
    void onRowClick(Collections collection) {
        openList(collection.url, collection.name);
    }
}
