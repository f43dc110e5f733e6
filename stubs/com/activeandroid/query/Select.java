package com.activeandroid.query;

import com.activeandroid.Model;

/** Stand-in for ActiveAndroid's Select (see com.activeandroid.ActiveAndroid). */
public final class Select {
    public <T extends Model> From<T> from(Class<T> table) {
        return new From<>(table);
    }
}
