package io.bidmachine.media3.datasource;

/** Stand-in for BidMachine's repackaged copy of media3: ResolvingDataSource.Resolver (a parameter type only). */
public final class ResolvingDataSource {
    public interface Resolver {
    }
}
