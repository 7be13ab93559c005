package com.firebase.jobdispatcher;

/** Stand-in for the Firebase job dispatcher (the dispatcher is not served here). */
public class e {

    private final g driver;

    public e(g driver) {
        this.driver = driver;
    }

    /** A builder for a new job. */
    public r.Builder a() {
        return new r.Builder();
    }

    /** Schedules the job through the driver. */
    public void a(r job) {
        driver.schedule(job);
    }
}
