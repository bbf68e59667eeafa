/*
 * Routes ADM broadcasts to VCADMMessageHandler, the handler class given to the base receiver.
 */
package com.renralia.vcode.adm;

import com.amazon.device.messaging.ADMMessageReceiver;

public class VCADMMessageReceiver extends ADMMessageReceiver {
    public VCADMMessageReceiver() {
        super(VCADMMessageHandler.class);
    }
}
