/*
 * Sets and cancels one-shot alarms through AlarmManager for the current Unity activity. Each alarm
 * sends a broadcast to VCADMBroadcastReceiver carrying the notification id, channel, title, text
 * and time under the same extra keys as a push payload. The id doubles as the PendingIntent
 * request code. Scheduling again with the same id therefore updates the pending alarm, and
 * cancelSchedule can find it.
 */
package com.renralia.vcode.adm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class VCADMNotificationScheduler {
    public static final String CLASS_NAME = "VCADMNotificationScheduler";

    public static void scheduleNotification(int id, String channelId, String title, String text, long timestamp) {
        Activity unityActivity = UnityPlayer.currentActivity;

        // スケジュール通知設定
        Intent intent = new Intent(unityActivity, VCADMBroadcastReceiver.class);
        intent.putExtra(VCADMConstants.JSON_KEY_ID, id);
        intent.putExtra(VCADMConstants.JSON_KEY_CHANNEL_ID, channelId);
        intent.putExtra(VCADMConstants.JSON_KEY_TITLE, title);
        intent.putExtra(VCADMConstants.JSON_KEY_TEXT, text);
        // Stored as a string in seconds, the form the timestamp key takes in a push payload.
        intent.putExtra(VCADMConstants.JSON_KEY_TIMESTAMP, String.valueOf(timestamp));

        Calendar calendar = Calendar.getInstance();
        // The timestamp is in seconds, and the calendar only converts it to milliseconds; for
        // example, 60 becomes 60000.
        calendar.setTimeInMillis(timestamp * 1000L);

        PendingIntent sender = PendingIntent.getBroadcast(unityActivity.getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager)unityActivity.getSystemService(Context.ALARM_SERVICE);
        // From API 19 on, set is inexact, so the system may deliver the alarm late; RTC_WAKEUP
        // wakes the device when it fires.
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
    }

    public static void cancelSchedule(int id) {
        Activity unityActivity = UnityPlayer.currentActivity;

        // PendingIntent matching ignores extras, so only the receiver class, id and FLAG_IMMUTABLE
        // need to agree with scheduleNotification.
        Intent intent = new Intent(unityActivity, VCADMBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(unityActivity.getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager)unityActivity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // Cancels the PendingIntent itself as well as the alarm.
        pendingIntent.cancel();
    }
}
