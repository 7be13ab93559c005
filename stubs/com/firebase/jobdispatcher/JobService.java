package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Firebase job dispatcher's job service (the dispatcher is not served
 * here): started for a job, it runs onStartJob and stops itself when that returns false.
 */
public abstract class JobService extends Service {

    static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";
    static final String EXTRA_TAG = "tag";

    /** Runs the job; true while work goes on in the background. */
    public abstract boolean onStartJob(JobParameters job);

    /** Stops the job; true to have it run again. */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStopJob is never called here; the dispatcher calls it when a running job must stop.
        if (!onStartJob(new JobParameters(getClass(), intent.getStringExtra(EXTRA_TAG)))) stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
