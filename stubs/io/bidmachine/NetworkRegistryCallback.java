package io.bidmachine;

/** Stand-in for the BidMachine ad SDK's NetworkRegistryCallback (a parameter type only). */
public interface NetworkRegistryCallback {
}
