package com.firebase.jobdispatcher;

import android.content.Context;

/** Stand-in for Firebase JobDispatcher's driver on Google Play services, a device service not rebuilt here. */
public final class GooglePlayDriver {
    public GooglePlayDriver(Context context) {
    }
}
