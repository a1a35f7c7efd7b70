package io.bidmachine.core;

import android.util.Log;

/** Stand-in for the BidMachine ad SDK's Logger: writes a warning to the Android log. */
public final class Logger {
    public static void w(Throwable throwable) {
        Log.w("BidMachine", throwable);
    }
}
