package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Firebase job dispatcher's driver (the dispatcher is not served here): a job is
 * run by starting its job service with the job's tag.
 */
public class g {

    private final Context context;

    public g(Context context) {
        this.context = context;
    }

    void schedule(r job) {
        context.startService(new Intent(s.ACTION_EXECUTE).setClass(context, job.service).putExtra(s.EXTRA_TAG, job.tag));
    }
}
