package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Firebase job dispatcher's driver (the dispatcher is not served here): a job
 * is run by starting its job service with the job's tag.
 */
public class GooglePlayDriver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    void schedule(JobParameters job) {
        // Starts the job service at once, unlike Play services scheduling.
        context.startService(new Intent(JobService.ACTION_EXECUTE).setClass(context, job.service).putExtra(JobService.EXTRA_TAG, job.tag));
    }
}
