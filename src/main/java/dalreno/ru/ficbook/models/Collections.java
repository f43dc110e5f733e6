package dalreno.ru.ficbook.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;

import java.util.List;

/**
 * One of the user's collections on the site, with the address of its list.
 */
@Table(name = "Collections")
public class Collections extends Model {

    @Column(name = "Url")
    public String url;

    @Column(name = "Name", index = true)
    public String name;

    public Collections() {
        super();
    }

    public Collections(String url, String name) {
        super();
        this.url = url;
        this.name = name;
    }

    /** Empties the table before it is filled again from the site. */
    public static void clear() {
        SQLiteUtils.execSql("DELETE FROM Collections;");
    }

    public static List<Collections> getAll() {
        return new Select()
                .from(Collections.class)
                .orderBy("Name ASC")
                .execute();
    }
}
