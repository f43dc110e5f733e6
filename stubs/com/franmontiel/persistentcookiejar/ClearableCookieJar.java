package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

/** Stand-in for PersistentCookieJar's ClearableCookieJar (not served by any registry): the type only. */
public interface ClearableCookieJar extends CookieJar {
}
