package com.ironsource.mediationsdk.logger;

/** Stand-in for the ironSource ad SDK's IronSourceError (no member is called). */
public class IronSourceError {
}
