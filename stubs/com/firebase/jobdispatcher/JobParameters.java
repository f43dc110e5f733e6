package com.firebase.jobdispatcher;

/** Stand-in for Firebase JobDispatcher's JobParameters (see JobService). */
public interface JobParameters {
    String getTag();

    String getService();
}
