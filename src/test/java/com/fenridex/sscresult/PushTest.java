/*
 * Feeds push intents straight into the messaging, job and instance-id services, then checks what
 * they log and start. A push reaches MyFirebaseMessagingService through the messaging stub, which
 * turns the intent's extras into a RemoteMessage. A data payload makes the service schedule a job,
 * and the driver stub turns that job into a started MyJobService intent. Robolectric only records
 * such a start, so the test runs the job service itself with the recorded intent.
 */
package com.fenridex.sscresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Collects, in logged order, the messages written under one tag.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    private static void deliver(Intent push) {
        // create followed by startCommand reaches onStartCommand, where the stub delivers the
        // extras as one message.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
    }

    @Test
    public void dataPushSchedulesTheJobThatRunsAndStops() {
        Application app = RuntimeEnvironment.getApplication();
        // from names the sender and result is the only other extra, so the data map logs as
        // {result=published}; with a single entry, the map's order can't vary.
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/ssc_result").putExtra("result", "published"));
        assertEquals(List.of("From: /topics/ssc_result", "Message data payload: {result=published}"), logs("MyFirebaseMsgService"));

        Intent job = shadowOf(app).getNextStartedService();
        assertEquals(MyJobService.class.getName(), job.getComponent().getClassName());
        assertEquals("com.firebase.jobdispatcher.ACTION_EXECUTE", job.getAction());
        // The job service stops itself only when onStartJob returns false, so isStoppedBySelf
        // shows the job ended without background work.
        ServiceController<MyJobService> service = Robolectric.buildService(MyJobService.class, job).create().startCommand(0, 1);
        assertEquals(List.of("Performing long running task in scheduled job"), logs("MyJobService"));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void notificationOnlyPushIsLoggedAndSchedulesNoJob() {
        // notification_body becomes the notification part and leaves the data map empty, so no job
        // start is queued and the queue gives null.
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender-1").putExtra("notification_body", "Results at 2 pm"));
        assertEquals(List.of("From: sender-1", "Message Notification Body: Results at 2 pm"), logs("MyFirebaseMsgService"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void tokenRefreshReadsTheToken() {
        // The instance-id stub treats any start as a token refresh; the logged line carries no
        // token value.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        assertEquals(List.of("Refreshed token received"), logs("MyFirebaseIIDService"));
    }
}
