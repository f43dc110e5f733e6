package dalreno.ru.ficbook.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * A category of works on the site, with the address of its list.
 */
@Table(name = "Category")
public class Category extends Model {

    @Column(name = "Url")
    public String url;

    @Column(name = "Name", index = true)
    public String name;

    public Category() {
        super();
    }

    public Category(String url, String name) {
        super();
        this.url = url;
        this.name = name;
    }

    /** Fills the table with the site's categories; called on first start, like Genres.Create. */
    public static void Create() {
        String[][] rows = {{"anime_and_manga", "Аниме и манга"}, {"books", "Книги"}, {"cartoons", "Мультфильмы"},
                {"games", "Игры"}, {"movies_and_tv_series", "Фильмы и сериалы"}, {"originals", "Ориджиналы"}};
        for (String[] row : rows) new Category("https://ficbook.net/fanfiction/" + row[0], row[1]).save();
    }

    public static List<Category> getAll() {
        return new Select()
                .from(Category.class)
                .orderBy("Name ASC")
                .execute();
    }

    public static Integer getCount() {
        return new Select().from(Category.class).count();
    }
}
