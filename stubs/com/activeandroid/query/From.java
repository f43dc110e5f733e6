/*
 * Runs a SELECT over a model's whole table, in the optional order given, making each row a new
 * instance through loadFromCursor; count() counts all rows.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for ActiveAndroid's From (see com.activeandroid.ActiveAndroid): a SELECT on one model's table. */
public final class From<T extends Model> {
    private final Class<T> type;
    private String orderBy;

    From(Class<T> type) {
        this.type = type;
    }

    public From<T> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public List<T> execute() {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = ActiveAndroid.getDatabase().query(table(), null, null, null, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                T row = type.getDeclaredConstructor().newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    public int count() {
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery("SELECT COUNT(*) FROM " + table(), null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private String table() {
        return type.getAnnotation(Table.class).name();
    }
}
