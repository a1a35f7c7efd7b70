package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's error; the codes are this stand-in's own. */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
