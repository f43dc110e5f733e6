/*
 * Opens the database named in the manifest meta-data and creates a table, with indexes, for each
 * listed model class; the shared database then serves Model and From.
 */
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;

/**
 * Stand-in for the ActiveAndroid ORM (not served by any registry): the members this app calls, on
 * Android's own SQLite. As with the library, the manifest names the database (AA_DB_NAME) and the
 * model classes (AA_MODELS); initialize creates their tables.
 */
public final class ActiveAndroid {
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    public static void initialize(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            database = context.openOrCreateDatabase(meta.getString("AA_DB_NAME"), Context.MODE_PRIVATE, null);
            for (String model : meta.getString("AA_MODELS").split(",")) createTable(Class.forName(model.trim()));
        } catch (Exception e) {
            throw new IllegalStateException("ActiveAndroid: cannot initialize", e);
        }
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    private static void createTable(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName(type) + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : type.getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column == null) continue;
            // Every column is TEXT here, whatever the field's type, while the library chooses the
            // SQL type from the field's Java type.
            sql.append(", ").append(column.name()).append(" TEXT");
            if (column.unique()) sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
        }
        database.execSQL(sql.append(")").toString());
        for (Field field : type.getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column != null && column.index())
                database.execSQL("CREATE INDEX IF NOT EXISTS index_" + tableName(type) + "_" + column.name() + " ON " + tableName(type) + " (" + column.name() + ")");
        }
    }
}
