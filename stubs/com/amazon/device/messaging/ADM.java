// Stand-in for Amazon Device Messaging's client on the device and its server: registration gives a
// new id, kept on the device, and delivers it to the app as a REGISTRATION broadcast.
package com.amazon.device.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class ADM {
    static final String ACTION_REGISTRATION = "com.amazon.device.messaging.intent.REGISTRATION";
    static final String EXTRA_REGISTRATION_ID = "registration_id";

    private final Context context;

    public ADM(Context context) {
        this.context = context;
    }

    /** null until the device is registered. */
    public String getRegistrationId() {
        return preferences().getString(EXTRA_REGISTRATION_ID, null);
    }

    public void startRegister() {
        String registrationId = UUID.randomUUID().toString();
        preferences().edit().putString(EXTRA_REGISTRATION_ID, registrationId).apply();
        context.sendBroadcast(new Intent(ACTION_REGISTRATION)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, registrationId));
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("adm_stand_in", Context.MODE_PRIVATE);
    }
}
