package com.renralia.vcode.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.renralia.vcode.adm.VCADMConstants;

/**
 * Creates the channel that notifications use by default. From API 26 on, Android drops a
 * notification whose channel does not exist.
 */
public class VCRegisterNotificationChannel {
    public void create(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // The channel is named after the app, as the user sees it in the system settings.
        NotificationChannel channel = new NotificationChannel(VCADMConstants.DEFAULT_CHANNEL_ID,
                context.getApplicationInfo().loadLabel(context.getPackageManager()),
                NotificationManager.IMPORTANCE_DEFAULT);
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }
}
