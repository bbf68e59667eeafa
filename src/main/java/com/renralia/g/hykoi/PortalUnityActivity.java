/*
 * Hosts the Unity player and reports how the app was opened from a push notification. It reads the
 * "notification" and "reserve_id" extras from the launching intent. When the window gains focus,
 * it sends one JSON record to the Unity object "PushNotificationAchievement". runningFlag holds
 * the open pattern: "1" from launch, "2" once onRestart runs after the first create cycle ended,
 * and "3" after each focus gain. Deep-link data goes to the Unity object "DeepLink" on start and
 * to Adjust on create and on each new intent.
 */
package com.renralia.g.hykoi;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.renralia.installAppInfo.util.JSONObjectWrapper;
import com.renralia.vcode.fcm.VCRegisterNotificationChannel;

public class PortalUnityActivity extends UnityPlayerActivity
{
    private final String PUSH_OPEN_KEY_INACTIVE = "1";  //プッシュ通知経由(起動,再開時)
    private final String PUSH_OPEN_KEY_BACK = "2";      //プッシュ通知経由(復帰時)
    private final String PUSH_OPEN_KEY_ACTIVE = "3";    //プッシュ通知経由ではない

    /**
     * Read by sendPushAchievement before onWindowFocusChanged overwrites it with "3", so the
     * record carries the pattern in force just before focus.
     */
    private String runningFlag = PUSH_OPEN_KEY_INACTIVE;
    /**
     * Set when a non-empty reserve id is seen and cleared by the send, so each id is reported at
     * most once per read.
     */
    private boolean inactiveSendFlag = false;
    private boolean currentNotification = false;
    private String currentReserveId = "";
    private boolean firstOnCreateFlag = false;


    /**
     * 通知設定してある時のDeepLinkして起動を処理する
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        new VCRegisterNotificationChannel().create(this);

        // Example: launched from a notification with reserve_id "abc", the flag is set and the
        // first focus gain sends open_pattern_id "1".
        currentNotification = getIntent().getBooleanExtra("notification", false);
        currentReserveId = getIntent().getStringExtra("reserve_id");
        if(currentReserveId == null){
            currentReserveId = "";
        }

        if(!currentReserveId.isEmpty()){
            inactiveSendFlag = true;
        }
        firstOnCreateFlag = true;

        Adjust.appWillOpenUrl(getIntent().getData(), getApplicationContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        final Uri resolvedUri = getIntent().getData();
        if (resolvedUri != null && resolvedUri.isHierarchical()) {
            UnityPlayer.UnitySendMessage("DeepLink", "Receive", getIntent().getDataString());
        }
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
        Adjust.appWillOpenUrl(intent.getData(), getApplicationContext());
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // 実績送信待ちの間(API 26以上)はintentをリセットしない
        if(currentReserveId.isEmpty() || Build.VERSION.SDK_INT < 26) {
            Intent intent = getIntent();
            intent.putExtra("notification", false);
            intent.putExtra("reserve_id", "");
            // Going through onNewIntent stores the cleared intent via setIntent and reports its
            // data to Adjust again.
            onNewIntent(intent);

            currentNotification = false;
            currentReserveId = "";

            firstOnCreateFlag = false;
        }
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        // When returning from background after a reset, the pattern becomes "2". So a notification
        // opened then is sent as "2".
        if(firstOnCreateFlag == false) {
            runningFlag = PUSH_OPEN_KEY_BACK;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        currentNotification = getIntent().getBooleanExtra("notification", false);
        currentReserveId = getIntent().getStringExtra("reserve_id");
        if(currentReserveId == null){
            currentReserveId = "";
        }

        if(!currentReserveId.isEmpty()){
            inactiveSendFlag = true;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);

        if(hasFocus){
            sendPushAchievement();
            runningFlag = PUSH_OPEN_KEY_ACTIVE;
        } else {
            // Losing focus ends the first create cycle even when onPause skipped its reset.
            firstOnCreateFlag = false;
        }
    }

    /**
     * プッシュ実績送信
     */
    protected void sendPushAchievement()
    {
        if(inactiveSendFlag == false) return;
        inactiveSendFlag = false;

        JSONObjectWrapper json = JSONObjectWrapper.create();
        json.put("reserve_id", currentReserveId);
        // Sent as the text "true" or "false", not as a JSON boolean.
        json.put("notification", String.valueOf(currentNotification));
        json.put("open_pattern_id", runningFlag);
        UnityPlayer.UnitySendMessage("PushNotificationAchievement", "SendAchievementLog", json.toString());

        currentNotification = false;
        currentReserveId = "";
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String permissions[],
            int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Code 0 is the request code used by PermissionManager.requestPermission. Other codes
            // get no Unity callback.
            case 0:

                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        shouldShowRequestPermissionRationale(permissions[i]);
                    }
                }
                // The message is empty, so Unity must re-check each permission to learn the
                // outcome.
                SendRequestResultToUnity("PermissionCallBack");
                break;
        }
    }


    /**
     *
     * @param methodName
     */
    private void SendRequestResultToUnity(String methodName){
        UnityPlayer.UnitySendMessage("AndroidPermission", methodName, "");
    }
}
