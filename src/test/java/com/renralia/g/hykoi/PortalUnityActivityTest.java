/*
 * Robolectric tests that drive PortalUnityActivity through launch, lifecycle and focus events with
 * an ActivityController and check its effects: the notification channel, UnityPlayer's current
 * activity, the deep link stored for Adjust, permission requests, and messages to Unity, read back
 * in order as log lines tagged "Unity".
 */
package com.renralia.g.hykoi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.adjust.sdk.SharedPreferencesManager;
import com.renralia.permissionManager.PermissionManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PortalUnityActivityTest {

    /**
     * Messages of all log entries tagged "Unity", in logging order, so a test can compare the
     * whole sequence with one list equality.
     */
    private static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Expected achievement line, compared as an exact string, so key order and the quoted "true"
     * must match what the activity writes; achievement("r1", "1") gives
     * ...{"reserve_id":"r1","notification":"true","open_pattern_id":"1"}.
     */
    private static String achievement(String reserveId, String pattern) {
        return "PushNotificationAchievement.SendAchievementLog: {\"reserve_id\":\"" + reserveId
                + "\",\"notification\":\"true\",\"open_pattern_id\":\"" + pattern + "\"}";
    }

    /**
     * Intent of an opened push: the boolean notification flag plus the reserve id that the
     * achievement reports.
     */
    private static Intent push(String reserveId) {
        return new Intent(Intent.ACTION_MAIN).putExtra("notification", true).putExtra("reserve_id", reserveId);
    }

    @Test
    public void launchCreatesChannelAndSetsCurrentActivity() {
        Intent launch = new Intent(Intent.ACTION_MAIN).setData(Uri.parse("hykoi://open/home"));
        PortalUnityActivity activity = Robolectric.buildActivity(PortalUnityActivity.class, launch).setup().get();

        // The channel must exist once setup ends, since notifications posted later name
        // "general_1".
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("general_1"));
        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals("hykoi://open/home", SharedPreferencesManager.getDefaultInstance(activity).getDeeplinkUrl());
    }

    @Test
    public void pushOpensReportPatternOnceAtLaunchOnReturnAndWhileActive() {
        ActivityController<PortalUnityActivity> controller = Robolectric.buildActivity(PortalUnityActivity.class, push("r1")).setup();
        // Gaining focus twice after launch must not send a second pattern-1 line.
        controller.windowFocusChanged(true).windowFocusChanged(false).windowFocusChanged(true);

        // Back from stopped, a new push is reported as pattern 2.
        controller.pause().stop().newIntent(push("r2")).restart().resume().windowFocusChanged(true);

        // Only paused, not stopped, when a new push arrives, it is reported as pattern 3; the one
        // expected list below proves each case sends exactly once.
        controller.windowFocusChanged(false).pause().newIntent(push("r3")).resume().windowFocusChanged(true);

        assertEquals(Arrays.asList(achievement("r1", "1"), achievement("r2", "2"), achievement("r3", "3")), unityMessages());
    }

    @Test
    public void launchWithoutReserveIdSendsNoAchievement() {
        // The notification flag alone is not enough: without reserve_id nothing goes to Unity,
        // even after focus.
        Robolectric.buildActivity(PortalUnityActivity.class, new Intent(Intent.ACTION_MAIN).putExtra("notification", true))
                .setup().windowFocusChanged(true);
        assertEquals(new ArrayList<String>(), unityMessages());
    }

    @Test
    public void hierarchicalDeepLinksReachUnityAndAdjust() {
        ActivityController<PortalUnityActivity> controller = Robolectric.buildActivity(PortalUnityActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/event?id=3"))).setup();
        // An https link is passed to Unity whole, query included.
        assertEquals(Arrays.asList("DeepLink.Receive: https://example.com/event?id=3"), unityMessages());

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("hykoi://gift/9")));
        // A link that arrives through onNewIntent is still stored for Adjust.
        assertEquals("hykoi://gift/9", SharedPreferencesManager.getDefaultInstance(controller.get()).getDeeplinkUrl());

        ShadowLog.clear();
        // A mailto: URI is opaque, with no host or path, and sends nothing to Unity.
        Robolectric.buildActivity(PortalUnityActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:a@example.com"))).setup();
        assertEquals(new ArrayList<String>(), unityMessages());
    }

    @Test
    public void onlyMissingPermissionsAreRequestedAndTheAnswerReachesUnity() {
        PortalUnityActivity activity = Robolectric.buildActivity(PortalUnityActivity.class).setup().get();
        // CAMERA is granted beforehand, so the request below should ask only for RECORD_AUDIO,
        // with request code 0.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        PermissionManager.requestPermission(new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        assertEquals(0, request.requestCode);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PermissionManager.requestPermission(new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
        // With every permission held no new request is made, so the last request is still the same
        // object.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());

        activity.onRequestPermissionsResult(0, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(0, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // Both results for code 0 reach Unity, denied and granted alike, as the same line; the
        // result for code 1 is ignored.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("AndroidPermission.PermissionCallBack: ", "AndroidPermission.PermissionCallBack: "), unityMessages());
    }
}
