package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

/** Stand-in for ActiveAndroid's Model (see ActiveAndroid): a row of its class's table. */
public abstract class Model {
    private Long id;

    /** Inserts the row, or updates it when it was loaded from the table or saved before. */
    public final Long save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : getClass().getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) continue;
                field.setAccessible(true);
                Object value = field.get(this);
                if (value == null) values.putNull(column.name());
                else if (value instanceof Boolean) values.put(column.name(), (Boolean) value ? 1 : 0);
                else values.put(column.name(), value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = ActiveAndroid.tableName(getClass());
        if (id == null) id = ActiveAndroid.getDatabase().insert(table, null, values);
        else ActiveAndroid.getDatabase().update(table, values, "Id=?", new String[]{id.toString()});
        return id;
    }

    /** Fills the fields from the cursor's current row. */
    public final void loadFromCursor(Cursor cursor) throws IllegalAccessException {
        id = cursor.getLong(cursor.getColumnIndex("Id"));
        for (Field field : getClass().getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column == null) continue;
            int i = cursor.getColumnIndex(column.name());
            Class<?> t = field.getType();
            field.setAccessible(true);
            if (cursor.isNull(i)) field.set(this, null);
            else if (t == String.class) field.set(this, cursor.getString(i));
            else if (t == boolean.class || t == Boolean.class) field.set(this, cursor.getInt(i) != 0);
            else if (t == long.class || t == Long.class) field.set(this, cursor.getLong(i));
            else if (t == double.class || t == Double.class) field.set(this, cursor.getDouble(i));
            else field.set(this, cursor.getInt(i));
        }
    }
}
