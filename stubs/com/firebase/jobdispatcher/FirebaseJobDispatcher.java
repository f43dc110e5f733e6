package com.firebase.jobdispatcher;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Firebase JobDispatcher (see JobService): it keeps the scheduled jobs by tag, a job
 * scheduled again under its tag replacing the earlier one.
 */
public final class FirebaseJobDispatcher {
    private static final Map<String, Job> scheduled = new LinkedHashMap<>();

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        synchronized (scheduled) {
            scheduled.put(job.getTag(), job);
        }
    }

    public static Job getScheduled(String tag) {
        synchronized (scheduled) {
            return scheduled.get(tag);
        }
    }
}
