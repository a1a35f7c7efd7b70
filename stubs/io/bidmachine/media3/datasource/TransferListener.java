package io.bidmachine.media3.datasource;

/** Stand-in for BidMachine's repackaged copy of media3: TransferListener (a parameter type only). */
public interface TransferListener {
}
