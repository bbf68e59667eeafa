/*
 * Turns a push payload bundle into a posted notification. Each optional field is read from the
 * bundle with a default, or skipped when missing, and resource names are resolved against the app
 * package. A PendingIntent that opens the app's launch activity carries selected payload fields as
 * extras. The same notificationId serves as the PendingIntent request code and as the notification
 * id, so a new notification with an id already shown replaces it.
 */
package com.renralia.vcode.adm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class VCADMNotificationManager {
    public static final String CLASS_NAME = "VCADMNotificationManager";

    static void postPushNotification(final Context context, final Integer notificationId, final Bundle data) {
        final Context appContext = context.getApplicationContext();

        String channelId = data.getString(VCADMConstants.JSON_KEY_CHANNEL_ID, VCADMConstants.DEFAULT_CHANNEL_ID);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, channelId);

        // アイコン設定
        String smallIconName = data.getString(VCADMConstants.JSON_KEY_SMALL_ICON_NAME, VCADMConstants.DEFAULT_SMALL_ICON_NAME);
        // getIdentifier returns 0 when no drawable has this name.
        int smallIconResourceId = appContext.getResources().getIdentifier(smallIconName, VCADMConstants.DEFAULT_RESOURCE_TYPE_DRAWABLE, appContext.getPackageName());

        // 通知欄に表示する文字列を設定
        String title = data.getString(VCADMConstants.JSON_KEY_TITLE);
        String text = data.getString(VCADMConstants.JSON_KEY_TEXT);

        builder.setSmallIcon(smallIconResourceId)
                .setContentTitle(title)
                .setContentText(text);

        // 通知タップでキャンセル設定
        String autoCancelValue = data.getString(VCADMConstants.JSON_KEY_AUTO_CANCEL, "1");
        // Any non-empty value, "0" included, turns auto-cancel on; only an empty string turns it
        // off.
        boolean autoCancelFlag = (autoCancelValue.length() > 0);
        builder.setAutoCancel(autoCancelFlag);

        // Ticker text is set only below Lollipop and falls back to the title.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.setTicker(data.getString(VCADMConstants.JSON_KEY_TICKER_TEXT, title));
        }

        // 大きいアイコン設定
        String largeIconName = data.getString(VCADMConstants.JSON_KEY_LARGE_ICON_NAME, VCADMConstants.DEFAULT_LARGE_ICON_NAME);
        int largeIconId = appContext.getResources().getIdentifier(largeIconName, VCADMConstants.DEFAULT_RESOURCE_TYPE_DRAWABLE, appContext.getPackageName());
        // decodeResource yields null when the id does not decode to a bitmap, and in that case no
        // large icon is set.
        Bitmap icon = BitmapFactory.decodeResource(appContext.getResources(), largeIconId);
        if (icon != null) {
            builder.setLargeIcon(icon);
        }

        // タイムスタンプ設定
        String timestamp = data.getString(VCADMConstants.JSON_KEY_TIMESTAMP, null);
        if (null != timestamp) {
            // The payload time is in seconds, so "1000", for example, becomes 1000000 ms for
            // setWhen. A non-numeric value makes parseLong throw.
            long time = Long.parseLong(timestamp) * 1000L;
            builder.setWhen(time);
        }

        // 補足情報1
        String subtext = data.getString(VCADMConstants.JSON_KEY_SUBTEXT);
        if (subtext != null && !subtext.isEmpty()) {
            builder.setSubText(subtext);
        }

        // 補足情報2
        String info = data.getString(VCADMConstants.JSON_KEY_INFO);
        if (info != null && !info.isEmpty()) {
            builder.setContentInfo(info);
        }

        // サウンド設定
        String sound = data.getString(VCADMConstants.JSON_KEY_SOUND_NAME);
        if (sound != null && !sound.isEmpty()) {
            // Builds an android.resource URI from the package name and the numeric id of the raw
            // resource with this name; an unknown name gives id 0.
            Uri uri = Uri.parse("android.resource://" + appContext.getPackageName() + "/" + appContext.getResources().getIdentifier(sound, VCADMConstants.DEFAULT_RESOURCE_TYPE_RAW, appContext.getPackageName()));
            if (uri != null) {
                builder.setSound(uri);
            }
        }

        // Set intent
        PackageManager pm = appContext.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(appContext.getPackageName());
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the application context
        // rather than from an activity.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        launchIntent.putExtra(VCADMConstants.INTENT_KEY_RESERVE_ID, data.getString(VCADMConstants.JSON_KEY_RESERVE_ID, ""));
        // Read with getBoolean, so a missing key, or one holding a non-boolean value, gives true.
        launchIntent.putExtra(VCADMConstants.INTENT_KEY_NOTIFICATION_FLAG, data.getBoolean(VCADMConstants.JSON_KEY_NOTIFICATION_FLAG, true));

        // param1 and param2 are forwarded only when non-empty, under the same key names as in the
        // payload.
        String param1 = data.getString(VCADMConstants.JSON_KEY_INTENT_PARAM1);
        if (param1 != null && !param1.isEmpty()) {
            launchIntent.putExtra(VCADMConstants.JSON_KEY_INTENT_PARAM1, param1);
        }

        String param2 = data.getString(VCADMConstants.JSON_KEY_INTENT_PARAM2);
        if (param2 != null && !param2.isEmpty()) {
            launchIntent.putExtra(VCADMConstants.JSON_KEY_INTENT_PARAM2, param2);
        }

        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this id, so the new extras are
        // the ones delivered. FLAG_IMMUTABLE is required from Android 12 on.
        PendingIntent pi = PendingIntent.getActivity(appContext, notificationId, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pi);

        // Push Generation：通知を表示
        NotificationManagerCompat.from(appContext).notify(notificationId, builder.build());
    }
}
