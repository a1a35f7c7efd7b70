package io.bidmachine.media3.datasource;

/** Stand-in for BidMachine's repackaged copy of media3: HttpDataSource and its Factory, with the one member called. */
public interface HttpDataSource extends DataSource {
    interface Factory {
        HttpDataSource createDataSource();
    }
}
