/*
 * Receives ADM callbacks. Registration events update a static cached registration id. Each
 * incoming message has its string extras checksummed and compared with the MD5 that ADM sent, then
 * goes to VCADMNotificationManager to be posted under the id carried in the message. A checksum
 * mismatch is only logged, and the notification is posted either way.
 */
package com.renralia.vcode.adm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.amazon.device.messaging.ADM;
import com.amazon.device.messaging.ADMMessageHandlerBase;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VCADMMessageHandler extends ADMMessageHandlerBase {
    public static final String CLASS_NAME = "VCADMMessageHandler";

    /**
     * Null means the id has not been looked up yet. An empty string means no id is known, either
     * because registration was just started or because the device was unregistered.
     */
    private static String registrationId = null;

    public VCADMMessageHandler() {
        super(CLASS_NAME);
    }

    @Override
    protected void onRegistered(String newRegistrationId) {
        Log.i(CLASS_NAME, "Registered!");
        Log.i(CLASS_NAME, newRegistrationId);

        // newRegistrationIdが最新のID
        registrationId = newRegistrationId;
    }

    @Override
    protected void onUnregistered(String oldRegistrationId) {
        Log.i(CLASS_NAME, "Unregistered device");
        // Set to empty rather than null, so later getRegistrationId calls return empty without
        // asking ADM again until onRegistered runs.
        registrationId = "";
    }

    @Override
    protected void onRegistrationError(String error) {
        Log.e(CLASS_NAME, "RegisterError");
        Log.e(CLASS_NAME, error);
    }

    /**
     * On the first call, asks ADM for a stored id. If there is none, it starts registration and
     * returns empty; the real id arrives later through onRegistered.
     */
    public static String getRegistrationId(final Context context) {
        if (registrationId != null) {
            return registrationId;
        }
        final ADM adm = new ADM(context);

        registrationId = adm.getRegistrationId();
        if (registrationId == null) {
            registrationId = "";
            adm.startRegister();
        }

        return registrationId;
    }

    @Override
    protected void onMessage(final Intent intent) {
        Log.i(CLASS_NAME, "received a message");

        final Bundle extras = intent.getExtras();
        final Context context = this.getApplicationContext();

        verifyMD5Checksum(extras);

        // The id extra is read as a string and defaults to "1" when absent; a non-numeric value
        // makes parseInt throw.
        VCADMNotificationManager.postPushNotification(context, Integer.parseInt(extras.getString(VCADMConstants.JSON_KEY_ID, VCADMConstants.DEFAULT_NOTIFICATION_ID)), extras);
    }

    /**
     * The checksum covers every extra, read as a string, except the checksum itself and the
     * consolidation key.
     */
    private void verifyMD5Checksum(final Bundle newMessage) {
        // Copy all the string extras from newMessage to a new map.
        Set<String> bundleKeys = newMessage.keySet();
        Map<String, String> messageData = new HashMap<String, String>();

        for (String key : bundleKeys) {
            if (key.equals("adm_message_md5") || key.equals(VCADMConstants.JSON_CONSOLIDATION_KEY)) {
                // Don't add the checksum or a consolidation key to map being used to generate checksum
                continue;
            }
            messageData.put(key, newMessage.getString(key));
        }

        String md5Checksum = VCADMMD5ChecksumCalculator.calculateChecksum(messageData);
        Log.i(CLASS_NAME, "onMessage App md5: " + md5Checksum);
        String admmd5Checksum = newMessage.getString("adm_message_md5");
        Log.i(CLASS_NAME, "onMessage ADM md5: " + admmd5Checksum);

        if (! admmd5Checksum.trim().equals(md5Checksum.trim())) {
            // The message was corrupted during transmission
            Log.w(CLASS_NAME, "onMessage MD5 checksum verification failure. "
                    + "Message received with errors");
        }
    }
}
