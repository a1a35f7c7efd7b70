package com.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;

/** Stand-in for an internal type of the ironSource (LevelPlay) ad SDK, under the app build's name: the exception it throws with an IronSourceError. */
public class or extends Exception {
    public or(IronSourceError error) {
    }
}
