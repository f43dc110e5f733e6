package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

/** Stand-in for ActiveAndroid's Model (see ActiveAndroid): a row of its class's table, String columns only. */
public abstract class Model {
    /** Inserts the row. */
    public final Long save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : getClass().getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) continue;
                field.setAccessible(true);
                values.put(column.name(), (String) field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return ActiveAndroid.getDatabase().insert(ActiveAndroid.tableName(getClass()), null, values);
    }

    /** Fills the fields from the cursor's current row. */
    public final void loadFromCursor(Cursor cursor) throws IllegalAccessException {
        for (Field field : getClass().getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column == null) continue;
            field.setAccessible(true);
            field.set(this, cursor.getString(cursor.getColumnIndex(column.name())));
        }
    }
}
