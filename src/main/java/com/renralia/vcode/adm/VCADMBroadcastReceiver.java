/*
 * Turns each alarm broadcast into a posted notification, handing on the intent's extras.
 */
package com.renralia.vcode.adm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarms set by VCADMNotificationScheduler and posts their notification.
 */
public class VCADMBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Without an int id extra, the default id, kept as a string constant, is parsed and used.
        int id = intent.getIntExtra(VCADMConstants.JSON_KEY_ID, Integer.parseInt(VCADMConstants.DEFAULT_NOTIFICATION_ID));
        VCADMNotificationManager.postPushNotification(context, id, intent.getExtras());
    }
}
