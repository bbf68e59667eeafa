/*
 * Lets Unity request runtime permissions. It keeps only the names not yet granted and asks the
 * current Unity activity for them with request code 0. PortalUnityActivity relays the result of
 * that request back to Unity.
 */
package com.renralia.permissionManager;

import android.content.pm.PackageManager;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    public static void requestPermission(String[] permissionArray){
        List<String> permissionList = new ArrayList<String>();

        for (String permission : permissionArray)
        {
            if(!hasPermission(permission)){
                permissionList.add(permission);
            }
        }

        // When everything is already granted, no request is made and no Unity callback follows.
        if(permissionList.size() > 0) {
            UnityPlayer.currentActivity.requestPermissions(permissionList.toArray(new String[0]), 0);
        }
    }

    public static boolean hasPermission(String permission)
    {
        // Below Android M, permissions are granted at install, so every check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        int result = UnityPlayer.currentActivity.getApplicationContext().checkCallingOrSelfPermission(permission);

        return (result == PackageManager.PERMISSION_GRANTED);
    }
}
