package com.firebase.jobdispatcher;

/** Stand-in for Firebase JobDispatcher's Job (see JobService). */
public final class Job implements JobParameters {
    private final String tag;
    private final String service;
    private final Trigger trigger;

    private Job(Builder builder) {
        tag = builder.tag;
        service = builder.service;
        trigger = builder.trigger;
    }

    public Trigger getTrigger() {
        return trigger;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getService() {
        return service;
    }

    public static final class Builder {
        private String tag;
        private String service;
        private Trigger trigger;

        public Builder setService(Class<? extends JobService> service) {
            this.service = service.getName();
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setTrigger(Trigger trigger) {
            this.trigger = trigger;
            return this;
        }

        /** The stand-in keeps every job until it is scheduled again; recurring or not, it runs when played. */
        public Builder setRecurring(boolean recurring) {
            return this;
        }

        /**
         * Builds with no check of the tag or service, unlike the library, whose build validates
         * the job and throws when it is invalid.
         */
        public Job build() {
            return new Job(this);
        }
    }
}
