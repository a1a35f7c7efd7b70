package io.bidmachine.media3.datasource;

/** Stand-in for BidMachine's repackaged copy of media3: DataSource (a result type only). */
public interface DataSource {
}
