package com.crashlytics.android;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Fabric Crashlytics (the crash-reporting service is not rebuilt): it keeps each
 * non-fatal exception logged to it, as the real one queues them for its next report, and logs it.
 */
public final class Crashlytics {
    private static final List<Throwable> logged = new CopyOnWriteArrayList<>();

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        logged.add(throwable);
        Log.w("Crashlytics", "non-fatal logged", throwable);
    }

    /** The exceptions logged so far, oldest first. */
    public static List<Throwable> getLoggedExceptions() {
        return logged;
    }
}
