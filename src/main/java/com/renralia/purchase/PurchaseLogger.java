/*
 * Static logging helpers for the purchase code that write to the Android log under one fixed tag.
 * logInfo and logError treat their arguments the same way; logDebug writes nothing.
 */
package com.renralia.purchase;

import android.util.Log;

public class PurchaseLogger {
    private static final boolean mDebugLog = false;
    private static final String mDebugTag = "PurchasePlugin - 2.1.0";

    public static void logDebug(String... args) {
    }

    /**
     * No arguments logs an empty message. One argument is logged as is, null as "null". More are
     * joined by createMessage.
     */
    public static void logInfo(String... args) {
        // A null array arrives when a caller passes (String[]) null explicitly.
        if (args == null || args.length == 0) {
            Log.i(mDebugTag, "");
        }
        else if (args.length == 1) {
            Log.i(mDebugTag, String.valueOf(args[0]));
        }
        else {
            Log.i(mDebugTag, createMessage(args));
        }
    }

    /**
     * Error-level twin of logInfo with the same handling of zero, one or several arguments.
     */
    public static void logError(String... args) {
        if (args == null || args.length == 0) {
            Log.e(mDebugTag, "");
        }
        else if (args.length == 1) {
            Log.e(mDebugTag, String.valueOf(args[0]));
        }
        else {
            Log.e(mDebugTag, createMessage(args));
        }
    }

    /**
     * Puts ", " between arguments; null elements print as "null", e.g. ("a", null, "b") gives "a,
     * null, b".
     */
    private static String createMessage(String... args) {
        if (args == null || args.length == 0) {
            return "";
        }

        StringBuilder message = new StringBuilder();
        for (int i = 0, length = args.length; i < length; i++) {
            if (i != 0) {
                message.append(", ");
            }
            message.append(args[i]);
        }

        return message.toString();
    }
}
