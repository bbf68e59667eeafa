/*
 * Checks that PurchaseLogger joins its arguments with ", " into one message under a tag carrying
 * the plug-in version.
 */
package com.renralia.purchase;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseLoggerTest {

    @Test
    public void argumentsAreJoinedIntoOneLineUnderTheTag() {
        PurchaseLogger.logInfo("buy", "gems", null);
        PurchaseLogger.logError("failed", "7");
        PurchaseLogger.logInfo("single");
        PurchaseLogger.logInfo();  // Android's Log throws on a null message
        // The cast passes a one-element array holding null; an uncast null would be the varargs
        // array itself.
        PurchaseLogger.logError((String) null);

        // All five calls, info and error alike, log under this one tag.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PurchasePlugin - 2.1.0");
        assertEquals(5, logs.size());
        assertEquals(Log.INFO, logs.get(0).type);
        assertEquals("buy, gems, null", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertEquals("failed, 7", logs.get(1).msg);
        assertEquals("single", logs.get(2).msg);
        // No arguments give an empty message.
        assertEquals("", logs.get(3).msg);
        assertEquals("null", logs.get(4).msg);
    }
}
