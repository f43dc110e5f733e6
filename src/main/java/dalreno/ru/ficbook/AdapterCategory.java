package dalreno.ru.ficbook;

import android.content.Context;

import java.util.List;

import dalreno.ru.ficbook.models.Category;

/** Category rows by name; a tap opens the category's list of works. */
class AdapterCategory extends AdapterText<Category> {
    AdapterCategory(Context context, List<Category> categories) {
        super(context, categories);
    }

    @Override
    String getText(Category category) {
        return category.name;
    }

    @Override
    void onRowClick(Category category) {
        openList(category.url, category.name);
    }
}
