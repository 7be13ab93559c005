package com.fenridex.sscresult;

import android.util.Log;

import com.firebase.jobdispatcher.r;
import com.firebase.jobdispatcher.s;

/**
 * Neither callback does work beyond one log line, and both return false.
 */
public class MyJobService extends s {
    @Override
    public boolean a(r job) {
        Log.d("MyJobService", "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean b(r job) {
        return false;
    }
}
