/*
 * Wraps android.util.Log so debug, info, warning and error output only happens when the enabled
 * flag is set.
 */
package com.belrero.nowbridge;

import android.util.Log;

/**
 * Log wrapper for NowBridge; output is switched off by the enabled flag
 */

public class NowBridgeLog {

    /**
     * Private and not reassigned anywhere in this class, so it stays false.
     */
    private static boolean enabled = false;

    static void logDebug(String tag, String text) {
        if (enabled) {
            Log.d(tag, text);
        }
    }

    static void logInfo(String tag, String text) {
        if (enabled) {
            Log.i(tag, text);
        }
    }

    static void logWarning(String tag, String text) {
        if (enabled) {
            Log.w(tag, text);
        }
    }

    static int logError(String tag, String text, Throwable exception) {
        // Returns 0 when disabled, otherwise whatever Log.e returns.
        return !enabled ? 0 : Log.e(tag, text, exception);
    }
}
