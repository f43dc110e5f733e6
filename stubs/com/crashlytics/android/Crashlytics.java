package com.crashlytics.android;

import android.util.Log;

/** Stand-in for the Crashlytics crash-report service, which is not rebuilt here: it logs the exception. */
public final class Crashlytics {
    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logged exception", throwable);
    }
}
