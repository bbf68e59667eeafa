/*
 * Robolectric tests that run the ADM path end to end: a broadcast reaches the manifest's receiver,
 * which starts VCADMMessageHandler, and the tests run that service by hand. They cover
 * registration and unregistration, push display and the tap that reports the open to Unity,
 * checksum checking and calculation, and scheduled notifications posted when their alarm fires.
 */
package com.renralia.vcode.adm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.renralia.g.hykoi.PortalUnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VCADMJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers a broadcast as Android does: to the manifest's receiver, then to the service it starts. */
    private void deliver(Intent broadcast) {
        app.sendBroadcast(broadcast);
        deliverSent();
    }

    private void deliverSent() {
        // Runs the main looper so pending broadcasts reach their receivers; Robolectric only
        // records a started service, so it is built and given one command here.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("no handler service started", started);
        Robolectric.buildService(VCADMMessageHandler.class, started).create().startCommand(0, 1);
    }

    @Test
    public void registrationIdArrivesThroughReceiverAndHandler() {
        // Empty until the pending registration broadcast is handled; deliverSent below delivers
        // it.
        assertEquals("", VCADMMessageHandler.getRegistrationId(app));
        deliverSent();
        String id = VCADMMessageHandler.getRegistrationId(app);
        assertFalse(id.isEmpty());

        deliver(new Intent("com.amazon.device.messaging.intent.REGISTRATION").setPackage(app.getPackageName())
                .putExtra("unregistered", id));
        assertEquals("", VCADMMessageHandler.getRegistrationId(app));
    }

    /**
     * ADM push with the fields the handler reads; the checksum is passed in so a test can send a
     * matching or a wrong one.
     */
    private Intent push(String md5) {
        return new Intent("com.amazon.device.messaging.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("id", "5").putExtra("title", "Sale").putExtra("text", "Now on")
                .putExtra("reserve_id", "r5").putExtra("param1", "p1").putExtra("adm_message_md5", md5);
    }

    private boolean checksumWarned() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(VCADMMessageHandler.CLASS_NAME)) {
            // Any warning under the handler's tag counts as the checksum mismatch.
            if (item.type == Log.WARN) return true;
        }
        return false;
    }

    @Test
    public void pushIsShownAndItsTapReportsTheOpenToUnity() {
        Robolectric.buildActivity(PortalUnityActivity.class).setup();  // the launch creates the channel
        // This checksum matches the push's other extras, so no warning is expected.
        deliver(push("f+1yTLX8tIn/dNh8u7rnXw=="));
        assertFalse(checksumWarned());

        // Posted under the push's id extra, "5", as an int.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(5);
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Now on", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("general_1", notification.getChannelId());
        assertEquals(com.renralia.g.hykoi.R.drawable.push_icon, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());

        assertTrue(shadowOf(notification.contentIntent).isImmutable());  // Android 12+ needs a mutability flag
        // The tap opens PortalUnityActivity with the push's extras, such as param1.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PortalUnityActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("p1", open.getStringExtra("param1"));
        // Cleared so the first Unity line is the tap's achievement, pattern 1 for a fresh launch.
        ShadowLog.clear();
        Robolectric.buildActivity(PortalUnityActivity.class, open).setup().windowFocusChanged(true);
        assertEquals("PushNotificationAchievement.SendAchievementLog: {\"reserve_id\":\"r5\",\"notification\":\"true\",\"open_pattern_id\":\"1\"}",
                ShadowLog.getLogsForTag("Unity").get(0).msg);
    }

    @Test
    public void pushWithWrongChecksumIsLoggedAndStillShown() {
        // A mismatch is only logged; the push is still posted.
        deliver(push("wrong"));
        assertTrue(checksumWarned());
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(5));
    }

    @Test
    public void checksumSortsPairsByKeyAndEncodesUtf8() {
        Map<String, String> data = new HashMap<>();
        data.put("c", "\u00e9");
        data.put("a", "1");
        data.put("b", "2");
        // Pairs are sorted by key whatever the HashMap order, giving "a:1,b:2,c:é", and é is
        // hashed as its two UTF-8 bytes before Base64.
        assertEquals("AXCn6iJtBmj+gc6rjbdHsg==", VCADMMD5ChecksumCalculator.calculateChecksum(data));
    }

    @Test
    public void scheduledNotificationIsPostedWhenItsAlarmFiresAndCancelRemovesIt() throws Exception {
        Robolectric.buildActivity(PortalUnityActivity.class).setup();
        // The time is given in seconds and the alarm set in milliseconds, 1900000000 s giving
        // 1900000000000 ms, as an RTC_WAKEUP alarm.
        VCADMNotificationScheduler.scheduleNotification(7, "general_1", "Daily", "Bonus", 1900000000L);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(1900000000000L, alarm.getTriggerAtMs());
        assertTrue(shadowOf(alarm.operation).isImmutable());

        // Fires the alarm's broadcast; idling delivers it to VCADMBroadcastReceiver, which posts
        // id 7 directly, with no service in between.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(7);
        assertEquals("Daily", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Bonus", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification's when is the scheduled time, not the moment it fired.
        assertEquals(1900000000000L, notification.when);

        VCADMNotificationScheduler.cancelSchedule(7);
        // Cancelling by the same id removes the alarm.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
