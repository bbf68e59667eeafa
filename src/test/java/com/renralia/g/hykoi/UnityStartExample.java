package com.renralia.g.hykoi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.renralia.permissionManager.PermissionManager;
import com.renralia.vcode.adm.VCADMMessageHandler;
import com.renralia.vcode.adm.VCADMNotificationScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: plays Unity's part (and the device's) against the plug-in. Run it with
 * mvn test -Dtest=UnityStartExample -Drobolectric.logging=stdout; the "Unity" lines are what Unity receives.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityStartExample {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The device's part: delivers pending broadcasts, then runs the service that a receiver started. */
    private void deliverBroadcasts() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        if (started != null) {
            Robolectric.buildService(VCADMMessageHandler.class, started).create().startCommand(0, 1);
        }
    }

    private void printNotifications() {
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("Notification shown: " + n.extras.getString(Notification.EXTRA_TITLE) + " / "
                    + n.extras.getString(Notification.EXTRA_TEXT) + " on " + n.getChannelId());
        }
    }

    @Test
    public void run() throws Exception {
        // Opened from a push, with a deep link, as the launcher starts the app.
        Intent launch = new Intent(Intent.ACTION_MAIN, Uri.parse("hykoi://event/summer"))
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .putExtra("notification", true).putExtra("reserve_id", "reserve-42");
        ActivityController<PortalUnityActivity> controller = Robolectric.buildActivity(PortalUnityActivity.class, launch).setup();
        controller.windowFocusChanged(true);

        // Unity's scripts: permissions, and the device's answer.
        PermissionManager.requestPermission(new String[] {Manifest.permission.RECORD_AUDIO});
        controller.get().onRequestPermissionsResult(0, new String[] {Manifest.permission.RECORD_AUDIO},
                new int[] {PackageManager.PERMISSION_GRANTED});

        // ADM registration: "" at first, the id once ADM has answered.
        System.out.println("ADM registration id: \"" + VCADMMessageHandler.getRegistrationId(app) + "\"");
        deliverBroadcasts();
        System.out.println("ADM registration id: \"" + VCADMMessageHandler.getRegistrationId(app) + "\"");

        // A push as ADM delivers it.
        app.sendBroadcast(new Intent("com.amazon.device.messaging.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("id", "5").putExtra("title", "Sale").putExtra("text", "Now on")
                .putExtra("reserve_id", "r5").putExtra("param1", "p1").putExtra("adm_message_md5", "f+1yTLX8tIn/dNh8u7rnXw=="));
        deliverBroadcasts();

        // A scheduled notification in an hour; the device fires its alarm.
        VCADMNotificationScheduler.scheduleNotification(7, "general_1", "Daily bonus", "Come back", System.currentTimeMillis() / 1000 + 3600);
        shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().operation.send();
        deliverBroadcasts();
        printNotifications();

        // The push is tapped while the game is active.
        Notification push = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(5);
        controller.windowFocusChanged(false).pause().newIntent(shadowOf(push.contentIntent).getSavedIntent())
                .resume().windowFocusChanged(true);
    }
}
