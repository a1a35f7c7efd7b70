package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's revenue of one impression, in micros of a dollar. */
public final class AdValue {
    private final long valueMicros;

    public AdValue(long valueMicros) {
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
