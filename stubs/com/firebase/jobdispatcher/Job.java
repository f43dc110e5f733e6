package com.firebase.jobdispatcher;

/** Stand-in for Firebase JobDispatcher's Job (see JobService). */
public final class Job implements JobParameters {
    private final String tag;
    private final String service;
    private final boolean recurring;

    private Job(Builder builder) {
        tag = builder.tag;
        service = builder.service;
        recurring = builder.recurring;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getService() {
        return service;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public static final class Builder {
        private String tag;
        private String service;
        private boolean recurring;

        public Builder setService(Class<? extends JobService> service) {
            this.service = service.getName();
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
