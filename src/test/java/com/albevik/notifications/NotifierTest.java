/*
 * These tests check that Notifier schedules one wake-up alarm per notification id, that firing the
 * alarm posts a notification whose tap opens the named activity, and that cancelling by id clears
 * the alarm. They also check that an activity name that cannot be found posts nothing. Before each
 * test, AppStart launches the manifest's launcher activity, and the test keeps Robolectric shadows
 * of that activity's alarm and notification managers for checking results.
 */
package com.albevik.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dordetor.ssgforunity.AppStart;
import com.velmerex.stardom.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotifierTest {

    private Activity activity;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    @Before
    public void launch() throws Exception {
        // The launcher activity from AppStart is created, started and resumed, and its package has
        // a signing certificate. The system services below are read from this activity.
        activity = AppStart.launch().get();
        alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        notifications = shadowOf(activity.getSystemService(NotificationManager.class));
    }

    /** Current platforms no longer have Notification.setLatestEventInfo; android-all still does. */
    @Implements(Notification.class)
    public static class ShadowCurrentNotification {
        /**
         * Makes the old setLatestEventInfo throw, as it would on a current platform. The title and
         * text checks can only pass if the notification gets them some other way.
         */
        @Implementation
        protected void setLatestEventInfo(Context context, CharSequence title, CharSequence text, PendingIntent intent) {
            throw new NoSuchMethodError("setLatestEventInfo");
        }
    }

    @Test
    @Config(shadows = ShadowCurrentNotification.class)
    public void alarmPostsNotificationThatOpensNamedActivity() {
        String unity = UnityPlayerActivity.class.getName();
        // This first call uses the same id 3 as the next call, but a 600 s delay. Because only one
        // alarm remains afterwards, the second call must replace the first.
        Notifier.sendNotification("Old", "Old ticker", "Old label", 600, 3, unity);
        // The time is taken just before the call under test. The delay is in seconds: 90 * 1000 =
        // 90000 ms after now, with 1000 ms of slack.
        long now = System.currentTimeMillis();
        Notifier.sendNotification("Stardom", "Energy full", "Come back and play", 90, 3, unity);
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(now + 90 * 1000, alarm.getTriggerAtMs(), 1000);

        alarms.fireAlarm(alarm);
        // The fired alarm is delivered as a broadcast, and the receiver only runs once the main
        // looper is idled.
        shadowOf(activity.getMainLooper()).idle();
        // The notification is looked up by the id 3 that was passed to sendNotification.
        Notification notification = notifications.getNotification(3);
        assertEquals("Stardom", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back and play", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Energy full", notification.tickerText);
        assertEquals(activity.getApplicationInfo().icon, notification.icon);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(unity, tap.getComponent().getClassName());
        // The flags must match exactly, so any extra flag on the tap intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, tap.getFlags());

        Notifier.sendNotification("Stardom", "Energy full", "Come back and play", 90, 3, unity);
        // An alarm scheduled again is removed by cancelling the same id, which leaves no alarms at
        // all.
        Notifier.cancelAllNotification(3);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void unknownActivityPostsNothing() {
        // The receiver is called directly with a class name that cannot be loaded. It must neither
        // throw nor post a notification.
        new Notifier().onReceive(activity, new Intent().putExtra("id", 4).putExtra("active", "com.velmerex.stardom.NoSuchActivity"));
        assertEquals(0, notifications.size());
    }
}
