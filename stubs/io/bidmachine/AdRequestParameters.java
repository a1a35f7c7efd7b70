package io.bidmachine;

/** Stand-in for the BidMachine ad SDK's AdRequestParameters (a result type only). */
public interface AdRequestParameters {
}
