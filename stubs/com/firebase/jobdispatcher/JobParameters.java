package com.firebase.jobdispatcher;

/**
 * Stand-in for the Firebase job dispatcher's job parameters (the dispatcher is not served here).
 */
public class JobParameters {

    final Class<? extends JobService> service;
    final String tag;

    JobParameters(Class<? extends JobService> service, String tag) {
        this.service = service;
        this.tag = tag;
    }

    public static class Builder {
        private Class<? extends JobService> service;
        private String tag;

        /** The job service that runs the job. */
        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        /** The job's tag. */
        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** Builds the job. */
        public JobParameters build() {
            // build here accepts a null service or tag, which the dispatcher's validation would
            // reject.
            return new JobParameters(service, tag);
        }
    }
}
