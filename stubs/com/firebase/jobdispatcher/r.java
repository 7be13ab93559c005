package com.firebase.jobdispatcher;

/** Stand-in for the Firebase job dispatcher's job parameters (the dispatcher is not served here). */
public class r {

    final Class<? extends s> service;
    final String tag;

    r(Class<? extends s> service, String tag) {
        this.service = service;
        this.tag = tag;
    }

    public static class Builder {
        private Class<? extends s> service;
        private String tag;

        /** The job service that runs the job. */
        public Builder a(Class<? extends s> service) {
            this.service = service;
            return this;
        }

        /** The job's tag. */
        public Builder a(String tag) {
            this.tag = tag;
            return this;
        }

        /** Builds the job. */
        public r j() {
            return new r(service, tag);
        }
    }
}
