package com.firebase.jobdispatcher;

/** Stand-in for the Firebase job dispatcher (the dispatcher is not served here). */
public class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    /** A builder for a new job. */
    public JobParameters.Builder newJobBuilder() {
        return new JobParameters.Builder();
    }

    /** Schedules the job through the driver. */
    public void schedule(JobParameters job) {
        // Unlike the dispatcher, schedule returns no status here.
        driver.schedule(job);
    }
}
